package net.evlafen.app.event;

/**
 * Asks the thread screen to open a post's actions, with what the reader may do there; the values
 * go to ThreadExtraDialog's parameters of the same order.
 */
public class ThreadExtraEvent {
    private double randomKey;
    private int pid;
    private int authorId;
    private int solve;
    private int cancelSolve;
    private int edit;
    private String author;
    private int first;
    private int rate;

    public ThreadExtraEvent(double randomKey, int pid, int authorId, int solve, int cancelSolve, int edit, String author, int first, int rate) {
        this.randomKey = randomKey;
        this.pid = pid;
        this.authorId = authorId;
        this.solve = solve;
        this.cancelSolve = cancelSolve;
        this.edit = edit;
        this.author = author;
        this.first = first;
        this.rate = rate;
    }

    public double getRandomKey() {
        return randomKey;
    }

    public int getPid() {
        return pid;
    }

    public int getAuthorId() {
        return authorId;
    }

    public int getSolve() {
        return solve;
    }

    public int getCancelSolve() {
        return cancelSolve;
    }

    public int getEdit() {
        return edit;
    }

    public String getAuthor() {
        return author;
    }

    public int getFirst() {
        return first;
    }

    public int getRate() {
        return rate;
    }
}
