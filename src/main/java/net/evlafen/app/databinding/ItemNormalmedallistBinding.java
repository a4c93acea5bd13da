/*
 * Wraps a LinearLayout item holding a medal image, name and status. inflate creates it from
 * item_normalmedallist and calls bind, which finds the three children by id before building the
 * object.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

/**
 * A view binding class for the layout `item_normalmedallist.xml`.
 */
public final class ItemNormalmedallistBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the inflated root to it, and getRoot returns this
   * same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView medalImage;

  @NonNull
  public final TextView medalName;

  @NonNull
  public final TextView medalStatus;

  private ItemNormalmedallistBinding(@NonNull LinearLayout rootView, @NonNull ImageView medalImage,
      @NonNull TextView medalName, @NonNull TextView medalStatus) {
    this.rootView = rootView;
    this.medalImage = medalImage;
    this.medalName = medalName;
    this.medalStatus = medalStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNormalmedallistBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so layout_ attributes on the root are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNormalmedallistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_normalmedallist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNormalmedallistBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // The first lookup that returns null ends the block, so with medalName missing, medalStatus
      // is never looked up.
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

      id = R.id.medalStatus;
      TextView medalStatus = ViewBindings.findChildViewById(rootView, id);
      if (medalStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemNormalmedallistBinding((LinearLayout) rootView, medalImage, medalName,
          medalStatus);
    }
    // The resource name, not the raw integer id, goes into the message, so the failure names the
    // view, for example one ending in id/medalStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
