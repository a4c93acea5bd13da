package net.evlafen.app.event;

public class TypedNameEvent {
    private double weight;
    private String description, name;

    private int type;

    /**
     * Weight first, then name before description; type is an unexplained int code.
     */
    public TypedNameEvent(double weight, String name, String description, int type) {
        this.description = description;
        this.weight = weight;
        this.type = type;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public double getWeight() {
        return weight;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }
}
