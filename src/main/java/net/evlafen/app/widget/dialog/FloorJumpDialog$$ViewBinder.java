/*
 * Wires a FloorJumpDialog to its layout. bind looks up the page grid and the page-number input and
 * stores them in the dialog's fields. It then attaches debounced click listeners that call
 * fistpage, maxpage and fjpage. The three clicked views are kept in the returned unbinder rather
 * than in the dialog, so unbind can later detach their listeners and null the two dialog fields.
 * The unbinder works once and rejects a second call.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class FloorJumpDialog$$ViewBinder<T extends FloorJumpDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so that each clicked view can be recorded on it as soon as it is found.
    FloorJumpUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with an error naming the field if the id is absent from the source,
    // and castView casts the view to the field's declared type.
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    target.fjPage = finder.castView(finder.findRequiredView(source, R.id.fjpage, "field 'fjPage'"), R.id.fjpage, "field 'fjPage'");
    View view;
    view = finder.findRequiredView(source, R.id.fistpage, "method 'fistpage'");
    unbinder.fistPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fistpage();
      }
    });
    view = finder.findRequiredView(source, R.id.maxpage, "method 'maxpage'");
    unbinder.maxPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.maxpage();
      }
    });
    view = finder.findRequiredView(source, R.id.send, "method 'fjpage'");
    unbinder.sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fjpage();
      }
    });
    return unbinder;
  }

  protected FloorJumpUnbinder<T> createUnbinder(T target) {
    return new FloorJumpUnbinder<>(target);
  }

  protected static class FloorJumpUnbinder<T extends FloorJumpDialog> implements Unbinder {
    private T target;

    View fistPageView;

    View maxPageView;

    View sendView;

    protected FloorJumpUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already cleared and throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mRecyclerView = null;
      target.fjPage = null;

      fistPageView.setOnClickListener(null);

      maxPageView.setOnClickListener(null);

      sendView.setOnClickListener(null);
    }
  }
}
