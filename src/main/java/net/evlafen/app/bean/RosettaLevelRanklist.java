/*
 * Immutable ranking row with uid, a float point, order, username, a usetime string and avatar. It
 * implements Serializable, so instances can be written and restored with standard Java
 * serialization.
 */
package net.evlafen.app.bean;

import java.io.Serializable;

public class RosettaLevelRanklist  implements Serializable {

    private int uid;
    /**
     * A float holds fractional scores but keeps only about seven significant digits.
     */
    private float point;
    private int order;
    private String username;
    private String usetime;
    private String avatar;

    public int getUid() {
        return uid;
    }
    public float getPoint() {
        return point;
    }
    public int getOrder() {
        return order;
    }

    public String getUsername() {
        return username;
    }
    public String getUsetime() {
        return usetime;
    }
    public String getAvatar() {
        return avatar;
    }
    public RosettaLevelRanklist(int uid, float point, int order, String username, String usetime, String avatar) {
        this.uid = uid;
        this.point = point;
        this.order = order;
        this.username = username;
        this.usetime = usetime;
        this.avatar = avatar;
    }
}
