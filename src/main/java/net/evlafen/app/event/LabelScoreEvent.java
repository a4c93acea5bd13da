/*
 * Pairs a label string with a double score; the constructor takes score first, the reverse of
 * field order.
 */
package net.evlafen.app.event;

public class LabelScoreEvent {
    private String label;
    private double score;

    public LabelScoreEvent(double score, String label) {
        this.score = score;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public double getScore() {
        return score;
    }
}
