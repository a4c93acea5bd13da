/*
 * Binds the fragment's four views and its subject button from the given source by resource id,
 * looking each up as required and casting it to the field's type before storing it on the target.
 * The subject button is not stored on the target; it gets a debounced click listener that calls
 * target.toSubject(). The returned unbinder keeps that button so it can later null the four fields
 * and detach the listener, and it can be used only once.
 */
package net.evlafen.app.widget.dialogfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class LearnLessonMenuFragment$$ViewBinder<T extends LearnLessonMenuFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so it can hold the button view for later listener removal.
    ViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.desc, "field 'descView'");
    target.descView = finder.castView(view, R.id.desc, "field 'descView'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.img, "field 'imgView'");
    target.imgView = finder.castView(view, R.id.img, "field 'imgView'");
    view = finder.findRequiredView(source, R.id.toSubject, "method 'toSubject'");
    // The target has no field for this view, so the unbinder keeps it to clear the listener in
    // unbindViews.
    viewBinding.subjectButton = view;
    // The debouncing wrapper drops rapid repeat clicks, so a double tap does not start toSubject
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSubject();
      }
    });
    return viewBinding;
  }

  /**
   * This is a protected hook, so a subclass can return its own unbinder subtype.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends LearnLessonMenuFragment> implements Unbinder {
    private T target;

    View subjectButton;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so a second unbind throws instead of
      // repeating the work.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // The target is cleared only after unbindViews, so that step still receives the live target.
      target = null;
    }

    protected void unbindViews(T target) {
      target.mRecyclerView = null;
      target.descView = null;
      target.titleView = null;
      target.imgView = null;
      subjectButton.setOnClickListener(null);
    }
  }
}
