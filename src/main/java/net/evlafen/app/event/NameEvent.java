/*
 * Wraps one answer string that has no setter after construction.
 */
package net.evlafen.app.event;

/**
 * Carries one answer.
 */
public class NameEvent {
    private String answer;

    public NameEvent(String answer) {
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }
}
