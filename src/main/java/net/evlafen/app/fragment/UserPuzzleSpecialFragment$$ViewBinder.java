/*
 * Wires the three views the puzzle fragment needs from an inflated layout into its fields, and
 * returns an unbinder that later clears them. bind looks up each view by id, casts it to the
 * field's type and assigns it. createUnbinder is the overridable hook that builds the returned
 * Unbinder.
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

public class UserPuzzleSpecialFragment$$ViewBinder<T extends UserPuzzleSpecialFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    PuzzleFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name is passed along so that a failed lookup or cast can report which
    // binding broke.
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_container, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'");
    target.stub_error = finder.castView(view, R.id.error_layout, "field 'stub_error'");
    return unbinder;
  }

  protected PuzzleFragmentUnbinder<T> createUnbinder(T target) {
    return new PuzzleFragmentUnbinder<T>(target);
  }

  protected static class PuzzleFragmentUnbinder<T extends UserPuzzleSpecialFragment>
      implements Unbinder {
    private T target;

    protected PuzzleFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works only once: it clears the fields and then drops the target, so a second call
      // hits the null check and throws.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.mSwipeLayout = null;
      target.mRecyclerView = null;
      target.stub_error = null;
    }
  }
}
