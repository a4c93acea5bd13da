/*
 * Holds a serializable, read-only favourites folder: name, description, flid and item count.
 */
package net.evlafen.app.bean;

import java.io.Serializable;

public class Favlist implements Serializable {
    private String favname;
    private String description;
    private int flid;
    private int num;

    /**
     * favname comes before description, and both are Strings, so swapped arguments compile
     * silently.
     */
    public Favlist(String favname, String description, int flid, int num) {
        this.favname = favname;
        this.description = description;
        this.flid = flid;
        this.num = num;
    }

    public String getDescription() {
        return description;
    }

    public String getFavname() {
        return favname;
    }

    public int getFlid() {
        return flid;
    }

    public int getNum() {
        return num;
    }
}
