package net.evlafen.app.event;

/**
 * Immutable holder for a single search answer, possibly null or empty.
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
