/*
 * Wraps one url string that has no setter after construction.
 */
package net.evlafen.app.event;

public class UrlEvent {
    private String url;

    public UrlEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
