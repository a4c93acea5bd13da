/*
 * Binds the dialog_fastengramcomment layout, whose LinearLayout root must contain nine identified
 * children. These are two text actions, two divider-like plain Views, an edit field, an avatar
 * image, a title text, a ConstraintLayout Group and a TintableImageView. The inflate methods
 * produce the view tree and pass it to bind. bind resolves each child in turn and, only when none
 * is missing, stores them all in final public fields. A missing child is reported by its resource
 * name through a NullPointerException, and the holder is then never created.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.evlafen.app.R;
import net.evlafen.app.widget.TintableImageView;

public final class DialogFastengramcommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelReplyText;

  /**
   * Typed as plain View, so the lookup accepts whatever view class the layout places under line1.
   * The same holds for line2View below.
   */
  @NonNull
  public final View line1View;

  @NonNull
  public final View line2View;

  @NonNull
  public final AppCompatEditText messageEdit;

  @NonNull
  public final ShapeableImageView replyAvatar;

  @NonNull
  public final TextView replyTitleText;

  /**
   * A ConstraintLayout Group is still a View with an id, so findChildViewById locates it like any
   * other child.
   */
  @NonNull
  public final Group replyContentGroup;

  @NonNull
  public final TextView sendText;

  @NonNull
  public final TintableImageView smileImage;

  private DialogFastengramcommentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelReplyText, @NonNull View line1View, @NonNull View line2View,
      @NonNull AppCompatEditText messageEdit, @NonNull ShapeableImageView replyAvatar,
      @NonNull TextView replyTitleText, @NonNull Group replyContentGroup,
      @NonNull TextView sendText, @NonNull TintableImageView smileImage) {
    this.rootView = rootView;
    this.cancelReplyText = cancelReplyText;
    this.line1View = line1View;
    this.line2View = line2View;
    this.messageEdit = messageEdit;
    this.replyAvatar = replyAvatar;
    this.replyTitleText = replyTitleText;
    this.replyContentGroup = replyContentGroup;
    this.sendText = sendText;
    this.smileImage = smileImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFastengramcommentBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload yields a root with no container layout params, ready to be set as a
    // dialog's content or added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFastengramcommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached. When attachToParent is true it is added explicitly, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fastengramcomment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFastengramcommentBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Nine lookups run in declaration order from cancelReply to smile. If message and smile are
    // both absent, id still holds message when the block exits, so message is the one reported.
    missingId: {
      id = R.id.cancelReply;
      TextView cancelReplyText = ViewBindings.findChildViewById(rootView, id);
      if (cancelReplyText == null) {
        break missingId;
      }

      id = R.id.line1;
      // Because the target type is View, no class mismatch can occur here; only absence of line1
      // stops the bind.
      View line1View = ViewBindings.findChildViewById(rootView, id);
      if (line1View == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2View = ViewBindings.findChildViewById(rootView, id);
      if (line2View == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatEditText messageEdit = ViewBindings.findChildViewById(rootView, id);
      if (messageEdit == null) {
        break missingId;
      }

      id = R.id.replyAvt;
      ShapeableImageView replyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (replyAvatar == null) {
        break missingId;
      }

      id = R.id.replyTitle;
      TextView replyTitleText = ViewBindings.findChildViewById(rootView, id);
      if (replyTitleText == null) {
        break missingId;
      }

      id = R.id.replycontent;
      Group replyContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (replyContentGroup == null) {
        break missingId;
      }

      id = R.id.send;
      TextView sendText = ViewBindings.findChildViewById(rootView, id);
      if (sendText == null) {
        break missingId;
      }

      id = R.id.smile;
      // TintableImageView is an app widget, and the cast happens at this assignment. A different
      // class under smile fails with ClassCastException instead of the missing-id path.
      TintableImageView smileImage = ViewBindings.findChildViewById(rootView, id);
      if (smileImage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found, so a wrong root type is
      // detected last.
      return new DialogFastengramcommentBinding((LinearLayout) rootView, cancelReplyText, line1View,
          line2View, messageEdit, replyAvatar, replyTitleText, replyContentGroup, sendText,
          smileImage);
    }
    // Only a break reaches this line, so id is the first missing view's id, resolved to its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
