/*
 * Carries a randomKey, a text string and a showPhoto flag. All three are set once in the
 * constructor, have no setters, and are read back unchanged through the getters.
 */
package net.evlafen.app.event;

public class SelectableTextEvent {
    private String text;
    private boolean showPhoto;
    private double randomKey;

    /**
     * The random key comes first, then text and showPhoto.
     */
    public SelectableTextEvent(double randomKey, String text, boolean showPhoto) {
        this.randomKey = randomKey;
        this.text = text;
        this.showPhoto = showPhoto;
    }

    public String getText() {
        return text;
    }

    public double getRandomKey() {
        return randomKey;
    }

    public boolean isShowPhoto() {
        return showPhoto;
    }
}
