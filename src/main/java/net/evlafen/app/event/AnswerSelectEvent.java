package net.evlafen.app.event;

import net.evlafen.app.data.ViewthreadAnswerData;

/**
 * Pairs a position with a ViewthreadAnswerData held by reference, which may be null.
 */
public class AnswerSelectEvent {

    private int position;
    private ViewthreadAnswerData answer;

    /**
     * Position comes first, then the answer object.
     */
    public AnswerSelectEvent(int position, ViewthreadAnswerData answer) {
        this.position = position;
        this.answer = answer;
    }

    public int getPosition() {
        return position;
    }

    public ViewthreadAnswerData getAnswer() {
        return answer;
    }
}
