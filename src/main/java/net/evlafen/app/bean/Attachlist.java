/*
 * Describes one attachment by id, path and a remote flag, plus an upload id and a loading flag.
 * The four constructors fill different subsets of these fields, and afterwards only aid and
 * loading can change.
 */
package net.evlafen.app.bean;

import java.io.Serializable;

/**
 * Serializable, so every field type here must stay serializable as well.
 */
public class Attachlist implements Serializable {
    private int aid;
    private String path;
    private boolean remote;
    private boolean loading;
    private int upimgid;
    /**
     * Leaves upimgid at 0 and loading at false.
     */
    public Attachlist(int aid, String path, boolean remote) {
        this.aid = aid;
        this.path = path;
        this.remote = remote;
    }

    public int getAid() {
        return aid;
    }

    public String getPath() {
        return path;
    }

    public int getUpimgid() {
        return upimgid;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isRemote() {
        return remote;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * upimgid and aid are both ints, so calls that swap them still compile and silently mix up the
     * two ids.
     */
    public Attachlist(int upimgid, int aid, String path, boolean remote) {
        this.aid = aid;
        this.path = path;
        this.remote = remote;
        this.upimgid = upimgid;
    }

    /**
     * Leaves upimgid at 0.
     */
    public Attachlist(int aid, String path, boolean remote, boolean loading) {
        this.aid = aid;
        this.path = path;
        this.remote = remote;
        this.loading = loading;
    }

    public Attachlist(int upimgid, int aid, String path, boolean remote, boolean loading) {
        this.aid = aid;
        this.path = path;
        this.remote = remote;
        this.loading = loading;
        this.upimgid = upimgid;
    }
}
