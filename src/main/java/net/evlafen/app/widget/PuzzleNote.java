/*
 * Holds one note row as plain fields, set all at once through the constructor and read or replaced
 * one by one through getters and setters, with no checks or logic of its own.
 */
package net.evlafen.app.widget;

/**
 * Entity mapped to table "PUZZLE_NOTE" (see PuzzleNoteDao): a note on a passage selected in a
 * puzzle thread. selectText is the passage, note the note's text, the four before/after fields the
 * text around the passage, tid the thread.
 */
public class PuzzleNote {
    /**
     * Boxed Long, so it can be null, unlike the primitive status and tid.
     */
    private Long id;
    /**
     * May hold any string, null included; nothing here checks it against the four context fields.
     */
    private String selectText;
    private String note;
    /**
     * Boxed like datelineStart and datelineEnd, so each of the three times may be null.
     */
    private Long dateline;
    private String firstBefore;
    private String lastBefore;
    private String firstAfter;
    private String lastAfter;
    /**
     * Stored as an int with no check of its range.
     */
    private int status;
    private int tid;
    private Long datelineStart;
    private Long datelineEnd;

    /**
     * Takes all twelve values in field order; there is no empty constructor, so every note is
     * built with all fields given.
     */
    public PuzzleNote(Long id, String selectText, String note, Long dateline, String firstBefore,
                      String lastBefore, String firstAfter, String lastAfter, int status, int tid,
                      Long datelineStart, Long datelineEnd) {
        this.id = id;
        this.selectText = selectText;
        this.note = note;
        this.dateline = dateline;
        this.firstBefore = firstBefore;
        this.lastBefore = lastBefore;
        this.firstAfter = firstAfter;
        this.lastAfter = lastAfter;
        this.status = status;
        this.tid = tid;
        this.datelineStart = datelineStart;
        this.datelineEnd = datelineEnd;
    }

    public Long getId() {
        return id;
    }

    /**
     * Each setter stores the value as given, null included for the object fields.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getSelectText() {
        return selectText;
    }

    public void setSelectText(String selectText) {
        this.selectText = selectText;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Long getDateline() {
        return dateline;
    }

    public void setDateline(Long dateline) {
        this.dateline = dateline;
    }

    public String getFirstBefore() {
        return firstBefore;
    }

    public void setFirstBefore(String firstBefore) {
        this.firstBefore = firstBefore;
    }

    public String getLastBefore() {
        return lastBefore;
    }

    public void setLastBefore(String lastBefore) {
        this.lastBefore = lastBefore;
    }

    public String getFirstAfter() {
        return firstAfter;
    }

    public void setFirstAfter(String firstAfter) {
        this.firstAfter = firstAfter;
    }

    public String getLastAfter() {
        return lastAfter;
    }

    public void setLastAfter(String lastAfter) {
        this.lastAfter = lastAfter;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public Long getDatelineStart() {
        return datelineStart;
    }

    public void setDatelineStart(Long datelineStart) {
        this.datelineStart = datelineStart;
    }

    public Long getDatelineEnd() {
        return datelineEnd;
    }

    public void setDatelineEnd(Long datelineEnd) {
        this.datelineEnd = datelineEnd;
    }
}
