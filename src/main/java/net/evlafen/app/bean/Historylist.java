/*
 * Holds one browsing-history record: the thread id, an integer dateline, a page number, the
 * subject text and a view type.
 */
package net.evlafen.app.bean;

public class Historylist {
    private int tid;
    private int dateline;
    private int page;
    private String viewSubject;
    private int viewType;

    /**
     * Fills all five fields at once; until it runs, every getter returns 0 or null.
     */
    public void Historylist(int tid,int dateline,int page,String viewSubject,int viewType) {
        this.tid = tid;
        this.dateline = dateline;
        this.page = page;
        this.viewSubject = viewSubject;
        this.viewType = viewType;
    }

    public int getDateline() {
        return dateline;
    }

    public int getPage() {
        return page;
    }

    public int getTid() {
        return tid;
    }

    public String getViewSubject() {
        return viewSubject;
    }

    public int getViewType() {
        return viewType;
    }
}
