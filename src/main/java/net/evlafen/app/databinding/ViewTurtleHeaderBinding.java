/*
 * Wraps an inflated view_turtle_header layout, keeping typed references to its root
 * ConstraintLayout and five TextViews so callers skip repeated lookups. An instance comes from
 * inflate, which inflates the layout and hands the result to bind, or from bind called directly on
 * a view that already exists. The private constructor is reached only from bind. bind looks up
 * each child by ID and throws a NullPointerException naming the first ID it cannot find, so the
 * layout and this class must declare the same views.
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

public final class ViewTurtleHeaderBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public TextView below is non-null once bind has returned, because bind throws instead of
   * building a partial binding.
   */
  @NonNull
  public final TextView turtleAnswer;

  @NonNull
  public final TextView turtleAskHeadtitle;

  @NonNull
  public final TextView turtleAskTip;

  @NonNull
  public final TextView turtleMessage;

  @NonNull
  public final TextView turtleSolvetitle;

  private ViewTurtleHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView turtleAnswer, @NonNull TextView turtleAskHeadtitle,
      @NonNull TextView turtleAskTip, @NonNull TextView turtleMessage,
      @NonNull TextView turtleSolvetitle) {
    this.rootView = rootView;
    this.turtleAnswer = turtleAnswer;
    this.turtleAskHeadtitle = turtleAskHeadtitle;
    this.turtleAskTip = turtleAskTip;
    this.turtleMessage = turtleMessage;
    this.turtleSolvetitle = turtleSolvetitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTurtleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTurtleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params. Attaching is done separately
    // below, so the value returned is always the inflated view and not the parent.
    View root = inflater.inflate(R.layout.view_turtle_header, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTurtleHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the error path below while id still holds
    // the ID that was not found. A run where every view is found returns from inside the block.
    missingId: {
      id = R.id.turtle_answer;
      TextView turtleAnswer = ViewBindings.findChildViewById(rootView, id);
      if (turtleAnswer == null) {
        break missingId;
      }

      id = R.id.turtle_ask_headtitle;
      TextView turtleAskHeadtitle = ViewBindings.findChildViewById(rootView, id);
      if (turtleAskHeadtitle == null) {
        break missingId;
      }

      id = R.id.turtle_ask_tip;
      TextView turtleAskTip = ViewBindings.findChildViewById(rootView, id);
      if (turtleAskTip == null) {
        break missingId;
      }

      id = R.id.turtle_message;
      TextView turtleMessage = ViewBindings.findChildViewById(rootView, id);
      if (turtleMessage == null) {
        break missingId;
      }

      id = R.id.turtle_solvetitle;
      TextView turtleSolvetitle = ViewBindings.findChildViewById(rootView, id);
      if (turtleSolvetitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws a
      // ClassCastException.
      return new ViewTurtleHeaderBinding((ConstraintLayout) rootView, turtleAnswer,
          turtleAskHeadtitle, turtleAskTip, turtleMessage, turtleSolvetitle);
    }
    // Turns the numeric ID into its resource name, of the form package:id/entry, so the message
    // names the missing view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
