package net.evlafen.app.event;

/**
 * A stored note's new text (ChangeNoteFragment), keyed by the note's id.
 */
public class ChangeNoteEvent {
    private String note;
    private Long noteId;

    public ChangeNoteEvent(String note, Long noteId) {
        this.note = note;
        this.noteId = noteId;
    }
}
