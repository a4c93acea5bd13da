/*
 * Binds the web view of the license screen for ButterKnife. bind finds the view with id webView,
 * casts it to TuiliWebView and stores it on the target. The unbinder it returns later sets that
 * field back to null.
 */
package net.evlafen.app.ui.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;
import net.evlafen.app.widget.TuiliWebView;

public class LicenseActivity$$ViewBinder<T extends LicenseActivity> implements ViewBinder<T> {
  protected LicenseUnbinder<T> createUnbinder(T target) {
    return new LicenseUnbinder<>(target);
  }

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    LicenseUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView and castView throw if the layout lacks this id or the view has another
    // type.
    target.mWebView = (TuiliWebView) finder.castView((View) finder.findRequiredView(source, R.id.webView, "field 'mWebView'"), R.id.webView, "field 'mWebView'");
    return unbinder;
  }

  protected static class LicenseUnbinder<T extends LicenseActivity> implements Unbinder {
    private T target;

    protected LicenseUnbinder(T target) {
      this.target = target;
    }

    protected void clearBindings(T target) {
      target.mWebView = null;
    }

    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      this.target = null;
    }
  }
}
