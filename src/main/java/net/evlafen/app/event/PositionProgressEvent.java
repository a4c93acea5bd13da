package net.evlafen.app.event;

/**
 * Immutable pair of a double progress and an int page, stored unchecked.
 */
public class PositionProgressEvent {
    private double progress;
    private int page;

    /**
     * Parameters arrive as progress then page, though fields are assigned page first.
     */
    public PositionProgressEvent(double progress, int page) {
        this.page = page;
        this.progress = progress;
    }

    public int getPage() {
        return page;
    }

    public double getProgress() {
        return progress;
    }
}
