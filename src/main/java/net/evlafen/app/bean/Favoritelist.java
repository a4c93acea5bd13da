/*
 * Represents one favourite entry shown in a list whose rows can show a check box. The display
 * fields are fixed, while showCheck and checked can be changed so the list can switch into and out
 * of selection.
 */
package net.evlafen.app.bean;

public class Favoritelist {
    private String title;
    private String realdateline;
    private int id;
    private int favid;
    private String author;
    private int typeid;
    /**
     * Given by the constructor and changed by setShowCheck; independent of checked.
     */
    private boolean showCheck;
    /**
     * No constructor sets this, so every entry starts unchecked until setChecked is called.
     */
    private boolean checked;

    /**
     * Takes author after realdateline, then ints in the order id, favid, typeid, which differs
     * from the field order.
     */
    public Favoritelist(String title, String realdateline, String author, int id, int favid, int typeid, boolean showCheck) {
        this.title = title;
        this.realdateline = realdateline;
        this.id = id;
        this.favid = favid;
        this.author = author;
        this.typeid = typeid;
        this.showCheck = showCheck;
    }

    public String getAuthor() {
        return author;
    }

    public int getFavid() {
        return favid;
    }

    public int getId() {
        return id;
    }

    public String getRealdateline() {
        return realdateline;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeid() {
        return typeid;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isShowCheck() {
        return showCheck;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }
}
