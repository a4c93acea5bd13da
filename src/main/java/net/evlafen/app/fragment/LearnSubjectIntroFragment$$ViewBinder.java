/*
 * Connects LearnSubjectIntroFragment to its layout. bind finds the required view with id webview
 * in the given source, casts it to NestedScrollWebView and stores it in the fragment's mWebView
 * field. It then returns an unbinder created for that fragment.
 */
package net.evlafen.app.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;
import net.evlafen.app.widget.NestedScrollWebView;

public class LearnSubjectIntroFragment$$ViewBinder<T extends LearnSubjectIntroFragment> implements ViewBinder<T> {
  protected LearnSubjectIntroFragment$$ViewBinder.FragmentUnbinder<T> createUnbinder(T target) {
    return new LearnSubjectIntroFragment$$ViewBinder.FragmentUnbinder(target);
  }

  public Unbinder bind(Finder finder, T target, Object source) {
    LearnSubjectIntroFragment$$ViewBinder.FragmentUnbinder unbinder = this.createUnbinder(target);
    target.mWebView = (NestedScrollWebView)((NestedScrollWebView)finder.castView((View)finder.findRequiredView(source, R.id.webview, "field 'mWebView'"), R.id.webview, "field 'mWebView'"));
    return unbinder;
  }

  protected static class FragmentUnbinder<T extends LearnSubjectIntroFragment> implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.mWebView = null;
    }

    /**
     * The unbinder forgets its fragment after clearing the field, so a second unbind throws
     * instead of passing silently.
     */
    public final void unbind() {
      T target = this.target;
      if(target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.unbindViews(target);
        this.target = null;
      }
    }
  }
}
