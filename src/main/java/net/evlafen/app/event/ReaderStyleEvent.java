package net.evlafen.app.event;

/**
 * Bundles a puzzle's new rating: the random key of the screen the event is meant for, the point, the
 * five rank shares, the six merit counts, the reader's rating, the pid, the tid and whether it was edited.
 */
public class ReaderStyleEvent {
    private double randomKey;
    private double point;
    private String rank1Percent;
    private String rank2Percent;
    private String rank3Percent;
    private String rank4Percent;
    private String rank5Percent;
    private int ability;
    private int imagination;
    private int logic;
    private int plot;
    private int trick;
    private int story;
    private int rating;
    private int tid;
    private int pid;
    private boolean edited;

    /**
     * Argument order differs from field order. Many adjacent int parameters share a type, so a misplaced
     * value still compiles; callers must match this exact sequence.
     */
    public ReaderStyleEvent(double randomKey, double point, String rank1Percent, String rank2Percent, String rank3Percent, String rank4Percent, String rank5Percent, int logic, int trick, int imagination, int plot, int story, int ability, int rating, int pid, int tid, boolean edited) {
        this.randomKey = randomKey;
        this.ability = ability;
        this.imagination = imagination;
        this.logic = logic;
        this.plot = plot;
        this.trick = trick;
        this.story = story;
        this.point = point;
        this.rank1Percent = rank1Percent;
        // The rank shares are kept as plain strings; their format is not parsed or checked here.
        this.rank2Percent = rank2Percent;
        this.rank3Percent = rank3Percent;
        this.rank4Percent = rank4Percent;
        this.rank5Percent = rank5Percent;
        this.rating = rating;
        this.tid = tid;
        this.pid = pid;
        this.edited = edited;
    }

    public int getAbility() {
        return ability;
    }

    public int getImagination() {
        return imagination;
    }

    public int getLogic() {
        return logic;
    }

    public int getPid() {
        return pid;
    }

    public int getPlot() {
        return plot;
    }

    public double getPoint() {
        return point;
    }

    public double getRandomKey() {
        return randomKey;
    }

    public int getRating() {
        return rating;
    }

    public String getRank1Percent() {
        return rank1Percent;
    }

    public String getRank2Percent() {
        return rank2Percent;
    }

    public String getRank3Percent() {
        return rank3Percent;
    }

    public String getRank4Percent() {
        return rank4Percent;
    }

    public String getRank5Percent() {
        return rank5Percent;
    }

    public int getStory() {
        return story;
    }

    /**
     * Returned as given; nothing here treats zero or negative specially.
     */
    public int getTid() {
        return tid;
    }

    public int getTrick() {
        return trick;
    }

    public boolean isEdited() {
        return edited;
    }
}
