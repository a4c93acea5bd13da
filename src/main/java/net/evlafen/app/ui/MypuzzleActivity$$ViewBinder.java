/*
 * Attaches the puzzle screen's pager and tab strip to the activity from a view source, and returns
 * an object that clears them again. bind looks each view up by id, casts it and stores it on the
 * activity. unbind nulls both fields and drops its reference to the activity, so it can be called
 * only once.
 */
package net.evlafen.app.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.tabs.TabLayout;

import net.evlafen.app.R;

public class MypuzzleActivity$$ViewBinder<T extends MypuzzleActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        PuzzleUnbinder<T> puzzleUnbinder = createUnbinder(target);
        // Both ids are required; each lookup names its field so a failure is reported under that
        // name.
        target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'"), R.id.viewpager, "field 'viewPager'");
        target.tabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
        return puzzleUnbinder;
    }

    protected PuzzleUnbinder<T> createUnbinder(T target) {
        return new PuzzleUnbinder<>(target);
    }

    protected static class PuzzleUnbinder<T extends MypuzzleActivity> implements Unbinder {
        private T target;

        protected PuzzleUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Calling unbind a second time throws, because target was set to null by the first
            // call.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearViews(this.target);
            this.target = null;
        }

        protected void clearViews(T target) {
            target.viewPager = null;
            target.tabLayout = null;
        }
    }
}
