/*
 * Binds LuckypostActivity's pager and tab layout by id and returns an unbinder that nulls both
 * fields. findRequiredView fails with the field description if a view is absent, and unbind may
 * run once: a second call throws because the activity reference is already cleared.
 */
package net.evlafen.app.ui;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.tabs.TabLayout;

import net.evlafen.app.R;

public class LuckypostActivity$$ViewBinder<T extends LuckypostActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T activity, Object source) {
    // createUnbinder is the hook a subclass overrides to supply its own unbinder.
    LuckypostUnbinder<T> unbinder = createUnbinder(activity);
    activity.viewPager = (ViewPager) finder.castView(
        finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'"), R.id.viewpager, "field 'viewPager'");
    activity.tabLayout = (TabLayout) finder.castView(
        finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
    return unbinder;
  }

  protected LuckypostUnbinder<T> createUnbinder(T activity) {
    return new LuckypostUnbinder<>(activity);
  }

  protected static class LuckypostUnbinder<T extends LuckypostActivity> implements Unbinder {
    private T activity;

    protected LuckypostUnbinder(T activity) {
      this.activity = activity;
    }

    @Override
    public final void unbind() {
      // A null activity means unbind already ran.
      if (activity == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(activity);
      activity = null;
    }

    protected void clearViews(T activity) {
      activity.viewPager = null;
      activity.tabLayout = null;
    }
  }
}
