/*
 * Binds UpdateNoticeDialog's subtitle, message and size text views and connects three buttons.
 * close goes to close(), pbutton to setPositiveButton and nbutton to setNegativeButton, each
 * through a debouncing click listener. UpdateNoticeUnbinder holds the three button views; unbind
 * nulls the text fields, removes the listeners and rejects a second call.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class UpdateNoticeDialog$$ViewBinder<T extends UpdateNoticeDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before any lookup so each button view can be recorded on it as soon as it is found.
    UpdateNoticeUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Views are assigned straight onto the dialog's fields, so those fields must not be private.
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.subtitle, "field 'subtitle'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.size, "field 'sizeText'");
    target.sizeText = finder.castView(view, R.id.size, "field 'sizeText'");
    // The view is stored on the unbinder before its listener is set, so clearFields can later
    // remove that listener.
    view = finder.findRequiredView(source, R.id.close, "method 'close'");
    unbinder.closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = finder.findRequiredView(source, R.id.pbutton, "method 'setPositiveButton'");
    unbinder.positiveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPositiveButton();
      }
    });
    // Like the other two buttons, a missing nbutton id makes findRequiredView fail and the whole
    // bind stops.
    view = finder.findRequiredView(source, R.id.nbutton, "method 'setNegativeButton'");
    unbinder.negativeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNegativeButton();
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder, for example one whose clearFields
   * also clears extra fields.
   */
  protected UpdateNoticeUnbinder<T> createUnbinder(T target) {
    return new UpdateNoticeUnbinder<T>(target);
  }

  /**
   * Keeps the target and the three clickable views between bind and unbind.
   */
  protected static class UpdateNoticeUnbinder<T extends UpdateNoticeDialog> implements Unbinder {
    private T target;

    View closeButton;

    View positiveButton;

    View negativeButton;

    protected UpdateNoticeUnbinder(T target) {
      this.target = target;
    }

    /**
     * After this runs, any use of subtitle, message or sizeText on the dialog meets null.
     */
    protected void clearFields(T target) {
      target.subtitle = null;
      target.message = null;
      target.sizeText = null;

      closeButton.setOnClickListener(null);
      positiveButton.setOnClickListener(null);
      negativeButton.setOnClickListener(null);
    }

    /**
     * final, so subclasses can change only clearFields; the null check makes a repeat unbind throw
     * instead of clearing twice.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
  }
}
