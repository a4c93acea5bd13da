/*
 * Binds the item_hotthread layout, whose root is a ConstraintLayout with four TextViews and two
 * ShapeableImageViews. Both inflate overloads build the view tree and pass it to bind. bind looks
 * up each child by id once and keeps it in a final field. A binding is either returned complete or
 * not created at all, so callers never see a null field.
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

public final class ItemHotthreadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView heat;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView subject;

  @NonNull
  public final ShapeableImageView threadImage;

  private ItemHotthreadBinding(@NonNull ConstraintLayout rootView, @NonNull TextView author,
      @NonNull ShapeableImageView avatar, @NonNull TextView heat, @NonNull TextView rank,
      @NonNull TextView subject, @NonNull ShapeableImageView threadImage) {
    this.rootView = rootView;
    this.author = author;
    this.avatar = avatar;
    this.heat = heat;
    this.rank = rank;
    this.subject = subject;
    this.threadImage = threadImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotthreadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root takes no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotthreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can size the root from the
    // parent's layout params while the attach step is left to the check below. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_hotthread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotthreadBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, so a break leaves id holding the first absent
    // view's id. For example, if heat is missing, author and avatar were found and id is
    // R.id.heat.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.heat;
      TextView heat = ViewBindings.findChildViewById(rootView, id);
      if (heat == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.subject;
      TextView subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.threadImage;
      ShapeableImageView threadImage = ViewBindings.findChildViewById(rootView, id);
      if (threadImage == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, or a ClassCastException follows.
      return new ItemHotthreadBinding((ConstraintLayout) rootView, author, avatar, heat, rank,
          subject, threadImage);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
