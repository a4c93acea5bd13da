package net.evlafen.app.event;

public class PageSizeEvent {
    private int pageSize, pageNumber;

    /**
     * Page size comes before page number.
     */
    public PageSizeEvent(int pageSize, int pageNumber) {
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
