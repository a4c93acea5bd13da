/*
 * Immutable row for the learning index list, built by LearnIndexFragment from each
 * LearnIndexData.IndexItem; the fragment reads getSid and getTitle from a clicked row to open the
 * subject screen.
 */
package net.evlafen.app.bean;

public class LearnIndexlist {
    private int buyer;
    private int sid;
    private int price;
    private int lessonnum;
    private String teacherlist;
    private String title;
    private String type;
    /**
     * sid comes before buyer here although the fields are declared the other way round;
     * LearnIndexFragment passes its values in this constructor order.
     */
    public LearnIndexlist(int sid, int buyer, int price, int lessonnum, String teacherlist, String title, String type){
        this.buyer = buyer;
        this.sid = sid;
        this.price = price;
        this.lessonnum = lessonnum;
        this.teacherlist = teacherlist;
        this.title = title;
        this.type = type;

    }
    public int getBuyer(){
        return buyer;
    }
    public int getSid(){
        return sid;
    }
    public int getPrice(){
        return price;
    }
    public int getLessonnum(){
        return lessonnum;
    }
    public String getTeacherlist(){
        return teacherlist;
    }
    public String getTitle(){
        return title;
    }
    public String getType(){
        return type;
    }
}
