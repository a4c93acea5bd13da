/*
 * Connects the add-account dialog to its layout for ButterKnife. bind stores three input layouts,
 * their three edit texts and the question label on the target. It also wires debounced click
 * listeners on set_question and toAdd that call setQuestion and toAdd. The unbinder keeps those
 * two clicked views, so clearBindings can remove their listeners as well as null the fields.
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

public class AddMyrepeatDialog$$ViewBinder<T extends AddMyrepeatDialog> implements ViewBinder<T> {
  protected AddMyrepeatUnbinder<T> createUnbinder(T target) {
    return new AddMyrepeatUnbinder<>(target);
  }

  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    AddMyrepeatUnbinder<T> unbinder = createUnbinder(target);
    // view is reused for each clickable view, so each one is copied into the unbinder before the
    // variable is reassigned.
    View view;
    target.login_username = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.username, "field 'login_username'"), R.id.username, "field 'login_username'");
    target.login_password = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.password, "field 'login_password'"), R.id.password, "field 'login_password'");
    target.login_anwser = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.anwser, "field 'login_anwser'"), R.id.anwser, "field 'login_anwser'");
    target.login_username_input = (TextInputEditText) finder.castView((View) finder.findRequiredView(source, R.id.username_input, "field 'login_username_input'"), R.id.username_input, "field 'login_username_input'");
    target.login_password_input = (TextInputEditText) finder.castView((View) finder.findRequiredView(source, R.id.password_input, "field 'login_password_input'"), R.id.password_input, "field 'login_password_input'");
    target.login_anwser_input = (TextInputEditText) finder.castView((View) finder.findRequiredView(source, R.id.anwser_input, "field 'login_anwser_input'"), R.id.anwser_input, "field 'login_anwser_input'");
    // This view is both a field and a click target, so it is found once and the same instance is
    // used for both.
    view = (View) finder.findRequiredView(source, R.id.set_question, "field 'set_question' and method 'setQuestion'");
    target.set_question = (TextView) finder.castView(view, R.id.set_question, "field 'set_question'");
    unbinder.questionView = view;
    // Debouncing drops extra clicks that arrive right after one is handled, so a quick double tap
    // triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setQuestion();
      }
    });
    // toAdd has no field, only a click handler, so only the unbinder keeps a reference to it.
    view = (View) finder.findRequiredView(source, R.id.toAdd, "method 'toAdd'");
    unbinder.addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.toAdd();
      }
    });
    return unbinder;
  }

  protected static class AddMyrepeatUnbinder<T extends AddMyrepeatDialog> implements Unbinder {
    private T target;

    /**
     * Kept only so the click listener can be detached at unbind time.
     */
    View questionView;

    View addView;

    protected AddMyrepeatUnbinder(T target) {
      this.target = target;
    }

    protected void clearBindings(T target) {
      target.login_username = null;
      target.login_password = null;
      target.login_anwser = null;
      target.login_username_input = null;
      target.login_password_input = null;
      target.login_anwser_input = null;
      questionView.setOnClickListener(null);
      target.set_question = null;
      addView.setOnClickListener(null);
    }

    /**
     * Clears the bindings once. The target is then nulled, so a second call throws instead of
     * touching the views again.
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      this.target = null;
    }
  }
}
