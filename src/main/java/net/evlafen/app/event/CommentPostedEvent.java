package net.evlafen.app.event;

/**
 * A comment was posted, on the lesson lid where one is named.
 */
public class CommentPostedEvent {
    private int lid;

    public CommentPostedEvent() {
    }

    public CommentPostedEvent(int lid) {
        this.lid = lid;
    }

    public int getLid() {
        return lid;
    }
}
