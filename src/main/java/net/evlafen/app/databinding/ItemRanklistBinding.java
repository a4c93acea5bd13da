/*
 * Binds an item_ranklist layout, the fullest rank row, with ten fields: avatar, group, rank icon,
 * a RelativeLayout at rankLayout, name, order, points and title, plus contentLayout. contentLayout
 * is the root view itself rather than a looked-up child, so rootView and contentLayout point to
 * the same object. bind checks the eight id lookups in a fixed order and builds the instance only
 * when all of them succeed. Both inflate overloads route through bind.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.evlafen.app.R;

public final class ItemRanklistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final TextView groupText;

  @NonNull
  public final ImageView rankIcon;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RelativeLayout rankLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView orderText;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView titleText;

  private ItemRanklistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatarImage, @NonNull TextView groupText,
      @NonNull ImageView rankIcon, @NonNull ConstraintLayout contentLayout,
      @NonNull RelativeLayout rankLayout, @NonNull TextView nameText, @NonNull TextView orderText,
      @NonNull TextView pointsText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.groupText = groupText;
    this.rankIcon = rankIcon;
    this.contentLayout = contentLayout;
    this.rankLayout = rankLayout;
    this.nameText = nameText;
    this.orderText = orderText;
    this.pointsText = pointsText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRanklistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached row with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRanklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the explicit addView below attaches only when asked and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_ranklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRanklistBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the first missing view in the order
    // avatar, group, icon, rankLayout, name, order, points, title.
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

      id = R.id.rankIcon;
      ImageView rankIcon = ViewBindings.findChildViewById(rootView, id);
      if (rankIcon == null) {
        break missingId;
      }

      // No lookup here: the root itself is cast and used as contentLayout, so this field can never
      // be reported missing. A root that is not a ConstraintLayout throws ClassCastException at
      // this point, before rankLayout and the later views are searched.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.rankLayout;
      RelativeLayout rankLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankLayout == null) {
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

      id = R.id.rankTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The same root object is passed twice, once as the private root and once as contentLayout.
      return new ItemRanklistBinding((ConstraintLayout) rootView, avatarImage, groupText, rankIcon,
          contentLayout, rankLayout, nameText, orderText, pointsText, titleText);
    }
    // Converts the id of the first absent view into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
