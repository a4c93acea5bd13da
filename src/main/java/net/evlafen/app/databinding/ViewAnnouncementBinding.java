/*
 * Binds the announcement layout, a LinearLayout root holding a time text view and a title text
 * view, and exposes both as typed fields. Both inflate overloads end in bind, which checks that
 * each text view exists.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class ViewAnnouncementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  private ViewAnnouncementBinding(@NonNull LinearLayout rootView, @NonNull TextView timeText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root takes no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout parameters for the root. Attaching
    // happens through addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAnnouncementBinding bind(@NonNull View rootView) {
    // The lookups run time first, then title, and the first absent one ends the block with its id
    // still in id. A layout lacking both views therefore reports only time.
    int id;
    missingId: {
      id = R.id.time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other view fails with a ClassCastException here
      // rather than with the missing-view message.
      return new ViewAnnouncementBinding((LinearLayout) rootView, timeText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
