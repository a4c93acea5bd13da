/*
 * Binds the six rows of ThreadMoreDialog. For each id, bind finds the view in source, attaches a
 * click listener that calls the matching handler on the dialog, and records the view in
 * MoreUnbinder. Only the notice, descending and ascending rows are also stored in dialog fields;
 * the floor-jump, font-size and browser rows are held only by the unbinder. unbind clears all six
 * listeners and nulls the three fields, and throws if called a second time.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class ThreadMoreDialog$$ViewBinder<T extends ThreadMoreDialog> implements ViewBinder<T> {

  /** Create the unbinder for the target view. Override to extend ButterKnife. */
  protected MoreUnbinder<T> createUnbinder(T target) {
    return new MoreUnbinder<>(target);
  }

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    MoreUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // findRequiredView fails with an error naming the field and method when the id is missing.
    // Assigning to the LinearLayout field fails if the view has another type.
    view = finder.findRequiredView(source, R.id.threadmore_notice, "field 'threadMoreNotice' and method 'openNotice'");
    target.threadMoreNotice = finder.castView(view, R.id.threadmore_notice, "field 'threadMoreNotice'");
    unbinder.noticeView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset has
    // run on the main thread, so a double tap posts one event. The same holds for every row below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openNotice();
      }
    });

    view = finder.findRequiredView(source, R.id.threadmore_descending, "field 'threadMoreDesc' and method 'setDesc'");
    target.threadMoreDesc = finder.castView(view, R.id.threadmore_descending, "field 'threadMoreDesc'");
    unbinder.descView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setDesc();
      }
    });

    view = finder.findRequiredView(source, R.id.threadmore_ascending, "field 'threadMoreASC' and method 'setAsc'");
    target.threadMoreASC = finder.castView(view, R.id.threadmore_ascending, "field 'threadMoreASC'");
    unbinder.ascView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setAsc();
      }
    });

    // There is no dialog field for this row. Its view is kept only by the unbinder, which needs it
    // to remove the listener.
    view = finder.findRequiredView(source, R.id.threadmore_floorjump, "method 'setFloorJump'");
    unbinder.floorJumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setFloorJump();
      }
    });

    view = finder.findRequiredView(source, R.id.threadmore_setsize, "method 'setFontSize'");
    unbinder.fontSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setFontSize();
      }
    });

    view = finder.findRequiredView(source, R.id.threadmore_openbrowser, "method 'openBrowser'");
    unbinder.browserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openBrowser();
      }
    });

    return unbinder;
  }

  /** Unbinder for the view. */
  protected static class MoreUnbinder<T extends ThreadMoreDialog> implements Unbinder {
    private T target;

    View noticeView;
    View descView;
    View ascView;
    View floorJumpView;
    View fontSizeView;
    View browserView;

    protected MoreUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The first call nulls target, so a repeated unbind throws here instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Clears in bind's order. The last three rows have only a listener to remove, since the dialog
     * holds no field for them.
     */
    protected void clearViews(T target) {
      noticeView.setOnClickListener(null);
      target.threadMoreNotice = null;
      descView.setOnClickListener(null);
      target.threadMoreDesc = null;
      ascView.setOnClickListener(null);
      target.threadMoreASC = null;
      floorJumpView.setOnClickListener(null);
      fontSizeView.setOnClickListener(null);
      browserView.setOnClickListener(null);
    }
  }
}
