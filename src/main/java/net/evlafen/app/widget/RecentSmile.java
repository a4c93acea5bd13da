/*
 * Holds one recent-smiley row as four plain fields with getters and setters and no logic of its
 * own.
 */
package net.evlafen.app.widget;

/**
 * Entity mapped to table "RECENT_SMILES": a smiley the user sent lately (see RecentSmilesDao).
 */
public class RecentSmile {
    private Long id;
    private String smilesCode;
    private String smilesPath;
    /**
     * Boxed Long, so it may be null until set.
     */
    private Long viewDateline;

    /**
     * Leaves all four fields null, to be filled through the setters.
     */
    public RecentSmile() {
    }

    public RecentSmile(Long id, String smilesCode, String smilesPath, Long viewDateline) {
        this.id = id;
        this.smilesCode = smilesCode;
        this.smilesPath = smilesPath;
        this.viewDateline = viewDateline;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSmilesCode() {
        return this.smilesCode;
    }

    public void setSmilesCode(String smilesCode) {
        this.smilesCode = smilesCode;
    }

    public String getSmilesPath() {
        return this.smilesPath;
    }

    public void setSmilesPath(String smilesPath) {
        this.smilesPath = smilesPath;
    }

    public Long getViewDateline() {
        return this.viewDateline;
    }

    public void setViewDateline(Long viewDateline) {
        this.viewDateline = viewDateline;
    }
}
