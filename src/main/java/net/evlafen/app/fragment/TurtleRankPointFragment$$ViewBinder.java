/*
 * Wires the three views TurtleRankPointFragment needs from its inflated layout into the fragment's
 * fields, and returns an Unbinder that nulls them again. bind looks each view up by id through the
 * Finder, casts it to the field's type and assigns it. The unbinder holds the target until unbind,
 * which clears the same three fields and then forgets the target.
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

public class TurtleRankPointFragment$$ViewBinder<T extends net.evlafen.app.fragment.TurtleRankPointFragment> implements ViewBinder<T> {
    protected static class PointFragmentUnbinder<T extends net.evlafen.app.fragment.TurtleRankPointFragment> implements Unbinder {
        private T target;

        protected PointFragmentUnbinder(T target) {
            this.target = target;
        }

        /**
         * Dropping the target after clearing makes the unbinder single-use, so a second call hits
         * the null check and throws instead of clearing twice.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        protected void clearFields(T target) {
            target.mSwipeLayout = null;
            target.mRecyclerView = null;
            target.stub_error = null;
        }
    }

    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder comes from an overridable factory, so a subclass binder can return its own
        // unbinder type with more fields to clear.
        PointFragmentUnbinder<T> unbinder = createUnbinder(target);
        // Each lookup fails if the view is absent, and the field description string names the
        // field in that failure.
        target.mSwipeLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'"), R.id.swipe_container, "field 'mSwipeLayout'");
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
        target.stub_error = finder.castView(finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'"), R.id.error_layout, "field 'stub_error'");
        return unbinder;
    }

    protected PointFragmentUnbinder<T> createUnbinder(T target) {
        return new PointFragmentUnbinder<T>(target);
    }
}
