/*
 * Holds one detail line of an attempt: its dateline, the user's answer and the feedback, all
 * strings fixed at construction.
 */
package net.evlafen.app.bean;

public class LogicoxMygnItemlist {
    private String dateline;
    private String uanswer;
    private String feedback;

    public LogicoxMygnItemlist(String dateline,String uanswer,String feedback) {
        this.dateline = dateline;
        this.uanswer = uanswer;
        this.feedback = feedback;
    }

    public String getDateline() {
        return dateline;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getUanswer() {
        return uanswer;
    }
}
