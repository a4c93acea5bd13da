/*
 * Binds a SelectAnswerDialog to its content. bind fills the score field and attaches click
 * listeners that call the dialog's score, close, notice and submit handlers, and the returned
 * SelectAnswerUnbinder later detaches them. Only the score view is also stored in a dialog field;
 * the other three views are kept only in the unbinder.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class SelectAnswerDialog$$ViewBinder<T extends SelectAnswerDialog> implements ViewBinder<T> {

  protected SelectAnswerUnbinder<T> createUnbinder(T target) {
    return new SelectAnswerUnbinder<>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    SelectAnswerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The score view is both a field and a click target, so one lookup serves both, and the same
    // view is kept for unbinding.
    view = finder.findRequiredView(source, R.id.score, "field 'scoreView' and method 'setScore'");
    target.scoreView = finder.castView(view, R.id.score, "field 'scoreView'");
    unbinder.scoreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setScore();
      }
    });
    view = finder.findRequiredView(source, R.id.action_close, "method 'close'");
    unbinder.closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
    view = finder.findRequiredView(source, R.id.noticeMod, "method 'noticeMod'");
    unbinder.modButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.noticeMod();
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'toSubmit'");
    unbinder.submitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toSubmit();
      }
    });
    return unbinder;
  }

  /**
   * Simple unbinder based off of the view bindings in
   * {@link net.evlafen.app.widget.dialog.SelectAnswerDialog}.
   */
  protected static class SelectAnswerUnbinder<T extends SelectAnswerDialog> implements Unbinder {
    View scoreButton;

    View closeButton;

    View modButton;

    View submitButton;

    private T target;

    protected SelectAnswerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears each listener, since every listener holds the dialog as target, and nulls scoreView,
     * the only dialog field this binder sets.
     */
    protected void clearViews(T target) {
      scoreButton.setOnClickListener(null);
      target.scoreView = null;
      closeButton.setOnClickListener(null);
      modButton.setOnClickListener(null);
      submitButton.setOnClickListener(null);
    }

    /**
     * Nulls the stored target last, so a repeat call throws IllegalStateException rather than
     * clearing twice.
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target = null;
    }
  }
}
