/*
 * Immutable holder for one int offset; no range is enforced here.
 */
package net.evlafen.app.event;

public class OffsetEvent2 {
    private int offset;

    public OffsetEvent2(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }
}
