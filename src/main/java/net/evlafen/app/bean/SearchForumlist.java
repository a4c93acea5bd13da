/*
 * Immutable search result row: tid, author, subject, forumname, message, typeid, and a reply count
 * that the constructor computes.
 */
package net.evlafen.app.bean;

public class SearchForumlist {
    private int tid;
    private String message;
    private String allreplies;

    public String getAllreplies() {
        return allreplies;
    }
    public String getAuthor() {
        return author;
    }
    public String getForumname() {
        return forumname;
    }
    public String getMessage() {
        return message;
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

    private String author;
    private String subject;
    private String forumname;
    private int typeid;

    public SearchForumlist(String author, String subject, String forumname, String message, int allreplies, int allrepliesplus, int tid, int typeid) {
        this.tid=tid;
        this.message=message;
        // Adds the two counts as ints, then converts the result to text. For example, 12 and 3
        // give "15". A sum past Integer.MAX_VALUE wraps to a negative number before conversion.
        this.allreplies=String.valueOf(allreplies+allrepliesplus);
        this.author=author;
        this.subject=subject;
        this.forumname=forumname;
        this.typeid=typeid;
    }

}
