/*
 * Wires the talk sheet's views to RosettaTalkFragment. bind looks up each required view by id,
 * casts it to the field's type and assigns it. It also gives the message bar and the close button
 * debounced click listeners that call messageClick and close. The returned unbinder keeps those
 * two clickable views so unbind can remove their listeners and null the fields, and it refuses a
 * second unbind.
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

public class RosettaTalkFragment$$ViewBinder<T extends RosettaTalkFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each clickable view can be stored on it as soon as it is bound.
    RosettaTalkUnbinder<T> unbinder = createUnbinder(target);
    target.title = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    target.stub = finder.castView((View) finder.findRequiredView(source, R.id.error_layout, "field 'stub'"), R.id.error_layout, "field 'stub'");
    target.fastReplyContent = finder.castView((View) finder.findRequiredView(source, R.id.fastReplyContent, "field 'fastReplyContent'"), R.id.fastReplyContent, "field 'fastReplyContent'");
    View view;
    view = finder.findRequiredView(source, R.id.message, "field 'messageView' and method 'messageClick'");
    target.messageView = finder.castView(view, R.id.message, "field 'messageView'");
    // Kept here because unbindFields must clear this view's listener after the target's field has
    // been nulled.
    unbinder.messageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.messageClick();
      }
    });
    // The close button has no field on the target; only the unbinder holds a reference to it.
    view = finder.findRequiredView(source, R.id.action_close, "method 'close'");
    unbinder.closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder.
   */
  protected RosettaTalkUnbinder<T> createUnbinder(T target) {
    return new RosettaTalkUnbinder<T>(target);
  }

  protected static class RosettaTalkUnbinder<T extends RosettaTalkFragment> implements Unbinder {
    private T target;

    View messageButton;

    View closeButton;

    protected RosettaTalkUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled by the first unbind, so any later call throws instead of touching a
      // released fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.title = null;
      target.mRecyclerView = null;
      target.stub = null;
      target.fastReplyContent = null;
      messageButton.setOnClickListener(null);
      target.messageView = null;
      closeButton.setOnClickListener(null);
    }
  }
}
