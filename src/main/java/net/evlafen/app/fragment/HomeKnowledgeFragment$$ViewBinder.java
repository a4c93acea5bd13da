/*
 * Copies three views from an inflated layout into a HomeKnowledgeFragment's fields and returns an
 * unbinder that later nulls those same fields. bind creates the unbinder first and then looks up
 * each view by id; unbind is allowed once per bind.
 */
package net.evlafen.app.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class HomeKnowledgeFragment$$ViewBinder<T extends net.evlafen.app.fragment.HomeKnowledgeFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    KnowledgeUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the id is missing from source, so all three bindings are
    // required. castView casts to the field's type and uses the field name in its error text.
    target.mSwipeLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_container,"field 'mSwipeLayout'"),R.id.swipe_container,"field 'mSwipeLayout'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv,"field 'mRecyclerView'"),R.id.rv,"field 'mRecyclerView'");
    target.stub_error = finder.castView(finder.findRequiredView(source, R.id.error_layout,"field 'stub_error'"),R.id.error_layout,"field 'stub_error'");
    return unbinder;
  }

  protected KnowledgeUnbinder<T> createUnbinder(T target) {
    return new KnowledgeUnbinder<>(target);
  }

  protected static class KnowledgeUnbinder<T extends net.evlafen.app.fragment.HomeKnowledgeFragment> implements Unbinder {
    private T target;

    protected KnowledgeUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after clearing makes a repeated unbind throw here rather than clear the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.mSwipeLayout = null;
      target.mRecyclerView = null;
      target.stub_error = null;
    }
  }
}
