/*
 * Binds the item_turtle_ranklist layout to eight typed fields under a ConstraintLayout root. The
 * inflate overloads inflate, optionally attach, and hand the root to bind. bind looks up seven
 * children in order and takes rankItem from the root itself. It returns a complete binding or
 * throws naming the first required view it could not find.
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

public final class ItemTurtleRanklistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView rankAvt;

  @NonNull
  public final TextView rankGroup;

  /**
   * Refers to the same object as rootView and getRoot(), because bind assigns it by casting the
   * root, not by a child lookup.
   */
  @NonNull
  public final ConstraintLayout rankItem;

  @NonNull
  public final TextView rankName;

  @NonNull
  public final TextView rankOrder;

  @NonNull
  public final LinearLayout rankPointLayout;

  @NonNull
  public final TextView rankPointTitle;

  @NonNull
  public final TextView rankPoints;

  private ItemTurtleRanklistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView rankAvt, @NonNull TextView rankGroup,
      @NonNull ConstraintLayout rankItem, @NonNull TextView rankName, @NonNull TextView rankOrder,
      @NonNull LinearLayout rankPointLayout, @NonNull TextView rankPointTitle,
      @NonNull TextView rankPoints) {
    this.rootView = rootView;
    this.rankAvt = rankAvt;
    this.rankGroup = rankGroup;
    this.rankItem = rankItem;
    this.rankName = rankName;
    this.rankOrder = rankOrder;
    this.rankPointLayout = rankPointLayout;
    this.rankPointTitle = rankPointTitle;
    this.rankPoints = rankPoints;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTurtleRanklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTurtleRanklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; parent only contributes layout params, and the separate addView
    // attaches when asked.
    View root = inflater.inflate(R.layout.item_turtle_ranklist, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTurtleRanklistBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the view about to be searched. On a break it therefore
    // identifies the failed view: with rankAvt and rankGroup found but rankName absent, the
    // message names rankName.
    missingId: {
      id = R.id.rankAvt;
      ShapeableImageView rankAvt = ViewBindings.findChildViewById(rootView, id);
      if (rankAvt == null) {
        break missingId;
      }

      id = R.id.rankGroup;
      TextView rankGroup = ViewBindings.findChildViewById(rootView, id);
      if (rankGroup == null) {
        break missingId;
      }

      // rankItem's id belongs to the root view, which a child search would not match, so the root
      // is cast directly. A non-ConstraintLayout root throws ClassCastException here, before the
      // remaining lookups run.
      ConstraintLayout rankItem = (ConstraintLayout) rootView;

      id = R.id.rankName;
      TextView rankName = ViewBindings.findChildViewById(rootView, id);
      if (rankName == null) {
        break missingId;
      }

      id = R.id.rankOrder;
      TextView rankOrder = ViewBindings.findChildViewById(rootView, id);
      if (rankOrder == null) {
        break missingId;
      }

      id = R.id.rankPointLayout;
      // The assignment casts the found view to LinearLayout, so a view of another type under this
      // id throws ClassCastException rather than breaking.
      LinearLayout rankPointLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankPointLayout == null) {
        break missingId;
      }

      id = R.id.rankPointTitle;
      TextView rankPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (rankPointTitle == null) {
        break missingId;
      }

      id = R.id.rankPoints;
      TextView rankPoints = ViewBindings.findChildViewById(rootView, id);
      if (rankPoints == null) {
        break missingId;
      }

      // rootView and rankItem are the same reference, passed twice so that both fields are filled.
      return new ItemTurtleRanklistBinding((ConstraintLayout) rootView, rankAvt, rankGroup,
          rankItem, rankName, rankOrder, rankPointLayout, rankPointTitle, rankPoints);
    }
    // Only reachable by a break, after which id holds the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
