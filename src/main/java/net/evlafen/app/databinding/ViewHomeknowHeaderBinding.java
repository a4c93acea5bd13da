/*
 * Gives typed access to the view_homeknow_header layout: a LinearLayout root holding two
 * LinearLayouts found by the ids forum_entry and second_forum_entry. The inflate overloads build
 * the tree and hand its root to bind, which returns a binding of both children or throws naming
 * the first id not found.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class ViewHomeknowHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout forumEntry;

  @NonNull
  public final LinearLayout secondForumEntry;

  private ViewHomeknowHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout forumEntry, @NonNull LinearLayout secondForumEntry) {
    this.rootView = rootView;
    this.forumEntry = forumEntry;
    this.secondForumEntry = secondForumEntry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeknowHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeknowHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; parent only supplies layout params. addView
    // runs only when attachToParent is true, so the one-argument overload leaves the root
    // detached.
    View root = inflater.inflate(R.layout.view_homeknow_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeknowHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.forum_entry;
      LinearLayout forumEntry = ViewBindings.findChildViewById(rootView, id);
      if (forumEntry == null) {
        break missingId;
      }

      id = R.id.second_forum_entry;
      LinearLayout secondForumEntry = ViewBindings.findChildViewById(rootView, id);
      if (secondForumEntry == null) {
        break missingId;
      }

      // The cast happens only after both lookups succeed, so a root that is not a LinearLayout
      // fails here with ClassCastException rather than with the NullPointerException below.
      return new ViewHomeknowHeaderBinding((LinearLayout) rootView, forumEntry, secondForumEntry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
