/*
 * Records one username change as read-only values: new name, old name, dateline, price and price
 * type.
 */
package net.evlafen.app.bean;

public class ChangenameLoglist {
    private String newusername;
    private String oldusername;
    private String dateline;
    private int price;
    private int pricetype;

    /**
     * newusername comes before oldusername, and both are Strings, so swapped arguments compile and
     * silently reverse the log entry.
     */
    public ChangenameLoglist(String newusername, String oldusername, String dateline, int price, int pricetype) {
        this.newusername = newusername;
        this.oldusername = oldusername;
        this.dateline = dateline;
        this.price = price;
        this.pricetype = pricetype;
    }

    public String getDateline() {
        return dateline;
    }

    public String getNewusername() {
        return newusername;
    }

    public String getOldusername() {
        return oldusername;
    }

    public int getPrice() {
        return price;
    }

    public int getPricetype() {
        return pricetype;
    }
}
