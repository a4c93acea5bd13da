/*
 * Binds each view field of an AccountChangenameActivity to the view with its resource id and wires
 * the submit button to toChangename. bind looks up every view with findRequiredView, casts it to
 * the field's declared type and assigns it to the target. It returns an ActivityUnbinder that
 * keeps the target and the submit view. unbind later nulls the same fields and detaches the click
 * listener, and it may run only once per bind.
 */
package net.evlafen.app.ui;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class AccountChangenameActivity$$ViewBinder<T extends AccountChangenameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the submit view can be stored on it as soon as
    // it is found. createUnbinder is protected so a subclass can supply its own unbinder type.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required: if the id is missing from the inflated layout, or the view cannot
    // be cast to the field's type, Butter Knife fails and puts the quoted field description in its
    // error message.
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_container, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'");
    target.stub_error = finder.castView(view, R.id.error_layout, "field 'stub_error'");
    view = finder.findRequiredView(source, R.id.edit_newname, "field 'newUsernameEdit'");
    target.newUsernameEdit = finder.castView(view, R.id.edit_newname, "field 'newUsernameEdit'");
    view = finder.findRequiredView(source, R.id.edit_username, "field 'nowUsername'");
    target.nowUsername = finder.castView(view, R.id.edit_username, "field 'nowUsername'");
    view = finder.findRequiredView(source, R.id.condition_lastcheck, "field 'conditionLastcheck'");
    target.conditionLastcheck = finder.castView(view, R.id.condition_lastcheck, "field 'conditionLastcheck'");
    view = finder.findRequiredView(source, R.id.name_condition, "field 'nameCondition'");
    target.nameCondition = finder.castView(view, R.id.name_condition, "field 'nameCondition'");
    view = finder.findRequiredView(source, R.id.condition_maxcheck, "field 'conditionMaxcheck'");
    target.conditionMaxcheck = finder.castView(view, R.id.condition_maxcheck, "field 'conditionMaxcheck'");
    view = finder.findRequiredView(source, R.id.condition_crimecheck, "field 'conditionCrimecheck'");
    target.conditionCrimecheck = finder.castView(view, R.id.condition_crimecheck, "field 'conditionCrimecheck'");
    view = finder.findRequiredView(source, R.id.condition_groupcheck, "field 'conditionGroupcheck'");
    target.conditionGroupcheck = finder.castView(view, R.id.condition_groupcheck, "field 'conditionGroupcheck'");
    view = finder.findRequiredView(source, R.id.name_price, "field 'namePrice'");
    target.namePrice = finder.castView(view, R.id.name_price, "field 'namePrice'");
    view = finder.findRequiredView(source, R.id.tips, "field 'tips'");
    target.tips = finder.castView(view, R.id.tips, "field 'tips'");
    view = finder.findRequiredView(source, R.id.name_pricetype, "field 'mPricetype'");
    target.mPricetype = finder.castView(view, R.id.name_pricetype, "field 'mPricetype'");
    view = finder.findRequiredView(source, R.id.yingbang, "field 'yingbang'");
    target.yingbang = finder.castView(view, R.id.yingbang, "field 'yingbang'");
    view = finder.findRequiredView(source, R.id.beikebi, "field 'beikebi'");
    target.beikebi = finder.castView(view, R.id.beikebi, "field 'beikebi'");
    // The submit view has no field on the activity, so it is kept on the unbinder; clearFields
    // needs it to remove the listener again.
    view = finder.findRequiredView(source, R.id.submit, "method 'toChangename'");
    unbinder.submitView = view;
    // Butter Knife's debouncing listener ignores a click that follows too closely on another. A
    // quick double tap therefore starts toChangename, and so the rename request, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChangename();
      }
    });
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  /**
   * Holds the bound activity until unbind, plus the one view whose listener must be removed.
   */
  protected static class ActivityUnbinder<T extends AccountChangenameActivity> implements Unbinder {
    View submitView;

    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared while target is still set; nulling target first would leave clearFields
      // nothing to work on.
      clearFields(target);
      target = null;
    }

    /**
     * Must list the same fields that bind assigns. A field added to bind but not here keeps its
     * view reachable after unbind. The listener is removed because the anonymous listener holds
     * the activity.
     */
    protected void clearFields(T target) {
      target.mSwipeLayout = null;
      target.stub_error = null;
      target.newUsernameEdit = null;
      target.nowUsername = null;
      target.conditionLastcheck = null;
      target.nameCondition = null;
      target.conditionMaxcheck = null;
      target.conditionCrimecheck = null;
      target.conditionGroupcheck = null;
      target.namePrice = null;
      target.tips = null;
      target.mPricetype = null;
      target.yingbang = null;
      target.beikebi = null;

      submitView.setOnClickListener(null);
    }
  }
}
