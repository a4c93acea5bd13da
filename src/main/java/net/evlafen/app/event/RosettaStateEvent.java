package net.evlafen.app.event;

/**
 * A Rosetta puzzle's state changed (started, ended, points won) for the list row at position.
 */
public class RosettaStateEvent {
    private int position;
    private int starttime;
    private int endtime;
    private int point;

    public RosettaStateEvent(int position, int starttime, int endtime, int point) {
        this.position = position;
        this.starttime = starttime;
        this.endtime = endtime;
        this.point = point;
    }

    public int getPosition() {
        return position;
    }

    public int getStarttime() {
        return starttime;
    }

    public int getEndtime() {
        return endtime;
    }

    public int getPoint() {
        return point;
    }
}
