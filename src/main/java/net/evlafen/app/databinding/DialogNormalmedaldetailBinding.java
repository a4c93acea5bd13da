/*
 * Binds dialog_normalmedaldetail to its ConstraintLayout root and six required children: a button,
 * three TextViews, an ImageView and a ProgressWheel. inflate creates the view tree without
 * attaching it during inflation and calls bind. bind checks medalBtn, medalDesc, medalExtra,
 * medalImage, medalName and post_pb in that order and stops at the first id it cannot find.
 * Otherwise it returns one instance whose fields are fixed for its lifetime.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class DialogNormalmedaldetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatButton medalButton;

  @NonNull
  public final TextView medalDesc;

  @NonNull
  public final TextView medalExtra;

  @NonNull
  public final ImageView medalImage;

  @NonNull
  public final TextView medalName;

  /**
   * Filled from the id post_pb, not from an id matching the field name.
   */
  @NonNull
  public final ProgressWheel progressWheel;

  private DialogNormalmedaldetailBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatButton medalButton, @NonNull TextView medalDesc,
      @NonNull TextView medalExtra, @NonNull ImageView medalImage, @NonNull TextView medalName,
      @NonNull ProgressWheel progressWheel) {
    this.root = root;
    this.medalButton = medalButton;
    this.medalDesc = medalDesc;
    this.medalExtra = medalExtra;
    this.medalImage = medalImage;
    this.medalName = medalName;
    this.progressWheel = progressWheel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogNormalmedaldetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNormalmedaldetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_normalmedaldetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNormalmedaldetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the throw after it can still read the id that was
    // being looked up when a break occurred.
    int id;
    missingId: {
      id = R.id.medalBtn;
      AppCompatButton medalButton = ViewBindings.findChildViewById(rootView, id);
      if (medalButton == null) {
        break missingId;
      }

      id = R.id.medalDesc;
      TextView medalDesc = ViewBindings.findChildViewById(rootView, id);
      if (medalDesc == null) {
        break missingId;
      }

      id = R.id.medalExtra;
      TextView medalExtra = ViewBindings.findChildViewById(rootView, id);
      if (medalExtra == null) {
        break missingId;
      }

      id = R.id.medalImage;
      ImageView medalImage = ViewBindings.findChildViewById(rootView, id);
      if (medalImage == null) {
        break missingId;
      }

      id = R.id.medalName;
      TextView medalName = ViewBindings.findChildViewById(rootView, id);
      if (medalName == null) {
        break missingId;
      }

      id = R.id.post_pb;
      // The generic lookup casts to ProgressWheel, so a view with id post_pb of another class
      // throws ClassCastException here instead of breaking to the missing-id path.
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      return new DialogNormalmedaldetailBinding((ConstraintLayout) rootView, medalButton, medalDesc,
          medalExtra, medalImage, medalName, progressWheel);
    }
    // When all ids are present this line is never reached, since the block ends in a return; for
    // example, a layout lacking medalExtra stops after two successful lookups and names medalExtra
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
