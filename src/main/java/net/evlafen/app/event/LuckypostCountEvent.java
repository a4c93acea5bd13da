package net.evlafen.app.event;

/**
 * How many lucky posts rewarded and punished the user.
 */
public class LuckypostCountEvent {
    private int rewardCount;
    private int punishCount;

    public LuckypostCountEvent(int rewardCount, int punishCount) {
        this.rewardCount = rewardCount;
        this.punishCount = punishCount;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public int getPunishCount() {
        return punishCount;
    }
}
