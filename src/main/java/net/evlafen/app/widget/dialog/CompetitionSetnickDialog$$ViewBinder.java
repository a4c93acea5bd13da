/*
 * Binds the set-nickname dialog's nickname layout and input to its fields and wires a debouncing
 * click listener on the submit view to target.submit(). The returned unbinder keeps the target and
 * the submit view. unbind clears both fields and removes the listener, and throws if it is called
 * a second time.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class CompetitionSetnickDialog$$ViewBinder<T extends CompetitionSetnickDialog> implements ViewBinder<T> {
  protected SetnickUnbinder<T> createUnbinder(T target) {
    return new SetnickUnbinder<>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    SetnickUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.nick, "field 'nickLayout'");
    target.nickLayout = finder.castView(view, R.id.nick, "field 'nickLayout'");
    view = finder.findRequiredView(source, R.id.nick_input, "field 'nickInput'");
    target.nickInput = finder.castView(view, R.id.nick_input, "field 'nickInput'");
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    // Kept on the unbinder so clearViews can remove the click listener; the dialog itself has no
    // field for this view.
    unbinder.submitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
    return unbinder;
  }

  protected static class SetnickUnbinder<T extends CompetitionSetnickDialog> implements Unbinder {
    private T target;

    View submitButton;

    protected SetnickUnbinder(T target) {
      this.target = target;
    }

    protected void clearViews(T target) {
      target.nickLayout = null;
      target.nickInput = null;

      submitButton.setOnClickListener(null);
    }

    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      // Dropping the target marks the bindings as cleared, which the null check above relies on.
      this.target = null;
    }
  }
}
