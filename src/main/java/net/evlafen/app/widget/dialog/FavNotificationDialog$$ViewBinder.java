/*
 * Binds FavNotificationDialog's views for Butter Knife. bind finds four required views and casts
 * each into the dialog field of the matching name. It then wires the toSend view to the dialog's
 * toSend method through a debouncing click listener. The returned unbinder keeps that view, so
 * unbind can null the four fields and clear its listener; a second unbind throws
 * IllegalStateException.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class FavNotificationDialog$$ViewBinder<T extends net.evlafen.app.widget.dialog.FavNotificationDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    FavNotificationDialog$$ViewBinder.FavNotificationUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fnotice_tips, "field 'fnoticeTips'");
    // castView casts to the declared type of the field; a view of another type makes Butter Knife
    // throw here.
    target.fnoticeTips = finder.castView(view, R.id.fnotice_tips, "field 'fnoticeTips'");
    view = finder.findRequiredView(source, R.id.fnotice_alertcontent, "field 'fnoticeAlertcontent'");
    target.fnoticeAlertcontent = finder.castView(view, R.id.fnotice_alertcontent, "field 'fnoticeAlertcontent'");
    view = finder.findRequiredView(source, R.id.fnotice_customtext, "field 'fnoticeCustomtext'");
    target.fnoticeCustomtext = finder.castView(view, R.id.fnotice_customtext, "field 'fnoticeCustomtext'");
    view = finder.findRequiredView(source, R.id.price, "field 'mPrice'");
    target.mPrice = finder.castView(view, R.id.price, "field 'mPrice'");
    view = finder.findRequiredView(source, R.id.toSend, "method 'toSend'");
    // Kept so unbindViews can remove the listener later.
    unbinder.sendButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSend();
      }
    });
    return unbinder;
  }

  protected FavNotificationDialog$$ViewBinder.FavNotificationUnbinder<T> createUnbinder(T target) {
    return new FavNotificationDialog$$ViewBinder.FavNotificationUnbinder<>(target);
  }

  protected static class FavNotificationUnbinder<T extends net.evlafen.app.widget.dialog.FavNotificationDialog>
      implements Unbinder {
    private T target;

    View sendButton;

    protected FavNotificationUnbinder(T target) {
      this.target = target;
    }

    /**
     * Protected so a subclass unbinder can clear extra bindings; it is called only through unbind.
     */
    protected void unbindViews(T target) {
      target.fnoticeTips = null;
      target.fnoticeAlertcontent = null;
      target.fnoticeCustomtext = null;
      target.mPrice = null;

      sendButton.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      // A null target marks the bindings as cleared for the check above.
      this.target = null;
    }
  }
}
