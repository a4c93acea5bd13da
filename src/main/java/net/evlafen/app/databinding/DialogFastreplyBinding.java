/*
 * Holds typed references for the dialog_fastreply layout: a LinearLayout root and seven required
 * children. These are a cancel text, a fullscreen image button, two TintableImageViews, an edit
 * field, a title text and a send text. inflate builds the tree and forwards it to bind. bind
 * searches for each child in sequence and constructs the immutable holder once all are present. If
 * any child is missing, no holder is made and a NullPointerException names the missing id.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;
import net.evlafen.app.widget.TintableImageView;

public final class DialogFastreplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelQuoteText;

  @NonNull
  public final AppCompatImageButton fullscreenButton;

  /**
   * One of two TintableImageView fields, the other being smileImage. Each is matched by its own
   * id, so swapping ids in the layout would swap what the fields point to.
   */
  @NonNull
  public final TintableImageView inPhotoImage;

  @NonNull
  public final AppCompatEditText messageEdit;

  @NonNull
  public final TextView replyTitleText;

  @NonNull
  public final TextView sendText;

  @NonNull
  public final TintableImageView smileImage;

  private DialogFastreplyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelQuoteText, @NonNull AppCompatImageButton fullscreenButton,
      @NonNull TintableImageView inPhotoImage, @NonNull AppCompatEditText messageEdit,
      @NonNull TextView replyTitleText, @NonNull TextView sendText,
      @NonNull TintableImageView smileImage) {
    this.rootView = rootView;
    this.cancelQuoteText = cancelQuoteText;
    this.fullscreenButton = fullscreenButton;
    this.inPhotoImage = inPhotoImage;
    this.messageEdit = messageEdit;
    this.replyTitleText = replyTitleText;
    this.sendText = sendText;
    this.smileImage = smileImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFastreplyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment leave the root without container layout params for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFastreplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation lets a given parent supply layout params. An explicit add follows only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fastreply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFastreplyBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Seven lookups in order: cancelQuote, fullscreen, inphoto, message, replyTitle, send, smile.
    // With inphoto and send both missing, the block exits at inphoto and that id is reported.
    missingId: {
      id = R.id.cancelQuote;
      TextView cancelQuoteText = ViewBindings.findChildViewById(rootView, id);
      if (cancelQuoteText == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      // The generic lookup is cast to AppCompatImageButton on assignment. A different class under
      // fullscreen gives ClassCastException, not the missing-id error.
      AppCompatImageButton fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.inphoto;
      TintableImageView inPhotoImage = ViewBindings.findChildViewById(rootView, id);
      if (inPhotoImage == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatEditText messageEdit = ViewBindings.findChildViewById(rootView, id);
      if (messageEdit == null) {
        break missingId;
      }

      id = R.id.replyTitle;
      TextView replyTitleText = ViewBindings.findChildViewById(rootView, id);
      if (replyTitleText == null) {
        break missingId;
      }

      id = R.id.send;
      TextView sendText = ViewBindings.findChildViewById(rootView, id);
      if (sendText == null) {
        break missingId;
      }

      id = R.id.smile;
      TintableImageView smileImage = ViewBindings.findChildViewById(rootView, id);
      if (smileImage == null) {
        break missingId;
      }

      // The root must be a LinearLayout. This cast runs only after all seven children have been
      // found.
      return new DialogFastreplyBinding((LinearLayout) rootView, cancelQuoteText, fullscreenButton,
          inPhotoImage, messageEdit, replyTitleText, sendText, smileImage);
    }
    // The success path returns inside the labeled block, so this line runs only after a break, and
    // id is the failing lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
