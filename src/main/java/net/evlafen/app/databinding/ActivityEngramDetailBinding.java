/*
 * Binds the activity_engram_detail layout. inflate builds the tree and passes its LinearLayout
 * root to bind, which finds six required descendants by id and wraps them, with the root, in one
 * immutable instance. Binding is all-or-nothing: a missing id throws a NullPointerException naming
 * that id before any instance is made.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.evlafen.app.R;

public final class ActivityEngramDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  /**
   * Comes from id error_layout. The field keeps the stub even after ViewStub.inflate removes it
   * from the tree, so the inflated error layout is reached through that call's return value.
   */
  @NonNull
  public final ViewStub errorStub;

  @NonNull
  public final ShapeableImageView replyAvatar;

  @NonNull
  public final TextView replyText;

  /**
   * Bound from the id rv, which differs from the field name.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  private ActivityEngramDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull ViewStub errorStub,
      @NonNull ShapeableImageView replyAvatar, @NonNull TextView replyText,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.errorStub = errorStub;
    this.replyAvatar = replyAvatar;
    this.replyText = replyText;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEngramDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEngramDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root, not parent, comes back for bind; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_engram_detail, parent, false);
    // Needs a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEngramDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves the failing id behind. If
      // bottom_bar and error_layout exist but reply_avatar does not, the message names
      // reply_avatar and the last three ids are never checked.
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.error_layout;
      ViewStub errorStub = ViewBindings.findChildViewById(rootView, id);
      if (errorStub == null) {
        break missingId;
      }

      id = R.id.reply_avatar;
      ShapeableImageView replyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (replyAvatar == null) {
        break missingId;
      }

      id = R.id.reply_text;
      TextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; any other root type fails with
      // ClassCastException.
      return new ActivityEngramDetailBinding((LinearLayout) rootView, bottomBar, errorStub,
          replyAvatar, replyText, recyclerView, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
