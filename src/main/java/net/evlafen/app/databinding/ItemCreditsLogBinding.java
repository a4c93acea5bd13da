/*
 * Binds an item_credits_log row, a ConstraintLayout with three TextViews for credit, dateline and
 * opinfo, to typed fields. Either inflate overload creates the root and passes it to bind. bind
 * can also be used alone on a root inflated elsewhere, and it builds no instance unless all three
 * children exist.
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

public final class ItemCreditsLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView credit;

  @NonNull
  public final TextView dateline;

  @NonNull
  public final TextView opinfo;

  private ItemCreditsLogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView credit,
      @NonNull TextView dateline, @NonNull TextView opinfo) {
    this.rootView = rootView;
    this.credit = credit;
    this.dateline = dateline;
    this.opinfo = opinfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreditsLogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from the XML and the row is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreditsLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that root is the row; attaching happens only after inflation,
    // via addView.
    View root = inflater.inflate(R.layout.item_credits_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreditsLogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // If credit and opinfo are both missing, id is R.id.credit at the break, so the message
      // names credit alone.
      id = R.id.credit;
      TextView credit = ViewBindings.findChildViewById(rootView, id);
      if (credit == null) {
        break missingId;
      }

      id = R.id.dateline;
      TextView dateline = ViewBindings.findChildViewById(rootView, id);
      if (dateline == null) {
        break missingId;
      }

      id = R.id.opinfo;
      TextView opinfo = ViewBindings.findChildViewById(rootView, id);
      if (opinfo == null) {
        break missingId;
      }

      // The fields hold the found views themselves, so text set through the binding shows directly
      // in the layout.
      return new ItemCreditsLogBinding((ConstraintLayout) rootView, credit, dateline, opinfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
