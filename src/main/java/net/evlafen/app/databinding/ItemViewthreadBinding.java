/*
 * Exposes the six child views of the item_viewthread layout, text for last post, likes, replies
 * and subject plus the likes and replies icons, through final fields on one object. Both inflate
 * overloads build the view tree and then call bind, which resolves every child before
 * construction. A binding is therefore never created with a missing child. If any id is absent,
 * bind throws a NullPointerException whose message names that id, and the first absent id in
 * lookup order is the one reported.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class ItemViewthreadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView threadlistLastpost;

  @NonNull
  public final TextView threadlistLikes;

  @NonNull
  public final ImageView threadlistLikesIcon;

  @NonNull
  public final TextView threadlistReplies;

  @NonNull
  public final ImageView threadlistRepliesIcon;

  @NonNull
  public final TextView threadlistSubject;

  private ItemViewthreadBinding(@NonNull ConstraintLayout root,
      @NonNull TextView threadlistLastpost, @NonNull TextView threadlistLikes,
      @NonNull ImageView threadlistLikesIcon, @NonNull TextView threadlistReplies,
      @NonNull ImageView threadlistRepliesIcon, @NonNull TextView threadlistSubject) {
    this.root = root;
    this.threadlistLastpost = threadlistLastpost;
    this.threadlistLikes = threadlistLikes;
    this.threadlistLikesIcon = threadlistLikesIcon;
    this.threadlistReplies = threadlistReplies;
    this.threadlistRepliesIcon = threadlistRepliesIcon;
    this.threadlistSubject = threadlistSubject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemViewthreadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewthreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the layout's own root. addView then attaches it only when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_viewthread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewthreadBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so it always names the view whose lookup just failed when
    // control breaks out. The order matters for the message: if both threadlist_likes_icon and
    // threadlist_replies_icon are missing, only threadlist_likes_icon is reported, since its check
    // comes first and the remaining lookups are skipped.
    missingId: {
      id = R.id.threadlist_lastpost;
      TextView threadlistLastpost = ViewBindings.findChildViewById(rootView, id);
      // Any null result skips the remaining lookups and the constructor, so no partially filled
      // binding can be created.
      if (threadlistLastpost == null) {
        break missingId;
      }

      id = R.id.threadlist_likes;
      TextView threadlistLikes = ViewBindings.findChildViewById(rootView, id);
      if (threadlistLikes == null) {
        break missingId;
      }

      id = R.id.threadlist_likes_icon;
      ImageView threadlistLikesIcon = ViewBindings.findChildViewById(rootView, id);
      if (threadlistLikesIcon == null) {
        break missingId;
      }

      id = R.id.threadlist_replies;
      TextView threadlistReplies = ViewBindings.findChildViewById(rootView, id);
      if (threadlistReplies == null) {
        break missingId;
      }

      id = R.id.threadlist_replies_icon;
      ImageView threadlistRepliesIcon = ViewBindings.findChildViewById(rootView, id);
      if (threadlistRepliesIcon == null) {
        break missingId;
      }

      id = R.id.threadlist_subject;
      TextView threadlistSubject = ViewBindings.findChildViewById(rootView, id);
      if (threadlistSubject == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or the cast throws ClassCastException before the
      // binding is built.
      return new ItemViewthreadBinding((ConstraintLayout) rootView, threadlistLastpost,
          threadlistLikes, threadlistLikesIcon, threadlistReplies, threadlistRepliesIcon,
          threadlistSubject);
    }
    // getResourceName maps the failing id to a qualified name, e.g. ending in
    // "id/threadlist_subject", so the exception points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
