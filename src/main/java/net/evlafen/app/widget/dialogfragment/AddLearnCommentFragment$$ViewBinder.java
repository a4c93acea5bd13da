/*
 * Connects an AddLearnCommentFragment to its inflated layout. bind stores the title and comment
 * views on the fragment and sends clicks on the submit and close buttons to the fragment's
 * submit() and close(). The returned unbinder keeps both button views, so a later unbind() can
 * null the fragment's view fields and detach the listeners. Each unbinder can be unbound only
 * once.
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

public class AddLearnCommentFragment$$ViewBinder<T extends AddLearnCommentFragment> implements ViewBinder<T> {
  protected LearnCommentUnbinder<T> createUnbinder(T target) {
    return new LearnCommentUnbinder<T>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    LearnCommentUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView reports the quoted description when the id is absent from source, so every
    // id used here must exist in the fragment's layout.
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title, "field 'titleText'"), R.id.title, "field 'titleText'");
    target.commentEdit = finder.castView(finder.findRequiredView(source, R.id.comment_edit, "field 'commentEdit'"), R.id.comment_edit, "field 'commentEdit'");
    unbinder.submitButton = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    // A DebouncingOnClickListener drops taps that arrive in quick succession, so a fast double tap
    // calls submit() once rather than posting twice.
    unbinder.submitButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.submit();
      }
    });
    unbinder.closeButton = finder.findRequiredView(source, R.id.action_close, "method 'close'");
    unbinder.closeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.close();
      }
    });
    return unbinder;
  }

  protected static class LearnCommentUnbinder<T extends AddLearnCommentFragment> implements Unbinder {
    private T target;

    /**
     * Kept only so releaseViews can remove the listener, whose anonymous class still holds the
     * fragment.
     */
    View submitButton;

    View closeButton;

    protected LearnCommentUnbinder(T target) {
      this.target = target;
    }

    protected void releaseViews(T target) {
      target.titleText = null;
      target.commentEdit = null;

      submitButton.setOnClickListener(null);
      closeButton.setOnClickListener(null);
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of touching views
      // that are already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }
  }
}
