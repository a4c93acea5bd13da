package net.evlafen.app.event;

public class TypedNameEvent {
    private double randomKey;
    private String localPath, url;

    private int type;

    /**
     * The random key first, then url before localPath; type is an unexplained int code.
     */
    public TypedNameEvent(double randomKey, String url, String localPath, int type) {
        this.localPath = localPath;
        this.randomKey = randomKey;
        this.type = type;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public double getRandomKey() {
        return randomKey;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getType() {
        return type;
    }
}
