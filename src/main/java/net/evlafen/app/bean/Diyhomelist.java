/*
 * Immutable holder pairing a name and an fid with a choose flag, all fixed by the constructor and
 * exposed read-only.
 */
package net.evlafen.app.bean;

public class Diyhomelist {
    private String name;
    private int fid;
    private boolean choose;
    public Diyhomelist(String name, int fid, boolean choose) {
        this.name = name;
        this.fid = fid;
        this.choose = choose;
    }

    public int getFid() {
        return fid;
    }

    public String getName() {
        return name;
    }

    public boolean isChoose() {
        return choose;
    }
}
