/*
 * Pairs a pid with a position. Both are int, so only the argument order at call sites keeps them
 * apart.
 */
package net.evlafen.app.event;

public class PageSizeEvent {
    private int pid, position;

    public PageSizeEvent(int pid, int position) {
        this.pid = pid;
        this.position = position;
    }

    public int getPid() {
        return pid;
    }

    public int getPosition() {
        return position;
    }
}
