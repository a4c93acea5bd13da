/*
 * Binds the ViewPager with id viewpager and the TabLayout with id tab_layout into a
 * MypostActivity's fields, and returns an unbinder that nulls both. Each lookup is required, so
 * bind fails if either view is absent from the source. unbind clears the fields and its own target
 * reference and throws if called a second time.
 */
package net.evlafen.app.ui;

import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class MypostActivity$$ViewBinder<T extends net.evlafen.app.ui.MypostActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    MypostActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    return unbinder;
  }

  protected MypostActivityUnbinder<T> createUnbinder(T target) {
    return new MypostActivityUnbinder<T>(target);
  }

  protected static class MypostActivityUnbinder<T extends net.evlafen.app.ui.MypostActivity> implements Unbinder {
    private T target;

    protected MypostActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Both fields are cleared in one step, matching the two lookups in bind.
     */
    protected void clearViews(T target) {
      target.viewPager = null;
      target.tabLayout = null;
    }
  }
}
