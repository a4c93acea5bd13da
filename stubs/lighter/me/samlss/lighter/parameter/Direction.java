// Stand-in for the samlss Lighter guide library, which no registry serves: where a tip layout
// stands next to its highlighted view.
package me.samlss.lighter.parameter;

public final class Direction {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOP = 2;
    public static final int BOTTOM = 3;

    private Direction() {
    }
}
