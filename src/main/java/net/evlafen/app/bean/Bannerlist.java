/*
 * Pairs an image path with a thread id and an ispuzzle value.
 */
package net.evlafen.app.bean;

public class Bannerlist {
    private String path;
    private int tid;
    private int ispuzzle;

    /**
     * Leaves ispuzzle at 0; the three-argument constructor is the only way to set it.
     */
    public Bannerlist(String path, int tid) {
        this.path = path;
        this.tid = tid;
    }

    public int getIspuzzle() {
        return ispuzzle;
    }

    public String getPath() {
        return path;
    }

    public int getTid() {
        return tid;
    }

    public Bannerlist(String path, int tid, int ispuzzle) {
        this.path = path;
        this.tid = tid;
        this.ispuzzle = ispuzzle;
    }
}
