/*
 * Holds one int index in a public, non-final field that callers may reassign.
 */
package net.evlafen.app.event;

public class IndexEvent2 {
    public int index;

    public IndexEvent2(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
