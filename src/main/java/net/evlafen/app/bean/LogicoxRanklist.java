/*
 * Holds one leaderboard row: the member's uid, name, group title and avatar, plus that row's
 * scores. Every field is fixed at construction.
 */
package net.evlafen.app.bean;

public class LogicoxRanklist {
    /**
     * type is stored with the row and returned by getType; nothing here interprets it.
     */
    private int type;
    private int uid;
    /**
     * acc, avgtotimes and avgtime come in as ready-made strings and are returned unchanged, while
     * allpoints is kept as a float.
     */
    private String acc;
    private float allpoints;
    private int order;
    private String avgtotimes;
    private String avgtime;
    private String username;
    private String grouptitle;
    private String avatar;

    public LogicoxRanklist(int type, int uid, String acc, float allpoints, int order, String avgtotimes, String avgtime, String username, String grouptitle, String avatar) {
        this.type = type;
        this.uid = uid;
        this.acc = acc;
        this.allpoints = allpoints;
        this.order = order;
        this.avgtotimes = avgtotimes;
        this.avgtime = avgtime;
        this.username = username;
        this.grouptitle = grouptitle;
        this.avatar = avatar;

    }

    public String getAcc() {
        return acc;
    }

    public float getAllpoints() {
        return allpoints;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvgtime() {
        return avgtime;
    }

    public String getAvgtotimes() {
        return avgtotimes;
    }

    public String getGrouptitle() {
        return grouptitle;
    }

    public int getOrder() {
        return order;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }
}
