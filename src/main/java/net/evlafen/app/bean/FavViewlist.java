/*
 * Describes one favourites folder as read-only values: name, privacy, flid, item count and isfav.
 */
package net.evlafen.app.bean;

public class FavViewlist {
    private String favname;
    private int privacy;
    private int flid;
    private int num;
    private int isfav;

    /**
     * Four int parameters come in the order privacy, flid, num, isfav; swapped arguments compile
     * silently.
     */
    public FavViewlist(String favname, int privacy, int flid, int num, int isfav) {
        this.favname = favname;
        this.privacy = privacy;
        this.flid = flid;
        this.num = num;
        this.isfav = isfav;
    }

    public String getFavname() {
        return favname;
    }

    public int getFlid() {
        return flid;
    }

    public int getIsfav() {
        return isfav;
    }

    public int getNum() {
        return num;
    }

    public int getPrivacy() {
        return privacy;
    }
}
