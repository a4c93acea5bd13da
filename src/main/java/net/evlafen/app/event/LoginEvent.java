package net.evlafen.app.event;

/**
 * The member logged in. Nothing in the program posts it; its members are those that the drawer
 * screens read, typed as DrawerActivity's showUserInfo and saveUserInfo take them. Session true
 * refreshes the formhash, login true reloads the screen's list.
 */
public class LoginEvent {
    private final int uid;
    private final String username;
    private final String avatar;
    private final int groupName;
    private final int credits;
    private final boolean session;
    private final boolean login;

    public LoginEvent(int uid, String username, String avatar, int groupName, int credits, boolean session, boolean login) {
        this.uid = uid;
        this.username = username;
        this.avatar = avatar;
        this.groupName = groupName;
        this.credits = credits;
        this.session = session;
        this.login = login;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGroupName() {
        return groupName;
    }

    public int getCredits() {
        return credits;
    }

    public boolean getSession() {
        return session;
    }

    public boolean isLogin() {
        return login;
    }

    public boolean isLoggedIn() {
        return login;
    }

    public boolean isReloadNeeded() {
        return login;
    }
}
