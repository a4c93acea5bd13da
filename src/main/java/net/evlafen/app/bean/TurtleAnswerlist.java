/*
 * Mutable record of one question with its option strings, plus aquestionid, aorder, checkopt and
 * checknum. Every field has a getter and a setter, so list items can be edited in place after the
 * constructor fills them.
 */
package net.evlafen.app.bean;

import java.util.List;

public class TurtleAnswerlist {
    private int aorder;
    private int aquestionid;
    private int checknum;
    private int checkopt;
    /**
     * Stored by reference by both the constructor and setOption, so later changes to the caller's
     * list show through getOption.
     */
    private List<String> option;
    private String question;

    public int getAorder() {
        return aorder;
    }
    public int getAquestionid() {
        return aquestionid;
    }
    public int getChecknum() {
        return checknum;
    }
    public int getCheckopt() {
        return checkopt;
    }
    public List<String> getOption() {
        return option;
    }
    public String getQuestion() {
        return question;
    }


    public void setAorder(int aorder) {
        this.aorder = aorder;
    }

    public void setAquestionid(int aquestionid) {
        this.aquestionid = aquestionid;
    }

    public void setChecknum(int checknum) {
        this.checknum = checknum;
    }

    public void setCheckopt(int checkopt) {
        this.checkopt = checkopt;
    }

    public void setOption(List<String> option) {
        this.option = option;
    }

    public void setQuestion(String question) {
        this.question = question;
    }


    /**
     * The argument order is question, aquestionid, aorder, checkopt, option, checknum.
     */
    public TurtleAnswerlist(String question, int aquestionid, int aorder, int checkopt, List<String> option, int checknum) {
        this.question=question;
        this.aquestionid=aquestionid;
        this.aorder=aorder;
        this.checkopt=checkopt;
        this.option=option;
        this.checknum=checknum;
    }
}
