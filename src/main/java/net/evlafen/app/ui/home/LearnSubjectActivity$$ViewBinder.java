/*
 * Connects a LearnSubjectActivity to the views of its layout and later releases them. bind looks
 * up each view id in source through the Finder, casts it and stores it in the matching field of
 * the target, then wires the trial and tobuy views to settrial and setTobuy. The returned
 * ViewBinderUnbinder keeps the target and those two clickable views, so that unbind can null every
 * field and detach both listeners. Each returned unbinder accepts a single unbind call.
 */
package net.evlafen.app.ui.home;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.tabs.TabLayout;

import net.evlafen.app.R;
import net.evlafen.app.widget.LineViewGroup;

public class LearnSubjectActivity$$ViewBinder<T extends LearnSubjectActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so the clickable views can be recorded on it as they are
        // found.
        ViewBinderUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails with an exception naming the description string when the id is
        // absent from source, so a layout missing any of these views stops binding here.
        View view = (View) finder.findRequiredView(source, R.id.error_layout, "field 'stub'");
        target.stub = (ViewStub) finder.castView(view, R.id.error_layout, "field 'stub'");
        view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
        target.viewPager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewPager'");
        view = (View) finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = (TabLayout) finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
        view = (View) finder.findRequiredView(source, R.id.img, "field 'imgView'");
        target.imgView = (ImageView) finder.castView(view, R.id.img, "field 'imgView'");
        view = (View) finder.findRequiredView(source, R.id.type, "field 'typeView'");
        target.typeView = (TextView) finder.castView(view, R.id.type, "field 'typeView'");
        view = (View) finder.findRequiredView(source, R.id.title, "field 'titleView'");
        target.titleView = (TextView) finder.castView(view, R.id.title, "field 'titleView'");
        view = (View) finder.findRequiredView(source, R.id.teacherlist, "field 'teacherlistGroup'");
        target.teacherlistGroup = (LineViewGroup) finder.castView(view, R.id.teacherlist, "field 'teacherlistGroup'");
        view = (View) finder.findRequiredView(source, R.id.desc, "field 'descView'");
        target.descView = (TextView) finder.castView(view, R.id.desc, "field 'descView'");
        view = (View) finder.findRequiredView(source, R.id.actionBar, "field 'actionBar'");
        target.actionBar = (ConstraintLayout) finder.castView(view, R.id.actionBar, "field 'actionBar'");
        // This view both fills a field and carries a click handler, so its description names both.
        view = (View) finder.findRequiredView(source, R.id.trial, "field 'trialView' and method 'settrial'");
        target.trialView = (TextView) finder.castView(view, R.id.trial, "field 'trialView'");
        // Kept so clearFields can remove the listener after the field itself has been nulled.
        unbinder.trialButton = view;
        // The debouncing listener drops further clicks until the main thread re-enables it, so a
        // quick double tap calls settrial once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View viewClicked) {
                target.settrial();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tobuy, "field 'tobuy' and method 'setTobuy'");
        target.tobuy = (TextView) finder.castView(view, R.id.tobuy, "field 'tobuy'");
        unbinder.tobuyButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View viewClicked) {
                target.setTobuy();
            }
        });
        // The caller must keep this unbinder to release the bindings later.
        return unbinder;
    }

    /**
     * An overridable hook, so a subclass binder can return its own unbinder type.
     */
    protected ViewBinderUnbinder<T> createUnbinder(T target) {
        return new ViewBinderUnbinder<>(target);
    }

    protected static class ViewBinderUnbinder<T extends LearnSubjectActivity> implements Unbinder {

        private T target;
        View trialButton;
        View tobuyButton;

        protected ViewBinderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws rather than touching fields that were already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            // Nulling the target is what makes the check above fail on a repeated call.
            target = null;
        }

        protected void clearFields(T target) {
            target.stub = null;
            target.viewPager = null;
            target.tabLayout = null;
            target.imgView = null;
            target.typeView = null;
            target.titleView = null;
            target.teacherlistGroup = null;
            target.descView = null;
            target.actionBar = null;
            // Removing the listener drops the anonymous listener, which holds the target, from the
            // view.
            trialButton.setOnClickListener(null);
            target.trialView = null;
            tobuyButton.setOnClickListener(null);
            target.tobuy = null;
        }
    }
}
