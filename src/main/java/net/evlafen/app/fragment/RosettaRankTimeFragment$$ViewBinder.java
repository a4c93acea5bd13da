/*
 * Binds a RosettaRankTimeFragment to its view tree: bind finds the swipe container, the list and
 * the error ViewStub by id, casts each one and assigns it to the matching target field. It returns
 * an unbinder made first through the overridable createUnbinder. Calling unbind clears those three
 * fields and forgets the target, so it works only once.
 */
package net.evlafen.app.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class RosettaRankTimeFragment$$ViewBinder<T extends RosettaRankTimeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    RosettaRankTimeFragment$$ViewBinder.TimeUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView makes every id mandatory; the quoted description identifies the field if
    // the view is absent.
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_container, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'");
    target.stub_error = finder.castView(view, R.id.error_layout, "field 'stub_error'");
    return unbinder;
  }

  protected TimeUnbinder<T> createUnbinder(T target) {
    return new TimeUnbinder<>(target);
  }

  protected static class TimeUnbinder<T extends RosettaRankTimeFragment> implements Unbinder {
    private T target;

    protected TimeUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a repeated unbind after target was nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.mSwipeLayout = null;
      target.mRecyclerView = null;
      target.stub_error = null;
    }
  }
}
