package net.evlafen.app.event;

import net.evlafen.app.widget.dao.Draftpost;

/**
 * Pairs an int position with a Draftpost, kept by reference and possibly null.
 */
public class CountRecordEvent {
    private int position;
    private Draftpost draft;

    public CountRecordEvent(int position, Draftpost draft) {
        this.position = position;
        this.draft = draft;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns the same Draftpost instance that was passed in, not a copy.
     */
    public Draftpost getDraft() {
        return draft;
    }
}
