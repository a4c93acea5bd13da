package net.evlafen.app.event;

/**
 * Two shapes: the five-argument form leaves current at 0; the three-argument form leaves size at 0
 * and url, title null.
 */
public class PageInfoEvent {
    private String url;
    private String title;

    private int page;
    private int size;

    private int current;
    private int total;

    public PageInfoEvent(int page, int size, String title, String url, int total) {
        this.page = page;
        this.size = size;
        this.title = title;
        this.url = url;
        this.total = total;
    }

    public PageInfoEvent(int page, int current, int total) {
        this.page = page;
        this.total = total;
        this.current = current;
    }

    public int getPage() {
        return page;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public int getCurrent() {
        return current;
    }

    public int getTotal() {
        return total;
    }

    public int getSize() {
        return size;
    }
}
