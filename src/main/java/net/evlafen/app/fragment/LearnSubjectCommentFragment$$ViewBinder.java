/*
 * Binds the comment fragment's list, add-comment text view and error stub by id, and sends clicks
 * on the add-comment view to target.addComment. The clicked view is also kept in the unbinder.
 * Unbinding can then remove the click listener as well as null the fields, and a second unbind
 * throws.
 */
package net.evlafen.app.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class LearnSubjectCommentFragment$$ViewBinder<T extends LearnSubjectCommentFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    CommentUnbinder<T> unbinder = createUnbinder(target);
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    View view;
    view = finder.findRequiredView(source, R.id.addComment, "field 'addComment' and method 'addComment'");
    target.addComment = finder.castView(view, R.id.addComment, "field 'addComment'");
    // The view is kept here because unbindViews clears target.addComment and still has to detach
    // the listener from this view.
    unbinder.clickView = view;
    // ButterKnife's debouncing listener ignores further clicks that arrive while a click is still
    // being handled, so one tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addComment();
      }
    });
    target.stub = finder.castView(finder.findRequiredView(source, R.id.error_layout, "field 'stub'"), R.id.error_layout, "field 'stub'");
    return unbinder;
  }

  protected CommentUnbinder<T> createUnbinder(T target) {
    return new CommentUnbinder<T>(target);
  }

  protected static class CommentUnbinder<T extends LearnSubjectCommentFragment> implements Unbinder {
    private T target;

    View clickView;

    protected CommentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mRecyclerView = null;
      // The listener is removed from the saved view before the field is cleared, so a late click
      // cannot call addComment on an unbound fragment.
      clickView.setOnClickListener(null);
      target.addComment = null;
      target.stub = null;
    }
  }
}
