/*
 * Binds an item_rank_competition_group layout, a ConstraintLayout row with a Material
 * ShapeableImageView avatar and text views for name, order and points. It uses the same rankAvt,
 * rankName, rankOrder and rankPoints ids as the credits and rank list bindings in this package, so
 * each of those layouts must declare these ids for its own bind to succeed. Both inflate paths end
 * in bind, which checks every view before calling the private constructor.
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

public final class ItemRankCompetitionGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView orderText;

  @NonNull
  public final TextView pointsText;

  private ItemRankCompetitionGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatarImage, @NonNull TextView nameText,
      @NonNull TextView orderText, @NonNull TextView pointsText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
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
  public static ItemRankCompetitionGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the row detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankCompetitionGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but the view is attached only by the
    // explicit addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_rank_competition_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankCompetitionGroupBinding bind(@NonNull View rootView) {
    int id;
    // The avatar is looked up first, so a layout missing both the avatar and the name reports
    // rankAvt; id always holds the most recent lookup's id when the block is left early.
    missingId: {
      id = R.id.rankAvt;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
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

      // Reached only when all four views exist; the root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new ItemRankCompetitionGroupBinding((ConstraintLayout) rootView, avatarImage, nameText,
          orderText, pointsText);
    }
    // The failing id is turned into its resource name so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
