/*
 * Binds the dialog_fastpreply layout, a LinearLayout root with eight required children. These are
 * a cancel text, one divider View, an edit field, an avatar, a title text, a ConstraintLayout
 * Group, a send text and a TintableImageView. The ids checked match those of
 * DialogFastengramcommentBinding except that line1 is not looked up, so this layout may omit it.
 * inflate creates the tree and calls bind. bind fills the final fields only after every lookup
 * succeeds. An absent child raises a NullPointerException naming that child.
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

public final class DialogFastpreplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All view fields are final and set once in the private constructor, so a holder never changes
   * which views it points to.
   */
  @NonNull
  public final TextView cancelReplyText;

  @NonNull
  public final View line2View;

  @NonNull
  public final AppCompatEditText messageEdit;

  @NonNull
  public final ShapeableImageView replyAvatar;

  @NonNull
  public final TextView replyTitleText;

  @NonNull
  public final Group replyContentGroup;

  @NonNull
  public final TextView sendText;

  @NonNull
  public final TintableImageView smileImage;

  private DialogFastpreplyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelReplyText, @NonNull View line2View,
      @NonNull AppCompatEditText messageEdit, @NonNull ShapeableImageView replyAvatar,
      @NonNull TextView replyTitleText, @NonNull Group replyContentGroup,
      @NonNull TextView sendText, @NonNull TintableImageView smileImage) {
    this.rootView = rootView;
    this.cancelReplyText = cancelReplyText;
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
  public static DialogFastpreplyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFastpreplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. Adding happens below only on request, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_fastpreply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFastpreplyBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookup order is cancelReply, line2, message, replyAvt, replyTitle, replycontent, send,
    // smile. For example, if only replyTitle is absent, the five lookups before it succeed and the
    // exception names replyTitle.
    missingId: {
      id = R.id.cancelReply;
      TextView cancelReplyText = ViewBindings.findChildViewById(rootView, id);
      if (cancelReplyText == null) {
        break missingId;
      }

      id = R.id.line2;
      // A plain View target accepts any view class under line2, so only absence can fail this
      // step.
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
      // The generic result is cast to ShapeableImageView here. A view of another class under
      // replyAvt throws ClassCastException rather than reaching the missing-id message.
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
      // The Group is found by id like an ordinary child because a ConstraintLayout Group is itself
      // a View.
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
      TintableImageView smileImage = ViewBindings.findChildViewById(rootView, id);
      if (smileImage == null) {
        break missingId;
      }

      // The root cast to LinearLayout comes last, after all eight children have been found.
      return new DialogFastpreplyBinding((LinearLayout) rootView, cancelReplyText, line2View,
          messageEdit, replyAvatar, replyTitleText, replyContentGroup, sendText, smileImage);
    }
    // Reached only by a break, so id names the first missing child in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
