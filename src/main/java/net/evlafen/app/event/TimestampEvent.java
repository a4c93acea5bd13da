/*
 * Holds one boxed Long timestamp, which may be null, so unboxing it can throw.
 */
package net.evlafen.app.event;

public class TimestampEvent {
    private Long timestamp;

    public TimestampEvent(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Long getTimestamp() {
        return timestamp;
    }
}
