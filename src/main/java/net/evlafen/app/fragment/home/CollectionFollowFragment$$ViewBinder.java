/*
 * Connects CollectionFollowFragment to its layout. bind finds three required views in the source
 * and casts each one: the swipe_container SwipeRefreshLayout, the rv RecyclerView and the
 * error_layout ViewStub. It stores them in the matching fields and returns an unbinder that nulls
 * all three.
 */
package net.evlafen.app.fragment.home;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class CollectionFollowFragment$$ViewBinder<T extends CollectionFollowFragment> implements ViewBinder<T> {
  protected CollectionFollowFragment$$ViewBinder.CollectionFollowFragmentUnbinder<T> createUnbinder(T target) {
    return new CollectionFollowFragment$$ViewBinder.CollectionFollowFragmentUnbinder(target);
  }

  public Unbinder bind(Finder finder, T target, Object source) {
    CollectionFollowFragment$$ViewBinder.CollectionFollowFragmentUnbinder unbinder = this.createUnbinder(target);
    target.mSwipeLayout = (SwipeRefreshLayout)((SwipeRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'"), R.id.swipe_container, "field 'mSwipeLayout'"));
    target.mRecyclerView = (RecyclerView)((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'"));
    // The error area is bound as an uninflated ViewStub, and the fragment inflates it only when it
    // first shows an error.
    target.stub_error = (ViewStub)((ViewStub)finder.castView((View)finder.findRequiredView(source, R.id.error_layout, "field \'stub_error\'"), R.id.error_layout, "field \'stub_error\'"));
    return unbinder;
  }

  protected static class CollectionFollowFragmentUnbinder<T extends CollectionFollowFragment> implements Unbinder {
    private T target;

    protected CollectionFollowFragmentUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.mSwipeLayout = null;
      target.mRecyclerView = null;
      target.stub_error = null;
    }

    /**
     * Clearing the target makes this a one-shot call. A second unbind throws rather than clearing
     * the fields again.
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
