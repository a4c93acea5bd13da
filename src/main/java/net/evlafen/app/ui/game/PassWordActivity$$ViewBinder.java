/*
 * Wires the password game screen's views and click handlers into a PassWordActivity and returns an
 * Unbinder that later undoes the wiring. bind looks up each required view by id, casts it into the
 * matching activity field and, for five views, attaches a debouncing click listener that calls the
 * activity's handler. The Unbinder keeps those five clickable views so unbind can detach their
 * listeners after the activity's view fields have been cleared. bind must run before unbind, and
 * unbind may run only once per binding.
 */
package net.evlafen.app.ui.game;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class PassWordActivity$$ViewBinder<T extends PassWordActivity> implements ViewBinder<T> {

  /** Create the unbinder for target. */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    // Protected so a subclass binder can return its own unbinder that also clears extra bindings.
    return new ActivityUnbinder<>(target);
  }

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as it is found.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    target.PasswordIndex = finder.castView(finder.findRequiredView(source, R.id.password_index, "field 'PasswordIndex'"), R.id.password_index, "field 'PasswordIndex'");
    target.PasswordLevel = finder.castView(finder.findRequiredView(source, R.id.password_level, "field 'PasswordLevel'"), R.id.password_level, "field 'PasswordLevel'");
    target.PasswordAnn = finder.castView(finder.findRequiredView(source, R.id.password_ann, "field 'PasswordAnn'"), R.id.password_ann, "field 'PasswordAnn'");
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method for that error message.
    unbinder.faqView = finder.findRequiredView(source, R.id.password_faq, "field 'PasswordFaq' and method 'openFaq'");
    target.PasswordFaq = finder.castView(unbinder.faqView, R.id.password_faq, "field 'PasswordFaq'");
    // The debouncing listener drops further clicks that arrive in the same frame, so a double tap
    // does not open a screen twice or send an answer twice.
    unbinder.faqView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFaq();
      }
    });
    unbinder.huiguView = finder.findRequiredView(source, R.id.password_huigu, "field 'PasswordHuigu' and method 'openHuigu'");
    target.PasswordHuigu = finder.castView(unbinder.huiguView, R.id.password_huigu, "field 'PasswordHuigu'");
    unbinder.huiguView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHuigu();
      }
    });
    unbinder.startView = finder.findRequiredView(source, R.id.password_start, "field 'PasswordStart' and method 'openLevel'");
    target.PasswordStart = finder.castView(unbinder.startView, R.id.password_start, "field 'PasswordStart'");
    unbinder.startView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLevel();
      }
    });
    target.PasswordTitle = finder.castView(finder.findRequiredView(source, R.id.password_title, "field 'PasswordTitle'"), R.id.password_title, "field 'PasswordTitle'");
    target.PasswordTips = finder.castView(finder.findRequiredView(source, R.id.password_tips, "field 'PasswordTips'"), R.id.password_tips, "field 'PasswordTips'");
    target.PasswordContent = finder.castView(finder.findRequiredView(source, R.id.password_content, "field 'PasswordContent'"), R.id.password_content, "field 'PasswordContent'");
    target.PasswordAnwserLayout = finder.castView(finder.findRequiredView(source, R.id.password_anwser_layout, "field 'PasswordAnwserLayout'"), R.id.password_anwser_layout, "field 'PasswordAnwserLayout'");
    target.Answer = finder.castView(finder.findRequiredView(source, R.id.anwser, "field 'Answer'"), R.id.anwser, "field 'Answer'");
    // The rank and send views get only click handlers and no activity field, so only the unbinder
    // holds them.
    unbinder.rankView = finder.findRequiredView(source, R.id.password_rank, "method 'openRank'");
    unbinder.rankView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRank();
      }
    });
    unbinder.sendView = finder.findRequiredView(source, R.id.send, "method 'sendAnswer'");
    unbinder.sendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendAnswer();
      }
    });
    // The caller must keep this Unbinder to release the views and listeners later.
    return unbinder;
  }

  /** The unbinder for PassWordActivity. */
  protected static class ActivityUnbinder<T extends PassWordActivity> implements Unbinder {
    /**
     * Set to null by unbind, and unbind checks it to reject a second call.
     */
    private T target;

    /**
     * Stored here because the listener must be removed in unbindViews after the activity's own
     * field has been nulled.
     */
    View faqView;

    View huiguView;

    View startView;

    View rankView;

    View sendView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls every bound field on the activity and detaches all five click listeners so the views
     * no longer call into it.
     */
    protected void unbindViews(T target) {
      target.PasswordIndex = null;
      target.PasswordLevel = null;
      target.PasswordAnn = null;
      faqView.setOnClickListener(null);
      target.PasswordFaq = null;
      huiguView.setOnClickListener(null);
      target.PasswordHuigu = null;
      startView.setOnClickListener(null);
      target.PasswordStart = null;
      target.PasswordTitle = null;
      target.PasswordTips = null;
      target.PasswordContent = null;
      target.PasswordAnwserLayout = null;
      target.Answer = null;
      rankView.setOnClickListener(null);
      sendView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind fails here instead of silently clearing fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      // Cleared after unbindViews so the next unbind call hits the check above.
      this.target = null;
    }
  }
}
