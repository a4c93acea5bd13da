/*
 * Gives typed access to the views of the dialog_postextra layout: seven actions, each a
 * RelativeLayout with its own ImageView icon, text labels for two of them, and a close TextView,
 * all under a LinearLayout root. The inflate methods build the layout and pass its root to bind,
 * and bind can also be called on a root inflated elsewhere. bind looks up all seventeen child
 * views in a fixed order and calls the private constructor only once every one is present, so each
 * public field is non-null for the life of the object. If any view is absent, bind throws and
 * names the first missing id.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class DialogPostextraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each action container is paired with an icon that has its own id (action_x and action_x_img);
   * both must exist in the layout or bind fails.
   */
  @NonNull
  public final RelativeLayout cancelSolveAction;

  @NonNull
  public final ImageView cancelSolveIcon;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final RelativeLayout deletePostAction;

  @NonNull
  public final ImageView deletePostIcon;

  @NonNull
  public final RelativeLayout editPostAction;

  @NonNull
  public final ImageView editPostIcon;

  @NonNull
  public final RelativeLayout quoteAction;

  @NonNull
  public final ImageView quoteIcon;

  /**
   * quoteText and toRateText are the only label lookups among the actions; the other five actions
   * expose just their container and icon.
   */
  @NonNull
  public final TextView quoteText;

  @NonNull
  public final RelativeLayout reportAction;

  @NonNull
  public final ImageView reportIcon;

  @NonNull
  public final RelativeLayout setSolveAction;

  @NonNull
  public final ImageView setSolveIcon;

  @NonNull
  public final RelativeLayout toRateAction;

  @NonNull
  public final ImageView toRateIcon;

  @NonNull
  public final TextView toRateText;

  /**
   * Only bind calls this, passing views it has already checked for null, in the same order as the
   * fields.
   */
  private DialogPostextraBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout cancelSolveAction, @NonNull ImageView cancelSolveIcon,
      @NonNull TextView closeText, @NonNull RelativeLayout deletePostAction,
      @NonNull ImageView deletePostIcon, @NonNull RelativeLayout editPostAction,
      @NonNull ImageView editPostIcon, @NonNull RelativeLayout quoteAction,
      @NonNull ImageView quoteIcon, @NonNull TextView quoteText,
      @NonNull RelativeLayout reportAction, @NonNull ImageView reportIcon,
      @NonNull RelativeLayout setSolveAction, @NonNull ImageView setSolveIcon,
      @NonNull RelativeLayout toRateAction, @NonNull ImageView toRateIcon,
      @NonNull TextView toRateText) {
    this.rootView = rootView;
    this.cancelSolveAction = cancelSolveAction;
    this.cancelSolveIcon = cancelSolveIcon;
    this.closeText = closeText;
    this.deletePostAction = deletePostAction;
    this.deletePostIcon = deletePostIcon;
    this.editPostAction = editPostAction;
    this.editPostIcon = editPostIcon;
    this.quoteAction = quoteAction;
    this.quoteIcon = quoteIcon;
    this.quoteText = quoteText;
    this.reportAction = reportAction;
    this.reportIcon = reportIcon;
    this.setSolveAction = setSolveAction;
    this.setSolveIcon = setSolveIcon;
    this.toRateAction = toRateAction;
    this.toRateIcon = toRateIcon;
    this.toRateText = toRateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPostextraBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching; the root then has no
    // LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPostextraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach set to false so the inflater can size the root's LayoutParams
    // for parent yet still return the layout's own root, which is what bind expects.
    View root = inflater.inflate(R.layout.dialog_postextra, parent, false);
    // parent is used only when attachToParent is true, and it must then be non-null or addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPostextraBinding bind(@NonNull View rootView) {
    // After a break this still holds the id whose lookup returned null, which is what the
    // exception reports.
    int id;
    missingId: {
      // Lookups run action, then its icon, then the next action; the first one that comes back
      // null ends the block and decides which id is named.
      id = R.id.action_cancelsolve;
      RelativeLayout cancelSolveAction = ViewBindings.findChildViewById(rootView, id);
      if (cancelSolveAction == null) {
        break missingId;
      }

      id = R.id.action_cancelsolve_img;
      ImageView cancelSolveIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelSolveIcon == null) {
        break missingId;
      }

      id = R.id.action_close;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.action_delpost;
      RelativeLayout deletePostAction = ViewBindings.findChildViewById(rootView, id);
      if (deletePostAction == null) {
        break missingId;
      }

      id = R.id.action_delpost_img;
      ImageView deletePostIcon = ViewBindings.findChildViewById(rootView, id);
      if (deletePostIcon == null) {
        break missingId;
      }

      id = R.id.action_editpost;
      RelativeLayout editPostAction = ViewBindings.findChildViewById(rootView, id);
      if (editPostAction == null) {
        break missingId;
      }

      id = R.id.action_editpost_img;
      ImageView editPostIcon = ViewBindings.findChildViewById(rootView, id);
      if (editPostIcon == null) {
        break missingId;
      }

      id = R.id.action_quote;
      RelativeLayout quoteAction = ViewBindings.findChildViewById(rootView, id);
      if (quoteAction == null) {
        break missingId;
      }

      id = R.id.action_quote_img;
      ImageView quoteIcon = ViewBindings.findChildViewById(rootView, id);
      if (quoteIcon == null) {
        break missingId;
      }

      id = R.id.action_quote_text;
      TextView quoteText = ViewBindings.findChildViewById(rootView, id);
      if (quoteText == null) {
        break missingId;
      }

      id = R.id.action_report;
      RelativeLayout reportAction = ViewBindings.findChildViewById(rootView, id);
      if (reportAction == null) {
        break missingId;
      }

      id = R.id.action_report_img;
      ImageView reportIcon = ViewBindings.findChildViewById(rootView, id);
      if (reportIcon == null) {
        break missingId;
      }

      id = R.id.action_setsolve;
      RelativeLayout setSolveAction = ViewBindings.findChildViewById(rootView, id);
      if (setSolveAction == null) {
        break missingId;
      }

      id = R.id.action_setsolve_img;
      ImageView setSolveIcon = ViewBindings.findChildViewById(rootView, id);
      if (setSolveIcon == null) {
        break missingId;
      }

      id = R.id.action_torate;
      RelativeLayout toRateAction = ViewBindings.findChildViewById(rootView, id);
      if (toRateAction == null) {
        break missingId;
      }

      id = R.id.action_torate_img;
      ImageView toRateIcon = ViewBindings.findChildViewById(rootView, id);
      if (toRateIcon == null) {
        break missingId;
      }

      id = R.id.action_torate_text;
      TextView toRateText = ViewBindings.findChildViewById(rootView, id);
      if (toRateText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a different root type throws a
      // ClassCastException rather than the missing-view exception.
      return new DialogPostextraBinding((LinearLayout) rootView, cancelSolveAction, cancelSolveIcon,
          closeText, deletePostAction, deletePostIcon, editPostAction, editPostIcon, quoteAction,
          quoteIcon, quoteText, reportAction, reportIcon, setSolveAction, setSolveIcon,
          toRateAction, toRateIcon, toRateText);
    }
    // Example: if every view up to action_quote_img exists but action_quote_text does not, id was
    // last set to R.id.action_quote_text, and the message becomes "Missing required view with ID:
    // " followed by that resource's package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
