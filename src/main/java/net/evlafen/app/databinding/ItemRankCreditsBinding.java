/*
 * Binds an item_rank_credits layout, a ConstraintLayout row with an avatar and text views for
 * group, name, order and points. Apart from the group text at rankGroup, the ids match the
 * competition group row. bind looks up the five views in a fixed order and builds the instance
 * only when all of them are found. Both inflate overloads delegate to bind, and getRoot returns
 * the same root view that bind received.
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

public final class ItemRankCreditsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final TextView groupText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView orderText;

  @NonNull
  public final TextView pointsText;

  private ItemRankCreditsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatarImage, @NonNull TextView groupText,
      @NonNull TextView nameText, @NonNull TextView orderText, @NonNull TextView pointsText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.groupText = groupText;
    this.nameText = nameText;
    this.orderText = orderText;
    this.pointsText = pointsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row inflated without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the addView call below does so only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_rank_credits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankCreditsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order avatar, group, name, order, points, and a null result breaks out
    // immediately, leaving the later views unsearched and id set to the missing one.
    missingId: {
      id = R.id.rankAvt;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.rankGroup;
      TextView groupText = ViewBindings.findChildViewById(rootView, id);
      if (groupText == null) {
        break missingId;
      }

      id = R.id.rankName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.rankOrder;
      TextView orderText = ViewBindings.findChildViewById(rootView, id);
      if (orderText == null) {
        break missingId;
      }

      id = R.id.rankPoints;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of any other type throws
      // ClassCastException even though every child lookup passed.
      return new ItemRankCreditsBinding((ConstraintLayout) rootView, avatarImage, groupText,
          nameText, orderText, pointsText);
    }
    // Only the first missing id reaches the message, as its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
