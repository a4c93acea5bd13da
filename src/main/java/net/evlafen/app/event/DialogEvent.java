/*
 * Holds a double versionCode with version name, changelog, download URL and file size strings,
 * plus an enabled flag. The flag depends on which constructor runs: the five-argument form sets it
 * true and the four-argument form sets it false. isEnabled therefore tells readers whether a file
 * size was supplied.
 */
package net.evlafen.app.event;

public class DialogEvent {
    private double versionCode;
    private String versionName, changelog, downloadUrl, fileSize;

    private boolean enabled;

    /**
     * Supplying a file size marks the event enabled.
     */
    public DialogEvent(double versionCode, String versionName, String changelog, String downloadUrl, String fileSize) {
        this.versionCode = versionCode;
        this.changelog = changelog;
        this.downloadUrl = downloadUrl;
        this.fileSize = fileSize;
        // enabled comes from the constructor chosen and not from the fileSize value, so passing
        // null as fileSize still yields enabled true.
        this.enabled = true;

        this.versionName = versionName;
    }

    public String getChangelog() {
        return changelog;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileSize() {
        return fileSize;
    }

    public double getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Without a file size, fileSize stays null and enabled is false.
     */
    public DialogEvent(double versionCode, String versionName, String changelog, String downloadUrl) {
        this.versionCode = versionCode;
        this.changelog = changelog;
        this.downloadUrl = downloadUrl;
        this.enabled = false;

        this.versionName = versionName;
    }
}
