/*
 * Connects AboutActivity to its layout. bind looks up each required view by id, casts the view
 * into the matching activity field, and attaches click listeners that forward to the activity's
 * open methods. The returned AboutUnbinder keeps every clickable view so unbind can later detach
 * those listeners and null the fields. bind must run before unbind, and unbind may run only once.
 */
package net.evlafen.app.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ViewBinder<T> {
  /**
   * Protected, so a subclass of this binder can return its own AboutUnbinder subclass.
   */
  protected AboutUnbinder<T> createUnbinder(T target) {
    return new AboutUnbinder<T>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    AboutUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the id is absent from source and names the quoted description
    // in the message. castView then throws if the view is not of the field's type.
    target.versionName = finder.castView((View) finder.findRequiredView(source, R.id.tv_version, "field 'versionName'"), R.id.tv_version, "field 'versionName'");
    target.tuilixyicon = finder.castView((View) finder.findRequiredView(source, R.id.tv_tuilixyicon, "field 'tuilixyicon'"), R.id.tv_tuilixyicon, "field 'tuilixyicon'");
    target.aboutFooter = finder.castView((View) finder.findRequiredView(source, R.id.tv_about_footer, "field 'aboutFooter'"), R.id.tv_about_footer, "field 'aboutFooter'");
    // One lookup serves both the License field and its click handler. The view is also stored in
    // the unbinder because its listener must be removed later.
    View view = (View) finder.findRequiredView(source, R.id.tv_license, "field 'License' and method 'openLicense'");
    target.License = finder.castView(view, R.id.tv_license, "field 'License'");
      unbinder.licenseView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a burst of
    // taps calls openLicense once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.openLicense();
      }
    });
    // Views that only have a click handler get no activity field; only the unbinder references
    // them.
    unbinder.siteView = (View) finder.findRequiredView(source, R.id.tv_tuilixysite, "method 'openSite'");
      unbinder.siteView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.openSite();
        }
      });
    unbinder.donateView = (View) finder.findRequiredView(source, R.id.tv_donate, "method 'openDonate'");
      unbinder.donateView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.openDonate();
        }
      });
    unbinder.rateView = (View) finder.findRequiredView(source, R.id.tv_rate, "method 'openRate'");
      unbinder.rateView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.openRate();
        }
      });
    return unbinder;
  }

  /**
   * Holds the target until unbind, plus every view that got a listener in bind.
   */
  protected static class AboutUnbinder<T extends AboutActivity> implements Unbinder {
    private T target;
    View licenseView;
    View siteView;
    View donateView;
    View rateView;

    protected AboutUnbinder(T target) {
      this.target = target;
    }

    /**
     * A null target marks the bindings as already cleared, so a second call throws instead of
     * touching the views again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * The stored view fields are read without null checks, so this relies on bind having filled
     * each of them.
     */
    protected void unbindViews(T target) {
      target.versionName = null;
      target.tuilixyicon = null;
      target.aboutFooter = null;
        licenseView.setOnClickListener(null);
      target.License = null;
        siteView.setOnClickListener(null);
        donateView.setOnClickListener(null);
        rateView.setOnClickListener(null);
    }
  }
}
