/*
 * Connects a TurtleIndexFragment to its layout views and later releases them. bind looks up the
 * views with ids rv and error_layout through the Finder and casts them into the fragment's
 * mRecyclerView and stub_error fields. It returns an unbinder that holds the fragment; unbind on
 * it nulls both fields, and a second unbind throws.
 */
package net.evlafen.app.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class TurtleIndexFragment$$ViewBinder<T extends TurtleIndexFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        TurtleIndexFragment$$ViewBinder.TurtleIndexUnbinder<T> unbinder = this.createUnbinder(target);
        // Each lookup is required, and the quoted text names the field for Butterknife's failure
        // message when the id is missing from the source.
        target.mRecyclerView = finder.castView((View)finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
        target.stub_error = finder.castView((View)finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'"), R.id.error_layout, "field 'stub_error'");
        return unbinder;
    }

    protected TurtleIndexFragment$$ViewBinder.TurtleIndexUnbinder<T> createUnbinder(T target) {
        return new TurtleIndexFragment$$ViewBinder.TurtleIndexUnbinder(target);
    }

    protected static class TurtleIndexUnbinder<T extends TurtleIndexFragment> implements Unbinder {
        private T target;

        protected TurtleIndexUnbinder(T target) { this.target = target; }

        /**
         * Nulling target after the fields are cleared is what makes the null check reject a
         * repeated unbind.
         */
        public final void unbind() {
            if(this.target == null) { throw new IllegalStateException("Bindings already cleared."); }
            else { this.unbindViews(this.target); this.target = null; }
        }

        protected void unbindViews(T target) {
            target.mRecyclerView = null;
            target.stub_error = null;
        }
    }
}
