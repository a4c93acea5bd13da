package net.evlafen.app.event;

/**
 * A member found by name joins the team being signed up or managed, with the nickname given.
 */
public class MemberAddedEvent {
    private String username;
    private String nickname;
    private int uid;
    private String avatar;

    public MemberAddedEvent(String username, String nickname, int uid, String avatar) {
        this.username = username;
        this.nickname = nickname;
        this.uid = uid;
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }
}
