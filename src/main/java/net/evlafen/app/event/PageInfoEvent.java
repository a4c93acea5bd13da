/*
 * Carries an action code and a total, together with either a position, name and description or an
 * flid, depending on the constructor.
 */
package net.evlafen.app.event;

/**
 * Two shapes: the five-argument form leaves flid at 0; the three-argument form leaves position at 0
 * and description, name null.
 */
public class PageInfoEvent {
    private String description;
    private String name;

    private int action;
    private int position;

    private int flid;
    private int total;

    /**
     * The two strings share a type, so swapping name and description at a call site compiles
     * silently.
     */
    public PageInfoEvent(int action, int position, String name, String description, int total) {
        this.action = action;
        this.position = position;
        this.name = name;
        this.description = description;
        this.total = total;
    }

    /**
     * Here flid comes second and total third. Both are int, so a swap compiles and would go
     * unnoticed.
     */
    public PageInfoEvent(int action, int flid, int total) {
        this.action = action;
        this.total = total;
        this.flid = flid;
    }

    public int getAction() {
        return action;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public int getFlid() {
        return flid;
    }

    public int getTotal() {
        return total;
    }

    public int getPosition() {
        return position;
    }
}
