/*
 * Bundles a double speed, an int start and end, and a boolean chaps flag, all stored as given.
 */
package net.evlafen.app.event;

public class ToggleStatsEvent {
    private double speed;
    private int start;
    private int end;
    private boolean chaps;

    /**
     * Nothing checks that start is at most end, so readers get the range exactly as passed.
     */
    public ToggleStatsEvent(double speed, int start, int end, boolean chaps) {
        this.speed = speed;
        this.start = start;
        this.end = end;
        this.chaps = chaps;
    }

    public int getEnd() {
        return end;
    }

    public double getSpeed() {
        return speed;
    }

    public int getStart() {
        return start;
    }

    public boolean isChaps() {
        return chaps;
    }
}
