/*
 * Binds the credits screen's view pager and tab layout by id into the activity's fields, and fails
 * if either view is absent. The returned unbinder clears both fields on its one allowed unbind
 * call and throws on any repeat. No click bindings exist here, so the unbinder keeps only the
 * target.
 */
package net.evlafen.app.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.tabs.TabLayout;

import net.evlafen.app.R;

public class CreditsActivity$$ViewBinder<T extends net.evlafen.app.ui.CreditsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    CreditsUnbinder<T> unbinder = createUnbinder(target);
    target.viewPager = finder.castView(finder.<View>findRequiredView(source, R.id.viewpager, "field 'viewPager'"), R.id.viewpager, "field 'viewPager'");
    target.tabLayout = finder.castView(finder.<View>findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
    return unbinder;
  }

  protected CreditsUnbinder<T> createUnbinder(T target) {
    return new CreditsUnbinder<>(target);
  }

  protected static class CreditsUnbinder<T extends net.evlafen.app.ui.CreditsActivity> implements Unbinder {
    private T target;

    protected CreditsUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the views were already released, so repeat unbinds fail instead of
      // passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.viewPager = null;
      target.tabLayout = null;
    }
  }
}
