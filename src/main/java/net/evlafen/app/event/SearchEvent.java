package net.evlafen.app.event;

/**
 * Immutable holder for a single answer, possibly null or empty.
 */
public class SearchEvent {

    private String answer;

    public SearchEvent(String answer) {
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }
}
