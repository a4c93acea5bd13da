package net.evlafen.app.bean;

import java.io.Serializable;

/**
 * One user in the lucky or evil statistics: how often, who, and the avatar path. Serializable, as
 * the lists travel in a fragment's arguments.
 */
public class LuckypostStatlist implements Serializable {
    private int times;
    private int uid;
    private String username;
    private String osspath;

    public LuckypostStatlist(int times, int uid, String username, String osspath) {
        this.times = times;
        this.uid = uid;
        this.username = username;
        this.osspath = osspath;
    }

    public int getTimes() {
        return times;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getOsspath() {
        return osspath;
    }
}
