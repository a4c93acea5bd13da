/*
 * Binds the views of NewEngramCommentDialog's layout onto the dialog's fields and wires three
 * clicks to its methods, then returns an unbinder that undoes the binding. bind looks up each id
 * in source through the Finder and casts the view to the field's type. For send, cancelReply and
 * smile it also keeps the view in the unbinder and attaches a debouncing click listener that calls
 * sendReply, cancelReply or openSmile. unbind may run only once: it clears those listeners and
 * every bound field, then drops its target.
 */
package net.evlafen.app.widget.dialogfragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class NewEngramCommentDialog$$ViewBinder<T extends NewEngramCommentDialog> implements ViewBinder<T> {

	/**
	 * Overridable factory, so a subclass binder can supply an unbinder that releases further
	 * views.
	 */
	protected DialogUnbinder<T> createUnbinder(T target) {
		return new DialogUnbinder<T>(target);
	}

	/**
	 * Every lookup here is a required one, so a layout missing any of these ids makes bind throw
	 * before the later fields are set.
	 */
	@Override public Unbinder bind(final Finder finder, final T target, Object source) {
		DialogUnbinder<T> unbinder = createUnbinder(target);
		target.message = finder.castView(finder.findRequiredView(source, R.id.message, "field 'message'"), R.id.message, "field 'message'");
		View view;
		// A view that has a click method is looked up once. That one reference then serves the
		// field, the unbinder and the listener.
		view = finder.findRequiredView(source, R.id.send, "field 'sendButton' and method 'sendReply'");
		target.sendButton = finder.castView(view, R.id.send, "field 'sendButton'");
		// Kept so releaseViews can remove the listener through the view itself, while the target's
		// field is being nulled in the same pass.
		unbinder.sendView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.sendReply();
			}
		});
		view = finder.findRequiredView(source, R.id.cancelReply, "field 'cancelReply' and method 'cancelReply'");
		target.cancelReply = finder.castView(view, R.id.cancelReply, "field 'cancelReply'");
		unbinder.cancelView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.cancelReply();
			}
		});
		target.replyTitle = finder.castView(finder.findRequiredView(source, R.id.replyTitle, "field 'replyTitle'"), R.id.replyTitle, "field 'replyTitle'");
		target.replyAvt = finder.castView(finder.findRequiredView(source, R.id.replyAvt, "field 'replyAvt'"), R.id.replyAvt, "field 'replyAvt'");
		target.replyContent = finder.castView(finder.findRequiredView(source, R.id.replycontent, "field 'replyContent'"), R.id.replycontent, "field 'replyContent'");
		view = finder.findRequiredView(source, R.id.smile, "field 'emotionButton' and method 'openSmile'");
		target.emotionButton = finder.castView(view, R.id.smile, "field 'emotionButton'");
		unbinder.smileView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.openSmile();
			}
		});
		target.mEmotionLayout = finder.castView(finder.findRequiredView(source, R.id.emotion_layout, "field 'mEmotionLayout'"), R.id.emotion_layout, "field 'mEmotionLayout'");
		target.smileRv = finder.castView(finder.findRequiredView(source, R.id.smile_rv, "field 'smileRv'"), R.id.smile_rv, "field 'smileRv'");
		return unbinder;
	}

	/**
	 * Holds the target and the three clickable views from bind until unbind.
	 */
	protected static class DialogUnbinder<T extends NewEngramCommentDialog> implements Unbinder {
		private T target;

		View sendView;

		View cancelView;

		View smileView;

		protected DialogUnbinder(T target) {
			this.target = target;
		}

		/**
		 * Listener removal goes through the views saved at bind time, not through the target's
		 * fields, which this method sets to null.
		 */
		protected void releaseViews(T target) {
			target.message = null;
			sendView.setOnClickListener(null);
			target.sendButton = null;
			cancelView.setOnClickListener(null);
			target.cancelReply = null;
			target.replyTitle = null;
			target.replyAvt = null;
			target.replyContent = null;
			smileView.setOnClickListener(null);
			target.emotionButton = null;
			target.mEmotionLayout = null;
			target.smileRv = null;
		}

		@Override public final void unbind() {
			T target = this.target;
			// A second unbind finds target already null and throws rather than touching the views
			// again.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			releaseViews(target);
			this.target = null;
		}
	}
}
