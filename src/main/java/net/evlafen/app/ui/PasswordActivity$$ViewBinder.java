/*
 * Wires PasswordActivity to its layout. bind fetches each required view by id, casts it to the
 * field's type, assigns it to the activity, and hooks debounced click listeners on the FAQ, start
 * and answer views to openFaq, openLevel and openAnwser. The FAQ and start views serve both as
 * fields and as click targets, so the same View is stored in the unbinder and in the activity. The
 * unbinder keeps the three clicked views so that unbind can remove their listeners and null every
 * field; unbinding twice throws.
 */
package net.evlafen.app.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class PasswordActivity$$ViewBinder<T extends PasswordActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        PasswordUnbinder<T> unbinder = createUnbinder(target);
        // Each castView call here casts to the type of the assigned field: a LinearLayout,
        // TextView or WebView.
        target.PasswordIndex = finder.castView(finder.findRequiredView(source, R.id.password_index, "field 'PasswordIndex'"), R.id.password_index, "field 'PasswordIndex'");
        target.PasswordLevel = finder.castView(finder.findRequiredView(source, R.id.password_level, "field 'PasswordLevel'"), R.id.password_level, "field 'PasswordLevel'");
        target.PasswordAnn = finder.castView(finder.findRequiredView(source, R.id.password_ann, "field 'PasswordAnn'"), R.id.password_ann, "field 'PasswordAnn'");
        // Found once and reused: the cast below takes the already-found view instead of doing a
        // second lookup, and the description names both uses for lookup failure messages.
        unbinder.faqView = finder.findRequiredView(source, R.id.password_faq, "field 'PasswordFaq' and method 'openFaq'");
        target.PasswordFaq = (TextView) finder.castView(unbinder.faqView,R.id.password_faq,"field 'PasswordFaq'");
        unbinder.faqView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openFaq();
            }
        });
        unbinder.levelView = finder.findRequiredView(source, R.id.password_start, "field 'PasswordStart' and method 'openLevel'");
        target.PasswordStart = (TextView) finder.castView(unbinder.levelView, R.id.password_start, "field 'PasswordStart'");
        unbinder.levelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openLevel();
            }
        });
        target.PasswordTitle = finder.castView(finder.findRequiredView(source, R.id.password_title, "field 'PasswordTitle'"), R.id.password_title, "field 'PasswordTitle'");
        target.PasswordTips = finder.castView(finder.findRequiredView(source, R.id.password_tips, "field 'PasswordTips'"), R.id.password_tips, "field 'PasswordTips'");
        target.PasswordContent = finder.castView(finder.findRequiredView(source, R.id.password_content, "field 'PasswordContent'"), R.id.password_content, "field 'PasswordContent'");
        // The answer view gets only a click listener and no activity field, so only the unbinder
        // refers to it.
        unbinder.answerView = finder.findRequiredView(source, R.id.password_answer, "method 'openAnwser'");
        unbinder.answerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openAnwser();
            }
        });
        return unbinder;
    }

    /**
     * Creates the unbinder for the target. Override to specify a different unbinder for a
     * VIEW target type.
     */
    protected PasswordUnbinder<T> createUnbinder(T target) {
        return new PasswordUnbinder<>(target);
    }

    protected static class PasswordUnbinder<T extends PasswordActivity> implements Unbinder {
        private T target;

        /**
         * These three hold the views that have listeners; without them, clearFields could not
         * reach the answer view, which has no activity field.
         */
        View faqView;
        View levelView;
        View answerView;

        protected PasswordUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            // Cleared after clearFields so that a repeat call hits the null check above and
            // throws.
            target = null;
        }

        protected void clearFields(T target) {
            target.PasswordIndex = null;
            target.PasswordLevel = null;
            target.PasswordAnn = null;
            faqView.setOnClickListener(null);
            target.PasswordFaq = null;
            levelView.setOnClickListener(null);
            target.PasswordStart = null;
            target.PasswordTitle = null;
            target.PasswordTips = null;
            target.PasswordContent = null;
            answerView.setOnClickListener(null);
        }
    }
}
