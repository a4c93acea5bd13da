package net.evlafen.app.event;

public class CategoryEvent {
    private String title;
    private String subtitle;
    private double weight;
    private int type;

    /**
     * Weight comes first; type is an int code whose values are not defined here.
     */
    public CategoryEvent(double weight, String title, String subtitle, int type) {
        this.subtitle = subtitle;
        this.title = title;
        this.weight = weight;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public double getWeight() {
        return weight;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getType() {
        return type;
    }
}
