package net.evlafen.app.event;

/**
 * Holds a double timeout, a title, a long timestamp and an author.
 */
public class TimedTitleEvent {
    private double timeout;
    private String author;
    private String title;
    private long ts;

    /**
     * Order is timeout, title, ts, author; title and author are both strings, so swapping them
     * compiles silently.
     */
    public TimedTitleEvent(double timeout, String title, long ts, String author) {
        this.timeout = timeout;
        this.title = title;
        this.ts = ts;
        this.author = author;
    }

    public long getTs() {
        return ts;
    }

    public String getAuthor() {
        return author;
    }

    public String getTitle() {
        return title;
    }

    public double getTimeout() {
        return timeout;
    }
}
