/*
 * Fills the swipe layout, list and error stub fields of a HomeNovelFragment from the views with
 * matching ids in a source, and returns an unbinder holding that fragment. Calling unbind nulls
 * those same fields, and a second call throws because the unbinder drops its reference after the
 * first.
 */
package net.evlafen.app.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

/** An implementation of {@link ViewBinder} for {@link HomeNovelFragment}. */
public class HomeNovelFragment$$ViewBinder<T extends HomeNovelFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {

    // The unbinder is made through a protected factory so a subclass can supply its own
    // releaseFields.
    HomeNovelFragment$$ViewBinder.NovelUnbinder<T> unbinder = createUnbinder(target);

    // Each field follows the same pattern: find the view by id, requiring it to exist, then cast
    // it to the field's type. The quoted text names the field in the error raised when the view is
    // missing or has the wrong type.
    target.mSwipeLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'"), R.id.swipe_container, "field 'mSwipeLayout'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    target.stub_error = finder.castView(finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'"), R.id.error_layout, "field 'stub_error'");

    return unbinder;
  }

  protected NovelUnbinder<T> createUnbinder(T target) {
    return new NovelUnbinder<>(target);
  }

  /** An unbinder contract that clears the specified target from view binding. */
  protected static class NovelUnbinder<T extends HomeNovelFragment> implements Unbinder {
    private T target;

    protected NovelUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target field doubles as the bound flag: null means the fields were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    protected void releaseFields(T target) {

      target.mSwipeLayout = null;
      target.mRecyclerView = null;
      target.stub_error = null;
    }
  }
}
