/*
 * Binds the WebView with id webView into a LicenseActivity's mWebView field and returns an
 * unbinder that clears it again. bind creates the unbinder first, then looks the view up as a
 * required view and casts it into the field. The unbinder holds the target until unbind nulls both
 * the field and its own reference.
 */
package net.evlafen.app.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class LicenseActivity$$ViewBinder<T extends net.evlafen.app.ui.LicenseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    LicenseActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    return unbinder;
  }

  protected LicenseActivityUnbinder<T> createUnbinder(T target) {
    return new LicenseActivityUnbinder<T>(target);
  }

  protected static class LicenseActivityUnbinder<T extends net.evlafen.app.ui.LicenseActivity> implements Unbinder {
    private T target;

    protected LicenseActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so each unbinder clears its binding
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearWebView(target);
      target = null;
    }

    protected void clearWebView(T target) {
      target.mWebView = null;
    }
  }
}
