package net.evlafen.app.event;

/**
 * An option (checkopt) was picked for the turtle-soup question aquestionid, shown at position.
 */
public class TurtleSelectEvent {
    private int aquestionid;
    private int checkopt;
    private int position;

    public TurtleSelectEvent(int aquestionid, int checkopt, int position) {
        this.aquestionid = aquestionid;
        this.checkopt = checkopt;
        this.position = position;
    }

    public int getAquestionid() {
        return aquestionid;
    }

    public int getCheckopt() {
        return checkopt;
    }

    public int getPosition() {
        return position;
    }
}
