/*
 * Binds the dialog_taskdetail layout and exposes nine typed child views under a ConstraintLayout
 * root. inflate creates the view tree and hands it to bind, which looks up the children one by one
 * in a fixed order. Only a tree holding all nine reaches the private constructor, so no field of
 * an instance is null. The first absent id raises a NullPointerException carrying its resource
 * name.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;
import net.evlafen.app.widget.ProgressWheel;

public final class DialogTaskdetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's own ProgressWheel, so the view at post_pb must be that class or a subclass.
   */
  @NonNull
  public final ProgressWheel postPb;

  @NonNull
  public final AppCompatButton taskBluebtn;

  @NonNull
  public final TextView taskDesc;

  @NonNull
  public final Button taskGraybtn;

  @NonNull
  public final TextView taskGroup;

  @NonNull
  public final ImageView taskIcon;

  @NonNull
  public final TextView taskName;

  @NonNull
  public final TextView taskReward;

  @NonNull
  public final TextView taskViewmessage;

  private DialogTaskdetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressWheel postPb, @NonNull AppCompatButton taskBluebtn,
      @NonNull TextView taskDesc, @NonNull Button taskGraybtn, @NonNull TextView taskGroup,
      @NonNull ImageView taskIcon, @NonNull TextView taskName, @NonNull TextView taskReward,
      @NonNull TextView taskViewmessage) {
    this.rootView = rootView;
    this.postPb = postPb;
    this.taskBluebtn = taskBluebtn;
    this.taskDesc = taskDesc;
    this.taskGraybtn = taskGraybtn;
    this.taskGroup = taskGroup;
    this.taskIcon = taskIcon;
    this.taskName = taskName;
    this.taskReward = taskReward;
    this.taskViewmessage = taskViewmessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskdetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets it provide layout parameters without
    // adding the view. Attaching is then done by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_taskdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskdetailBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its resource name.
    int id;
    missingId: {
      id = R.id.post_pb;
      // findChildViewById is generic, so the declared type is checked by a cast on assignment. A
      // view of the wrong class throws ClassCastException here instead of reaching the break.
      ProgressWheel postPb = ViewBindings.findChildViewById(rootView, id);
      if (postPb == null) {
        break missingId;
      }

      id = R.id.task_bluebtn;
      AppCompatButton taskBluebtn = ViewBindings.findChildViewById(rootView, id);
      if (taskBluebtn == null) {
        break missingId;
      }

      id = R.id.task_desc;
      TextView taskDesc = ViewBindings.findChildViewById(rootView, id);
      if (taskDesc == null) {
        break missingId;
      }

      id = R.id.task_graybtn;
      // task_graybtn is taken as a plain Button, while task_bluebtn above is an AppCompatButton;
      // each lookup accepts any subclass of its declared type.
      Button taskGraybtn = ViewBindings.findChildViewById(rootView, id);
      if (taskGraybtn == null) {
        break missingId;
      }

      id = R.id.task_group;
      TextView taskGroup = ViewBindings.findChildViewById(rootView, id);
      if (taskGroup == null) {
        break missingId;
      }

      id = R.id.task_icon;
      ImageView taskIcon = ViewBindings.findChildViewById(rootView, id);
      if (taskIcon == null) {
        break missingId;
      }

      id = R.id.task_name;
      TextView taskName = ViewBindings.findChildViewById(rootView, id);
      if (taskName == null) {
        break missingId;
      }

      id = R.id.task_reward;
      TextView taskReward = ViewBindings.findChildViewById(rootView, id);
      if (taskReward == null) {
        break missingId;
      }

      id = R.id.task_viewmessage;
      TextView taskViewmessage = ViewBindings.findChildViewById(rootView, id);
      if (taskViewmessage == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null; the cast assumes the root is a
      // ConstraintLayout.
      return new DialogTaskdetailBinding((ConstraintLayout) rootView, postPb, taskBluebtn, taskDesc,
          taskGraybtn, taskGroup, taskIcon, taskName, taskReward, taskViewmessage);
    }
    // For example, if only task_reward is absent, the seven earlier lookups pass, task_viewmessage
    // is never checked, and the message ends in id/task_reward.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
