package net.evlafen.app.event;

/**
 * Asks the thread screen to open a post's actions, with what the reader may do there; the values
 * go to ThreadExtraDialog's parameters of the same order.
 */
public class ThreadExtraEvent {
    private double randomKey;
    private int pid;
    private int authorId;
    private int author;
    private int position;
    private int isFirst;
    private String canEdit;
    private int canDelete;
    private int canRate;

    public ThreadExtraEvent(double randomKey, int pid, int authorId, int author, int position, int isFirst, String canEdit, int canDelete, int canRate) {
        this.randomKey = randomKey;
        this.pid = pid;
        this.authorId = authorId;
        this.author = author;
        this.position = position;
        this.isFirst = isFirst;
        this.canEdit = canEdit;
        this.canDelete = canDelete;
        this.canRate = canRate;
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

    public int getAuthor() {
        return author;
    }

    public int getPosition() {
        return position;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public String getCanEdit() {
        return canEdit;
    }

    public int getCanDelete() {
        return canDelete;
    }

    public int getCanRate() {
        return canRate;
    }
}
