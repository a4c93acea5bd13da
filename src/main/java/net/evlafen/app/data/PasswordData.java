/*
 * Bundles three level strings: content, title and tip.
 */
package net.evlafen.app.data;

public class PasswordData {
    public String levelcontent;
    public String leveltitle;
    public String leveltip;
}
