/*
 * Binds the item_forumlist layout to a ConstraintLayout root and five children: desc, name, posts
 * and today texts plus an icon image. Instances are built only by bind, either called directly on
 * an existing view or reached through inflate after the resource is inflated. bind resolves each
 * child by its forum_-prefixed ID in sequence and throws on the first one absent, reporting that
 * ID's resource name.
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

public final class ItemForumlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView posts;

  @NonNull
  public final TextView today;

  private ItemForumlistBinding(@NonNull ConstraintLayout rootView, @NonNull TextView desc,
      @NonNull ImageView icon, @NonNull TextView name, @NonNull TextView posts,
      @NonNull TextView today) {
    this.rootView = rootView;
    this.desc = desc;
    this.icon = icon;
    this.name = name;
    this.posts = posts;
    this.today = today;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForumlistBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching; the null parent is fine
    // here because addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForumlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_forumlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForumlistBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be reported by name.
    int id;
    // Order matters only for the error: with both forum_icon and forum_today absent, the message
    // names forum_icon because its lookup comes first.
    missingId: {
      id = R.id.forum_desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.forum_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.forum_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.forum_posts;
      TextView posts = ViewBindings.findChildViewById(rootView, id);
      if (posts == null) {
        break missingId;
      }

      id = R.id.forum_today;
      TextView today = ViewBindings.findChildViewById(rootView, id);
      if (today == null) {
        break missingId;
      }

      return new ItemForumlistBinding((ConstraintLayout) rootView, desc, icon, name, posts, today);
    }
    // The message is built from the resource name rather than the int, e.g. a
    // package:id/forum_today form, which can be read against the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
