/*
 * Immutable ranking row: type, uid, level, a float point, order, an avgtime string, username,
 * grouptitle and avatar, all set by the constructor with no setters.
 */
package net.evlafen.app.bean;

public class TurtleRanklist {
    private float point;
    private String avgtime;
    private int type;
    private String username;

    public float getPoint() {
        return point;
    }

    public String getAvgtime() {
        return avgtime;
    }

    public String getGrouptitle() {
        return grouptitle;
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

    public int getLevel() {
        return level;
    }

    public int getOrder() {
        return order;
    }

    public String getAvatar() {
        return avatar;
    }

    private String grouptitle;
    private int uid;
    private int level;

    /**
     * The argument order is type, uid, level, point, order, avgtime, username, grouptitle, avatar.
     * Fields declared below the constructor are still assigned here, because field position in a
     * class body has no effect.
     */
    public TurtleRanklist(int type, int uid, int level, float point, int order, String avgtime, String username, String grouptitle, String avatar) {
        this.grouptitle = grouptitle;
        this.level=level;
        this.uid=uid;
        this.point = point;
        this.order=order;
        this.avgtime = avgtime;
        this.username = username;
        this.type = type;
        this.avatar=avatar;
    }

    private int order;
    private String avatar;
}
