/*
 * Gives typed access to the views of the item_turtlesoup_puzzle layout: a nested ConstraintLayout
 * card, an image view, an overlay view and five TextViews, all under a ConstraintLayout root.
 * Either inflate overload inflates the layout unattached, attaches it if asked, and calls bind.
 * bind resolves the eight children in a fixed order and stops at the first absent one, so a
 * returned binding always has every field set.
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

public final class ItemTurtlesoupPuzzleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A separate ConstraintLayout found among the root's children, distinct from rootView even
   * though both share the type.
   */
  @NonNull
  public final ConstraintLayout turtleCard;

  @NonNull
  public final TextView turtleGrade;

  @NonNull
  public final ShapeableImageView turtleImage;

  @NonNull
  public final View turtleImageLayer;

  @NonNull
  public final TextView turtleLevel;

  @NonNull
  public final TextView turtlePrice;

  @NonNull
  public final TextView turtleReward;

  @NonNull
  public final TextView turtleTitle;

  private ItemTurtlesoupPuzzleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout turtleCard, @NonNull TextView turtleGrade,
      @NonNull ShapeableImageView turtleImage, @NonNull View turtleImageLayer,
      @NonNull TextView turtleLevel, @NonNull TextView turtlePrice, @NonNull TextView turtleReward,
      @NonNull TextView turtleTitle) {
    this.rootView = rootView;
    this.turtleCard = turtleCard;
    this.turtleGrade = turtleGrade;
    this.turtleImage = turtleImage;
    this.turtleImageLayer = turtleImageLayer;
    this.turtleLevel = turtleLevel;
    this.turtlePrice = turtlePrice;
    this.turtleReward = turtleReward;
    this.turtleTitle = turtleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTurtlesoupPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTurtlesoupPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching by hand lets bind always receive the inflated layout
    // root, not the parent.
    View root = inflater.inflate(R.layout.item_turtlesoup_puzzle, parent, false);
    if (attachToParent) {
      // parent must be non-null here; the one-argument overload passes false and never reaches
      // this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTurtlesoupPuzzleBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id on the failed view. For
    // example, with the first four views found and turtle_level absent, the exception names
    // turtle_level and the last three lookups never run.
    missingId: {
      id = R.id.turtle_card;
      // findChildViewById searches only below the root, so this id must be on a descendant, not on
      // the root itself.
      ConstraintLayout turtleCard = ViewBindings.findChildViewById(rootView, id);
      if (turtleCard == null) {
        break missingId;
      }

      id = R.id.turtle_grade;
      TextView turtleGrade = ViewBindings.findChildViewById(rootView, id);
      if (turtleGrade == null) {
        break missingId;
      }

      id = R.id.turtle_image;
      ShapeableImageView turtleImage = ViewBindings.findChildViewById(rootView, id);
      if (turtleImage == null) {
        break missingId;
      }

      id = R.id.turtle_image_layer;
      // Typed as plain View, so any view class under this id is accepted; only its absence causes
      // a break.
      View turtleImageLayer = ViewBindings.findChildViewById(rootView, id);
      if (turtleImageLayer == null) {
        break missingId;
      }

      id = R.id.turtle_level;
      TextView turtleLevel = ViewBindings.findChildViewById(rootView, id);
      if (turtleLevel == null) {
        break missingId;
      }

      id = R.id.turtle_price;
      TextView turtlePrice = ViewBindings.findChildViewById(rootView, id);
      if (turtlePrice == null) {
        break missingId;
      }

      id = R.id.turtle_reward;
      TextView turtleReward = ViewBindings.findChildViewById(rootView, id);
      if (turtleReward == null) {
        break missingId;
      }

      id = R.id.turtle_title;
      TextView turtleTitle = ViewBindings.findChildViewById(rootView, id);
      if (turtleTitle == null) {
        break missingId;
      }

      // The root is cast, not searched for. A root of another type throws ClassCastException even
      // when all eight children were found.
      return new ItemTurtlesoupPuzzleBinding((ConstraintLayout) rootView, turtleCard, turtleGrade,
          turtleImage, turtleImageLayer, turtleLevel, turtlePrice, turtleReward, turtleTitle);
    }
    // getResourceName maps the failing int id to its package:type/entry name so the message
    // identifies the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
