/*
 * Wires EngramWeFragment's views by resource id and returns an unbinder that undoes the wiring.
 * bind() looks up each required view in the source, casts it into the matching target field, and
 * attaches a debounced click listener to the add-post button that calls sendEngram(). The unbinder
 * keeps that button view so that unbind() can detach its listener. unbind() works once: a second
 * call throws, because the target has already been cleared.
 */
package net.evlafen.app.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.evlafen.app.R;

public class EngramWeFragment$$ViewBinder<T extends EngramWeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so it can record the button view whose listener
    // must be removed later.
    FragmentUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_container, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'");
    target.stub_error = finder.castView(view, R.id.error_layout, "field 'stub_error'");
    // The description names both the field and the click method; ButterKnife puts it in the
    // failure message when the view is absent.
    view = finder.findRequiredView(source, R.id.add_post, "field 'addEngram' and method 'sendEngram'");
    target.addEngram = finder.castView(view, R.id.add_post, "field 'addEngram'");
    unbinder.addButtonView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables, so a fast double tap
    // calls sendEngram only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendEngram();
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass binder can return an unbinder that clears extra fields.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends EngramWeFragment> implements Unbinder {
    private T target;

    View addButtonView;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mSwipeLayout = null;
      target.mRecyclerView = null;
      target.stub_error = null;
      // The listener is removed from the stored view before the reference is dropped, so the view
      // stops calling back into the fragment.
      addButtonView.setOnClickListener(null);
      addButtonView = null;
      target.addEngram = null;
    }
  }
}
