/*
 * Exposes the views of the item_turtle_ask layout as typed fields: a Barrier, four TextViews and a
 * LinearLayout, all under a ConstraintLayout root. inflate produces the root and optionally
 * attaches it, then defers to bind. bind resolves the six children in declaration order and builds
 * the binding only when every one is present, so no field is ever null.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class ItemTurtleAskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the resource id barrier1, not an id matching the field name. Renaming that id in
   * the layout changes which lookup fails, not this field's name.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView turtleAskAnswer;

  @NonNull
  public final TextView turtleAskAnswerExtmsg;

  @NonNull
  public final LinearLayout turtleAskAnswerExtmsgLayout;

  @NonNull
  public final TextView turtleAskTitle;

  @NonNull
  public final TextView turtleAskTitleSecond;

  private ItemTurtleAskBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView turtleAskAnswer, @NonNull TextView turtleAskAnswerExtmsg,
      @NonNull LinearLayout turtleAskAnswerExtmsgLayout, @NonNull TextView turtleAskTitle,
      @NonNull TextView turtleAskTitleSecond) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.turtleAskAnswer = turtleAskAnswer;
    this.turtleAskAnswerExtmsg = turtleAskAnswerExtmsg;
    this.turtleAskAnswerExtmsgLayout = turtleAskAnswerExtmsgLayout;
    this.turtleAskTitle = turtleAskTitle;
    this.turtleAskTitleSecond = turtleAskTitleSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTurtleAskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTurtleAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind always receives the inflated root itself. If inflate
    // attached it, the call would return the parent instead.
    View root = inflater.inflate(R.layout.item_turtle_ask, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTurtleAskBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so that the fallthrough after the block can report it. A null
    // from any step skips the remaining lookups and the constructor.
    missingId: {
      id = R.id.barrier1;
      // findChildViewById searches the root's descendants, not the root itself, so the Barrier
      // must be a child of the root.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.turtle_ask_answer;
      TextView turtleAskAnswer = ViewBindings.findChildViewById(rootView, id);
      if (turtleAskAnswer == null) {
        break missingId;
      }

      id = R.id.turtle_ask_answer_extmsg;
      TextView turtleAskAnswerExtmsg = ViewBindings.findChildViewById(rootView, id);
      if (turtleAskAnswerExtmsg == null) {
        break missingId;
      }

      id = R.id.turtle_ask_answer_extmsg_layout;
      // The generic return is cast to LinearLayout at assignment. A different view type under this
      // id throws ClassCastException, not the missing-view exception.
      LinearLayout turtleAskAnswerExtmsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (turtleAskAnswerExtmsgLayout == null) {
        break missingId;
      }

      id = R.id.turtle_ask_title;
      TextView turtleAskTitle = ViewBindings.findChildViewById(rootView, id);
      if (turtleAskTitle == null) {
        break missingId;
      }

      id = R.id.turtle_ask_title_second;
      TextView turtleAskTitleSecond = ViewBindings.findChildViewById(rootView, id);
      if (turtleAskTitleSecond == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws after all six lookups
      // succeeded.
      return new ItemTurtleAskBinding((ConstraintLayout) rootView, barrier, turtleAskAnswer,
          turtleAskAnswerExtmsg, turtleAskAnswerExtmsgLayout, turtleAskTitle, turtleAskTitleSecond);
    }
    // Converts the failing int id into its resource name, for example the one for
    // turtle_ask_title_second when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
