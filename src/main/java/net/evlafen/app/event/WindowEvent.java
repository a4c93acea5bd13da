package net.evlafen.app.event;

public class WindowEvent {
    private int limit, offset;
    private double ratio;

    private boolean enabled;

    /**
     * This form leaves enabled false.
     */
    public WindowEvent(double ratio, int offset, int limit) {
        this.offset = offset;
        this.limit = limit;
        this.ratio = ratio;
    }

    /**
     * Same as the three-argument form but also sets enabled.
     */
    public WindowEvent(double ratio, int offset, int limit, boolean enabled) {
        this.offset = offset;
        this.limit = limit;
        this.ratio = ratio;
        this.enabled = enabled;
    }

    public int getLimit() {
        return limit;
    }

    public double getRatio() {
        return ratio;
    }

    public int getOffset() {
        return offset;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
