package net.evlafen.app.bean;

/**
 * The last member who logged in on this device, kept apart from the member info so that the login
 * form can offer the name again after a logout.
 */
public class LastMemberlist {
    private int uid;
    private String username;

    public LastMemberlist(int uid, String username) {
        this.uid = uid;
        this.username = username;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }
}
