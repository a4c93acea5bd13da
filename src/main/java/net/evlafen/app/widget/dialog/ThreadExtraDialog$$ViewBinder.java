/*
 * Wires the nine action rows of ThreadExtraDialog. bind finds each row by id in source and stores
 * it in the matching dialog field. It also keeps the same view in a ThreadExtraUnbinder field and
 * attaches a click listener that calls the dialog's handler method. The returned
 * ThreadExtraUnbinder reverses every step in the same order when unbind is called: it removes each
 * listener, then nulls the dialog field. bind must run before any handler can fire, and unbind may
 * run only once afterwards.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class ThreadExtraDialog$$ViewBinder<T extends ThreadExtraDialog> implements ViewBinder<T> {

  /** Create the unbinder for the target view. Override to extend ButterKnife. */
  protected ThreadExtraUnbinder<T> createUnbinder(T target) {
    // Each call builds a fresh unbinder around target and bind then fills its view fields. A
    // subclass returning its own subtype can clear extra bindings in an overridden clearViews.
    return new ThreadExtraUnbinder<>(target);
  }

  /**
   * All nine steps follow one order. findRequiredView fails with an error naming the field and
   * method if the id is absent from source. Assigning to the LinearLayout field fails if the view
   * has another type. Only after both checks is the view recorded and its listener set, so a
   * failure part-way leaves the earlier fields set and the later ones null.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ThreadExtraUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.postextra_setsolve, "field 'setSolve' and method 'toSolve'");
    target.setSolve = finder.castView(view, R.id.postextra_setsolve, "field 'setSolve'");
    unbinder.setSolveView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset has
    // run on the main thread, so a quick double tap calls toSolve once. The same holds for every
    // row below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The listener reads target, so it keeps the dialog reachable until clearViews removes it.
        target.toSolve();
      }
    });

    view = finder.findRequiredView(source, R.id.postextra_cancelsolve, "field 'cancelSolve' and method 'toRemoveSolve'");
    target.cancelSolve = finder.castView(view, R.id.postextra_cancelsolve, "field 'cancelSolve'");
    unbinder.cancelSolveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toRemoveSolve();
      }
    });

    view = finder.findRequiredView(source, R.id.postextra_torate, "field 'toRate' and method 'toRate'");
    target.toRate = finder.castView(view, R.id.postextra_torate, "field 'toRate'");
    unbinder.toRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toRate();
      }
    });

    view = finder.findRequiredView(source, R.id.postextra_editpost, "field 'editPost' and method 'toEdit'");
    target.editPost = finder.castView(view, R.id.postextra_editpost, "field 'editPost'");
    unbinder.editPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toEdit();
      }
    });

    view = finder.findRequiredView(source, R.id.postextra_quote, "field 'editQuote' and method 'toQuote'");
    target.editQuote = finder.castView(view, R.id.postextra_quote, "field 'editQuote'");
    unbinder.editQuoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toQuote();
      }
    });

    view = finder.findRequiredView(source, R.id.postextra_onlyone, "field 'Only' and method 'toOnly'");
    target.Only = finder.castView(view, R.id.postextra_onlyone, "field 'Only'");
    unbinder.onlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toOnly();
      }
    });

    view = finder.findRequiredView(source, R.id.postextra_allpost, "field 'All' and method 'toAll'");
    target.All = finder.castView(view, R.id.postextra_allpost, "field 'All'");
    unbinder.allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toAll();
      }
    });

    view = finder.findRequiredView(source, R.id.postextra_delpost, "field 'delPost' and method 'toDelpost'");
    target.delPost = finder.castView(view, R.id.postextra_delpost, "field 'delPost'");
    unbinder.delPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toDelpost();
      }
    });

    view = finder.findRequiredView(source, R.id.postextra_report, "field 'Report' and method 'toReport'");
    target.Report = finder.castView(view, R.id.postextra_report, "field 'Report'");
    unbinder.reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toReport();
      }
    });

    // The unbinder now holds all nine views, and clearViews dereferences each of them without a
    // null check.
    return unbinder;
  }

  /** Unbinder for the view. */
  protected static class ThreadExtraUnbinder<T extends ThreadExtraDialog> implements Unbinder {
    /**
     * Nulled by the first unbind, so a second call finds it null and throws.
     */
    private T target;

    /**
     * Each view is kept here apart from the dialog field, so clearViews can still reach it to
     * remove the listener even after the dialog's field is nulled.
     */
    View setSolveView;
    View cancelSolveView;
    View toRateView;
    View editPostView;
    View editQuoteView;
    View onlyView;
    View allView;
    View delPostView;
    View reportView;

    protected ThreadExtraUnbinder(T target) {
      this.target = target;
    }

    /**
     * Declared final so subclasses change only clearViews, while the null check and the reset of
     * target around it stay fixed.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      // Each pair is cleared in bind's order: listener first, then the dialog field.
      setSolveView.setOnClickListener(null);
      target.setSolve = null;
      cancelSolveView.setOnClickListener(null);
      target.cancelSolve = null;
      toRateView.setOnClickListener(null);
      target.toRate = null;
      editPostView.setOnClickListener(null);
      target.editPost = null;
      editQuoteView.setOnClickListener(null);
      target.editQuote = null;
      onlyView.setOnClickListener(null);
      target.Only = null;
      allView.setOnClickListener(null);
      target.All = null;
      delPostView.setOnClickListener(null);
      target.delPost = null;
      reportView.setOnClickListener(null);
      target.Report = null;
    }
  }
}
