/*
 * Binds RankDetectiveFragment's three filter buttons and routes their clicks. Each required view
 * is found by id, cast into its field, and given a debouncing click listener that calls the
 * matching method: showAll, showRankid or showFriend. The unbinder keeps each raw view, so unbind
 * can detach the listeners as well as null the fields; unbind works only once.
 */
package net.evlafen.app.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class RankDetectiveFragment$$ViewBinder<T extends RankDetectiveFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    RankDetectiveUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for all three lookups, and each view is stored in the unbinder before
    // its listener is set.
    View view;
    view = finder.findRequiredView(source, R.id.all, "field 'allButton' and method 'showAll'");
    target.allButton = finder.castView(view, R.id.all, "field 'allButton'");
    unbinder.allView = view;
    // Butter Knife's debouncing listener ignores further taps until its posted re-enable runs, so
    // a quick double tap calls showAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAll();
      }
    });
    view = finder.findRequiredView(source, R.id.rankid, "field 'rankidButton' and method 'showRankid'");
    target.rankidButton = finder.castView(view, R.id.rankid, "field 'rankidButton'");
    unbinder.rankidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRankid();
      }
    });
    view = finder.findRequiredView(source, R.id.friend, "field 'friendButton' and method 'showFriend'");
    target.friendButton = finder.castView(view, R.id.friend, "field 'friendButton'");
    unbinder.friendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFriend();
      }
    });
    return unbinder;
  }

  protected RankDetectiveUnbinder<T> createUnbinder(T target) {
    return new RankDetectiveUnbinder<>(target);
  }

  protected static class RankDetectiveUnbinder<T extends RankDetectiveFragment> implements Unbinder {
    private T target;

    /**
     * Kept only so clearFields can remove the listener set on this view.
     */
    View allView;

    View rankidView;

    View friendView;

    protected RankDetectiveUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Listeners are removed before the fields are nulled, so the views stop holding anonymous
     * listeners that reference target.
     */
    protected void clearFields(T target) {
      allView.setOnClickListener(null);
      target.allButton = null;
      rankidView.setOnClickListener(null);
      target.rankidButton = null;
      friendView.setOnClickListener(null);
      target.friendButton = null;
    }
  }
}
