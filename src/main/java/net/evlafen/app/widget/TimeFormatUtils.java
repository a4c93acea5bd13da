package net.evlafen.app.widget;

import java.util.Locale;

/**
 * Shows a duration given in seconds as minutes and seconds ("m:ss"), with hours in front when
 * there are any ("h:mm:ss"); text that is no number is returned unchanged.
 */
public class TimeFormatUtils {

    public static String formatTime(String seconds) {
        long total;
        try {
            total = (long) Double.parseDouble(seconds);
        } catch (Exception e) {
            return seconds;
        }
        long hours = total / 3600;
        long minutes = total % 3600 / 60;
        long rest = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.US, "%d:%02d", minutes, rest);
    }
}
