/*
 * Connects a RosettaAddCommentFragment to its inflated layout. bind looks up four views by id,
 * stores the title and edit views in the fragment's fields, and attaches click listeners that call
 * the fragment's submit and close. It returns an unbinder that keeps the two clickable views, so
 * one later unbind call can null the fields and detach both listeners.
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

public class RosettaAddCommentFragment$$ViewBinder<T extends RosettaAddCommentFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    RosettaAddCommentFragment$$ViewBinder.CommentFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from source, so
    // a layout missing any of these four ids cannot be bound.
    view = finder.findRequiredView(source, R.id.title, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.comment_edit, "field 'commentEdit'");
    target.commentEdit = finder.castView(view, R.id.comment_edit, "field 'commentEdit'");
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    unbinder.submitButton = view;
    // The debouncing listener ignores repeat clicks in quick succession, so a fast double tap on
    // submit collapses into a single call.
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
   * Protected factory, so a subclass binder can return its own unbinder subclass with a wider
   * clearViews.
   */
  protected RosettaAddCommentFragment$$ViewBinder.CommentFragmentUnbinder<T> createUnbinder(T target) {
    return new RosettaAddCommentFragment$$ViewBinder.CommentFragmentUnbinder<T>(target);
  }

  protected static class CommentFragmentUnbinder<T extends RosettaAddCommentFragment> implements Unbinder {
    private T target;

    View submitButton;

    View closeButton;

    protected CommentFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works once: target is nulled right after clearing, so a second call reaches this
      // throw.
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
