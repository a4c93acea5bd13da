/*
 * Holds one record as read-only values: title, content, status string, dateline, type and id.
 */
package net.evlafen.app.bean;

public class Crimelist {
    private String content;
    private String dateline;
    private String statu;
    private int type;
    private String title;
    private int cid;
    /**
     * Takes the arguments in the order dateline, statu, content, title, type, cid. Four of them
     * are Strings, so a misordered call still compiles.
     */
    public Crimelist(String dateline, String statu, String content, String title, int type, int cid) {
        this.content = content;
        this.dateline = dateline;
        this.statu = statu;
        this.type = type;
        this.title = title;
        this.cid = cid;
    }

    public int getCid() {
        return cid;
    }

    public String getContent() {
        return content;
    }

    public String getDateline() {
        return dateline;
    }

    public String getStatu() {
        return statu;
    }

    public String getTitle() {

        return title;
    }

    public int getType() {
        return type;
    }
}
