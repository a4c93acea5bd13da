/*
 * Connects an AddNoteFragment to its inflated note layout. bind stores the note input and the
 * selected-text label on the fragment, then routes the close and save buttons to close() and
 * saveButton(). The returned unbinder keeps both buttons, so unbind() can null the fragment's
 * views and remove the listeners. A second unbind on the same unbinder throws.
 */
package net.evlafen.app.widget.dialogfragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class AddNoteFragment$$ViewBinder<T extends AddNoteFragment> implements ViewBinder<T> {
  protected AddNoteUnbinder<T> createUnbinder(T target) {
    return new AddNoteUnbinder<T>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    AddNoteUnbinder<T> unbinder = createUnbinder(target);
    // The id must exist in the layout passed as source, or findRequiredView fails with the quoted
    // field description.
    target.noteMessageInput = finder.castView(finder.findRequiredView(source, R.id.note_message, "field 'noteMessageInput'"), R.id.note_message, "field 'noteMessageInput'");
    target.selectText = finder.castView(finder.findRequiredView(source, R.id.selecttext, "field 'selectText'"), R.id.selecttext, "field 'selectText'");
    unbinder.closeButton = finder.findRequiredView(source, R.id.action_close, "method 'close'");
    // Debounced listeners ignore rapid repeat taps, so one burst of taps on save posts a single
    // AddNoteEvent.
    unbinder.closeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.close();
      }
    });
    unbinder.saveButton = finder.findRequiredView(source, R.id.save, "method 'saveButton'");
    unbinder.saveButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.saveButton();
      }
    });
    return unbinder;
  }

  protected static class AddNoteUnbinder<T extends AddNoteFragment> implements Unbinder {
    private T target;

    /**
     * Kept so releaseViews can detach the listener that refers back to the fragment.
     */
    View closeButton;

    View saveButton;

    protected AddNoteUnbinder(T target) {
      this.target = target;
    }

    protected void releaseViews(T target) {
      target.noteMessageInput = null;
      target.selectText = null;

      closeButton.setOnClickListener(null);
      saveButton.setOnClickListener(null);
    }

    @Override public final void unbind() {
      // target is nulled after the first release, so calling unbind twice throws instead of
      // running releaseViews on released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }
  }
}
