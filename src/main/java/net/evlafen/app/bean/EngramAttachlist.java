/*
 * Tracks one attached image as it is being uploaded: a path, a float progress, a loading flag, the
 * image dimensions and two extra flags. Only the path and upimgid are fixed at construction; the
 * rest can be changed through setters.
 */
package net.evlafen.app.bean;

import java.io.Serializable;

public class EngramAttachlist implements Serializable {
    /**
     * oss and bpath start as empty strings rather than null, so their getters return non-null text
     * until a setter passes null.
     */
    private String oss = "";
    private String bpath = "";
    private String path;
    private float progress;
    private boolean loading;
    private boolean bilicom;
    private boolean s4com;
    private int upimgid;
    /**
     * The constructor, setDimens and getDimens all hand over the same array reference, so changing
     * the array's contents elsewhere changes this object too.
     */
    private int[] dimens;

    /**
     * bilicom and s4com start false, and oss and bpath start empty.
     */
    public EngramAttachlist(int upimgid, String path, float progress, boolean loading, int[] dimens) {
        this.path = path;
        this.progress = progress;
        this.loading = loading;
        this.upimgid = upimgid;
        this.dimens = dimens;
    }

    public String getBpath() {
        return bpath;
    }

    public int[] getDimens() {
        return dimens;
    }

    public String getOss() {
        return oss;
    }

    public String getPath() {
        return path;
    }

    public float getProgress() {
        return progress;
    }

    public int getUpimgid() {
        return upimgid;
    }

    public boolean isBilicom() {
        return bilicom;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isS4com() {
        return s4com;
    }

    public void setBilicom(boolean bilicom) {
        this.bilicom = bilicom;
    }

    public void setBpath(String bpath) {
        this.bpath = bpath;
    }

    public void setDimens(int[] dimens) {
        this.dimens = dimens;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setOss(String oss) {
        this.oss = oss;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setS4com(boolean s4com) {
        this.s4com = s4com;
    }
}
