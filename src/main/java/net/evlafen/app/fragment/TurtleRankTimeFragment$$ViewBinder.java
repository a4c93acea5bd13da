/*
 * Binds the swipe layout, list and error stub of TurtleRankTimeFragment to its fields by view id,
 * and returns an Unbinder that later nulls those fields. bind resolves each view through the
 * Finder and casts it to the field's declared type. unbind clears the fields once and then
 * releases the target.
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

public class TurtleRankTimeFragment$$ViewBinder<T extends net.evlafen.app.fragment.TurtleRankTimeFragment> implements ViewBinder<T> {
    protected static class TimeFragmentUnbinder<T extends net.evlafen.app.fragment.TurtleRankTimeFragment> implements Unbinder {
        private T target;

        protected TimeFragmentUnbinder(T target) {
            this.target = target;
        }

        /**
         * Because the target is set to null after clearing, calling unbind a second time throws
         * IllegalStateException.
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
        // The unbinder is created through createUnbinder, so a subclass can supply an unbinder
        // that clears extra fields.
        TimeFragmentUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails when no view has the id, and the description string names the
        // field in that error.
        target.mSwipeLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'"), R.id.swipe_container, "field 'mSwipeLayout'");
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
        target.stub_error = finder.castView(finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'"), R.id.error_layout, "field 'stub_error'");
        return unbinder;
    }

    protected TimeFragmentUnbinder<T> createUnbinder(T target) {
        return new TimeFragmentUnbinder<T>(target);
    }
}
