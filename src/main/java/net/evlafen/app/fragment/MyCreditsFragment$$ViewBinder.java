/*
 * Binds the credits fragment's list and its error-layout stub from a source by resource id, and
 * clears both fields again on unbind, which may run only once.
 */
package net.evlafen.app.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class MyCreditsFragment$$ViewBinder<T extends MyCreditsFragment> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        MyCreditsFragment$$ViewBinder.CreditsUnbinder<T> unbinder = this.createUnbinder(target);
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv, "field \'mRecyclerView\'"), R.id.rv, "field \'mRecyclerView\'");
        // The field holds the stub itself, not its content; showError inflates it later.
        target.stub_error = (ViewStub) finder.castView((View) finder.findRequiredView(source, R.id.error_layout, "field \'stub_error\'"), R.id.error_layout, "field \'stub_error\'");
        return unbinder;
    }

    protected MyCreditsFragment$$ViewBinder.CreditsUnbinder<T> createUnbinder(T target) {
        return new MyCreditsFragment$$ViewBinder.CreditsUnbinder<>(target);
    }

    protected static class CreditsUnbinder<T extends MyCreditsFragment> implements Unbinder {
        private T target;

        protected CreditsUnbinder(T target) {
            this.target = target;
        }

        /**
         * Nulling target after clearing makes a second unbind throw instead of clearing again.
         */
        @Override
        public final void unbind() {
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindFields(this.target);
                this.target = null;
            }
        }

        protected void unbindFields(T target) {
            target.mRecyclerView = null;
            target.stub_error = null;
        }
    }
}
