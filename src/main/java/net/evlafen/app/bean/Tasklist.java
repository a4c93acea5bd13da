/*
 * Immutable task row with taskid, name, description, taskreward, icon and a float csc, all set
 * once by the constructor.
 */
package net.evlafen.app.bean;

public class Tasklist {


    private int taskid;
    private String name;
    private String description;
    /**
     * taskreward is a String, so the reward is stored as given rather than as a number.
     */
    private String taskreward;
    private String icon;
    private float csc;

    public int getTaskid() {
        return taskid;
    }
    public String getName() {
        return name;
    }
    public String getDescription() {
        return description;
    }
    public String getIcon() {
        return icon;
    }
    public float getCsc() {
        return csc;
    }
    public String getTaskreward() {
        return taskreward;
    }
    public Tasklist(int taskid, String name, String description, String taskreward, String icon, float csc) {
        this.taskid=taskid;
        this.name=name;
        this.description=description;
        this.taskreward=taskreward;
        this.icon=icon;
        this.csc = csc;

    }
}
