/*
 * Binds the item_logicox_rank layout, whose root is a ConstraintLayout holding an avatar image,
 * six TextViews and a LinearLayout. inflate creates the tree and bind fills the fields through id
 * lookups run in a fixed order. The container field is not a separate child. bind sets it to the
 * root itself, so container and getRoot() return the same object. Binding throws at the first
 * missing child rather than leaving any field null.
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

public final class ItemLogicoxRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object that getRoot returns, so layout changes made through container apply to the
   * whole item.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ShapeableImageView rankAvatar;

  @NonNull
  public final TextView rankGroup;

  @NonNull
  public final TextView rankInfo1;

  @NonNull
  public final TextView rankInfo2;

  @NonNull
  public final TextView rankInfo3;

  @NonNull
  public final LinearLayout rankInfoLayout;

  @NonNull
  public final TextView rankName;

  @NonNull
  public final TextView rankOrder;

  private ItemLogicoxRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ShapeableImageView rankAvatar,
      @NonNull TextView rankGroup, @NonNull TextView rankInfo1, @NonNull TextView rankInfo2,
      @NonNull TextView rankInfo3, @NonNull LinearLayout rankInfoLayout,
      @NonNull TextView rankName, @NonNull TextView rankOrder) {
    this.rootView = rootView;
    this.container = container;
    this.rankAvatar = rankAvatar;
    this.rankGroup = rankGroup;
    this.rankInfo1 = rankInfo1;
    this.rankInfo2 = rankInfo2;
    this.rankInfo3 = rankInfo3;
    this.rankInfoLayout = rankInfoLayout;
    this.rankName = rankName;
    this.rankOrder = rankOrder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogicoxRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogicoxRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation; attaching is done below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_logicox_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogicoxRankBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The rankAvatar field is filled from the view whose id is R.id.rankAvt.
      id = R.id.rankAvt;
      ShapeableImageView rankAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rankAvatar == null) {
        break missingId;
      }

      id = R.id.rankGroup;
      TextView rankGroup = ViewBindings.findChildViewById(rootView, id);
      if (rankGroup == null) {
        break missingId;
      }

      id = R.id.rankInfo1;
      TextView rankInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (rankInfo1 == null) {
        break missingId;
      }

      id = R.id.rankInfo2;
      TextView rankInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (rankInfo2 == null) {
        break missingId;
      }

      id = R.id.rankInfo3;
      TextView rankInfo3 = ViewBindings.findChildViewById(rootView, id);
      if (rankInfo3 == null) {
        break missingId;
      }

      id = R.id.rankInfoLayout;
      LinearLayout rankInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankInfoLayout == null) {
        break missingId;
      }

      // container is the root cast directly, with no lookup. It cannot trigger the missing-view
      // path, and it throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;
      // The remaining lookups continue after the container step. The failure order is therefore
      // rankAvt, rankGroup, rankInfo1 to rankInfo3, rankInfoLayout, rankName, then rankOrder.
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

      // rootView is cast a second time and passes the same object as container, so both fields
      // point at one view.
      return new ItemLogicoxRankBinding((ConstraintLayout) rootView, container, rankAvatar,
          rankGroup, rankInfo1, rankInfo2, rankInfo3, rankInfoLayout, rankName, rankOrder);
    }
    // If rankName were missing, all earlier lookups would have succeeded and this would report
    // rankName's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
