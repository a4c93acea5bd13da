package net.evlafen.app.event;

/**
 * Posted when the reply reward is set: credits per reward, number of rewards, the per-member cap
 * and the win rate in percent.
 */
public class ReplyCreditEvent {
    private int extCredits;
    private int times;
    private int memberTimes;
    private int randomRate;

    public ReplyCreditEvent(int extCredits, int times, int memberTimes, int randomRate) {
        this.extCredits = extCredits;
        this.times = times;
        this.memberTimes = memberTimes;
        this.randomRate = randomRate;
    }
}
