/*
 * Binds the RecyclerView with id rv into a MyItemActivity's mRecyclerView field and returns an
 * unbinder that clears it again. bind creates the unbinder first, then looks the view up as a
 * required view and casts it into the field. The unbinder holds the target until unbind nulls both
 * the field and its own reference.
 */
package net.evlafen.app.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class MyItemActivity$$ViewBinder<T extends net.evlafen.app.ui.MyItemActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    MyItemActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv, "field 'mRecyclerView'");
    return unbinder;
  }

  protected MyItemActivityUnbinder<T> createUnbinder(T target) {
    return new MyItemActivityUnbinder<T>(target);
  }

  protected static class MyItemActivityUnbinder<T extends net.evlafen.app.ui.MyItemActivity> implements Unbinder {
    private T target;

    protected MyItemActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so each unbinder clears its binding
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearRecyclerView(target);
      target = null;
    }

    protected void clearRecyclerView(T target) {
      target.mRecyclerView = null;
    }
  }
}
