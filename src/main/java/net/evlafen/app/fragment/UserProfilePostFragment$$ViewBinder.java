/*
 * Wires six views of the profile post screen into a UserProfilePostFragment and clears them again.
 * bind finds each required view by id, casts it into the target's field, keeps the same View in
 * the unbinder and attaches a debouncing click listener that calls one of the target's three Show
 * methods. Each label and its count view call the same method. The returned unbinder holds those
 * View references so that unbind can detach the listeners and null the target's fields, and unbind
 * may run only once.
 */
package net.evlafen.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class UserProfilePostFragment$$ViewBinder<T extends UserProfilePostFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    PostFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description if the layout lacks the id, so the layout must
    // hold all six ids. The description names both the field and the click method the view feeds.
    view = finder.findRequiredView(source, R.id.seeReply, "field 'seeReply' and method 'ShowReplyFragment'");
    target.seeReply = finder.castView(view, R.id.seeReply, "field 'seeReply'");
    // The unbinder keeps its own reference so that unbindViews can reach the view to remove the
    // listener, apart from the target's field.
    unbinder.seeReplyView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not start two
    // fragment transactions at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ShowReplyFragment();
      }
    });
    view = finder.findRequiredView(source, R.id.seeThread, "field 'seeThread' and method 'ShowThreadFragment'");
    target.seeThread = finder.castView(view, R.id.seeThread, "field 'seeThread'");
    unbinder.seeThreadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ShowThreadFragment();
      }
    });
    view = finder.findRequiredView(source, R.id.seeLike, "field 'seeLike' and method 'ShowLikeFragment'");
    target.seeLike = finder.castView(view, R.id.seeLike, "field 'seeLike'");
    unbinder.seeLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ShowLikeFragment();
      }
    });
    // The replyNum count view calls the same method as the seeReply label, so tapping either one
    // opens the reply tab.
    view = finder.findRequiredView(source, R.id.replynum, "field 'replyNum' and method 'ShowReplyFragment'");
    target.replyNum = finder.castView(view, R.id.replynum, "field 'replyNum'");
    unbinder.replyNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ShowReplyFragment();
      }
    });
    view = finder.findRequiredView(source, R.id.threadnum, "field 'threadNum' and method 'ShowThreadFragment'");
    target.threadNum = finder.castView(view, R.id.threadnum, "field 'threadNum'");
    unbinder.threadNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ShowThreadFragment();
      }
    });
    view = finder.findRequiredView(source, R.id.likenum, "field 'likeNum' and method 'ShowLikeFragment'");
    target.likeNum = finder.castView(view, R.id.likenum, "field 'likeNum'");
    unbinder.likeNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ShowLikeFragment();
      }
    });
    return unbinder;
  }

  /**
   * A separate factory method lets a subclass supply its own unbinder.
   */
  protected PostFragmentUnbinder<T> createUnbinder(T target) {
    return new PostFragmentUnbinder<T>(target);
  }

  protected static class PostFragmentUnbinder<T extends UserProfilePostFragment> implements Unbinder {
    private T target;

    View seeReplyView;

    View seeThreadView;

    View seeLikeView;

    View replyNumView;

    View threadNumView;

    View likeNumView;

    protected PostFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already cleared, so a second call throws here instead
      // of touching nulled fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Each listener is removed before the matching field is nulled, so the views no longer call
     * back into the fragment.
     */
    protected void unbindViews(T target) {
      seeReplyView.setOnClickListener(null);
      target.seeReply = null;

      seeThreadView.setOnClickListener(null);
      target.seeThread = null;

      seeLikeView.setOnClickListener(null);
      target.seeLike = null;

      replyNumView.setOnClickListener(null);
      target.replyNum = null;

      threadNumView.setOnClickListener(null);
      target.threadNum = null;

      likeNumView.setOnClickListener(null);
      target.likeNum = null;
    }
  }
}
