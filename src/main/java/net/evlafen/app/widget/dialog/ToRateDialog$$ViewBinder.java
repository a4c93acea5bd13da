/*
 * Binds ToRateDialog's views for ButterKnife. It finds the score tag layout and the reason field
 * and stores them in the dialog's fields. It also sends clicks on the reason and submit buttons to
 * setReason and toRate. The returned RateDialogUnbinder keeps both button views, so unbind can
 * remove their listeners and null the fields.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;
import net.evlafen.app.widget.taglayout.FlowTagLayout;

public class ToRateDialog$$ViewBinder<T extends ToRateDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each button view can be stored on it as soon as it is
    // found.
    RateDialogUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is missing from source; the quoted text names the field or
    // method in that failure message.
    view = finder.findRequiredView(source, R.id.setScore, "field 'tagView'");
    target.tagView = finder.castView(view, R.id.setScore, "field 'tagView'");
    view = finder.findRequiredView(source, R.id.rate_reson, "field 'mReason'");
    target.mReason = finder.castView(view, R.id.rate_reson, "field 'mReason'");
    view = finder.findRequiredView(source, R.id.setReason, "method 'setReason'");
    unbinder.reasonButton = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables, so a quick
    // double tap does not open two pick-lists.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setReason();
      }
    });
    view = finder.findRequiredView(source, R.id.toRate, "method 'toRate'");
    unbinder.submitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRate();
      }
    });
    return unbinder;
  }

  protected RateDialogUnbinder<T> createUnbinder(T target) {
    return new RateDialogUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind; the button views are package-visible so bind can fill them in
   * directly.
   */
  protected static class RateDialogUnbinder<T extends ToRateDialog> implements Unbinder {
    private T target;

    View reasonButton;

    View submitButton;

    protected RateDialogUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.tagView = null;
      target.mReason = null;

      reasonButton.setOnClickListener(null);
      submitButton.setOnClickListener(null);
    }

    /**
     * unbind works once: the second call finds target null and throws instead of clearing again.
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
