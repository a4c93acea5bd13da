package net.evlafen.app.event;

public class BoundsEvent {
    private double ratio;
    private int width, height;
    private int bottom, top, left, right, padding;

    private String label;

    /**
     * Argument order is not left, top, right, bottom: label sits between right and bottom, so
     * callers must match it.
     */
    public BoundsEvent(double ratio, int width, int height, int left, int top, int right, String label, int bottom, int padding) {
        this.ratio = ratio;
        this.width = width;
        this.height = height;
        this.left = left;
        this.right = right;
        this.label = label;
        this.bottom = bottom;
        this.padding = padding;
        this.top = top;
    }

    public String getLabel() {
        return label;
    }

    public int getHeight() {
        return height;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getLeft() {
        return left;
    }

    public int getBottom() {
        return bottom;
    }

    public int getPadding() {
        return padding;
    }

    public int getWidth() {
        return width;
    }

    public double getRatio() {
        return ratio;
    }
}
