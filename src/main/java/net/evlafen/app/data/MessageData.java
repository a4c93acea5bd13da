/*
 * Pairs two strings, messageval and messagestr, both null by default.
 */
package net.evlafen.app.data;

public class MessageData {
    public String messageval;
    public String messagestr;
}
