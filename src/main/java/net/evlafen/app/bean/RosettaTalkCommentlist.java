/*
 * Immutable holder for one comment with reply text, a username and a tusername, set once and read
 * through getters.
 */
package net.evlafen.app.bean;

public class RosettaTalkCommentlist {
    private String reply;
    private String tusername;
    private String username;

    /**
     * username comes before tusername here, the reverse of the field order.
     */
    public RosettaTalkCommentlist(String reply, String username, String tusername) {
        this.reply = reply;
        this.tusername = tusername;
        this.username = username;
    }

    public String getReply() {
        return reply;
    }

    public String getTusername() {
        return tusername;
    }

    public String getUsername() {
        return username;
    }
}
