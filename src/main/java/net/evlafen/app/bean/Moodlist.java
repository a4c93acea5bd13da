package net.evlafen.app.bean;

/**
 * One sign mood: the key sent with the sign ("kx", "ng", ...) and the name shown on its tag.
 */
public class Moodlist {
    private String key;
    private String name;

    public Moodlist(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
