/*
 * Connects RankCreditsFragment's four view fields to views in its inflated layout and later
 * releases them. bind creates the unbinder first, then looks up each required view by id in the
 * source, casts it to the field's type and assigns it. It returns that unbinder, whose unbind sets
 * the same four fields back to null; unbind works only once and a second call throws.
 */
package net.evlafen.app.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class RankCreditsFragment$$ViewBinder<T extends RankCreditsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    RankCreditsUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails if the id is absent from the source, and the quoted field name is put
    // into that error message.
    target.mSwipeLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'"), R.id.swipe_container, "field 'mSwipeLayout'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    target.stub_error = finder.castView(finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'"), R.id.error_layout, "field 'stub_error'");
    target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
    return unbinder;
  }

  /**
   * A protected hook, so a subclass binder can supply its own unbinder subclass.
   */
  protected RankCreditsUnbinder<T> createUnbinder(T target) {
    return new RankCreditsUnbinder<>(target);
  }

  protected static class RankCreditsUnbinder<T extends RankCreditsFragment> implements Unbinder {
    private T target;

    protected RankCreditsUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target also marks whether unbind has run: it is set to null after the fields are cleared,
      // so a second unbind is rejected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mSwipeLayout = null;
      target.mRecyclerView = null;
      target.stub_error = null;
      target.tabLayout = null;
    }
  }
}
