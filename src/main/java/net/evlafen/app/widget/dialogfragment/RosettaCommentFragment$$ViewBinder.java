/*
 * Connects RosettaCommentFragment's annotated fields and click handlers to views found in a given
 * source, and returns an Unbinder that undoes the wiring. bind looks up each required view by id
 * and casts it into the target's field. It wraps the message, to-level and close clicks in
 * debouncing listeners. The three clicked views are kept on the unbinder so that unbind can later
 * detach their listeners and null the fields.
 */
package net.evlafen.app.widget.dialogfragment;

import android.view.View;


import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class RosettaCommentFragment$$ViewBinder<T extends RosettaCommentFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so the clicked views can be stored on it while they are
        // bound; bind returns it.
        FragmentUnbinder<T> unbinder = createUnbinder(target);

        target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
        target.stub = finder.castView(finder.findRequiredView(source, R.id.error_layout, "field 'stub'"), R.id.error_layout, "field 'stub'");
        target.fastReplyContent = finder.castView(finder.findRequiredView(source, R.id.fastReplyContent, "field 'fastReplyContent'"), R.id.fastReplyContent, "field 'fastReplyContent'");
        // One lookup serves both the messageView field and its click handler. The view is kept on
        // the unbinder so clearFields can remove the listener without looking the view up again.
        unbinder.messageTarget = finder.findRequiredView(source, R.id.message, "field 'messageView' and method 'messageClick'");
        target.messageView = finder.castView(unbinder.messageTarget, R.id.message, "field 'messageView'");
        unbinder.messageTarget.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.messageClick();
            }
        });
        unbinder.toLevelTarget = finder.findRequiredView(source, R.id.toview, "field 'tolevelBtn' and method 'toLevel'");
        target.tolevelBtn = finder.castView(unbinder.toLevelTarget, R.id.toview, "field 'tolevelBtn'");
        unbinder.toLevelTarget.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.toLevel();
            }
        });
        // Only the click is wired for the close button, because no field holds this view, so
        // clearFields has nothing to null for it.
        unbinder.closeTarget = finder.findRequiredView(source, R.id.action_close, "method 'close'");
        unbinder.closeTarget.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.close();
            }
        });
        return unbinder;
    }

    protected FragmentUnbinder<T> createUnbinder(T target) {
        return new FragmentUnbinder(target);
    }

    protected static class FragmentUnbinder<T extends RosettaCommentFragment> implements Unbinder {
        private T fragment;
        View messageTarget;
        View toLevelTarget;
        View closeTarget;

        protected FragmentUnbinder(T fragment) {
            this.fragment = fragment;
        }

        public final void unbind() {
            // Unbinding works only once. A null fragment means clearFields has already run, so a
            // second call throws instead of touching views that are already cleared.
            if (this.fragment == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.fragment);
                this.fragment = null;
            }
        }

        /**
         * Each stored target's listener is set to null so the view no longer holds the anonymous
         * listener, which refers back to the fragment.
         */
        protected void clearFields(T fragment) {
            fragment.title=null;
            fragment.mRecyclerView=null;
            fragment.stub=null;
            fragment.fastReplyContent=null;
            messageTarget.setOnClickListener(null);
            fragment.messageView =null;
            toLevelTarget.setOnClickListener(null);
            fragment.tolevelBtn =null;
            closeTarget.setOnClickListener(null);
        }
    }
}
