/*
 * Binds one item_draft row: a ConstraintLayout with five TextViews for a draft's dateline, last
 * dateline, message, subject and type. Callers either inflate through this class or pass an
 * already inflated root to bind. Both paths yield an instance only when all five children are
 * present.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class ItemDraftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateline;

  /**
   * Bound from R.id.draft_lastdateline, separate from dateline, which comes from
   * R.id.draft_dateline.
   */
  @NonNull
  public final TextView lastDateline;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView subject;

  @NonNull
  public final TextView type;

  private ItemDraftBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateline,
      @NonNull TextView lastDateline, @NonNull TextView message, @NonNull TextView subject,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.dateline = dateline;
    this.lastDateline = lastDateline;
    this.message = message;
    this.subject = subject;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDraftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are dropped and the row is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the row itself; attaching is done afterwards with
    // addView.
    View root = inflater.inflate(R.layout.item_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDraftBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Checks follow the constructor order. If only draft_type is missing, the four earlier
      // lookups succeed and the message names draft_type.
      id = R.id.draft_dateline;
      TextView dateline = ViewBindings.findChildViewById(rootView, id);
      if (dateline == null) {
        break missingId;
      }

      id = R.id.draft_lastdateline;
      TextView lastDateline = ViewBindings.findChildViewById(rootView, id);
      if (lastDateline == null) {
        break missingId;
      }

      id = R.id.draft_message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.draft_subject;
      TextView subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.draft_type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // All five arguments are TextViews, so only their order against the constructor keeps each
      // field bound to its matching view.
      return new ItemDraftBinding((ConstraintLayout) rootView, dateline, lastDateline, message,
          subject, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
