/*
 * Connects ShowNoteFragment to its layout by filling the note field and routing clicks on the
 * delete, change, main and rootLayout views to the matching fragment methods. Each of those four
 * views is stored on the returned unbinder, since none of them has a field on the fragment. unbind
 * uses them to drop the listeners, and a second unbind throws.
 */
package net.evlafen.app.widget.dialogfragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class ShowNoteFragment$$ViewBinder<T extends ShowNoteFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        ShowNoteUnbinder<T> unbinder = createUnbinder(target);
        View view;

        // findRequiredView throws with the given description if the id is missing from the layout.
        target.note = finder.<TextView>castView(finder.findRequiredView(source, R.id.note, "field 'note'"), R.id.note, "field 'note'");

        view = finder.findRequiredView(source, R.id.delete, "method 'clickDelete'");
        unbinder.deleteView = view;
        // The debouncing listener ignores a repeat click in the same main-thread cycle, so a fast
        // double tap cannot post two deletes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDelete();
            }
        });

        view = finder.findRequiredView(source, R.id.change, "method 'clickChange'");
        unbinder.changeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickChange();
            }
        });

        view = finder.findRequiredView(source, R.id.main, "method 'clickMain'");
        unbinder.mainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMain();
            }
        });

        view = finder.findRequiredView(source, R.id.rootLayout, "method 'clickRoot'");
        unbinder.rootLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRoot();
            }
        });

        return unbinder;
    }

    /**
     * Protected so a subclass can return an unbinder with its own clearViews.
     */
    protected ShowNoteUnbinder<T> createUnbinder(T target) {
        return new ShowNoteUnbinder<>(target);
    }

    protected static class ShowNoteUnbinder<T extends ShowNoteFragment> implements Unbinder {
        /**
         * target doubles as the bound flag: null means the bindings were already cleared.
         */
        private T target;
        View deleteView;

        View changeView;

        View mainView;

        View rootLayoutView;

        protected ShowNoteUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // Throwing here keeps a second call from touching views that were already released.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            clearViews(target);

            this.target = null;
        }

        /**
         * Nulls note and removes all four click listeners, so later taps no longer reach a
         * released fragment.
         */
        protected void clearViews(T target) {
            target.note = null;
            deleteView.setOnClickListener(null);
            changeView.setOnClickListener(null);
            mainView.setOnClickListener(null);
            rootLayoutView.setOnClickListener(null);
        }
    }
}
