package net.evlafen.app.event;

import java.util.Map;

/**
 * Asks the thread screen to send a poll vote: the chosen options by field name.
 */
public class PollEvent {
    private double randomKey;
    private int pid;
    private Map<String, Integer> options;

    public PollEvent(double randomKey, int pid, Map<String, Integer> options) {
        this.randomKey = randomKey;
        this.pid = pid;
        this.options = options;
    }

    public double getRandomKey() {
        return randomKey;
    }

    public int getPid() {
        return pid;
    }

    public Map<String, Integer> getOptions() {
        return options;
    }
}
