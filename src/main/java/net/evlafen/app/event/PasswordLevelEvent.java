package net.evlafen.app.event;

/**
 * The player reached level in the password game; position is the list row to update, or -1.
 */
public class PasswordLevelEvent {
    private int level;
    private int position;

    public PasswordLevelEvent(int level) {
        this(level, -1);
    }

    public PasswordLevelEvent(int level, int position) {
        this.level = level;
        this.position = position;
    }

    public int getLevel() {
        return level;
    }

    public int getPosition() {
        return position;
    }
}
