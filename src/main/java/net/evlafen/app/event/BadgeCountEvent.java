package net.evlafen.app.event;

/**
 * Unread counts for the notice badge: count is all unread (notices and private messages),
 * secondary the private messages among them. A relative event takes count off the badge shown
 * instead of replacing it; a forced one lets the notice check through even when the badge number
 * does not grow.
 */
public class BadgeCountEvent {
    private int count;
    private boolean relative;
    private int secondary;
    private boolean forced;

    public BadgeCountEvent(int count, boolean relative, int secondary) {
        this(count, relative, secondary, false);
    }

    public BadgeCountEvent(int count, boolean relative, int secondary, boolean forced) {
        this.count = count;
        this.relative = relative;
        this.secondary = secondary;
        this.forced = forced;
    }

    public int getCount() {
        return count;
    }

    public boolean isRelative() {
        return relative;
    }

    /**
     * The same flag as isRelative, under the name the badge views read.
     */
    public boolean isDecrease() {
        return relative;
    }

    public int getSecondary() {
        return secondary;
    }

    public boolean isForced() {
        return forced;
    }
}
