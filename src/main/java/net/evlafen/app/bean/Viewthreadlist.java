/*
 * Immutable record of seven values, fixed by the constructor and exposed only through getters with
 * no setters or checks. A null String passed in is returned as given.
 */
package net.evlafen.app.bean;

public class Viewthreadlist {
    private String subject;
    private int tid;
    private int recommend_add;
    private String lastpost;
    private String allreplies;
    private String views;
    private int typeid;

    /**
     * Arguments run lastpost, subject, tid, allreplies, views, recommend_add, typeid. The three
     * ints sit at positions three, six and seven, so swapping tid with recommend_add or typeid
     * compiles without complaint.
     */
    public Viewthreadlist(String lastpost, String subject, int tid, String allreplies, String views, int recommend_add, int typeid) {
        this.allreplies = allreplies;
        this.subject = subject;
        this.tid = tid;
        this.views = views;
        this.lastpost = lastpost;
        this.recommend_add = recommend_add;
        this.typeid = typeid;
    }

    public String getAllreplies() {
        return allreplies;
    }

    public String getLastpost() {
        return lastpost;
    }

    public int getRecommend_add() {
        return recommend_add;
    }

    public String getSubject() {
        return subject;
    }

    public int getTid() {
        return tid;
    }

    public int getTypeid() {
        return typeid;
    }

    public String getViews() {
        return views;
    }
}
