/*
 * Holds qq, birth, field1, bio and interest as Strings and gender, bindqq and bindweibo as ints
 * that default to 0.
 */
package net.evlafen.app.data;

public class EditProfileData {
    public String qq;
    public int gender;
    public int bindqq;
    public String birth;
    public String field1;
    public int bindweibo;
    public String bio;
    public String interest;
}
