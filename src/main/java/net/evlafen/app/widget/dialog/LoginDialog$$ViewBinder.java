/*
 * Binds LoginDialog's views for ButterKnife. bind fills the target's three EditText fields and its
 * set_question TextView from the source, then attaches debounced click listeners for the question
 * picker, the account login and the Weibo and QQ login buttons. The returned BindingHolder keeps
 * the four clickable views so that unbind can remove their listeners and clear the target's view
 * fields. It then drops the target, so a repeat unbind throws IllegalStateException.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class LoginDialog$$ViewBinder<T extends LoginDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    BindingHolder<T> holder = createUnbinder(target);
    // Each findRequiredView throws if the id is absent, and castView checks the view against the
    // field's type, so the layout must supply every id with a matching widget type.
    target.login_username = finder.castView(finder.findRequiredView(source, R.id.login_username, "field 'login_username'"), R.id.login_username, "field 'login_username'");
    target.login_password = finder.castView(finder.findRequiredView(source, R.id.login_password, "field 'login_password'"), R.id.login_password, "field 'login_password'");
    target.login_anwser = finder.castView(finder.findRequiredView(source, R.id.login_anwser, "field 'login_anwser'"), R.id.login_anwser, "field 'login_anwser'");
    View view;
    // set_question is both a bound field and a click target, so one lookup serves both and the
    // same view is also kept in the holder for unbinding.
    view = finder.findRequiredView(source, R.id.set_question, "field 'set_question' and method 'setQuestion'");
    target.set_question = finder.castView(view, R.id.set_question, "field 'set_question'");
    holder.setQuestionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setQuestion();
      }
    });
    holder.loginButton = finder.findRequiredView(source, R.id.toLogin, "method 'toLogin'");
    holder.loginButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toLogin();
      }
    });
    holder.weiboButton = finder.findRequiredView(source, R.id.login_weibo, "method 'toLogin_weibo'");
    holder.weiboButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toLogin_weibo();
      }
    });
    holder.qqButton = finder.findRequiredView(source, R.id.login_qq, "method 'toLogin_qq'");
    holder.qqButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toLogin_qq();
      }
    });
    return holder;
  }

  protected BindingHolder<T> createUnbinder(T target) {
    return new BindingHolder<T>(target);
  }

  protected static class BindingHolder<T extends LoginDialog> implements Unbinder {
    private T target;

    View setQuestionButton;
    View loginButton;
    View weiboButton;
    View qqButton;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.login_username = null;
      target.login_password = null;
      target.login_anwser = null;
      // Listener removal uses the holder's own reference, which does not depend on
      // target.set_question being cleared on the next line.
      setQuestionButton.setOnClickListener(null);
      target.set_question = null;
      loginButton.setOnClickListener(null);
      weiboButton.setOnClickListener(null);
      qqButton.setOnClickListener(null);
    }
  }
}
