/*
 * Carries a new favourites folder's id, name and description to whoever receives the event. The
 * constructor sets each value once; there are no setters, so the getters return those values
 * unchanged.
 */
package net.evlafen.app.event;

/**
 * Posted when a new favourites folder was created.
 */
public class FavCreatedEvent {
    private int flid;
    private String favname;
    private String description;

    public FavCreatedEvent(int flid, String favname, String description) {
        this.flid = flid;
        this.favname = favname;
        this.description = description;
    }

    public int getFlid() {
        return flid;
    }

    public String getFavname() {
        return favname;
    }

    public String getDescription() {
        return description;
    }
}
