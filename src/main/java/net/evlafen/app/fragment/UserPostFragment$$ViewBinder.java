/*
 * Binds the same three views for UserPostFragment: bind copies the swipe layout, list and error
 * stub from the source view into the fragment's fields. The returned unbinder nulls those fields
 * on its first unbind and throws on a second.
 */
package net.evlafen.app.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

@SuppressWarnings("unchecked")
public class UserPostFragment$$ViewBinder<T extends UserPostFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    PostViewUnbinder<T> unbinder = createUnbinder(target);
    // The field name passed here labels the error if the id is missing, and castView converts the
    // result to the field's declared type.
    target.mSwipeLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'"), R.id.swipe_container, "field 'mSwipeLayout'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    target.stub_error = finder.castView(finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'"), R.id.error_layout, "field 'stub_error'");
    return unbinder;
  }

  /**
   * A subclass binder can override this protected factory to supply its own unbinder.
   */
  protected PostViewUnbinder<T> createUnbinder(T target) {
    return new PostViewUnbinder<>(target);
  }

  protected static class PostViewUnbinder<T extends UserPostFragment> implements Unbinder {
    private T target;

    protected PostViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after a release, so reaching this line with null means unbind already
      // ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      releaseViews(target);
      target = null;
    }

    /**
     * Clearing the fields lets the fragment drop references to a torn-down layout.
     */
    protected void releaseViews(T target) {
      target.mSwipeLayout = null;
      target.mRecyclerView = null;
      target.stub_error = null;
    }
  }
}
