/*
 * Binds the ten views of a TaskdetailDialog to its fields and connects the blue button to
 * taskAction. Every view is required, so a layout missing any id makes bind throw. The returned
 * unbinder keeps the blue button so unbind can remove its listener; it nulls every field bind set
 * and throws if called again.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;
import net.evlafen.app.widget.ProgressWheel;

public class TaskdetailDialog$$ViewBinder<T extends TaskdetailDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T dialog, Object source) {
    TaskdetailDialogUnbinder<T> unbinder = createUnbinder(dialog);
    View view;
    view = finder.findRequiredView(source, R.id.task_icon, "field 'taskIcon'");
    dialog.taskIcon = finder.castView(view, R.id.task_icon, "field 'taskIcon'");
    view = finder.findRequiredView(source, R.id.task_name, "field 'taskName'");
    dialog.taskName = finder.castView(view, R.id.task_name, "field 'taskName'");
    view = finder.findRequiredView(source, R.id.task_reward, "field 'taskReward'");
    dialog.taskReward = finder.castView(view, R.id.task_reward, "field 'taskReward'");
    view = finder.findRequiredView(source, R.id.task_desc, "field 'taskDesc'");
    dialog.taskDesc = finder.castView(view, R.id.task_desc, "field 'taskDesc'");
    view = finder.findRequiredView(source, R.id.task_group, "field 'taskGroup'");
    dialog.taskGroup = finder.castView(view, R.id.task_group, "field 'taskGroup'");
    view = finder.findRequiredView(source, R.id.task_viewmessage, "field 'taskViewmessage'");
    dialog.taskViewmessage = finder.castView(view, R.id.task_viewmessage, "field 'taskViewmessage'");
    // The gray button gets only a field; no click handler is attached to it here.
    view = finder.findRequiredView(source, R.id.task_graybtn, "field 'taskGray'");
    dialog.taskGray = finder.castView(view, R.id.task_graybtn, "field 'taskGray'");
    // task_bluebtn is the only view bound both as a field and as a click target, and its listener
    // ignores clicks that arrive before the previous one has been handled.
    view = finder.findRequiredView(source, R.id.task_bluebtn, "field 'taskBlue' and method 'taskAction'");
    dialog.taskBlue = finder.castView(view, R.id.task_bluebtn, "field 'taskBlue'");
    // The button is also kept on the unbinder, so the listener can still be removed after
    // dialog.taskBlue has been set to null.
    unbinder.blueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        dialog.taskAction();
      }
    });
    // postPb is the last lookup, so a missing post_pb id fails after the blue button's listener
    // has already been attached.
    view = finder.findRequiredView(source, R.id.post_pb, "field 'postPb'");
    dialog.postPb = finder.castView(view, R.id.post_pb, "field 'postPb'");
    return unbinder;
  }

  protected TaskdetailDialogUnbinder<T> createUnbinder(T target) {
    return new TaskdetailDialogUnbinder<>(target);
  }

  protected static class TaskdetailDialogUnbinder<T extends TaskdetailDialog> implements Unbinder {
    private T dialog;

    View blueButtonView;

    protected TaskdetailDialogUnbinder(T dialog) {
      this.dialog = dialog;
    }

    /**
     * The listener is cleared through blueButtonView before taskBlue is nulled, and every field
     * bind assigned is reset to null here.
     */
    protected void releaseViews(T dialog) {
      dialog.taskIcon = null;
      dialog.taskName = null;
      dialog.taskReward = null;
      dialog.taskDesc = null;
      dialog.taskGroup = null;
      dialog.taskViewmessage = null;
      dialog.taskGray = null;
      blueButtonView.setOnClickListener(null);
      dialog.taskBlue = null;
      dialog.postPb = null;
    }

    @Override
    public final void unbind() {
      // A null dialog means the bindings were already released, so a second unbind throws
      // IllegalStateException.
      T dialog = this.dialog;
      if (dialog == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      releaseViews(dialog);
      this.dialog = null;
    }
  }
}
