package net.evlafen.app.event;

/**
 * Holds a name and a double score, taking score first.
 */
public class ScoreNameEvent {

    private String name;
    private double score;

    public ScoreNameEvent(double score, String name) {
        this.score = score;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public double getScore() {
        return score;
    }
}
