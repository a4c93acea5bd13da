/*
 * Holds one answer record in a list: its order, dateline, the user's answer, the feedback text and
 * a difficulty value, all fixed at construction.
 */
package net.evlafen.app.bean;

public class LogicoxGnlist {
    private String dateline;
    private int order;
    private String uanswer;
    private String feedback;
    private int difficulty;

    /**
     * The argument order differs from the field order, with order passed first.
     */
    public LogicoxGnlist(int order, String dateline, String uanswer, String feedback,int difficulty) {
        this.dateline = dateline;
        this.order = order;
        this.uanswer = uanswer;
        this.feedback = feedback;
        this.difficulty = difficulty;
    }

    public String getDateline() {
        return dateline;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public String getFeedback() {
        return feedback;
    }

    public int getOrder() {
        return order;
    }

    public String getUanswer() {
        return uanswer;
    }
}
