/*
 * Connects a ChangeNoteFragment to the same note layout that AddNoteFragment uses. bind stores the
 * note input and the selected-text label on the fragment and sends close and save clicks to
 * close() and saveButton(). The returned unbinder holds both buttons, so unbind() can clear the
 * fragment's view fields and drop the listeners. Unbinding is allowed once per bind.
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

public class ChangeNoteFragment$$ViewBinder<T extends ChangeNoteFragment> implements ViewBinder<T> {
  protected ChangeNoteUnbinder<T> createUnbinder(T target) {
    return new ChangeNoteUnbinder<T>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ChangeNoteUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with this description if the layout lacks the id. ChangeNoteFragment
    // and AddNoteFragment share a layout, so these ids serve both binders.
    target.noteMessageInput = finder.castView(finder.findRequiredView(source, R.id.note_message, "field 'noteMessageInput'"), R.id.note_message, "field 'noteMessageInput'");
    target.selectText = finder.castView(finder.findRequiredView(source, R.id.selecttext, "field 'selectText'"), R.id.selecttext, "field 'selectText'");
    unbinder.closeButton = finder.findRequiredView(source, R.id.action_close, "method 'close'");
    unbinder.closeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.close();
      }
    });
    unbinder.saveButton = finder.findRequiredView(source, R.id.save, "method 'saveButton'");
    // The debounce collapses quick repeated taps on save, so one burst of taps posts one
    // ChangeNoteEvent.
    unbinder.saveButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.saveButton();
      }
    });
    return unbinder;
  }

  protected static class ChangeNoteUnbinder<T extends ChangeNoteFragment> implements Unbinder {
    private T target;

    /**
     * Stored so releaseViews can remove this button's listener, which captures the fragment.
     */
    View closeButton;

    View saveButton;

    protected ChangeNoteUnbinder(T target) {
      this.target = target;
    }

    protected void releaseViews(T target) {
      target.noteMessageInput = null;
      target.selectText = null;

      closeButton.setOnClickListener(null);
      saveButton.setOnClickListener(null);
    }

    @Override public final void unbind() {
      // After the first unbind target is null, so a repeat call throws instead of clearing views a
      // second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }
  }
}
