/*
 * Wires a ReplycreditDialog to its inflated layout. bind looks up each required view by id, stores
 * it in the dialog's field and attaches click listeners that call the dialog's handler methods.
 * The returned ReplycreditUnbinder keeps the clickable views so unbind can later detach those
 * listeners and null the fields; it may be called only once per bind.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.evlafen.app.R;

public class ReplycreditDialog$$ViewBinder<T extends ReplycreditDialog> implements ViewBinder<T> {

  protected ReplycreditUnbinder<T> createUnbinder(T target) {
    return new ReplycreditUnbinder<>(target);
  }

  /**
   * Each lookup fails with an error naming the quoted field or method if the id is absent from
   * source, so every id here must exist in the layout. Plain fields are filled first and the four
   * clickable views follow.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ReplycreditUnbinder<T> unbinder = createUnbinder(target);
    target.subtitle = finder.castView(finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'"), R.id.subtitle, "field 'subtitle'");
    target.extcreditsLayout = finder.castView(finder.findRequiredView(source, R.id.rc_extcredits, "field 'extcreditsLayout'"), R.id.rc_extcredits, "field 'extcreditsLayout'");
    target.extcreditsInput = finder.castView(finder.findRequiredView(source, R.id.rc_extcredits_input, "field 'extcreditsInput'"), R.id.rc_extcredits_input, "field 'extcreditsInput'");
    target.timesLayout = finder.castView(finder.findRequiredView(source, R.id.rc_times, "field 'timesLayout'"), R.id.rc_times, "field 'timesLayout'");
    target.timesInput = finder.castView(finder.findRequiredView(source, R.id.rc_times_input, "field 'timesInput'"), R.id.rc_times_input, "field 'timesInput'");
    // Reused for each clickable view; the unbinder keeps its own reference to each one so its
    // listener can be removed later.
    View view;
    view = finder.findRequiredView(source, R.id.rc_membertimes, "field 'membertimesText' and method 'setMembertimesText'");
    target.membertimesText = finder.castView(view, R.id.rc_membertimes, "field 'membertimesText'");
    unbinder.membertimesView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still pending,
    // so a quick double tap runs setMembertimesText once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setMembertimesText();
      }
    });
    view = finder.findRequiredView(source, R.id.rc_random, "field 'randomText' and method 'setRandomText'");
    target.randomText = finder.castView(view, R.id.rc_random, "field 'randomText'");
    unbinder.randomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setRandomText();
      }
    });
    // save and close have a handler but no field in the dialog, so only the listener and the
    // unbinder reference are set.
    view = finder.findRequiredView(source, R.id.save, "method 'save'");
    unbinder.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.save();
      }
    });
    view = finder.findRequiredView(source, R.id.action_close, "method 'close'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
    return unbinder;
  }

  /**
   * Simple unbinder based off of the view bindings in
   * {@link net.evlafen.app.widget.dialog.ReplycreditDialog}.
   */
  protected static class ReplycreditUnbinder<T extends ReplycreditDialog> implements Unbinder {
    View membertimesView;

    View randomView;

    View saveView;

    View closeView;

    private T target;

    protected ReplycreditUnbinder(T target) {
      this.target = target;
    }

    /**
     * Removes each listener as well as nulling fields, since every listener holds the dialog as
     * target. The save and close views have no dialog field to null.
     */
    protected void clearViews(T target) {
      target.subtitle = null;
      target.extcreditsLayout = null;
      target.extcreditsInput = null;
      target.timesLayout = null;
      target.timesInput = null;
      membertimesView.setOnClickListener(null);
      target.membertimesText = null;
      randomView.setOnClickListener(null);
      target.randomText = null;
      saveView.setOnClickListener(null);
      closeView.setOnClickListener(null);
    }

    /**
     * The stored target is nulled after the views are cleared, so a second call finds null and
     * throws instead of touching released views.
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target = null;
    }
  }
}
