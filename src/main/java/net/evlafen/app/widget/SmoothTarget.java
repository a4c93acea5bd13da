package net.evlafen.app.widget;

/**
 * A view whose percent (0..1) can be set at once or animated by a {@link SmoothHandler}.
 */
public interface SmoothTarget {

    float getPercent();

    void setPercent(float percent);

    void setSmoothPercent(float percent);

    void animatePercent(float percent, long duration);
}
