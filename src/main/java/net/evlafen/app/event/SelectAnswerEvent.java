/*
 * Holds a key, the thread id, the post id and the pick-or-drop flag for one answer choice. The
 * constructor sets each value, and the getters return them unchanged since there are no setters.
 */
package net.evlafen.app.event;

/**
 * The asker picked (confirm) or dropped the answer post of a puzzle.
 */
public class SelectAnswerEvent {
    private double randomKey;
    private int tid;
    private int pid;
    private boolean confirm;

    public SelectAnswerEvent(double randomKey, int tid, int pid, boolean confirm) {
        this.randomKey = randomKey;
        this.tid = tid;
        this.pid = pid;
        this.confirm = confirm;
    }

    public double getRandomKey() {
        return randomKey;
    }

    public int getTid() {
        return tid;
    }

    public int getPid() {
        return pid;
    }

    public boolean isConfirm() {
        return confirm;
    }
}
