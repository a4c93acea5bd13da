package net.evlafen.app.event;

/**
 * A note written on a selected passage (AddNoteFragment): the passage, the text before and after
 * it, and the note.
 */
public class AddNoteEvent {
    private String selectText;
    private String firstText;
    private String lastText;
    private String note;

    public AddNoteEvent(String selectText, String firstText, String lastText, String note) {
        this.selectText = selectText;
        this.firstText = firstText;
        this.lastText = lastText;
        this.note = note;
    }
}
