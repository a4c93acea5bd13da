/*
 * Binds the item_engramrecommend layout: inflate turns the layout resource into views and hands
 * its top view to bind, which looks up seven child views by ID and stores them, with the root, in
 * final fields. A caller can use either inflate method, or pass an already inflated view straight
 * to bind, and then reads the public fields to fill in the row. Every looked-up view is required:
 * the first one not found stops bind with an exception naming its resource ID, so an instance
 * never holds a null field.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.evlafen.app.R;
import net.evlafen.app.widget.ProgressWheel;

public final class ItemEngramrecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout addFollow;

  @NonNull
  public final ProgressWheel addFollowPb;

  @NonNull
  public final TextView addFollowText;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView username;

  private ItemEngramrecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout addFollow, @NonNull ProgressWheel addFollowPb,
      @NonNull TextView addFollowText, @NonNull ShapeableImageView avatar, @NonNull TextView info,
      @NonNull TextView rank, @NonNull TextView username) {
    this.rootView = rootView;
    this.addFollow = addFollow;
    this.addFollowPb = addFollowPb;
    this.addFollowText = addFollowText;
    this.avatar = avatar;
    this.info = info;
    this.rank = rank;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEngramrecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEngramrecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachToRoot
    // stays false so inflate returns the layout's own top view rather than the parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.item_engramrecommend, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEngramrecommendBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup runs in order and the first null jumps past this block with id still set to that
    // view's ID; e.g. if avatar is absent, the three views before it were found and the exception
    // names R.id.avatar.
    missingId: {
      id = R.id.add_follow;
      RelativeLayout addFollow = ViewBindings.findChildViewById(rootView, id);
      if (addFollow == null) {
        break missingId;
      }

      id = R.id.add_follow_pb;
      ProgressWheel addFollowPb = ViewBindings.findChildViewById(rootView, id);
      if (addFollowPb == null) {
        break missingId;
      }

      id = R.id.add_follow_text;
      TextView addFollowText = ViewBindings.findChildViewById(rootView, id);
      if (addFollowText == null) {
        break missingId;
      }

      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      return new ItemEngramrecommendBinding((ConstraintLayout) rootView, addFollow, addFollowPb,
          addFollowText, avatar, info, rank, username);
    }
    // getResourceName yields the full package:type/entry form of the ID, so the message points to
    // the exact view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
