package net.evlafen.app.event;

/**
 * Immutable holder for a single int rankId; no range is enforced.
 */
public class NumberEvent {

    private int rankId;

    public NumberEvent(int rankId) {
        this.rankId = rankId;
    }

    public int getRankId() {
        return rankId;
    }
}
