package net.evlafen.app.event;

/**
 * Asks the thread screen to open the tip (rate) dialog for a post, up to the highest score the
 * floor's sheet passes.
 */
public class ThreadLockEvent {
    private double random;
    private int pid;
    private int maxRate;

    public ThreadLockEvent(double random, int pid, int maxRate) {
        this.random = random;
        this.pid = pid;
        this.maxRate = maxRate;
    }

    public double getRandom() {
        return random;
    }

    public int getPid() {
        return pid;
    }

    public int getMaxRate() {
        return maxRate;
    }
}
