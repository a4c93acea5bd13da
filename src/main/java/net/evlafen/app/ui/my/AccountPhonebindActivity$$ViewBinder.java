/*
 * Binds AccountPhonebindActivity's views and click handlers from its layout, and returns an
 * unbinder that undoes them. bind looks up each required view by ID, casts it to the field's type
 * and assigns it on the target. The two clickable views are also kept on the unbinder so their
 * listeners can be removed later. The unbinder holds the target until unbind runs once; that call
 * clears every field bind set and drops the reference.
 */
package net.evlafen.app.ui.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.evlafen.app.R;

public class AccountPhonebindActivity$$ViewBinder<T extends AccountPhonebindActivity> implements ViewBinder<T> {
  /**
   * Returns a fresh unbinder holding the target; bind then stores the two clickable views on it.
   */
  protected AccountPhonebindActivity$$ViewBinder.PhonebindUnbinder<T> createUnbinder(T target) {
    return new AccountPhonebindActivity$$ViewBinder.PhonebindUnbinder(target);
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    AccountPhonebindActivity$$ViewBinder.PhonebindUnbinder unbinder = this.createUnbinder(target);
    // findRequiredView throws if the ID is absent from source, and castView throws if the view is
    // not a TextInputLayout, so a layout mismatch fails here rather than later as a null field.
    target.phonenumber = finder.<TextInputLayout>castView(finder.<View>findRequiredView(source, R.id.phonenumber, "field 'phonenumber'"), R.id.phonenumber, "field 'phonenumber'");
    target.seccode = finder.<TextInputLayout>castView(finder.<View>findRequiredView(source, R.id.seccode, "field 'seccode'"), R.id.seccode, "field 'seccode'");
    target.phonenumberInput = finder.<TextInputEditText>castView(finder.<View>findRequiredView(source, R.id.phonenumber_input, "field 'phonenumberInput'"), R.id.phonenumber_input, "field 'phonenumberInput'");
    target.seccodeInput = finder.<TextInputEditText>castView(finder.<View>findRequiredView(source, R.id.seccode_input, "field 'seccodeInput'"), R.id.seccode_input, "field 'seccodeInput'");
    target.myphone_title = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.myphone_title, "field 'myphone_title'"), R.id.myphone_title, "field 'myphone_title'");
    target.myphone = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.myphone, "field 'myphone'"), R.id.myphone, "field 'myphone'");
    View view;
    // This view is both a field and a click target, so it is fetched once and reused for both.
    view = finder.<View>findRequiredView(source, R.id.getsec, "field 'getsec' and method 'toGetSecButton'");
    target.getsec = finder.<TextView>castView(view, R.id.getsec, "field 'getsec'");
    unbinder.getSecView = view;
    // The click goes to the activity's handler; the debouncing listener drops repeated clicks in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGetSecButton();
      }
    });
    // Only the click handler needs this view, so it is kept on the unbinder but not on the target.
    view = finder.<View>findRequiredView(source, R.id.button, "method 'phoneBindButton'");
    unbinder.bindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneBindButton();
      }
    });
    return unbinder;
  }

  protected static class PhonebindUnbinder<T extends AccountPhonebindActivity> implements Unbinder {
    private T target;

    View getSecView;

    View bindView;

    protected PhonebindUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls the bound fields and removes both click listeners, which hold the target, so the views
     * stop calling into it.
     */
    protected void clearBindings(T target) {
      target.phonenumber = null;
      target.seccode = null;
      target.phonenumberInput = null;
      target.seccodeInput = null;
      target.myphone_title = null;
      target.myphone = null;
      getSecView.setOnClickListener(null);
      target.getsec = null;
      bindView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of clearing an already released target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }
  }
}
