package net.evlafen.app.event;

/**
 * Bundles the random key of the screen the event is meant for, page, page total, max, position and
 * the author.
 */
public class PagedProgressEvent {
    private double randomKey;
    private int page;
    private int maxPage;
    private int max;
    private String author;
    private int position;

    /**
     * Position precedes author in the parameters, unlike the field order; nothing checks
     * page against maxPage.
     */
    public PagedProgressEvent(double randomKey, int page, int maxPage, int max, int position, String author) {
        this.randomKey = randomKey;
        this.page = page;
        this.maxPage = maxPage;
        this.max = max;
        this.author = author;
        this.position = position;
    }

    public String getAuthor() {
        return author;
    }

    public int getPosition() {
        return position;
    }

    public int getMax() {
        return max;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public double getRandomKey() {
        return randomKey;
    }

    public int getPage() {
        return page;
    }
}
