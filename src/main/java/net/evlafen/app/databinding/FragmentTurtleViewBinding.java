/*
 * Maps the fragment_turtle_view layout onto typed fields: a button, a Barrier, an error ViewStub,
 * a plain View, a RecyclerView and two TextViews under a ConstraintLayout root. Callers inflate it
 * through either inflate method or bind an existing root. Every path ends in bind, which resolves
 * all seven children by id before the constructor runs, so each public field is non-null once an
 * instance exists.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class FragmentTurtleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionToanswer;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final ViewStub errorLayout;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView turtleGrade;

  private FragmentTurtleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionToanswer, @NonNull Barrier barrier1,
      @NonNull ViewStub errorLayout, @NonNull View line, @NonNull RecyclerView rv,
      @NonNull TextView title, @NonNull TextView turtleGrade) {
    this.rootView = rootView;
    this.actionToanswer = actionToanswer;
    this.barrier1 = barrier1;
    this.errorLayout = errorLayout;
    this.line = line;
    this.rv = rv;
    this.title = title;
    this.turtleGrade = turtleGrade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTurtleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTurtleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params suited to that
    // parent, while the returned view stays the layout root itself.
    View root = inflater.inflate(R.layout.fragment_turtle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTurtleViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every lookup share a single failure exit. id records the last id
    // tried, which is the missing one when control reaches the throw.
    missingId: {
      id = R.id.action_toanswer;
      AppCompatButton actionToanswer = ViewBindings.findChildViewById(rootView, id);
      if (actionToanswer == null) {
        break missingId;
      }

      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.error_layout;
      ViewStub errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.turtle_grade;
      TextView turtleGrade = ViewBindings.findChildViewById(rootView, id);
      if (turtleGrade == null) {
        break missingId;
      }

      return new FragmentTurtleViewBinding((ConstraintLayout) rootView, actionToanswer, barrier1,
          errorLayout, line, rv, title, turtleGrade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
