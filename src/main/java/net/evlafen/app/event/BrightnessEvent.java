package net.evlafen.app.event;

/**
 * The drawer's brightness item switched night mode on (true) or off (false).
 */
public class BrightnessEvent {
    private final boolean nightMode;

    public BrightnessEvent(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public boolean isNightMode() {
        return nightMode;
    }
}
