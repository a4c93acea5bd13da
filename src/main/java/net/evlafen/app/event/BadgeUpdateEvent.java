package net.evlafen.app.event;

/**
 * Count for one tab badge of the notice page: type 0 the notices, 1 the private messages. A
 * decrease takes count off the number shown instead of replacing it.
 */
public class BadgeUpdateEvent {
    private int type;
    private int count;
    private boolean decrease;

    public BadgeUpdateEvent(int type, int count) {
        this(type, count, false);
    }

    public BadgeUpdateEvent(int type, int count, boolean decrease) {
        this.type = type;
        this.count = count;
        this.decrease = decrease;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public boolean isDecrease() {
        return decrease;
    }
}
