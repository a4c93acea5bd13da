package net.evlafen.app.event;

/**
 * Tells the thread screen that the competition sign-up changed: the team was signed up (joined),
 * its sign-up cancelled, or else only edited; pid is the team's post where one is known.
 */
public class CompetitionUpdateEvent {
    private int pid;
    private boolean cancelled;
    private boolean joined;

    public CompetitionUpdateEvent() {
    }

    public CompetitionUpdateEvent(int pid, boolean cancelled, boolean joined) {
        this.pid = pid;
        this.cancelled = cancelled;
        this.joined = joined;
    }

    public int getPid() {
        return pid;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isJoined() {
        return joined;
    }
}
