/*
 * Binds the dialog_favnotification layout, a ConstraintLayout root with eight required children.
 * These are header, tips and alert-content texts, a custom-text title and EditText, a divider
 * View, a price text and a send button. The inflate methods build the tree and call bind. bind
 * looks up the children in a fixed order and creates the holder only if none is missing. Otherwise
 * it throws a NullPointerException carrying the first missing child's resource name. Callers read
 * and update these views through the public final fields.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class DialogFavnotificationBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind guarantees it is a ConstraintLayout by casting before
   * construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alertContentText;

  /**
   * Typed as the framework EditText, so any EditText subclass placed under fnotice_customtext
   * passes the cast.
   */
  @NonNull
  public final EditText customTextEdit;

  @NonNull
  public final TextView customTextTitle;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView tipsText;

  /**
   * A plain View target, so any view class under line is accepted and only its absence fails the
   * bind.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final AppCompatButton sendButton;

  private DialogFavnotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alertContentText, @NonNull EditText customTextEdit,
      @NonNull TextView customTextTitle, @NonNull TextView headerText, @NonNull TextView tipsText,
      @NonNull View lineView, @NonNull TextView priceText, @NonNull AppCompatButton sendButton) {
    this.rootView = rootView;
    this.alertContentText = alertContentText;
    this.customTextEdit = customTextEdit;
    this.customTextTitle = customTextTitle;
    this.headerText = headerText;
    this.tipsText = tipsText;
    this.lineView = lineView;
    this.priceText = priceText;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFavnotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so the root is created without container layout params and not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFavnotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation. The manual add below runs only when asked, and
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_favnotification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFavnotificationBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The order is fnotice_alertcontent, fnotice_customtext, fnotice_customtext_title,
    // fnotice_header, fnotice_tips, line, price, toSend. If price and toSend are both absent, the
    // block stops at price and reports it.
    missingId: {
      id = R.id.fnotice_alertcontent;
      TextView alertContentText = ViewBindings.findChildViewById(rootView, id);
      if (alertContentText == null) {
        break missingId;
      }

      id = R.id.fnotice_customtext;
      EditText customTextEdit = ViewBindings.findChildViewById(rootView, id);
      if (customTextEdit == null) {
        break missingId;
      }

      id = R.id.fnotice_customtext_title;
      TextView customTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (customTextTitle == null) {
        break missingId;
      }

      id = R.id.fnotice_header;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.fnotice_tips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.line;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.price;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.toSend;
      // The generic result is cast to AppCompatButton at this assignment. A plain view under
      // toSend would throw ClassCastException instead of the missing-id message.
      AppCompatButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after all eight lookups, so a wrong root type is caught
      // last.
      return new DialogFavnotificationBinding((ConstraintLayout) rootView, alertContentText,
          customTextEdit, customTextTitle, headerText, tipsText, lineView, priceText, sendButton);
    }
    // Reached only via a break; id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
