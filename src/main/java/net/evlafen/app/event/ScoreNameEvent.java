package net.evlafen.app.event;

/**
 * Holds a message and a double score, taking score first.
 */
public class ScoreNameEvent {

    private String message;
    private double score;

    public ScoreNameEvent(double score, String message) {
        this.score = score;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public double getScore() {
        return score;
    }
}
