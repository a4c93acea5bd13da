/*
 * Holds a pair of level values, level and nowlevel, that can both be changed through setters.
 */
package net.evlafen.app.bean;

public class PasswordPuzzlelist {
    private int nowlevel;
    private int level;

    /**
     * level comes first here, although nowlevel is declared first among the fields.
     */
    public PasswordPuzzlelist(int level, int nowlevel) {
        this.level = level;

        this.nowlevel = nowlevel;
    }

    public int getLevel() {
        return level;
    }

    public int getNowlevel() {
        return nowlevel;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNowlevel(int nowlevel) {
        this.nowlevel = nowlevel;
    }
}
