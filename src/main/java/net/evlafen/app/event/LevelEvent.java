/*
 * Immutable holder for one int level; no range is enforced here.
 */
package net.evlafen.app.event;

public class LevelEvent {

    private int level;

    public LevelEvent(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
