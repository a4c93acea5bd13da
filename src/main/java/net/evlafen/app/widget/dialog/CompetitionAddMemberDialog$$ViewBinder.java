/*
 * Binds the add-member dialog's views to its fields and wires its submit button, and lets those
 * bindings be undone once. bind looks up each required view in source by id and casts it into the
 * matching field of target. It sets a debouncing click listener on the submit view that calls
 * target.submit(), then returns an unbinder holding the target and that view.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class CompetitionAddMemberDialog$$ViewBinder<T extends CompetitionAddMemberDialog> implements ViewBinder<T> {
  /**
   * Overridable factory, so a subclass can supply its own unbinder type for bind to fill in.
   */
  protected AddMemberUnbinder<T> createUnbinder(T target) {
    return new AddMemberUnbinder<>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    AddMemberUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.nick, "field 'nickLayout'");
    target.nickLayout = finder.castView(view, R.id.nick, "field 'nickLayout'");
    view = finder.findRequiredView(source, R.id.nick_input, "field 'nickInput'");
    target.nickInput = finder.castView(view, R.id.nick_input, "field 'nickInput'");
    view = finder.findRequiredView(source, R.id.user, "field 'userLayout'");
    target.userLayout = finder.castView(view, R.id.user, "field 'userLayout'");
    view = finder.findRequiredView(source, R.id.user_input, "field 'userInput'");
    target.userInput = finder.castView(view, R.id.user_input, "field 'userInput'");
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    // The submit view is kept on the unbinder because the dialog has no field for it, and
    // clearViews needs it to remove the listener.
    unbinder.submitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
    return unbinder;
  }

  protected static class AddMemberUnbinder<T extends CompetitionAddMemberDialog> implements Unbinder {
    private T target;

    View submitButton;

    protected AddMemberUnbinder(T target) {
      this.target = target;
    }

    protected void clearViews(T target) {
      target.nickLayout = null;
      target.nickInput = null;
      target.userLayout = null;
      target.userInput = null;

      submitButton.setOnClickListener(null);
    }

    @Override public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails here instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target = null;
    }
  }
}
