/*
 * Binds the three tab TextViews with ids level, point and time into RosettaRankFragment's fields.
 * Each gets a DebouncingOnClickListener that calls showLevel, showPoint or showTime on the target.
 * The unbinder keeps its own reference to each clicked view, so unbind can remove the listeners
 * even though the target's fields are nulled in the same step. A second unbind throws
 * IllegalStateException because the target is released after the first.
 */
package net.evlafen.app.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class RosettaRankFragment$$ViewBinder<T extends RosettaRankFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder_RosettaRankFragment<T> unbinder = createUnbinder(target);
    // One local is reused for all three lookups. Each description names both the field and the
    // method, so a missing view reports both uses.
    View view;
    view = finder.findRequiredView(source, R.id.level, "field 'levelButton' and method 'showLevel'");
    target.levelButton = finder.castView(view, R.id.level, "field 'levelButton'");
    unbinder.levelView = view;
    // The debouncing listener drops clicks that come in quick succession, so one tap runs one
    // fragment transaction.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLevel();
      }
    });
    view = finder.findRequiredView(source, R.id.point, "field 'pointButton' and method 'showPoint'");
    target.pointButton = finder.castView(view, R.id.point, "field 'pointButton'");
    unbinder.pointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPoint();
      }
    });
    view = finder.findRequiredView(source, R.id.time, "field 'timeButton' and method 'showTime'");
    target.timeButton = finder.castView(view, R.id.time, "field 'timeButton'");
    unbinder.timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTime();
      }
    });
    return unbinder;
  }

  protected Unbinder_RosettaRankFragment<T> createUnbinder(T target) {
    return new Unbinder_RosettaRankFragment<T>(target);
  }

  protected static class Unbinder_RosettaRankFragment<T extends RosettaRankFragment> implements Unbinder {
    private T target;

    View levelView;

    View pointView;

    View timeView;

    protected Unbinder_RosettaRankFragment(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are cleared through the saved views, not the target fields, because those fields
      // are set to null here too.
      levelView.setOnClickListener(null);
      target.levelButton = null;

      pointView.setOnClickListener(null);
      target.pointButton = null;

      timeView.setOnClickListener(null);
      target.timeButton = null;

    }
  }
}
