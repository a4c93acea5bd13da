/*
 * Two Strings, myemail and newemail, both null until assigned.
 */
package net.evlafen.app.data;

public class EmailData {
    public String myemail;
    public String newemail;
}
