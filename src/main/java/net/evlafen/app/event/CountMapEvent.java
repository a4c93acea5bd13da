/*
 * Bundles a map of string keys to int counts with an int start, an int end and a double ratio. The
 * map is kept by reference, so later changes to it show through getCountMap.
 */
package net.evlafen.app.event;

import java.util.Map;

public class CountMapEvent {
    private Map<String, Integer> countMap;
    private double ratio;
    private int start;
    private int end;

    /**
     * Ratio comes last here, after start and end, unlike the field order.
     */
    public CountMapEvent(Map<String, Integer> countMap, int start, int end, double ratio) {
        this.countMap = countMap;
        this.start = start;
        this.end = end;
        this.ratio = ratio;
    }

    public int getEnd() {
        return end;
    }

    public Map<String, Integer> getCountMap() {
        return countMap;
    }

    public double getRatio() {
        return ratio;
    }

    public int getStart() {
        return start;
    }
}
