package net.evlafen.app.event;

/**
 * Asks for a post to be set as the thread's solution (ViewthreadExtraDialog): the post and the
 * thread.
 */
public class SolveEvent {
    private int postId;
    private int threadId;

    public SolveEvent(int postId, int threadId) {
        this.postId = postId;
        this.threadId = threadId;
    }
}
