package net.evlafen.app.event;

/**
 * Holds the random key of the screen the event is meant for, a message, a long draft id and the
 * draft's saved message.
 */
public class TimedTitleEvent {
    private double randomKey;
    private String savedMessage;
    private String message;
    private long draftId;

    /**
     * Order is randomKey, message, draftId, savedMessage; message and savedMessage are both
     * strings, so swapping them compiles silently.
     */
    public TimedTitleEvent(double randomKey, String message, long draftId, String savedMessage) {
        this.randomKey = randomKey;
        this.message = message;
        this.draftId = draftId;
        this.savedMessage = savedMessage;
    }

    public long getDraftId() {
        return draftId;
    }

    public String getSavedMessage() {
        return savedMessage;
    }

    public String getMessage() {
        return message;
    }

    public double getRandomKey() {
        return randomKey;
    }
}
