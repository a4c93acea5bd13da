package net.evlafen.app.event;

import java.util.List;

public class PostDetailEvent {
    private int threadId;
    private int forumId;

    private double score;
    private int views, replies, favorites;
    private String title, subject, tagline;
    private String lastReply, dateline;
    private String category, avatar, author;

    private int page;
    private String message;
    private boolean hidden, closed, sticky;
    private List<Integer> images;
    private int readaccess;

    /**
     * Argument order differs from field order and getters; for example views comes after replies
     * and favorites, and author, message come last. A misplaced int or String compiles silently,
     * so match positions carefully.
     */
    public PostDetailEvent(int threadId, String title, String tagline, int forumId, int page, double score, String subject, String category, String avatar, String lastReply, String dateline, List<Integer> images, int replies, int favorites, int views, boolean hidden, boolean sticky, boolean closed, String author, String message) {
        this.threadId = threadId;
        this.forumId = forumId;
        this.title = title;
        this.tagline = tagline;
        this.subject = subject;
        this.author = author;

        this.category = category;
        this.avatar = avatar;
        this.lastReply = lastReply;
        this.dateline = dateline;

        this.favorites = favorites;
        this.views = views;

        this.sticky = sticky;
        this.closed = closed;
        this.hidden = hidden;
        this.replies = replies;

        // The images list is stored by reference, not copied.
        this.images = images;
        this.page = page;
        this.score = score;
        this.message = message;
    }

    public String getAuthor() {
        return author;
    }

    public String getMessage() {
        return message;
    }

    public int getPage() {
        return page;
    }

    public int getForumId() {
        return forumId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDateline() {
        return dateline;
    }

    public String getLastReply() {
        return lastReply;
    }

    public String getSubject() {
        return subject;
    }

    public String getTagline() {
        return tagline;
    }

    public int getReplies() {
        return replies;
    }

    public double getScore() {
        return score;
    }

    public int getViews() {
        return views;
    }

    public String getCategory() {
        return category;
    }

    public int getFavorites() {
        return favorites;
    }

    public int getThreadId() {
        return threadId;
    }

    public String getTitle() {
        return title;
    }

    public List<Integer> getImages() {
        return images;
    }

    public boolean isSticky() {
        return sticky;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isHidden() {
        return hidden;
    }

    /** A login's read access (api.DataMapper sets it; the older drawer screens store it). */
    public PostDetailEvent setReadaccess(int readaccess) {
        this.readaccess = readaccess;
        return this;
    }

    public int getReadaccess() {
        return readaccess;
    }
}
