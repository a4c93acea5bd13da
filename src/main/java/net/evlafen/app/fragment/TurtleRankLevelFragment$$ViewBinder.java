/*
 * Binds TurtleRankLevelFragment's swipe_container, rv and error_layout views to its mSwipeLayout,
 * mRecyclerView and stub_error fields. bind returns an unbinder holding the fragment, and unbind
 * nulls the three fields once and throws if it is called again.
 */
package net.evlafen.app.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class TurtleRankLevelFragment$$ViewBinder<T extends TurtleRankLevelFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        TurtleRankLevelFragment$$ViewBinder.TurtleRankLevelUnbinder<T> unbinder = this.createUnbinder(target);
        // Each lookup is required and cast to the field's declared type; the quoted text names the
        // field in Butterknife's failure message.
        target.mSwipeLayout = finder.castView((View)finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'"), R.id.swipe_container, "field 'mSwipeLayout'");
        target.mRecyclerView = finder.castView((View)finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
        target.stub_error = finder.castView((View)finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'"), R.id.error_layout, "field 'stub_error'");
        return unbinder;
    }

    protected TurtleRankLevelFragment$$ViewBinder.TurtleRankLevelUnbinder<T> createUnbinder(T target) {
        return new TurtleRankLevelFragment$$ViewBinder.TurtleRankLevelUnbinder(target);
    }

    protected static class TurtleRankLevelUnbinder<T extends TurtleRankLevelFragment> implements Unbinder {
        private T target;

        protected TurtleRankLevelUnbinder(T target) { this.target = target; }

        public final void unbind() {
            // target is nulled after the fields are cleared, which is what makes a repeated unbind
            // throw.
            if(this.target == null) { throw new IllegalStateException("Bindings already cleared."); }
            else { this.unbindViews(this.target); this.target = null; }
        }

        protected void unbindViews(T target) {
            target.mSwipeLayout = null;
            target.mRecyclerView = null;
            target.stub_error = null;
        }
    }
}
