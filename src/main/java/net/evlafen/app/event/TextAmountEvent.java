/*
 * Carries a randomKey and text, plus a pid that stays 0 unless the three-argument constructor
 * supplies one.
 */
package net.evlafen.app.event;

public class TextAmountEvent {
    private double randomKey;
    private String text;

    /**
     * The initializer only matters for the two-argument form; the three-argument form overwrites
     * it.
     */
    private int pid = 0;

    public TextAmountEvent(double randomKey, String text) {
        this.randomKey = randomKey;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getPid() {
        return pid;
    }

    public double getRandomKey() {
        return randomKey;
    }

    /**
     * Same as the two-argument form but also sets the pid.
     */
    public TextAmountEvent(double randomKey, String text, int pid) {
        this.randomKey = randomKey;
        this.text = text;
        this.pid = pid;
    }
}
