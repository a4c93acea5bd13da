/*
 * Binds the four view fields of MyFavActivity from the layout and wires the forum-selector click
 * to showForums, then returns an unbinder that undoes both. Each view is looked up by id with
 * findRequiredView and cast to its field's type. For the selector view, a debounced click listener
 * is also registered. The unbinder keeps that view so it can detach the listener, and it clears
 * the fields only once.
 */
package net.evlafen.app.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class MyFavActivity$$ViewBinder<T extends MyFavActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        ActivityUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'");
        target.mSwipeLayout = finder.castView(view, R.id.swipe_container, "field 'mSwipeLayout'");
        view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.rv, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'");
        target.stub_error = finder.castView(view, R.id.error_layout, "field 'stub_error'");
        view = finder.findRequiredView(source, R.id.selectForum, "field 'selectForum' and method 'showForums'");
        target.selectForum = finder.castView(view, R.id.selectForum, "field 'selectForum'");
        // The selector is the last view looked up, so view still holds it here; keeping it lets
        // clearViews remove its click listener.
        unbinder.sourceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showForums();
            }
        });
        return unbinder;
    }

    /**
     * Subclasses can override this to return an unbinder that clears further fields.
     */
    protected ActivityUnbinder<T> createUnbinder(T target) {
        return new ActivityUnbinder(target);
    }

    protected static class ActivityUnbinder<T extends MyFavActivity> implements Unbinder {
        private T target;

        View sourceView;

        protected ActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Because target is set to null after clearing, a second unbind throws here instead of
            // clearing again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        protected void clearViews(T target) {
            target.mSwipeLayout = null;
            target.mRecyclerView = null;
            target.stub_error = null;
            sourceView.setOnClickListener(null);
        target.selectForum = null;
        }
    }
}
