/*
 * Connects a NewbiePrivacyDialog to its layout through ButterKnife. bind looks up two text views
 * and four clickable views in the source, stores the text views on the dialog, and routes each
 * click to the matching dialog method. The clickable views are kept on the returned unbinder so
 * that unbind can later detach their listeners and clear the dialog's fields. Unbind works only
 * once.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class NewbiePrivacyDialog$$ViewBinder<T extends NewbiePrivacyDialog> implements ViewBinder<T> {


      @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        NewbiePrivacyUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails with a message built from its last argument when the id is
        // absent, and castView then checks that the view is a TextView.
        target.privacy_main = finder.castView(finder.findRequiredView(source, R.id.privacy_main, "field 'privacy_main'"), R.id.privacy_main, "field 'privacy_main'");
        target.titleView = finder.castView(finder.findRequiredView(source, R.id.title, "field 'titleView'"), R.id.title, "field 'titleView'");
        unbinder.toRuleView = finder.findRequiredView(source, R.id.toRule, "method 'toRule'");
        // DebouncingOnClickListener drops a second tap that arrives before the first has been
        // handled, so a quick double tap opens the license screen once.
        unbinder.toRuleView.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.toRule();
          }
        });
        unbinder.toPrivacyView = finder.findRequiredView(source, R.id.toPrivacy, "method 'toPrivacy'");
        unbinder.toPrivacyView.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.toPrivacy();
          }
        });
        unbinder.agreeView = finder.findRequiredView(source, R.id.agree, "method 'agree'");
        unbinder.agreeView.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.agree();
          }
        });
        unbinder.unagreeView = finder.findRequiredView(source, R.id.unagree, "method 'unagree'");
        unbinder.unagreeView.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.unagree();
          }
        });
        return unbinder;
      }

	/**
	 * Protected so that a subclass can supply its own unbinder; bind uses whatever this returns.
	 */
	protected NewbiePrivacyUnbinder<T> createUnbinder(T target) {
    return new NewbiePrivacyUnbinder<T>(target);
	}

  protected static class NewbiePrivacyUnbinder<T extends NewbiePrivacyDialog> implements Unbinder {
    private T target;
    View toRuleView;
    View toPrivacyView;
    View agreeView;
    View unagreeView;
    protected NewbiePrivacyUnbinder(T target) {
      this.target = target;
    }

    protected void releaseViews(T target) {
      target.privacy_main = null;
      target.titleView = null;
      toRuleView.setOnClickListener(null);
      toPrivacyView.setOnClickListener(null);
      agreeView.setOnClickListener(null);
      unagreeView.setOnClickListener(null);
    }

    @Override public final void unbind() {
      T target = this.target;
      // A second unbind hits this check because target is nulled below, after the views are
      // released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }
  }
}
