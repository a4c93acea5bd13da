/*
 * Holds one profile info line with its text, a gender value and a flag returned by isUid.
 */
package net.evlafen.app.bean;

public class ProfileUserinfoItemlist {
    private String text;
    private int gender;
    private boolean isuid;

    /**
     * gender is left at 0 with this constructor. Use the three-argument form to set it.
     */
    public ProfileUserinfoItemlist(String text, boolean isuid) {
        this.text = text;
        this.isuid = isuid;
    }

    public int getGender() {
        return gender;
    }

    public String getText() {
        return text;
    }

    public boolean isUid() {
        return isuid;
    }

    public ProfileUserinfoItemlist(String text, int gender, boolean isuid) {
        this.gender = gender;
        this.text = text;
        this.isuid = isuid;
    }
}
