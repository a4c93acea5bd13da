package net.evlafen.app.event;

import net.evlafen.app.data.ViewthreadAnswerData;

/**
 * Pairs a pid with a ViewthreadAnswerData held by reference, which may be null.
 */
public class AnswerSelectEvent {

    private int pid;
    private ViewthreadAnswerData answer;

    /**
     * The pid comes first, then the answer object.
     */
    public AnswerSelectEvent(int pid, ViewthreadAnswerData answer) {
        this.pid = pid;
        this.answer = answer;
    }

    public int getPid() {
        return pid;
    }

    public ViewthreadAnswerData getAnswer() {
        return answer;
    }
}
