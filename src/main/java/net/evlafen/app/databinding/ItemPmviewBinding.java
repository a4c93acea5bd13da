/*
 * Gives typed access to the item_pmview layout: an avatar, a date text, a LinearLayout bubble and
 * a PmTextView message, plus the ConstraintLayout root. Both inflate overloads inflate that layout
 * and delegate to bind. bind checks the four children in the order avatar, dateline,
 * layout_bubble, msg and throws naming the first one absent. ItemPmviewIsmeBinding has the same
 * fields and lookups, against item_pmview_isme.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.evlafen.app.R;
import net.evlafen.app.widget.userpm.PmTextView;

public final class ItemPmviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView dateline;

  @NonNull
  public final LinearLayout bubbleLayout;

  @NonNull
  public final PmTextView message;

  @NonNull
  public final ConstraintLayout contentRoot;

  private ItemPmviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull TextView dateline,
      @NonNull LinearLayout bubbleLayout, @NonNull PmTextView message,
      @NonNull ConstraintLayout contentRoot) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.dateline = dateline;
    this.bubbleLayout = bubbleLayout;
    this.message = message;
    this.contentRoot = contentRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPmviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPmviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pmview, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException after
    // inflation has already run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPmviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.dateline;
      TextView dateline = ViewBindings.findChildViewById(rootView, id);
      if (dateline == null) {
        break missingId;
      }

      // The fields bubbleLayout and message are bound from the ids layout_bubble and msg.
      id = R.id.layout_bubble;
      LinearLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.msg;
      PmTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // contentRoot is the root view itself rather than a child, so it is the same object as
      // rootView. A root that is not a ConstraintLayout makes this cast throw ClassCastException
      // before the binding is built.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      return new ItemPmviewBinding((ConstraintLayout) rootView, avatar, dateline, bubbleLayout,
          message, contentRoot);
    }
    // Reached only through a break. id still holds the id of the failed lookup, which
    // getResourceName turns into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
