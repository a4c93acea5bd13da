/*
 * Binds the seek bar of a SetFontSizeDialog by id and returns an unbinder that nulls it again.
 * There are no click handlers, so the unbinder holds no views, only the target.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.warkiz.widget.IndicatorSeekBar;

import net.evlafen.app.R;

public class SetFontSizeDialog$$ViewBinder<T extends SetFontSizeDialog> implements ViewBinder<T> {

  protected SetFontSizeUnbinder<T> createUnbinder(T target) {
    return new SetFontSizeUnbinder<>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    SetFontSizeUnbinder<T> unbinder = createUnbinder(target);
    // Fails with an error naming seekBar if setSeekBar is absent from the content.
    target.seekBar = finder.castView(finder.findRequiredView(source, R.id.setSeekBar, "field 'seekBar'"), R.id.setSeekBar, "field 'seekBar'");
    return unbinder;
  }

  /**
   * Simple unbinder based off of the view bindings in
   * {@link net.evlafen.app.widget.dialog.SetFontSizeDialog}.
   */
  protected static class SetFontSizeUnbinder<T extends SetFontSizeDialog> implements Unbinder {
    private T target;

    protected SetFontSizeUnbinder(T target) {
      this.target = target;
    }

    protected void clearViews(T target) {
      target.seekBar = null;
    }

    /**
     * Throws on a second call because the target is already null; the first call clears seekBar
     * through clearViews.
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target = null;
    }
  }
}
