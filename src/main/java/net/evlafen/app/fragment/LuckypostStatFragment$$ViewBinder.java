/*
 * Binds the lucky and evil tab TextViews of a LuckypostStatFragment and routes clicks on them to
 * showLucky and showEvil through debouncing click listeners. The unbinder keeps the two raw views
 * so that unbind can remove those listeners and null the fields, and it throws if unbind is called
 * twice.
 */
package net.evlafen.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class LuckypostStatFragment$$ViewBinder<T extends LuckypostStatFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    LuckypostStatUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lucky, "field 'luckyButton' and method 'showLucky'");
    target.luckyButton = finder.castView(view, R.id.lucky, "field 'luckyButton'");
    // Kept on the unbinder because the listener is set on the view itself and has to be removed
    // from that view later.
    unbinder.luckyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showLucky();
      }
    });
    view = finder.findRequiredView(source, R.id.evil, "field 'evilButton' and method 'showEvil'");
    target.evilButton = finder.castView(view, R.id.evil, "field 'evilButton'");
    unbinder.evilView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showEvil();
      }
    });
    return unbinder;
  }

  protected LuckypostStatUnbinder<T> createUnbinder(T target) {
    return new LuckypostStatUnbinder<>(target);
  }

  protected static class LuckypostStatUnbinder<T extends LuckypostStatFragment> implements Unbinder {
    private T target;

    View luckyView;
    View evilView;

    protected LuckypostStatUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      // Removing each listener stops further clicks from calling back into the target after
      // unbind.
      luckyView.setOnClickListener(null);
      target.luckyButton = null;
      evilView.setOnClickListener(null);
      target.evilButton = null;
    }
  }
}
