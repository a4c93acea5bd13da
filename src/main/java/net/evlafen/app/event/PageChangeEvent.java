package net.evlafen.app.event;

/**
 * Asks the thread screen whose random value matches to show another page.
 */
public class PageChangeEvent {
    private double random;
    private int page;

    public PageChangeEvent(double random, int page) {
        this.random = random;
        this.page = page;
    }

    public double getRandom() {
        return random;
    }

    public double getSessionId() {
        return random;
    }

    public double getToken() {
        return random;
    }

    public int getPage() {
        return page;
    }
}
