package net.evlafen.app.event;

/**
 * Asks the thread screen to open the editor of a post; edit type 2 is the thread's first post.
 */
public class EditPostEvent {
    private double randomKey;
    private int tid;
    private int pid;
    private int fid;
    private int editType;

    public EditPostEvent(double randomKey, int tid, int pid, int fid, int editType) {
        this.randomKey = randomKey;
        this.tid = tid;
        this.pid = pid;
        this.fid = fid;
        this.editType = editType;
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

    public int getFid() {
        return fid;
    }

    public int getEditType() {
        return editType;
    }
}
