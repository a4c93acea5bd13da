/*
 * Immutable record of seven values: the constructor sets every field once and the getters only
 * read them back. Nothing is checked, so a null String passed in comes straight back out.
 */
package net.evlafen.app.bean;

public class Viewpostlist {
    private int tid;
    private int pid;
    private String subject;
    private String allreplies;
    private String author;
    private String views;
    private String posts;

    /**
     * Parameter order differs from field order, and five of the seven parameters are Strings, so
     * swapping two of them still compiles and silently mixes values.
     */
    public Viewpostlist(String author, String subject, int tid, int pid, String allreplies, String views, String posts) {
        this.allreplies = allreplies;
        this.subject = subject;
        this.tid = tid;
        this.pid = pid;
        this.views = views;
        this.author = author;
        this.posts = posts;
    }

    public String getAllreplies() {
        return allreplies;
    }

    public String getAuthor() {
        return author;
    }

    public int getPid() {
        return pid;
    }

    public String getPosts() {
        return posts;
    }

    public String getSubject() {
        return subject;
    }

    public int getTid() {
        return tid;
    }

    public String getViews() {
        return views;
    }
}
