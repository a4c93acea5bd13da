/*
 * Fills an EngramFragment's view pager and tab layout from the inflated view by id and returns an
 * unbinder that sets both fields back to null. bind looks up each view as required and casts it to
 * the field's type; the unbinder comes from the overridable createUnbinder.
 */
package net.evlafen.app.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.tabs.TabLayout;

import net.evlafen.app.R;

public class EngramFragment$$ViewBinder<T extends EngramFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before the lookups, through a protected factory that subclasses can override to
    // clear more fields.
    EngramFragment$$ViewBinder.EngramFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    return unbinder;
  }

  protected EngramFragment$$ViewBinder.EngramFragmentUnbinder<T> createUnbinder(T target) {
    return new EngramFragment$$ViewBinder.EngramFragmentUnbinder<T>(target);
  }

  protected static class EngramFragmentUnbinder<T extends EngramFragment> implements Unbinder {
    private T target;

    protected EngramFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the target reference is set to null after the first one
      // clears the fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.viewPager = null;
      target.tabLayout = null;

    }
  }
}
