/*
 * Binds WelcomeDialog's letter text view and sends clicks on the close button to close(), with
 * debouncing. WelcomeUnbinder keeps the close button so unbind can remove its listener and null
 * letter.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class WelcomeDialog$$ViewBinder<T extends WelcomeDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    WelcomeUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // letter must be non-private because it is assigned directly here.
    view = finder.findRequiredView(source, R.id.letter, "field 'letter'");
    target.letter = finder.castView(view, R.id.letter, "field 'letter'");
    // Debouncing keeps quick repeat taps from calling close again before the listener re-enables.
    view = finder.findRequiredView(source, R.id.close, "method 'close'");
    unbinder.closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    return unbinder;
  }

  protected WelcomeUnbinder<T> createUnbinder(T target) {
    return new WelcomeUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind clears it, plus the close button whose listener it removes.
   */
  protected static class WelcomeUnbinder<T extends WelcomeDialog> implements Unbinder {
    private T target;

    View closeButton;

    protected WelcomeUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.letter = null;

      closeButton.setOnClickListener(null);
    }

    /**
     * Throws on a second call because target is set to null after the first.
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
