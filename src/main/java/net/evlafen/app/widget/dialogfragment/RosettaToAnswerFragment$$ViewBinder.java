/*
 * Binds the answer sheet's submit button and answer field to RosettaToAnswerFragment. The submit
 * view is assigned to submitButton and given a debounced listener that calls submit, and the
 * answer field is cast and assigned. The returned unbinder keeps the submit view, so unbind can
 * remove its listener before nulling both fields.
 */
package net.evlafen.app.widget.dialogfragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class RosettaToAnswerFragment$$ViewBinder<T extends RosettaToAnswerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    RosettaToAnswerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submitButton' and method 'submit'");
    target.submitButton = finder.castView(view, R.id.submit, "field 'submitButton'");
    // Held so that unbindFields can remove the listener from this exact view.
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.answerEdit = finder.castView((View) finder.findRequiredView(source, R.id.answer, "field 'answerEdit'"), R.id.answer, "field 'answerEdit'");
    return unbinder;
  }

  protected RosettaToAnswerUnbinder<T> createUnbinder(T target) {
    return new RosettaToAnswerUnbinder<T>(target);
  }

  protected static class RosettaToAnswerUnbinder<T extends RosettaToAnswerFragment> implements Unbinder {
    private T target;

    View submitView;

    protected RosettaToAnswerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled by the first unbind, so calling it a second time throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      submitView.setOnClickListener(null);
      target.submitButton = null;
      target.answerEdit = null;
    }
  }
}
