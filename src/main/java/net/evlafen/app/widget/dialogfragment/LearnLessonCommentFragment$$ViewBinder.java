/*
 * Connects each view field and click handler of LearnLessonCommentFragment to its layout. bind
 * finds each required view by resource id, casts it into the target's field, and attaches
 * debounced click listeners that call messageClick, toLearn and close. It returns a
 * BindingUnbinder that keeps the three clickable views, so unbind can later detach their listeners
 * and null the target's fields. A second unbind on the same unbinder throws IllegalStateException.
 */
package net.evlafen.app.widget.dialogfragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class LearnLessonCommentFragment$$ViewBinder<T extends LearnLessonCommentFragment> implements ViewBinder<T> {
  @Override public butterknife.Unbinder bind(Finder finder, T target, Object source) {
    BindingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field or method that needs this view, so a missing id in
    // the layout can be traced back to it.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'stub'");
    target.stub = finder.castView(view, R.id.error_layout, "field 'stub'");
    view = finder.findRequiredView(source, R.id.fastReplyContent, "field 'fastReplyContent'");
    target.fastReplyContent = finder.castView(view, R.id.fastReplyContent, "field 'fastReplyContent'");
    view = finder.findRequiredView(source, R.id.message, "field 'messageView' and method 'messageClick'");
    target.messageView = finder.castView(view, R.id.message, "field 'messageView'");
    // The clickable view is kept on the unbinder because unbindViews must detach this listener
    // after the target's field has been nulled.
    unbinder.messageClickView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps makes a single
    // messageClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.messageClick();
      }
    });
    view = finder.findRequiredView(source, R.id.toview, "field 'toLearnBtn' and method 'toLearn'");
    target.toLearnBtn = finder.castView(view, R.id.toview, "field 'toLearnBtn'");
    unbinder.toLearnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toLearn();
      }
    });
    // The close button only gets a click handler and no field, so only the unbinder keeps a
    // reference to it.
    view = finder.findRequiredView(source, R.id.action_close, "method 'close'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.close();
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass of this binder can return its own unbinder subtype.
   */
  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<>(target);
  }

  protected static class BindingUnbinder<T extends LearnLessonCommentFragment> implements Unbinder {
    private T target;

    View messageClickView;

    View toLearnView;

    View closeView;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears every field that bind set and removes all three click listeners, so the views no
     * longer call back into the fragment.
     */
    protected void unbindViews(T target) {
      target.title = null;

      target.mRecyclerView = null;

      target.stub = null;

      target.fastReplyContent = null;

      messageClickView.setOnClickListener(null);
      target.messageView = null;

      toLearnView.setOnClickListener(null);
      target.toLearnBtn = null;

      closeView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call fails fast.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the target makes the unbinder release the fragment and marks the bindings as
      // cleared for the check above.
      this.target = null;
    }
  }
}
