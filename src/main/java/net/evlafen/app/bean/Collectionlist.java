/*
 * Holds one collection as read-only values: id, updated value, name and cover path.
 */
package net.evlafen.app.bean;

public class Collectionlist {
    private int updated;
    private int ctid;
    private String name;
    private String cover;

    /**
     * ctid comes before updated, and both are ints, so swapped arguments would still compile.
     */
    public Collectionlist(int ctid, int updated, String name, String cover) {
        this.updated = updated;
        this.ctid = ctid;
        this.name = name;
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }

    public int getCtid() {
        return ctid;
    }

    public String getName() {
        return name;
    }

    public int getUpdated() {
        return updated;
    }
}
