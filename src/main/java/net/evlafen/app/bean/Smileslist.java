/*
 * Immutable pair of a code string and an image path, both set by the constructor.
 */
package net.evlafen.app.bean;

public class Smileslist {

    private String imgpath;
    private String code;

    public String getCode() {
        return code;
    }

    public String getImgpath() {
        return imgpath;
    }

    public Smileslist(String code, String imgpath) {
        this.code = code;
        this.imgpath = imgpath;
    }

}
