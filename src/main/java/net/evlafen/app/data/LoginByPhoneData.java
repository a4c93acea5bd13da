/*
 * Wraps one bindauth string, which is null until something assigns it.
 */
package net.evlafen.app.data;

public class LoginByPhoneData {
    public String bindauth;
}
