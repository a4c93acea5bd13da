package net.evlafen.app.event;

/**
 * Asks for a stored note to be deleted (ShowNoteFragment): its passage, its text and its id.
 */
public class DeleteNoteEvent {
    private String title;
    private String tag;
    private Long noteId;

    public DeleteNoteEvent(String title, String tag, Long noteId) {
        this.title = title;
        this.tag = tag;
        this.noteId = noteId;
    }
}
