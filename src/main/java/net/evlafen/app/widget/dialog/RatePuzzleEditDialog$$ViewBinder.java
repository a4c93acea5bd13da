/*
 * Connects a RatePuzzleEditDialog to its layout. bind looks up each required view by id, casts it
 * into the matching dialog field, and wires the submit view to toSubmit through a debouncing click
 * listener. The returned ViewUnbinder holds the dialog and the submit view. unbind reverses the
 * binding by nulling those fields and detaching the listener, and it can run only once.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.willy.ratingbar.ScaleRatingBar;

import net.evlafen.app.R;

public class RatePuzzleEditDialog$$ViewBinder<T extends RatePuzzleEditDialog> implements ViewBinder<T> {
  /**
   * Each findRequiredView call throws if the id is missing from source, and castView throws if the
   * view is of another type. A layout change that drops or retypes one of these views therefore
   * breaks binding at once, not at a later use.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    target.headTitle = finder.castView((View) finder.findRequiredView(source, R.id.head_title, "field 'headTitle'"), R.id.head_title, "field 'headTitle'");
    target.text2View = finder.castView((View) finder.findRequiredView(source, R.id.text2, "field 'text2View'"), R.id.text2, "field 'text2View'");
    target.ratingBar = finder.castView((View) finder.findRequiredView(source, R.id.RatingBar, "field 'ratingBar'"), R.id.RatingBar, "field 'ratingBar'");
    target.logicCheck = finder.castView((View) finder.findRequiredView(source, R.id.check_logic, "field 'logicCheck'"), R.id.check_logic, "field 'logicCheck'");
    target.trickCheck = finder.castView((View) finder.findRequiredView(source, R.id.check_trick, "field 'trickCheck'"), R.id.check_trick, "field 'trickCheck'");
    target.imagiCheck = finder.castView((View) finder.findRequiredView(source, R.id.check_imagination, "field 'imagiCheck'"), R.id.check_imagination, "field 'imagiCheck'");
    target.plotCheck = finder.castView((View) finder.findRequiredView(source, R.id.check_plot, "field 'plotCheck'"), R.id.check_plot, "field 'plotCheck'");
    target.storyCheck = finder.castView((View) finder.findRequiredView(source, R.id.check_story, "field 'storyCheck'"), R.id.check_story, "field 'storyCheck'");
    target.abilityCheck = finder.castView((View) finder.findRequiredView(source, R.id.check_ability, "field 'abilityCheck'"), R.id.check_ability, "field 'abilityCheck'");
    // The submit view is kept on the unbinder rather than the dialog because the dialog has no
    // field for it, and clearFields needs it to remove the listener.
    unbinder.clickTarget = (View) finder.findRequiredView(source, R.id.toSubmit, "method 'toSubmit'");
    unbinder.clickTarget.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toSubmit();
      }
    });
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own ViewUnbinder subtype.
   */
  protected RatePuzzleEditDialog$$ViewBinder.ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends RatePuzzleEditDialog> implements Unbinder {
    private T target;

    View clickTarget;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls the same set of fields that bind assigns, then drops the click listener. A view added
     * to bind must be added here too.
     */
    protected void clearFields(T target) {
      target.headTitle = null;
      target.text2View = null;
      target.ratingBar = null;
      target.logicCheck = null;
      target.trickCheck = null;
      target.imagiCheck = null;
      target.plotCheck = null;
      target.storyCheck = null;
      target.abilityCheck = null;

      clickTarget.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and throws, so callers must unbind at most
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
  }
}
