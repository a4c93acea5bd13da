/*
 * Holds a share entry's type, display name and image resource id. The constructor takes the name
 * before the image id, unlike the field order.
 */
package net.evlafen.app.bean;

public class Sharelist {
    private String type;
    private int img;
    private String name;

    public Sharelist(String type, String name, int img){
        this.type = type;
        this.img = img;
        this.name = name;
    }

    public int getImg(){
        return img;
    }
    public String getType(){
        return type;
    }
    public String getName(){
        return name;
    }

}
