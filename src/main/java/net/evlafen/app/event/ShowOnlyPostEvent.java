package net.evlafen.app.event;

/**
 * Asks for only one user's posts in the thread (ViewthreadExtraDialog): that user's id.
 */
public class ShowOnlyPostEvent {
    private int userId;

    public ShowOnlyPostEvent(int userId) {
        this.userId = userId;
    }
}
