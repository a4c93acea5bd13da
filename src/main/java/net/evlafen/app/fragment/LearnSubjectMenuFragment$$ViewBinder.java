/*
 * Connects LearnSubjectMenuFragment to its layout. bind finds the required view with id rv in the
 * given source, casts it to RecyclerView and stores it in mRecyclerView. The returned unbinder
 * later sets that field back to null.
 */
package net.evlafen.app.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class LearnSubjectMenuFragment$$ViewBinder<T extends LearnSubjectMenuFragment> implements ViewBinder<T> {
  protected LearnSubjectMenuFragment$$ViewBinder.MenuFragmentUnbinder<T> createUnbinder(T target) {
    return new LearnSubjectMenuFragment$$ViewBinder.MenuFragmentUnbinder(target);
  }

  public Unbinder bind(Finder finder, T target, Object source) {
    LearnSubjectMenuFragment$$ViewBinder.MenuFragmentUnbinder unbinder = this.createUnbinder(target);
    target.mRecyclerView = (RecyclerView)((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'"));
    return unbinder;
  }

  protected static class MenuFragmentUnbinder<T extends LearnSubjectMenuFragment> implements Unbinder {
    private T target;

    protected MenuFragmentUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.mRecyclerView = null;
    }

    /**
     * The target is nulled after its views are cleared, so a repeated unbind throws
     * IllegalStateException instead of succeeding twice.
     */
    public final void unbind() {
      T target = this.target;
      if(target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.unbindViews(target);
        this.target = null;
      }
    }
  }
}
