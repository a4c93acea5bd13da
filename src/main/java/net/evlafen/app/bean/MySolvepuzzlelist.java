/*
 * Holds one solved-puzzle row with its thread id, subject, type, icon id, score and date.
 * getSubject combines type and subject into an HTML string each time it is called, so the display
 * follows the night-mode setting in effect at that moment.
 */
package net.evlafen.app.bean;

import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.widget.utils.AppUtils;

public class MySolvepuzzlelist {

    private int tid;
    private String subject;
    private String type;
    private int iconid;
    private int score;
    private String dateline;

    public MySolvepuzzlelist(int tid, String subject, String type, int iconid, int score, String dateline) {
        this.tid = tid;
        this.iconid = iconid;
        this.subject = subject;
        this.type = type;
        this.score = score;
        this.dateline = dateline;
    }

    public String getDateline() {
        return dateline;
    }

    public int getIconid() {
        return iconid;
    }

    public int getScore() {
        return score;
    }

    /**
     * Wraps type and a middle dot in a font tag whose color code depends on night mode, then adds
     * the subject. A space goes before the subject unless it starts with the full-width bracket.
     * For example, type "A" and subject "B" give the tag and then " B". A null subject throws
     * NullPointerException.
     */
    public String getSubject() {
        if (AppUtils.isNightMode(BaseApplication.getContext()))
            return "<font color=\"#3972D0\">"+type+" ·</font>" + (subject.startsWith("【") ? "" : " ") + subject;
        else
            return "<font color=\"#0084FF\">"+type+" ·</font>" + (subject.startsWith("【") ? "" : " ") + subject;
    }

    public int getTid() {
        return tid;
    }

    /**
     * Returns the raw type, without the markup that getSubject adds.
     */
    public String getType() {
        return type;
    }
}
