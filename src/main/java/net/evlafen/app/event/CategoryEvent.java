package net.evlafen.app.event;

public class CategoryEvent {
    private String url;
    private String localPath;
    private double randomKey;
    private int type;

    /**
     * The random key comes first; type is an int code whose values are not defined here.
     */
    public CategoryEvent(double randomKey, String url, String localPath, int type) {
        this.localPath = localPath;
        this.url = url;
        this.randomKey = randomKey;
        this.type = type;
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
