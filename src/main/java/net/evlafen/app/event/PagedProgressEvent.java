package net.evlafen.app.event;

/**
 * Bundles progress, page, page total, max, position and an optional progress text.
 */
public class PagedProgressEvent {
    private double progress;
    private int page;
    private int maxPage;
    private int max;
    private String progressText;
    private int position;

    /**
     * Position precedes progressText in the parameters, unlike the field order; nothing checks
     * page against maxPage.
     */
    public PagedProgressEvent(double progress, int page, int maxPage, int max, int position, String progressText) {
        this.progress = progress;
        this.page = page;
        this.maxPage = maxPage;
        this.max = max;
        this.progressText = progressText;
        this.position = position;
    }

    public String getProgressText() {
        return progressText;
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

    public double getProgress() {
        return progress;
    }

    public int getPage() {
        return page;
    }
}
