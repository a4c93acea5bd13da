/*
 * Holds a prefix string, a suffix string and a newLine flag, all fixed at construction.
 */
package net.evlafen.app.event;

public class KeyValueEvent {
    private String prefix, suffix;
    private boolean newLine;

    /**
     * The prefix comes before the suffix in the arguments.
     */
    public KeyValueEvent(String prefix, String suffix, boolean newLine) {
        // Both strings share a type, so swapping them at a call site compiles and silently
        // exchanges prefix and suffix.
        this.suffix = suffix;
        this.prefix = prefix;
        this.newLine = newLine;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getPrefix() {
        return prefix;
    }

    public boolean isNewLine() {
        return newLine;
    }
}
