/*
 * Immutable holder with the same fields as LearnMysubjectData.MySubjectItem: sid, title and
 * lessonnum, plus the lastlid, lastorder, ltitle and lastdateline group, all fixed once built.
 */
package net.evlafen.app.bean;

public class LearnMysubjectlist {
    private int lastlid;
    private int sid;
    private int lastorder;
    private int lessonnum;
    private String lastdateline;
    private String title;
    private String ltitle;
    /**
     * The constructor order is sid, lastlid, lastorder, lessonnum, lastdateline, ltitle, title,
     * which differs from the field order; ltitle and title are both strings, so swapping them
     * compiles without any warning.
     */
    public LearnMysubjectlist(int sid, int lastlid, int lastorder, int lessonnum, String lastdateline, String ltitle, String title){
        this.lastlid = lastlid;
        this.sid = sid;
        this.lastorder = lastorder;
        this.lessonnum = lessonnum;
        this.lastdateline = lastdateline;
        this.title = title;
        this.ltitle = ltitle;
    }
    public String getLastdateline(){
        return lastdateline;
    }
    public int getLastlid(){
        return lastlid;
    }
    public int getLastorder(){
        return lastorder;
    }
    public int getLessonnum(){
        return lessonnum;
    }
    public String getLtitle(){
        return ltitle;
    }
    public int getSid(){
        return sid;
    }
    public String getTitle(){
        return title;
    }
}
