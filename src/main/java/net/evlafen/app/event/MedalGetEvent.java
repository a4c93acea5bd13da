package net.evlafen.app.event;

/**
 * A medal was got: its place in the medal list, its id, its new status, name and image.
 */
public class MedalGetEvent {
    private int position;
    private int medalid;
    private int status;
    private String name;
    private String image;

    public MedalGetEvent(int position, int medalid, int status, String name, String image) {
        this.position = position;
        this.medalid = medalid;
        this.status = status;
        this.name = name;
        this.image = image;
    }

    public int getPosition() {
        return position;
    }

    public int getMedalid() {
        return medalid;
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
