/*
 * Binds the item_viewpost layout, a ConstraintLayout holding four TextViews for author, post,
 * replies and subject. Callers inflate through either inflate overload or hand an existing view to
 * bind. bind finds each child once, in a fixed order, and stores them in final fields. A layout
 * missing any of the four ids makes bind throw a NullPointerException carrying that id's resource
 * name instead of returning a partial binding.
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

public final class ItemViewpostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView threadlistAuthor;

  @NonNull
  public final TextView threadlistPost;

  @NonNull
  public final TextView threadlistReplies;

  @NonNull
  public final TextView threadlistSubject;

  private ItemViewpostBinding(@NonNull ConstraintLayout root, @NonNull TextView threadlistAuthor,
      @NonNull TextView threadlistPost, @NonNull TextView threadlistReplies,
      @NonNull TextView threadlistSubject) {
    this.root = root;
    this.threadlistAuthor = threadlistAuthor;
    this.threadlistPost = threadlistPost;
    this.threadlistReplies = threadlistReplies;
    this.threadlistSubject = threadlistSubject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemViewpostBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root is neither attached nor given layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewpostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; the parent, if any, is
    // used only to build layout params. When attachToParent is true, the root is added to parent
    // afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_viewpost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewpostBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error path with id still set to the
    // view it was looking for. With author present but post missing, the loop exits at the second
    // check and id equals R.id.threadlist_post.
    missingId: {
      id = R.id.threadlist_author;
      TextView threadlistAuthor = ViewBindings.findChildViewById(rootView, id);
      if (threadlistAuthor == null) {
        break missingId;
      }

      id = R.id.threadlist_post;
      TextView threadlistPost = ViewBindings.findChildViewById(rootView, id);
      if (threadlistPost == null) {
        break missingId;
      }

      id = R.id.threadlist_replies;
      TextView threadlistReplies = ViewBindings.findChildViewById(rootView, id);
      if (threadlistReplies == null) {
        break missingId;
      }

      id = R.id.threadlist_subject;
      TextView threadlistSubject = ViewBindings.findChildViewById(rootView, id);
      if (threadlistSubject == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind throws ClassCastException for any other root
      // type.
      return new ItemViewpostBinding((ConstraintLayout) rootView, threadlistAuthor, threadlistPost,
          threadlistReplies, threadlistSubject);
    }
    // The id becomes a readable name such as one ending in "id/threadlist_replies" for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
