/*
 * Binds the dialog_rosetta_addcomment layout to typed fields for its close image button, comment
 * edit text, divider line, submit button and title, under a ConstraintLayout root. inflate builds
 * the views and hands the root to bind, which checks the five ids in order and constructs the
 * binding only when all of them resolve. A missing view makes bind throw with that view's resource
 * name instead of returning.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class DialogRosettaAddcommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final AppCompatEditText commentEdit;

  /**
   * Bound as plain View, so any view class the layout uses for line is accepted without a cast
   * failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final TextView titleText;

  private DialogRosettaAddcommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton closeButton, @NonNull AppCompatEditText commentEdit,
      @NonNull View divider, @NonNull AppCompatButton submitButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.commentEdit = commentEdit;
    this.divider = divider;
    this.submitButton = submitButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRosettaAddcommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the returned root has no container LayoutParams
    // yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRosettaAddcommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root itself; when requested,
    // attaching is done by the separate addView call.
    View root = inflater.inflate(R.layout.dialog_rosetta_addcomment, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRosettaAddcommentBinding bind(@NonNull View rootView) {
    int id;
    // R.id.action_close and R.id.line are also used by other layouts; each lookup searches only
    // below rootView, so only this layout's views can match.
    missingId: {
      id = R.id.action_close;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.comment_edit;
      AppCompatEditText commentEdit = ViewBindings.findChildViewById(rootView, id);
      if (commentEdit == null) {
        break missingId;
      }

      id = R.id.line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.submit;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new DialogRosettaAddcommentBinding((ConstraintLayout) rootView, closeButton,
          commentEdit, divider, submitButton, titleText);
    }
    // Example: if R.id.submit is missing, id was last set to it, so the message names submit's
    // resource even when title is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
