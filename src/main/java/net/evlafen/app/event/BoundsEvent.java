/*
 * Bundles a double randomKey with a pid, an authorId, an author name and five int values: solve,
 * cancelSolve, edit, first and rate. All are set once in the constructor and exposed only through
 * getters.
 */
package net.evlafen.app.event;

public class BoundsEvent {
    private double randomKey;
    private int pid, authorId;
    private int first, cancelSolve, solve, edit, rate;

    private String author;

    /**
     * The author sits between edit and first in the arguments, so callers must match that order.
     */
    public BoundsEvent(double randomKey, int pid, int authorId, int solve, int cancelSolve, int edit, String author, int first, int rate) {
        // Fields are assigned in a different order from the arguments. Since most arguments are
        // int, swapping two at a call site compiles without any error.
        this.randomKey = randomKey;
        this.pid = pid;
        this.authorId = authorId;
        this.solve = solve;
        this.edit = edit;
        this.author = author;
        this.first = first;
        this.rate = rate;
        this.cancelSolve = cancelSolve;
    }

    public String getAuthor() {
        return author;
    }

    public int getAuthorId() {
        return authorId;
    }

    public int getCancelSolve() {
        return cancelSolve;
    }

    public int getEdit() {
        return edit;
    }

    public int getSolve() {
        return solve;
    }

    public int getFirst() {
        return first;
    }

    public int getRate() {
        return rate;
    }

    public int getPid() {
        return pid;
    }

    public double getRandomKey() {
        return randomKey;
    }
}
