/*
 * Binds the four views of the puzzle screen into a UserPuzzleFragment and clears them later. bind
 * finds each required id, stores the cast view in the target's field and in the unbinder, and
 * attaches a debouncing click listener. seeReply and replyNum call ShowNormalPuzzleFragment, while
 * seeThread and threadNum call ShowSpecialPuzzleFragment. unbind may run once; it removes the
 * listeners and nulls the fields.
 */
package net.evlafen.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class UserPuzzleFragment$$ViewBinder<T extends UserPuzzleFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    PuzzleFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The ids are the same as on the profile post screen, but here seeReply is the normal tab and
    // seeThread is the special tab.
    view = finder.findRequiredView(source, R.id.seeReply, "field 'seeReply' and method 'ShowNormalPuzzleFragment'");
    target.seeReply = finder.castView(view, R.id.seeReply, "field 'seeReply'");
    unbinder.seeReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ShowNormalPuzzleFragment();
      }
    });
    view = finder.findRequiredView(source, R.id.seeThread, "field 'seeThread' and method 'ShowSpecialPuzzleFragment'");
    target.seeThread = finder.castView(view, R.id.seeThread, "field 'seeThread'");
    unbinder.seeThreadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ShowSpecialPuzzleFragment();
      }
    });
    // Tapping the normal count acts exactly like tapping the normal label.
    view = finder.findRequiredView(source, R.id.replynum, "field 'replyNum' and method 'ShowNormalPuzzleFragment'");
    target.replyNum = finder.castView(view, R.id.replynum, "field 'replyNum'");
    unbinder.replyNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ShowNormalPuzzleFragment();
      }
    });
    view = finder.findRequiredView(source, R.id.threadnum, "field 'threadNum' and method 'ShowSpecialPuzzleFragment'");
    target.threadNum = finder.castView(view, R.id.threadnum, "field 'threadNum'");
    unbinder.threadNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ShowSpecialPuzzleFragment();
      }
    });
    // The bindings stay in place until the caller calls unbind on this object.
    return unbinder;
  }

  protected PuzzleFragmentUnbinder<T> createUnbinder(T target) {
    return new PuzzleFragmentUnbinder<T>(target);
  }

  protected static class PuzzleFragmentUnbinder<T extends UserPuzzleFragment> implements Unbinder {
    private T target;

    View seeReplyView;

    View seeThreadView;

    View replyNumView;

    View threadNumView;

    protected PuzzleFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Listeners are removed through the views kept in the unbinder, and then the fragment's fields
     * are cleared.
     */
    protected void unbindViews(T target) {
      seeReplyView.setOnClickListener(null);
      target.seeReply = null;

      seeThreadView.setOnClickListener(null);
      target.seeThread = null;

      replyNumView.setOnClickListener(null);
      target.replyNum = null;

      threadNumView.setOnClickListener(null);
      target.threadNum = null;
    }
  }
}
