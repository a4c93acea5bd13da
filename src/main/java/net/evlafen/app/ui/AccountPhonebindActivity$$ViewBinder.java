/*
 * Fills AccountPhonebindActivity's view fields from the inflated layout, wires its two click
 * handlers, and returns an unbinder that undoes that work. bind looks up each view by id with
 * findRequiredView and casts it to the field's type. The getsec and button views also get
 * DebouncingOnClickListener instances, which call toGetSecButton and phoneBindButton. Those two
 * views are kept in the unbinder so unbind can detach their listeners later. unbind may run only
 * once per bind.
 */
package net.evlafen.app.ui;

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
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    PhonebindViewUnbinder<T> unbinder = createUnbinder(target);
    // ButterKnife puts the description text into the exception it throws when a required view is
    // missing or has the wrong type, so a layout lacking any of these ids fails at bind time.
    target.phonenumber = finder.castView(finder.<View>findRequiredView(source, R.id.phonenumber, "field 'phonenumber'"), R.id.phonenumber, "field 'phonenumber'");
    target.seccode = finder.castView(finder.<View>findRequiredView(source, R.id.seccode, "field 'seccode'"), R.id.seccode, "field 'seccode'");
    target.phonenumberInput = finder.castView(finder.<View>findRequiredView(source, R.id.phonenumber_input, "field 'phonenumberInput'"), R.id.phonenumber_input, "field 'phonenumberInput'");
    target.seccodeInput = finder.castView(finder.<View>findRequiredView(source, R.id.seccode_input, "field 'seccodeInput'"), R.id.seccode_input, "field 'seccodeInput'");
    target.myphone_title = finder.castView(finder.<View>findRequiredView(source, R.id.myphone_title, "field 'myphone_title'"), R.id.myphone_title, "field 'myphone_title'");
    target.myphone = finder.castView(finder.<View>findRequiredView(source, R.id.myphone, "field 'myphone'"), R.id.myphone, "field 'myphone'");
    View view;
    view = finder.findRequiredView(source, R.id.getsec, "field 'getsec' and method 'toGetSecButton'");
    target.getsec = finder.castView(view, R.id.getsec, "field 'getsec'");
    // Stored before the listener is set so releaseViews can clear the listener on exactly this
    // view.
    unbinder.getsecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toGetSecButton();
      }
    });
    // The bind button is only clicked, never stored in a field of the activity, so only the
    // unbinder keeps a reference to it.
    view = finder.findRequiredView(source, R.id.button, "method 'phoneBindButton'");
    unbinder.phoneBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.phoneBindButton();
      }
    });
    return unbinder;
  }

  protected PhonebindViewUnbinder<T> createUnbinder(T target) {
    return new PhonebindViewUnbinder<T>(target);
  }

  protected static class PhonebindViewUnbinder<T extends AccountPhonebindActivity> implements Unbinder {
    private T target;

    View getsecView;

    View phoneBindView;

    protected PhonebindViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.phonenumber = null;
      target.seccode = null;
      target.phonenumberInput = null;
      target.seccodeInput = null;
      target.myphone_title = null;
      target.myphone = null;
      getsecView.setOnClickListener(null);
      target.getsec = null;
      phoneBindView.setOnClickListener(null);
    }
  }
}
