/*
 * Three Strings, title, host and path; unlike the link classes elsewhere, it has path but no url.
 */
package net.evlafen.app.data;

public class EngramAddLinkData {
    public String title;
    public String host;
    public String path;
}
