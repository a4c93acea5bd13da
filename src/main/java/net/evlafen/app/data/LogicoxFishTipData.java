/*
 * One String field, tip, which stays null until assigned.
 */
package net.evlafen.app.data;

public class LogicoxFishTipData {
    public String tip;
}
