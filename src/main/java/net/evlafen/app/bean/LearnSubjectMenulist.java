/*
 * Immutable holder for one menu entry: a title and a description, a sid and a lid, and the int
 * values isprice, first and order, all set once in the constructor.
 */
package net.evlafen.app.bean;

import java.io.Serializable;

/**
 * Serializable like LearnSubjectCommentlist; all seven fields are Strings or ints, so the whole
 * entry serializes as is.
 */
public class LearnSubjectMenulist implements Serializable {
    private String title;
    private String description;
    private int sid;
    private int lid;
    private int isprice;
    private int first;
    private int order;
    public LearnSubjectMenulist(String title, String description,int sid, int lid,int isprice,int first, int order ){
        this.title = title;
        this.description = description;
        this.sid = sid;
        this.lid = lid;
        this.isprice = isprice;
        this.first = first;
        this.order = order;
    }
    public String getDescription(){
        return description;
    }
    public int getFirst(){
        return first;
    }
    public int getIsprice(){
        return isprice;
    }
    public int getLid(){
        return lid;
    }
    public int getOrder(){
        return order;
    }
    public int getSid(){
        return sid;
    }
    public String getTitle(){
        return title;
    }
}
