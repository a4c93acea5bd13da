/*
 * Inflates or wraps the view_forumdisplay_week_header2 layout and holds its root ConstraintLayout
 * plus 8 required children. Both inflate overloads delegate to bind. bind looks the children up in
 * order and, if any is missing, throws naming the first missing ID, so a returned holder has every
 * field set.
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

import com.google.android.material.imageview.ShapeableImageView;

import net.evlafen.app.R;

/**
 * Unlike the two header1 bindings, this one requires no Barrier and no TintableImageView; its
 * icons are plain ImageView.
 */
public final class ViewForumdisplayWeekHeader2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View, so any view class with the line1 ID satisfies bind.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final ShapeableImageView threadImage;

  @NonNull
  public final TextView threadlistLastpost;

  @NonNull
  public final TextView threadlistReplies;

  /**
   * Typed as ImageView, so any ImageView subclass under threadlist_replies_icon binds.
   */
  @NonNull
  public final ImageView threadlistRepliesIcon;

  @NonNull
  public final TextView threadlistSubject;

  @NonNull
  public final TextView threadlistViews;

  @NonNull
  public final ImageView threadlistViewsIcon;

  /**
   * Private; bind is the only caller and has already checked each argument for null.
   */
  private ViewForumdisplayWeekHeader2Binding(@NonNull ConstraintLayout rootView,
      @NonNull View line1, @NonNull ShapeableImageView threadImage,
      @NonNull TextView threadlistLastpost, @NonNull TextView threadlistReplies,
      @NonNull ImageView threadlistRepliesIcon, @NonNull TextView threadlistSubject,
      @NonNull TextView threadlistViews, @NonNull ImageView threadlistViewsIcon) {
    this.rootView = rootView;
    this.line1 = line1;
    this.threadImage = threadImage;
    this.threadlistLastpost = threadlistLastpost;
    this.threadlistReplies = threadlistReplies;
    this.threadlistRepliesIcon = threadlistRepliesIcon;
    this.threadlistSubject = threadlistSubject;
    this.threadlistViews = threadlistViews;
    this.threadlistViewsIcon = threadlistViewsIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewForumdisplayWeekHeader2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewForumdisplayWeekHeader2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so the call returns the new root rather than parent; attaching, if asked
    // for, follows by hand.
    View root = inflater.inflate(R.layout.view_forumdisplay_week_header2, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewForumdisplayWeekHeader2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Each failed lookup breaks out with id naming the missing child. Example: if
    // threadlist_subject is absent, the five earlier lookups have succeeded, id equals
    // R.id.threadlist_subject, and threadlist_views is never searched.
    missingId: {
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.threadImage;
      ShapeableImageView threadImage = ViewBindings.findChildViewById(rootView, id);
      if (threadImage == null) {
        break missingId;
      }

      id = R.id.threadlist_lastpost;
      TextView threadlistLastpost = ViewBindings.findChildViewById(rootView, id);
      if (threadlistLastpost == null) {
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

      id = R.id.threadlist_views;
      TextView threadlistViews = ViewBindings.findChildViewById(rootView, id);
      if (threadlistViews == null) {
        break missingId;
      }

      id = R.id.threadlist_views_icon;
      ImageView threadlistViewsIcon = ViewBindings.findChildViewById(rootView, id);
      if (threadlistViewsIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ViewForumdisplayWeekHeader2Binding((ConstraintLayout) rootView, line1, threadImage,
          threadlistLastpost, threadlistReplies, threadlistRepliesIcon, threadlistSubject,
          threadlistViews, threadlistViewsIcon);
    }
    // The resource name of the failing ID makes the NullPointerException message readable;
    // throwing keeps bind's @NonNull return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
