package net.evlafen.app.event;

/**
 * Credits moved: an exchange into pounds, a transfer of pounds out, or (neither) an exchange into
 * case experience; cost is what the source credit lost, amount what the target gained or what was
 * sent.
 */
public class CreditsChangeEvent {
    private boolean poundExchange;
    private boolean transfer;
    private int cost;
    private int amount;

    public CreditsChangeEvent(boolean poundExchange, boolean transfer, int cost, int amount) {
        this.poundExchange = poundExchange;
        this.transfer = transfer;
        this.cost = cost;
        this.amount = amount;
    }

    public boolean isPoundExchange() {
        return poundExchange;
    }

    public boolean isTransfer() {
        return transfer;
    }

    public int getCost() {
        return cost;
    }

    public int getAmount() {
        return amount;
    }
}
