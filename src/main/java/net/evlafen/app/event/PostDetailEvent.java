/*
 * Gathers a uid, username, group details, credit figures, post and follow counts, verify IDs,
 * three flags and avatar and birth strings into one object. It is built by a twenty-argument
 * constructor and read through getters. readaccess is the only value set afterward, through
 * setReadaccess, which returns this so the call can be chained onto the constructor. Until that
 * call, getReadaccess returns 0.
 */
package net.evlafen.app.event;

import java.util.List;

public class PostDetailEvent {
    private int uid;
    private int credits;

    /**
     * groupProgress is the only floating-point value here; every other number is an int or a
     * string.
     */
    private double groupProgress;
    private int newbiePass, groupId, postnumReal;
    private String username, subject, groupName;
    /**
     * These counts are held as strings, so they pass through unchanged and must be parsed before
     * any arithmetic.
     */
    private String followingCount, followerCount;
    private String postCount, favCount, avatar;

    private int creditsLower;
    private String birth;
    private boolean newLogin, closed, sticky;
    private List<Integer> verifyIds;
    private int readaccess;

    /**
     * Argument order differs from field order and getters; for example newbiePass comes after
     * groupId and postnumReal, and avatar, birth come last. A misplaced int or String compiles silently,
     * so match positions carefully.
     */
    public PostDetailEvent(int uid, String username, String groupName, int credits, int creditsLower, double groupProgress, String subject, String postCount, String favCount, String followingCount, String followerCount, List<Integer> verifyIds, int groupId, int postnumReal, int newbiePass, boolean newLogin, boolean sticky, boolean closed, String avatar, String birth) {
        // Assignments do not follow argument order. When adding a field, add it to the argument
        // list, the assignment block and a getter, then check every call site, because argument
        // positions shift.
        this.uid = uid;
        this.credits = credits;
        this.username = username;
        this.groupName = groupName;
        this.subject = subject;
        this.avatar = avatar;

        this.postCount = postCount;
        this.favCount = favCount;
        this.followingCount = followingCount;
        this.followerCount = followerCount;

        this.postnumReal = postnumReal;
        this.newbiePass = newbiePass;

        this.sticky = sticky;
        this.closed = closed;
        this.newLogin = newLogin;
        this.groupId = groupId;

        // The verifyIds list is stored by reference, not copied.
        this.verifyIds = verifyIds;
        // creditsLower and credits are separate ints, and nothing here checks how they relate.
        this.creditsLower = creditsLower;
        this.groupProgress = groupProgress;
        this.birth = birth;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirth() {
        return birth;
    }

    public int getCreditsLower() {
        return creditsLower;
    }

    public int getCredits() {
        return credits;
    }

    public String getFavCount() {
        return favCount;
    }

    public String getFollowerCount() {
        return followerCount;
    }

    public String getFollowingCount() {
        return followingCount;
    }

    public String getSubject() {
        return subject;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupId() {
        return groupId;
    }

    public double getGroupProgress() {
        return groupProgress;
    }

    public int getNewbiePass() {
        return newbiePass;
    }

    public String getPostCount() {
        return postCount;
    }

    public int getPostnumReal() {
        return postnumReal;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Returns the very list passed to the constructor, so a change made through it is seen by
     * every holder of this event.
     */
    public List<Integer> getVerifyIds() {
        return verifyIds;
    }

    public boolean isSticky() {
        return sticky;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isNewLogin() {
        return newLogin;
    }

    /** A login's read access (api.DataMapper sets it; the older drawer screens store it). */
    public PostDetailEvent setReadaccess(int readaccess) {
        this.readaccess = readaccess;
        return this;
    }

    public int getReadaccess() {
        return readaccess;
    }
}
