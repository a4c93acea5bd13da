/*
 * Assigns the ViewPager and TabLayout fields of a TaskActivity from the views with the matching
 * ids, then returns an unbinder that sets both fields to null. The unbinder holds the target until
 * its one permitted unbind call.
 */
package net.evlafen.app.ui;

import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class TaskActivity$$ViewBinder<T extends TaskActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    TaskUnbinder<T> unbinder = createUnbinder(target);
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'"), R.id.viewpager, "field 'viewPager'");
    target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
    return unbinder;
  }

  protected TaskUnbinder<T> createUnbinder(T target) {
    return new TaskUnbinder<T>(target);
  }

  protected static class TaskUnbinder<T extends TaskActivity> implements Unbinder {
    private T target;

    protected TaskUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared after the first unbind, so calling it again throws instead of
      // nulling the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.viewPager = null;
      target.tabLayout = null;
    }
  }
}
