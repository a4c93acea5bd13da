/*
 * Wires the following-list screen's swipe container, list and error stub onto the activity from a
 * view source, and returns an object that later clears those three fields. bind looks each view up
 * by id, casts it to the field's type and assigns it. unbind nulls the fields and drops its
 * reference to the activity, so it can run only once.
 */
package net.evlafen.app.ui;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class MyFollowingActivity$$ViewBinder<T extends MyFollowingActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        FollowingUnbinder<T> followingUnbinder = createUnbinder(target);
        // Each lookup passes the field name, so a view that is missing or of the wrong type is
        // reported under that name.
        target.mSwipeLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'"), R.id.swipe_container, "field 'mSwipeLayout'");
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
        target.stub_error = (ViewStub) finder.castView((View) finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'"), R.id.error_layout, "field 'stub_error'");
        return followingUnbinder;
    }

    protected FollowingUnbinder<T> createUnbinder(T target) {
        return new FollowingUnbinder<>(target);
    }

    protected static class FollowingUnbinder<T extends MyFollowingActivity> implements Unbinder {
        private T target;

        protected FollowingUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws instead of clearing the fields
            // again.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearViews(this.target);
            this.target = null;
        }

        protected void clearViews(T target) {
            target.mSwipeLayout = null;
            target.mRecyclerView = null;
            target.stub_error = null;
        }
    }
}
