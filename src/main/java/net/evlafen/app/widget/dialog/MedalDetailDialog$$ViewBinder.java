/*
 * Wires a MedalDetailDialog to its layout. bind fills the dialog's medal image, name, description
 * and extra fields, plus its medalBtn and post_pb. A click on medalBtn calls applyMedal through a
 * debounced listener. The returned unbinder keeps its own reference to the button view, so unbind
 * can detach that listener and null all six dialog fields. It works once and throws if called
 * again.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;
import net.evlafen.app.widget.ProgressWheel;

public class MedalDetailDialog$$ViewBinder<T extends MedalDetailDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    MedalDetailUnbinder<T> unbinder = createUnbinder(target);
    target.medalImage = finder.castView(finder.findRequiredView(source, R.id.medalImage, "field 'medalImage'"), R.id.medalImage, "field 'medalImage'");
    target.medalName = finder.castView(finder.findRequiredView(source, R.id.medalName, "field 'medalName'"), R.id.medalName, "field 'medalName'");
    target.medalDesc = finder.castView(finder.findRequiredView(source, R.id.medalDesc, "field 'medalDesc'"), R.id.medalDesc, "field 'medalDesc'");
    target.medalExtra = finder.castView(finder.findRequiredView(source, R.id.medalExtra, "field 'medalExtra'"), R.id.medalExtra, "field 'medalExtra'");
    // medalBtn is both a field and a click target, so one lookup feeds the field, the unbinder and
    // the listener, and its error text names both uses.
    View view = finder.findRequiredView(source, R.id.medalBtn, "field 'medalBtn' and method 'applyMedal'");
    target.medalBtn = finder.castView(view, R.id.medalBtn, "field 'medalBtn'");
    // Kept on the unbinder so that detaching the listener does not depend on the dialog field
    // still holding the view.
    unbinder.medalButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyMedal();
      }
    });
    target.post_pb = finder.castView(finder.findRequiredView(source, R.id.post_pb, "field 'post_pb'"), R.id.post_pb, "field 'post_pb'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own unbinder.
   */
  protected MedalDetailUnbinder<T> createUnbinder(T target) {
    return new MedalDetailUnbinder<>(target);
  }

  protected static class MedalDetailUnbinder<T extends MedalDetailDialog> implements Unbinder {
    private T target;

    View medalButtonView;

    protected MedalDetailUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.medalImage = null;
      target.medalName = null;
      target.medalDesc = null;
      target.medalExtra = null;

      medalButtonView.setOnClickListener(null);
      target.medalBtn = null;
      target.post_pb = null;
    }
  }
}
