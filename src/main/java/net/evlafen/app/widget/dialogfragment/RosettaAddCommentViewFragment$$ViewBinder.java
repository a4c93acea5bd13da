/*
 * Connects a RosettaAddCommentViewFragment to its layout. bind fills the titleText and commentEdit
 * fields by id and wires debounced clicks on the submit and close views to the fragment's submit
 * and close. It returns an unbinder that holds those two views, so unbind can null the fields and
 * remove the listeners exactly once.
 */
package net.evlafen.app.widget.dialogfragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class RosettaAddCommentViewFragment$$ViewBinder<T extends RosettaAddCommentViewFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    RosettaAddCommentViewFragment$$ViewBinder.CommentViewFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the field when the id is missing, and castView
    // fails the same way when the view has the wrong type.
    view = finder.findRequiredView(source, R.id.title, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.comment_edit, "field 'commentEdit'");
    target.commentEdit = finder.castView(view, R.id.comment_edit, "field 'commentEdit'");
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    unbinder.submitButton = view;
    // The debouncing listener swallows clicks that arrive in quick succession, so rapid taps
    // cannot post several submissions at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.action_close, "method 'close'");
    unbinder.closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply an unbinder subclass that also clears extra
   * views.
   */
  protected RosettaAddCommentViewFragment$$ViewBinder.CommentViewFragmentUnbinder<T> createUnbinder(
      T target) {
    return new RosettaAddCommentViewFragment$$ViewBinder.CommentViewFragmentUnbinder<T>(target);
  }

  protected static class CommentViewFragmentUnbinder<T extends RosettaAddCommentViewFragment> implements Unbinder {
    private T target;

    View submitButton;

    View closeButton;

    protected CommentViewFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after clearing, so calling unbind a second time throws here instead
      // of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.titleText = null;
      target.commentEdit = null;
      submitButton.setOnClickListener(null);
      closeButton.setOnClickListener(null);
    }
  }
}
