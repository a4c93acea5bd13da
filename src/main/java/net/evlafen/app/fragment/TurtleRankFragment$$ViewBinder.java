/*
 * Binds TurtleRankFragment's three tab views, with ids level, point and time, to its levelButton,
 * pointButton and timeButton fields. It also routes clicks on them to showLevel, showPoint and
 * showTime. Each view is also kept on the unbinder, so unbind can remove the click listeners and
 * null the fields, and the unbinder refuses a second unbind.
 */
package net.evlafen.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class TurtleRankFragment$$ViewBinder<T extends TurtleRankFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        TurtleRankFragment$$ViewBinder.TurtleRankUnbinder<T> unbinder = this.createUnbinder(target);
        // One lookup serves both the field and the click method, which is why the description
        // names both.
        View view = (View)finder.findRequiredView(source, R.id.level, "field 'levelButton' and method 'showLevel'");
        target.levelButton = finder.castView(view, R.id.level, "field 'levelButton'");
        unbinder.levelView = view;
        // DebouncingOnClickListener filters out quick repeated clicks before calling doClick,
        // which forwards to the fragment's tab method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) { target.showLevel(); }
        });
        // The local view is reused for each lookup, so the unbinder's own fields are what keep
        // each view reachable for unbind.
        view = (View)finder.findRequiredView(source, R.id.point, "field 'pointButton' and method 'showPoint'");
        target.pointButton = finder.castView(view, R.id.point, "field 'pointButton'");
        unbinder.pointView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) { target.showPoint(); }
        });
        view = (View)finder.findRequiredView(source, R.id.time, "field 'timeButton' and method 'showTime'");
        target.timeButton = finder.castView(view, R.id.time, "field 'timeButton'");
        unbinder.timeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) { target.showTime(); }
        });
        return unbinder;
    }

    protected TurtleRankFragment$$ViewBinder.TurtleRankUnbinder<T> createUnbinder(T target) {
        return new TurtleRankFragment$$ViewBinder.TurtleRankUnbinder(target);
    }

    protected static class TurtleRankUnbinder<T extends TurtleRankFragment> implements Unbinder {
        private T target;
        /**
         * Held so that unbindViews can detach the listeners that bind attached.
         */
        View levelView;
        View pointView;
        View timeView;

        protected TurtleRankUnbinder(T target) { this.target = target; }

        public final void unbind() {
            if(this.target == null) { throw new IllegalStateException("Bindings already cleared."); }
            else { this.unbindViews(this.target); this.target = null; }
        }

        protected void unbindViews(T target) {
            // Each listener is removed before its field is nulled, so the views stop calling back
            // into the fragment.
            this.levelView.setOnClickListener(null);
            target.levelButton = null;
            this.pointView.setOnClickListener(null);
            target.pointButton = null;
            this.timeView.setOnClickListener(null);
            target.timeButton = null;
        }
    }
}
