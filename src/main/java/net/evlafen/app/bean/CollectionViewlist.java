/*
 * Holds one thread entry in a collection view, built by one of two constructors. Apart from tid
 * and subject, the two constructors fill disjoint fields, and nothing can be changed afterwards.
 */
package net.evlafen.app.bean;

public class CollectionViewlist {
    private int tid;
    private int price;
    private String author;
    private int authorid;
    private int recommend_add;
    private int allreplies;
    private String reason;
    private String subject;
    private String dateline;
    private String authoravt;
    private int typeid;
    /**
     * Set only by the three-argument constructor; the long constructor leaves it false.
     */
    private boolean reading;

    /**
     * Leaves price, authorid, recommend_add, allreplies and typeid at 0, and author, reason,
     * dateline and authoravt null.
     */
    public CollectionViewlist(int tid,String subject, boolean reading) {
        this.tid = tid;
        this.subject = subject;
        this.reading = reading;
    }

    public int getAllreplies() {
        return allreplies;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthoravt() {
        return authoravt;
    }

    public int getAuthorid() {
        return authorid;
    }

    public String getDateline() {
        return dateline;
    }

    public int getPrice() {
        return price;
    }

    public String getReason() {
        return reason;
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

    public boolean isReading() {
        return reading;
    }

    /**
     * Takes all ints first (tid, price, authorid, recommend_add, allreplies, typeid) and then the
     * Strings (dateline, reason, subject, author, authoravt), which differs from the field order.
     * Because many neighbours share a type, a misordered call still compiles.
     */
    public CollectionViewlist(int tid, int price, int authorid, int recommend_add, int allreplies, int typeid, String dateline, String reason, String subject, String author, String authoravt) {
        this.tid = tid;
        this.price = price;
        this.author = author;
        this.authorid = authorid;
        this.recommend_add = recommend_add;
        this.allreplies = allreplies;
        this.reason = reason;
        this.subject = subject;
        this.dateline = dateline;
        this.authoravt = authoravt;
        this.typeid = typeid;
    }
}
