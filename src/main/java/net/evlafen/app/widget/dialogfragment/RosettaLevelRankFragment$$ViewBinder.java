/*
 * Binds the rank fragment's views and close-button click to a source view, and returns an unbinder
 * that later undoes this. bind looks up the recycler view and the error stub by id, failing if
 * either is absent, keeps the close view on the unbinder, and gives it a debounced listener that
 * calls close on the target. unbind may run only once; after that the target reference is null and
 * a second call throws.
 */
package net.evlafen.app.widget.dialogfragment;

import android.view.View;


import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class RosettaLevelRankFragment$$ViewBinder<T extends RosettaLevelRankFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    target.stub_error = finder.castView(finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'"), R.id.error_layout, "field 'stub_error'");
    unbinder.closeButton = finder.findRequiredView(source, R.id.action_close, "method 'close'");
    unbinder.closeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own unbinder with extra bindings to clear.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<>(target);
  }

  protected static class FragmentUnbinder<T extends RosettaLevelRankFragment> implements Unbinder {
    private T target;

    /**
     * Kept here so clearFields can detach the click listener it was given in bind.
     */
    View closeButton;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so this guards against clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mRecyclerView = null;
      target.stub_error = null;

      closeButton.setOnClickListener(null);
    }
  }
}
