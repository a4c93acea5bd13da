/*
 * Binds a CallbackDialog's views for ButterKnife. bind looks up the message field and the send
 * button in the given source, stores the field on the target and routes send clicks to
 * target.send. It returns a BindingHolder that can undo this: the holder keeps the send button so
 * unbind can detach its listener and clear the target's field, and it refuses a second unbind.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class CallbackDialog$$ViewBinder<T extends CallbackDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    BindingHolder<T> holder = createUnbinder(target);
    // findRequiredView throws if the id is missing from the source, so the inflated layout must
    // contain R.id.message.
    target.Message = finder.castView(finder.findRequiredView(source, R.id.message, "field 'Message'"), R.id.message, "field 'Message'");
    holder.sendButton = finder.findRequiredView(source, R.id.send, "method 'send'");
    holder.sendButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.send();
      }
    });
    return holder;
  }

  protected BindingHolder<T> createUnbinder(T target) {
    return new BindingHolder<T>(target);
  }

  protected static class BindingHolder<T extends CallbackDialog> implements Unbinder {
    private T target;

    View sendButton;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      // Clearing target here is what makes a second unbind call throw.
      target = null;
    }

    protected void unbindFields(T target) {
      target.Message = null;
      sendButton.setOnClickListener(null);
    }
  }
}
