package net.evlafen.app.event;

/**
 * Immutable holder for a single search keyword, possibly null or empty.
 */
public class SearchEvent {

    private String keyword;

    public SearchEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
