/*
 * Binds three rows of the post options sheet, each both to a field of the dialog and to a click
 * handler. The only-this-author row calls toOnly, the all-posts row calls toAll, and the solve row
 * calls toSolve. Each row's view is also kept on the unbinder, whose single permitted unbind call
 * detaches every listener and nulls every field; a second call throws.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class ViewthreadExtraDialog$$ViewBinder<T extends ViewthreadExtraDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ViewthreadExtraDialogUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // One lookup serves both the field and the click handler, and the message names both so a
    // missing id reports what needed it.
    view = finder.findRequiredView(source, R.id.onlyone_post, "field 'Only' and method 'toOnly'");
    target.Only = finder.castView(view, R.id.onlyone_post, "field 'Only'");
    unbinder.onlyPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toOnly();
      }
    });
    // The local view variable is reused, so each listener is attached right after its own lookup
    // and before the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.all_post, "field 'All' and method 'toAll'");
    target.All = finder.castView(view, R.id.all_post, "field 'All'");
    unbinder.allPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toAll();
      }
    });
    view = finder.findRequiredView(source, R.id.setsolve, "field 'setSolve' and method 'toSolve'");
    target.setSolve = finder.castView(view, R.id.setsolve, "field 'setSolve'");
    unbinder.setSolveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toSolve();
      }
    });
    return unbinder;
  }

  protected ViewthreadExtraDialogUnbinder<T> createUnbinder(T target) {
    return new ViewthreadExtraDialogUnbinder<T>(target);
  }

  protected static class ViewthreadExtraDialogUnbinder<T extends ViewthreadExtraDialog> implements Unbinder {
    private T target;

    View onlyPostView;
    View allPostView;
    View setSolveView;

    protected ViewthreadExtraDialogUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      onlyPostView.setOnClickListener(null);
      target.Only = null;
      allPostView.setOnClickListener(null);
      target.All = null;
      setSolveView.setOnClickListener(null);
      target.setSolve = null;
    }
  }
}
