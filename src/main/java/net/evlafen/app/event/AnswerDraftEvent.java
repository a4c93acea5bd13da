package net.evlafen.app.event;

/**
 * The answer typed so far when the answer dialog closes.
 */
public class AnswerDraftEvent {
    private String answer;

    public AnswerDraftEvent(String answer) {
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }
}
