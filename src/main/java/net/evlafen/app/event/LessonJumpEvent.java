package net.evlafen.app.event;

/**
 * Open the lesson lessonId, on the lesson page whose key matches.
 */
public class LessonJumpEvent {
    private double key;
    private int lessonId;

    public LessonJumpEvent(double key, int lessonId) {
        this.key = key;
        this.lessonId = lessonId;
    }

    public double getKey() {
        return key;
    }

    public int getLessonId() {
        return lessonId;
    }
}
