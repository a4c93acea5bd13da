/*
 * Carries a single String, nowtime, which stays null until assigned.
 */
package net.evlafen.app.data;

public class ADRewardData {
    public String nowtime;
}
