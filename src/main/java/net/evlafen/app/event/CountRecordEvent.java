package net.evlafen.app.event;

import net.evlafen.app.widget.dao.Draftpost;

/**
 * Pairs an int count with a Draftpost, kept by reference and possibly null.
 */
public class CountRecordEvent {
    private int count;
    private Draftpost recrod;

    public CountRecordEvent(int count, Draftpost recrod) {
        this.count = count;
        this.recrod = recrod;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the same Draftpost instance that was passed in, not a copy.
     */
    public Draftpost getRecrod() {
        return recrod;
    }
}
