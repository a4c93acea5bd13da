/*
 * Holds one medal's id, status, name and image.
 */
package net.evlafen.app.bean;

public class NormalMedallist {

    /**
     * These fields are public, so code can change them directly even though getters exist.
     */
    public int medalid;
    public int status;
    public String name;
    public String image;

    public NormalMedallist(int medalid, int status, String name, String image) {
        this.medalid = medalid;
        this.status = status;
        this.name = name;

        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public int getMedalid() {
        return medalid;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }


}
