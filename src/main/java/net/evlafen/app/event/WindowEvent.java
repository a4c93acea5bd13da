/*
 * Holds a randomKey, a tid and a pid, plus an enabled flag that only the four-argument constructor
 * sets.
 */
package net.evlafen.app.event;

public class WindowEvent {
    private int pid, tid;
    private double randomKey;

    private boolean enabled;

    /**
     * This form leaves enabled at its default of false, so isEnabled returns false for events
     * built this way.
     */
    public WindowEvent(double randomKey, int tid, int pid) {
        this.tid = tid;
        this.pid = pid;
        this.randomKey = randomKey;
    }

    public WindowEvent(double randomKey, int tid, int pid, boolean enabled) {
        this.tid = tid;
        this.pid = pid;
        this.randomKey = randomKey;
        this.enabled = enabled;
    }

    public int getPid() {
        return pid;
    }

    public double getRandomKey() {
        return randomKey;
    }

    public int getTid() {
        return tid;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
