/*
 * Holds sign-in state as separate ints and strings, plus a signWeekList of strings.
 */
package net.evlafen.app.data;

import java.util.List;

public class SignData {
    public String qtime;
    public int myregday;
    public int sign_days;
    public int sign_lastreward;
    public int sign_mdays;
    public int sign_lasted;
    /**
     * showReward and sign_status are plain ints with no enforced range.
     */
    public int showReward;
    public int sign_status;
    public List<String> signWeekList;
    public String sign_level;
    public int sign_reward;
}
