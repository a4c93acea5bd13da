/*
 * Wraps a single int grade, which is 0 until assigned.
 */
package net.evlafen.app.data;

public class TurtleToAnswerData {
    public int grade;
}
