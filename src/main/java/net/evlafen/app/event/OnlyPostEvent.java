package net.evlafen.app.event;

/**
 * Asks the thread screen to show only one author's posts.
 */
public class OnlyPostEvent {
    private double randomKey;
    private int authorId;

    public OnlyPostEvent(double randomKey, int authorId) {
        this.randomKey = randomKey;
        this.authorId = authorId;
    }

    public double getRandomKey() {
        return randomKey;
    }

    public int getAuthorId() {
        return authorId;
    }
}
