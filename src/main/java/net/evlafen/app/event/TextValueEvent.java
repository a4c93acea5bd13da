package net.evlafen.app.event;

/**
 * Immutable carrier pairing the random key of the screen the event is meant for with a font size;
 * nothing is checked, so either may be passed as given, including a null font size.
 */
public class TextValueEvent {
    private double randomKey;
    private String fontSize;

    public TextValueEvent(double randomKey, String fontSize) {
        this.fontSize = fontSize;
        this.randomKey = randomKey;
    }

    public double getRandomKey() {
        return randomKey;
    }

    public String getFontSize() {
        return fontSize;
    }
}
