package net.evlafen.app.event;

/**
 * Immutable holder for a single title string, possibly null.
 */
public class TitleEvent {

    private String title;

    public TitleEvent(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
