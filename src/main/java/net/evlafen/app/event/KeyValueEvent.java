package net.evlafen.app.event;

public class KeyValueEvent {
    private String key, value;
    private boolean enabled;

    /**
     * Key comes before value in the arguments.
     */
    public KeyValueEvent(String key, String value, boolean enabled) {
        this.value = value;
        this.key = key;
        this.enabled = enabled;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
