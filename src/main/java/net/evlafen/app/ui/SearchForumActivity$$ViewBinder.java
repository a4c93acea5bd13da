/*
 * Fills the three annotated view fields of a SearchForumActivity from its inflated layout and
 * returns an unbinder that clears them again. bind looks up each view by resource id, casts it to
 * the field's type and assigns it. The unbinder keeps the target until unbind, which nulls the
 * same three fields.
 */
package net.evlafen.app.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import net.evlafen.app.R;

public class SearchForumActivity$$ViewBinder<T extends SearchForumActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    SearchForumUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView is the required lookup, so a layout without this id makes bind fail here
    // rather than leave the field null; the quoted text names the field in that failure.
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    target.stub_error = finder.castView(finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'"), R.id.error_layout, "field 'stub_error'");
    target.searchView = finder.castView(finder.findRequiredView(source, R.id.search_view, "field 'searchView'"), R.id.search_view, "field 'searchView'");
    return unbinder;
  }

  protected SearchForumUnbinder<T> createUnbinder(T target) {
    return new SearchForumUnbinder<T>(target);
  }

  protected static class SearchForumUnbinder<T extends SearchForumActivity> implements Unbinder {
    private T target;

    protected SearchForumUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target reference is dropped after the first unbind, so a second call throws instead of
      // clearing fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.mRecyclerView = null;
      target.stub_error = null;
      target.searchView = null;
    }
  }
}
