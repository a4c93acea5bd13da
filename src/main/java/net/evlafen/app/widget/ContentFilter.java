package net.evlafen.app.widget;

/**
 * Readies an engram for sending: trims the blank space round it, then formats it as
 * {@link ContentFormatter} does.
 */
public class ContentFilter {

    private static ContentFilter instance;

    public static ContentFilter getInstance() {
        if (instance == null) {
            instance = new ContentFilter();
        }
        return instance;
    }

    public String filter(String text) {
        return ContentFormatter.getInstance().format(text.trim());
    }
}
