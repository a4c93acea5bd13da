package net.evlafen.app.data;

/**
 * Update check result; isLasted is an int flag, not a boolean.
 */
public class CheckNewData {
    public int isLasted;
    public String lasted_version;
    public String lasted_version_name;
    public String lasted_version_date;
    public int lasted_version_code;
    public String lasted_version_content;
    public String dlpath;
    /** The size of the release's package, as the update notice shows it. */
    public String dlsize;
}
