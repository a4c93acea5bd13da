/*
 * Two Strings, attachment_path and attachment_name, both null until assigned.
 */
package net.evlafen.app.data;

public class DownloadAttachData {
    public String attachment_path;
    public String attachment_name;
}
