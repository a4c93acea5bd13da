/*
 * Wires MyrepeatActivity to its layout: bind looks up the list view and the add button, stores the
 * list on the activity, and sends debounced button clicks to target.add(). The returned unbinder
 * keeps the button so that unbind can later drop its listener and null the activity's list field.
 * Unbind may run only once.
 */
package net.evlafen.app.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class MyrepeatActivity$$ViewBinder<T extends MyrepeatActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so that the looked-up button can be stored in it as
        // binding goes on.
        MyrepeatUnbinder<T> unbinder = createUnbinder(target);
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
        unbinder.addView = finder.findRequiredView(source, R.id.add_myrepeat, "method 'add'");
        unbinder.addView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.add();
            }
        });
        return unbinder;
    }

    /**
     * Creates the unbinder for the target. Override to specify a different unbinder for a
     * VIEW target type.
     */
    protected MyrepeatUnbinder<T> createUnbinder(T target) {
        return new MyrepeatUnbinder<>(target);
    }

    protected static class MyrepeatUnbinder<T extends MyrepeatActivity> implements Unbinder {
        private T target;

        View addView;

        protected MyrepeatUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws, so each binding is cleared
            // only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        protected void clearFields(T target) {
            target.mRecyclerView = null;
            addView.setOnClickListener(null);
        }
    }
}
