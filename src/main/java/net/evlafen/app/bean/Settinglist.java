/*
 * Immutable holder for one settings row: a type, a name and a groupfirst flag, all fixed at
 * construction.
 */
package net.evlafen.app.bean;

public class Settinglist {
    private String type;
    private String name;
    private boolean groupfirst;
    public Settinglist(String type, String name, boolean groupfirst) {
        this.type = type;
        this.name = name;
        this.groupfirst = groupfirst;
    }
    public String getName() {
        return name;
    }
    public String getType() {
        return type;
    }
    public boolean isGroupfirst() {
        return groupfirst;
    }
}
