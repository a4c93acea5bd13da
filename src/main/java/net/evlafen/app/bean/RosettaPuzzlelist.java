/*
 * Mutable puzzle record: roid, level, reward, price, start and end times as ints, and a float
 * point. The constructor sets all seven fields, and each field also has a setter, so a list item
 * can be updated in place.
 */
package net.evlafen.app.bean;

public class RosettaPuzzlelist {
    private int endtime;
    private int level;
    private int reward;
    private int price;
    private int roid;
    public int getEndtime() {
        return endtime;
    }

    public int getLevel() {
        return level;
    }

    public float getPoint() {
        return point;
    }

    public int getPrice() {
        return price;
    }

    public int getReward() {
        return reward;
    }

    public int getRoid() {
        return roid;
    }

    public int getStarttime() {
        return starttime;
    }

    /**
     * The argument order (roid, level, reward, price, starttime, endtime, point) differs from the
     * order the fields are declared in.
     */
    public RosettaPuzzlelist(int roid, int level, int reward, int price, int starttime, int endtime, float point) {
        this.level = level;
        this.reward = reward;
        this.price = price;
        this.roid = roid;
        this.starttime = starttime;
        this.endtime = endtime;
        this.point = point;

    }

    private int starttime;
    private float point;

    /**
     * Takes an int and widens it to the float field, so a fractional point can only be set through
     * the constructor.
     */
    public void setPoint(int point) {
        this.point = point;
    }

    public void setEndtime(int endtime) {
        this.endtime = endtime;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setRoid(int roid) {
        this.roid = roid;
    }

    public void setStarttime(int starttime) {
        this.starttime = starttime;
    }


}
