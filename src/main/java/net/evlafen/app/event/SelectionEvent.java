package net.evlafen.app.event;

public class SelectionEvent {
    private String title;
    private boolean selected;
    private double ratio;

    private int count;

    /**
     * Ratio comes first; then title, selected and count.
     */
    public SelectionEvent(double ratio, String title, boolean selected, int count) {
        this.title = title;
        this.ratio = ratio;
        this.selected = selected;
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public double getRatio() {
        return ratio;
    }

    public boolean isSelected() {
        return selected;
    }
}
