/*
 * Hooks the four buttons of a NewbieDialog to its toFaq, toEditProfile, toNewbieTask and toClose
 * methods through debounced click listeners; no view is stored in the dialog itself. Each button
 * view is remembered on the returned unbinder. Its single permitted unbind call detaches all four
 * listeners and drops its target reference.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class NewbieDialog$$ViewBinder<T extends NewbieDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    NewbieUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Fails with an error naming toFaq if the id is missing from the source; the three later
    // lookups behave the same way.
    view = finder.findRequiredView(source, R.id.toFaq, "method 'toFaq'");
    unbinder.faqView = view;
    // The debouncing listener ignores repeated taps in quick succession, so a double tap does not
    // open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFaq();
      }
    });
    view = finder.findRequiredView(source, R.id.toEditProfile, "method 'toEditProfile'");
    unbinder.editProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditProfile();
      }
    });
    view = finder.findRequiredView(source, R.id.toNewbieTask, "method 'toNewbieTask'");
    unbinder.newbieTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNewbieTask();
      }
    });
    view = finder.findRequiredView(source, R.id.toClose, "method 'toClose'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClose();
      }
    });
    return unbinder;
  }

  protected NewbieUnbinder<T> createUnbinder(T target) {
    return new NewbieUnbinder<>(target);
  }

  protected static class NewbieUnbinder<T extends NewbieDialog> implements Unbinder {
    private T target;

    View faqView;

    View editProfileView;

    View newbieTaskView;

    View closeView;

    protected NewbieUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Cleared so that a repeat call hits the check above and throws.
      target = null;
    }

    protected void unbindViews(T target) {
      faqView.setOnClickListener(null);

      editProfileView.setOnClickListener(null);

      newbieTaskView.setOnClickListener(null);

      closeView.setOnClickListener(null);
    }
  }
}
