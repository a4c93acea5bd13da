/*
 * Binds the item_engram_comment_loadmore layout, whose only required child is the comment_loadmore
 * TextView. inflate builds the tree and passes it to bind, which checks for that view and wraps it
 * together with the ConstraintLayout root.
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

import net.evlafen.app.R;

public final class ItemEngramCommentLoadmoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView commentLoadmore;

  private ItemEngramCommentLoadmoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView commentLoadmore) {
    this.rootView = rootView;
    this.commentLoadmore = commentLoadmore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEngramCommentLoadmoreBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEngramCommentLoadmoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the root is attached below only on request, and
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_engram_comment_loadmore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEngramCommentLoadmoreBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // With a single lookup, the only way to reach the throw below is a layout with no
    // comment_loadmore view.
    missingId: {
      id = R.id.comment_loadmore;
      TextView commentLoadmore = ViewBindings.findChildViewById(rootView, id);
      if (commentLoadmore == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemEngramCommentLoadmoreBinding((ConstraintLayout) rootView, commentLoadmore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
