/*
 * Binds the sign-in dialog's mood tag layout and spinner to its fields and sends taps on the
 * submit button to sign. The returned unbinder clears both fields and removes the button listener;
 * it may be used once, and a second unbind throws.
 */
package net.evlafen.app.widget.dialog;

import androidx.appcompat.widget.AppCompatSpinner;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;
import net.evlafen.app.widget.taglayout.FlowTagLayout;

public class SignDialog$$ViewBinder<T extends SignDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    SignDialogUnbinder<T> unbinder = createUnbinder(target);
    target.tagView = finder.castView(finder.findRequiredView(source, R.id.sign_mood, "field 'tagView'"), R.id.sign_mood, "field 'tagView'");
    target.signSay = finder.castView(finder.findRequiredView(source, R.id.sign_say, "field 'signSay'"), R.id.sign_say, "field 'signSay'");
    View view;
    view = finder.findRequiredView(source, R.id.tosign, "method 'sign'");
    // The button is stored so its listener can be cleared on unbind.
    unbinder.clickView = view;
    // The debouncing listener drops a repeated tap that arrives before the previous one has been
    // handled, so a quick double tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sign();
      }
    });
    return unbinder;
  }

  protected SignDialogUnbinder<T> createUnbinder(T target) {
    return new SignDialogUnbinder<T>(target);
  }

  protected static class SignDialogUnbinder<T extends SignDialog> implements Unbinder {
    private T target;

    View clickView;

    protected SignDialogUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.tagView = null;
      target.signSay = null;
      clickView.setOnClickListener(null);
    }
  }
}
