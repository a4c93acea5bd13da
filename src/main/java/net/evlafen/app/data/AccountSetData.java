/*
 * Holds email and phone as Strings and bindqq and bindweibo as ints that read 0 when unset.
 */
package net.evlafen.app.data;

public class AccountSetData {
    public String email;
    public String phone;
    public int bindqq;
    public int bindweibo;
}
