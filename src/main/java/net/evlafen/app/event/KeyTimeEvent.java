/*
 * Pairs a key string with a boxed Long time; the time may be null, so unboxing it can throw.
 */
package net.evlafen.app.event;

public class KeyTimeEvent {
    private String key;
    private Long time;

    public KeyTimeEvent(String key, Long time) {
        this.key = key;
        this.time = time;
    }

    public String getKey() {
        return key;
    }

    public Long getTime() {
        return time;
    }
}
