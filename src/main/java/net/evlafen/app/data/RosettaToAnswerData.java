/*
 * Holds a reward int and three strings: explain, answer and stip.
 */
package net.evlafen.app.data;

public class RosettaToAnswerData {
    public int reward;
    public String explain;
    public String answer;
    public String stip;
}
