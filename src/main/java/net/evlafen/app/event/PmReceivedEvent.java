package net.evlafen.app.event;

/**
 * A private message pushed on the pm topic: the three numbers of its "a|b|c" payload, in order.
 */
public class PmReceivedEvent {
    private int fromUid;
    private int toUid;
    private int count;

    public PmReceivedEvent(int fromUid, int toUid, int count) {
        this.fromUid = fromUid;
        this.toUid = toUid;
        this.count = count;
    }

    public int getFromUid() {
        return fromUid;
    }

    public int getToUid() {
        return toUid;
    }

    public int getCount() {
        return count;
    }
}
