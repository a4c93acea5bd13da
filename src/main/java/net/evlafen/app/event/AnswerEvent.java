package net.evlafen.app.event;

/**
 * One answer picked on the newbie questions page: the question's index and the chosen option.
 */
public class AnswerEvent {
    private int questionIndex;
    private int answer;

    public AnswerEvent(int questionIndex, int answer) {
        this.questionIndex = questionIndex;
        this.answer = answer;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public int getAnswer() {
        return answer;
    }
}
