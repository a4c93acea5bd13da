/*
 * Wires the reply dialog's views and click handlers into a NewReplyDialog and returns an Unbinder
 * that undoes the wiring. bind looks up each view by id on the source and casts it into the
 * target's field. For each clickable view it attaches a listener that calls the matching dialog
 * method. Those clickable views are also stored on the unbinder, because the inphoto and
 * fullscreen views have no field on the dialog and clearViews needs all of them to remove the
 * listeners later. unbind may be called only once.
 */
package net.evlafen.app.widget.dialogfragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.tabs.TabLayout;

import net.evlafen.app.R;
import net.evlafen.app.widget.TintableImageView;

public class NewReplyDialog$$ViewBinder<T extends NewReplyDialog> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so each clickable view can be recorded on it as soon as it
        // is found.
        ReplyDialogUnbinder<T> unbinder = createUnbinder(target);
        View view;

        // findRequiredView fails with the given description when the id is absent, so every id
        // used here must exist in the inflated layout.
        target.message = finder.<EditText>castView(finder.findRequiredView(source, R.id.message, "field 'message'"), R.id.message, "field 'message'");

        view = finder.findRequiredView(source, R.id.send, "field 'sendButton' and method 'sendReply'");
        target.sendButton = finder.<TextView>castView(view, R.id.send, "field 'sendButton'");
        unbinder.sendView = view;
        // ButterKnife's DebouncingOnClickListener ignores a repeat click that arrives in the same
        // main-thread cycle as the previous one, so a fast double tap calls sendReply once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendReply();
            }
        });

        view = finder.findRequiredView(source, R.id.cancelQuote, "field 'cancelQuote' and method 'cancelQuote'");
        target.cancelQuote = finder.<TextView>castView(view, R.id.cancelQuote, "field 'cancelQuote'");
        unbinder.cancelQuoteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelQuote();
            }
        });

        target.replyTitle = finder.<TextView>castView(finder.findRequiredView(source, R.id.replyTitle, "field 'replyTitle'"), R.id.replyTitle, "field 'replyTitle'");

        view = finder.findRequiredView(source, R.id.smile, "field 'emotionButton' and method 'openSmile'");
        target.emotionButton = finder.<TintableImageView>castView(view, R.id.smile, "field 'emotionButton'");
        unbinder.smileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openSmile();
            }
        });

        target.mEmotionLayout = finder.<LinearLayout>castView(finder.findRequiredView(source, R.id.emotion_layout, "field 'mEmotionLayout'"), R.id.emotion_layout, "field 'mEmotionLayout'");
        target.viewPager = finder.<ViewPager>castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'"), R.id.viewpager, "field 'viewPager'");
        target.tabLayout = finder.<TabLayout>castView(finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");

        // inphoto and fullscreen are bound only for their click methods, so the view is kept
        // solely on the unbinder.
        view = finder.findRequiredView(source, R.id.inphoto, "method 'openFullscreenWithPhoto'");
        unbinder.inphotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openFullscreenWithPhoto();
            }
        });

        view = finder.findRequiredView(source, R.id.fullscreen, "method 'openFullscreen'");
        unbinder.fullscreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openFullscreen();
            }
        });

        return unbinder;
    }

    /**
     * Protected so a subclass binder can supply an unbinder that clears extra bindings in an
     * overridden clearViews.
     */
    protected ReplyDialogUnbinder<T> createUnbinder(T target) {
        return new ReplyDialogUnbinder<>(target);
    }

    protected static class ReplyDialogUnbinder<T extends NewReplyDialog> implements Unbinder {
        /**
         * Non-null until unbind runs, and null afterwards marks the bindings as cleared.
         */
        private T target;
        View sendView;

        View cancelQuoteView;

        View smileView;

        View inphotoView;

        View fullscreenView;

        protected ReplyDialogUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // A second unbind throws instead of touching views that were already released.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            clearViews(target);

            this.target = null;
        }

        /**
         * Sets every dialog field bound above back to null and detaches all five click listeners,
         * so the views no longer call into the dialog.
         */
        protected void clearViews(T target) {
            target.message = null;
            sendView.setOnClickListener(null);
            target.sendButton = null;
            cancelQuoteView.setOnClickListener(null);
            target.cancelQuote = null;
            target.replyTitle = null;
            smileView.setOnClickListener(null);
            target.emotionButton = null;
            target.mEmotionLayout = null;
            target.viewPager = null;
            target.tabLayout = null;
            inphotoView.setOnClickListener(null);
            fullscreenView.setOnClickListener(null);
        }
    }
}
