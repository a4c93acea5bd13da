/*
 * Mutable record of one message with an int answer, an extramsg string, a pquestionid and an int
 * isfirst. Each field has a getter and a setter.
 */
package net.evlafen.app.bean;

public class TurtleAsklist {
    private int answer;
    private String message;
    private String extramsg;

    public int getAnswer() {
        return answer;
    }

    public String getMessage() {
        return message;
    }

    public String getExtramsg() {
        return extramsg;
    }

    public int getPquestionid() {
        return pquestionid;
    }
    public int getIsfirst() {
        return isfirst;
    }

    private int pquestionid;
    /**
     * isfirst is an int rather than a boolean, and no range check is made, so any value is
     * accepted.
     */
    private int isfirst;

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setExtramsg(String extramsg) {
        this.extramsg = extramsg;
    }

    public void setPquestionid(int pquestionid) {
        this.pquestionid = pquestionid;
    }

    public void setIsfirst(int isfirst) {
        this.isfirst = isfirst;
    }

    /**
     * message comes first in the arguments, before answer.
     */
    public TurtleAsklist(String message, int answer, String extramsg, int pquestionid, int isfirst) {
        this.answer=answer;
        this.message=message;
        this.extramsg=extramsg;
        this.pquestionid=pquestionid;
        this.isfirst=isfirst;
    }
}
