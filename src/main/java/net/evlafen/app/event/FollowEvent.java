package net.evlafen.app.event;

/**
 * Posted by a thread page when its follow button is pressed. followed is true when the author is
 * already followed, so the screen asks to unfollow; random tells the screens apart.
 */
public class FollowEvent {
    private double random;
    private int uid;
    private String username;
    private boolean followed;

    public FollowEvent(double random, int uid, String username, boolean followed) {
        this.random = random;
        this.uid = uid;
        this.username = username;
        this.followed = followed;
    }

    public double getRandom() {
        return random;
    }

    public double getRandomKey() {
        return random;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isFollowing() {
        return followed;
    }

    public boolean isUnfollow() {
        return followed;
    }
}
