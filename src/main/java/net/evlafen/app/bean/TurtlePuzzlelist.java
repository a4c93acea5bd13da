/*
 * Mutable puzzle card: subject, puzzleid, level, reward, price, grade, cover and an isAnswer flag.
 * Every field except cover has a setter, so a list item can be updated in place.
 */
package net.evlafen.app.bean;

public class TurtlePuzzlelist {
    private String subject;

    public int getGrade() {
        return grade;
    }

    public String getSubject() {
        return subject;
    }

    public int getLevel() {
        return level;
    }

    public int getPuzzleid() {
        return puzzleid;
    }

    public int getReward() {
        return reward;
    }

    public int getPrice() {
        return price;
    }

    private int level;
    private int puzzleid;
    private int reward;
    private int price;
    private String cover;
    private boolean isAnswer;

    public String getCover() {
        return cover;
    }

    /**
     * The getter and setter follow the JavaBeans pattern for a boolean property named answer
     * (isAnswer and setAnswer), while the field itself is named isAnswer.
     */
    public boolean isAnswer() {
        return isAnswer;
    }

    private int grade;

    /**
     * The argument order is subject, puzzleid, level, reward, price, grade, cover, isAnswer.
     */
    public TurtlePuzzlelist(String subject, int puzzleid, int level, int reward, int price, int grade, String cover, boolean isAnswer) {
        this.grade = grade;
        this.subject=subject;
        this.puzzleid=puzzleid;
        this.level=level;
        this.reward=reward;
        this.price=price;
        this.cover=cover;
        this.isAnswer=isAnswer;
    }

    public void setAnswer(boolean answer) {
        isAnswer = answer;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPuzzleid(int puzzleid) {
        this.puzzleid = puzzleid;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setPrice(int price) {
        this.price = price;
    }


}
