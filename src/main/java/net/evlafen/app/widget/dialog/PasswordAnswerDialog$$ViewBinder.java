/*
 * Binds PasswordAnswerDialog for ButterKnife: bind stores the view with id R.id.anwser in the
 * target's Answer field and routes debounced clicks on R.id.send to target.sendAnswer. The
 * returned BindingHolder keeps the send button so that unbind can detach its listener and null
 * Answer. The target is then cleared, so calling unbind twice throws IllegalStateException.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class PasswordAnswerDialog$$ViewBinder<T extends PasswordAnswerDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    BindingHolder<T> holder = createUnbinder(target);
    // castView throws if the view with R.id.anwser does not match the field's type,
    // MaterialEditText.
    target.Answer = finder.castView(finder.findRequiredView(source, R.id.anwser, "field 'Answer'"), R.id.anwser, "field 'Answer'");
    holder.sendButton = finder.findRequiredView(source, R.id.send, "method 'sendAnswer'");
    holder.sendButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendAnswer();
      }
    });
    return holder;
  }

  protected BindingHolder<T> createUnbinder(T target) {
    return new BindingHolder<T>(target);
  }

  protected static class BindingHolder<T extends PasswordAnswerDialog> implements Unbinder {
    private T target;

    View sendButton;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.Answer = null;
      sendButton.setOnClickListener(null);
    }
  }
}
