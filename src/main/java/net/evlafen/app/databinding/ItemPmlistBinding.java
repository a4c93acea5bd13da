/*
 * Wraps the item_pmlist layout in a holder whose public fields expose an avatar image, four text
 * views and the root ConstraintLayout. inflate builds the tree from the layout and passes it to
 * bind. bind fetches each required child by id in a fixed order and stops at the first one
 * missing, turning its numeric id into a resource name for the exception. On success every field
 * is non-null and cannot be reassigned for the life of the binding.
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

import com.google.android.material.imageview.ShapeableImageView;

import net.evlafen.app.R;

public final class ItemPmlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView dateline;

  @NonNull
  public final TextView lastSummary;

  @NonNull
  public final TextView newNum;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final TextView toUsername;

  private ItemPmlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull TextView dateline,
      @NonNull TextView lastSummary, @NonNull TextView newNum,
      @NonNull ConstraintLayout contentRoot, @NonNull TextView toUsername) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.dateline = dateline;
    this.lastSummary = lastSummary;
    this.newNum = newNum;
    this.contentRoot = contentRoot;
    this.toUsername = toUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPmlistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout parameters and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPmlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps inflate from returning parent instead of the new root.
    View root = inflater.inflate(R.layout.item_pmlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPmlistBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The avatar field comes from the layout id avt, not from an id named avatar.
      id = R.id.avt;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.dateline;
      TextView dateline = ViewBindings.findChildViewById(rootView, id);
      if (dateline == null) {
        break missingId;
      }

      id = R.id.lastsummary;
      TextView lastSummary = ViewBindings.findChildViewById(rootView, id);
      if (lastSummary == null) {
        break missingId;
      }

      id = R.id.newnum;
      TextView newNum = ViewBindings.findChildViewById(rootView, id);
      if (newNum == null) {
        break missingId;
      }

      // contentRoot is not looked up: it is the root itself cast, so contentRoot and getRoot()
      // return the same object. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.tousername;
      TextView toUsername = ViewBindings.findChildViewById(rootView, id);
      if (toUsername == null) {
        break missingId;
      }

      return new ItemPmlistBinding((ConstraintLayout) rootView, avatar, dateline, lastSummary,
          newNum, contentRoot, toUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
