package net.evlafen.app.widget;

/**
 * Readies a message for sending to the forum: each character outside the basic plane (emoji),
 * which the forum's database can't store, becomes its HTML character reference (&amp;#128512;).
 */
public class ContentFormatter {

    private static ContentFormatter instance;

    public static ContentFormatter getInstance() {
        if (instance == null) {
            instance = new ContentFormatter();
        }
        return instance;
    }

    public String format(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (Character.isSupplementaryCodePoint(codePoint)) {
                out.append("&#").append(codePoint).append(';');
            } else {
                out.append((char) codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return out.toString();
    }
}
