/*
 * Stores a puzzle note through the application's DAO session, opens ShowNoteFragment on the
 * returned row id and waits until the note text appears. A click on change then opens
 * ChangeNoteFragment under the changenote tag, and its two text views must show the stored
 * selected text and note. The note thus travels from the database into the first dialog and on to
 * the second.
 */
package net.evlafen.app.widget.dialogfragment;

import static net.evlafen.app.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.widget.PuzzleNote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A puzzle note kept in the app's SQLite (the session's PuzzleNoteDao), read back by the note dialog
 * and handed on to its change dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowNoteFragmentTest {

    @Test
    public void aStoredNoteIsShownAndHandedToItsChangeDialog() {
        PuzzleNote stored = new PuzzleNote(null, "the dog did nothing", "the dog knew him", 1000L,
                "in the", "night-time", "that was", "curious", 1, 7, 900L, 1100L);
        // insert returns the new row id, which is narrowed to int for newInstance.
        long id = BaseApplication.getDaoSession().getPuzzleNoteDao().insert(stored);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShowNoteFragment show = ShowNoteFragment.newInstance((int) id);
        show.show(activity.getSupportFragmentManager(), "shownote");
        // waitFor polls until the fragment has a view and that view shows the stored note.
        waitFor(() -> show.getView() != null
                && "the dog knew him".equals(((TextView) show.getView().findViewById(R.id.note)).getText().toString()));

        show.getView().findViewById(R.id.change).performClick();
        // The wait covers two steps: the changenote fragment being added and its view being
        // created.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("changenote") != null
                && activity.getSupportFragmentManager().findFragmentByTag("changenote").getView() != null);
        // Found by tag, since the test never holds the change dialog directly.
        ChangeNoteFragment change = (ChangeNoteFragment) activity.getSupportFragmentManager().findFragmentByTag("changenote");
        assertEquals("the dog did nothing", ((TextView) change.getView().findViewById(R.id.selecttext)).getText().toString());
        assertEquals("the dog knew him", ((TextView) change.getView().findViewById(R.id.note_message)).getText().toString());
    }
}
