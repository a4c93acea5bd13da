/*
 * Binds the three views UserLikeFragment needs: bind finds the swipe layout, the list and the
 * error stub in the source view and writes them into the fragment's fields. It returns an unbinder
 * that later clears those same fields, and calling that unbinder a second time throws.
 */
package net.evlafen.app.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

@SuppressWarnings("unchecked")
public class UserLikeFragment$$ViewBinder<T extends UserLikeFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        LikeViewUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView gets the field name so a missing id is reported against that field, and
        // castView then converts the found View to the field's type.
        target.mSwipeLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'"), R.id.swipe_container, "field 'mSwipeLayout'");
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
        target.stub_error = finder.castView(finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'"), R.id.error_layout, "field 'stub_error'");
        return unbinder;
    }

    /**
     * This method is protected, so a subclass binder can return its own unbinder, for example one
     * that overrides releaseViews.
     */
    protected LikeViewUnbinder<T> createUnbinder(T target) {
        return new LikeViewUnbinder<>(target);
    }

    protected static class LikeViewUnbinder<T extends UserLikeFragment> implements Unbinder {
        private T target;

        protected LikeViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // unbind sets target to null below, so this check is what stops a second unbind.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            releaseViews(target);
            target = null;
        }

        /**
         * Nulling the fields stops the fragment from holding views from a destroyed layout.
         */
        protected void releaseViews(T target) {
            target.mSwipeLayout = null;
            target.mRecyclerView = null;
            target.stub_error = null;
        }
    }
}
