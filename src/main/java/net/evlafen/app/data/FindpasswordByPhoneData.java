/*
 * Carries sign and idstring as Strings and userbinduid as an int.
 */
package net.evlafen.app.data;

public class FindpasswordByPhoneData {
    public String sign;
    public int userbinduid;
    public String idstring;
}
