package net.evlafen.app.bean;

/**
 * One tab of a type filter: the type id sent to the server and the name shown.
 */
public class Typelist {
    private int typeid;
    private String name;

    public Typelist(int typeid, String name) {
        this.typeid = typeid;
        this.name = name;
    }

    public int getTypeid() {
        return typeid;
    }

    public String getName() {
        return name;
    }
}
