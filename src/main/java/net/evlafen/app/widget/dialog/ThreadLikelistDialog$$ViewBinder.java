/*
 * Binds ThreadLikelistDialog's title, list and error stub fields by id, and attaches the close
 * row's click to close(). The returned LikelistUnbinder later nulls the three fields and removes
 * that one listener, and it throws if unbind is called twice.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class ThreadLikelistDialog$$ViewBinder<T extends ThreadLikelistDialog> implements ViewBinder<T> {

  /** Create the unbinder for the target view. Override to extend ButterKnife. */
  protected LikelistUnbinder<T> createUnbinder(T target) {
    return new LikelistUnbinder<>(target);
  }

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    LikelistUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'stub'");
    target.stub = finder.castView(view, R.id.error_layout, "field 'stub'");
    // The close row has no dialog field, so only the unbinder keeps its view, which it needs to
    // remove the listener.
    view = finder.findRequiredView(source, R.id.action_close, "method 'close'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });

    return unbinder;
  }

  /** Unbinder for the view. */
  protected static class LikelistUnbinder<T extends ThreadLikelistDialog> implements Unbinder {
    private T target;

    View closeView;

    protected LikelistUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first call, so a second call ends here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * The three fields carry no listener and are only nulled. closeView is the one view whose
     * listener gets cleared.
     */
    protected void clearViews(T target) {
      target.title = null;
      target.mRecyclerView = null;
      target.stub = null;
      closeView.setOnClickListener(null);
    }
  }
}
