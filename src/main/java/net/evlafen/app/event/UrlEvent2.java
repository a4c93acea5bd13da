package net.evlafen.app.event;

/**
 * Immutable holder for a single url string; its format is not checked.
 */
public class UrlEvent2 {

    private String url;

    public UrlEvent2(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
