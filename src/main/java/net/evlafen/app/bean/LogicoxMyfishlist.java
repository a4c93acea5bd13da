/*
 * Holds one of the user's attempt records: difficulty, an integer isright value, the start time
 * and time used as strings, and porder. Every field is fixed at construction, and each has a
 * matching getter.
 */
package net.evlafen.app.bean;

public class LogicoxMyfishlist {
    private int difficulty;
    private int isright;
    private String starttime;
    private String usetime;
    private int porder;

    public LogicoxMyfishlist(int difficulty, int isright, String starttime, String usetime,int porder) {
        this.difficulty = difficulty;
        this.isright = isright;
        this.starttime = starttime;
        this.usetime = usetime;
        this.porder = porder;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public int getIsright() {
        return isright;
    }

    public int getPorder() {
        return porder;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getUsetime() {
        return usetime;
    }
}
