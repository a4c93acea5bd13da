/*
 * Binds the fragment_turtle_answer layout to typed fields, so callers reach its three buttons,
 * error stub, plain View, RecyclerView and title without doing their own lookups. Both inflate
 * methods create the view tree and pass its root to bind, which can also be called on a root
 * inflated elsewhere. bind looks up each required child in a fixed order. It then either builds
 * the instance with all of them or throws an exception naming the first id not found, so a
 * returned binding never holds a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class FragmentTurtleAnswerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionToback;

  @NonNull
  public final AppCompatButton actionTosubmit;

  @NonNull
  public final AppCompatButton actionToundo;

  /**
   * Holds the ViewStub itself. An inflated ViewStub removes itself from its parent, so this
   * reference never points at the layout the stub inflates.
   */
  @NonNull
  public final ViewStub errorLayout;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView title;

  private FragmentTurtleAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionToback, @NonNull AppCompatButton actionTosubmit,
      @NonNull AppCompatButton actionToundo, @NonNull ViewStub errorLayout, @NonNull View line,
      @NonNull RecyclerView rv, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionToback = actionToback;
    this.actionTosubmit = actionTosubmit;
    this.actionToundo = actionToundo;
    this.errorLayout = errorLayout;
    this.line = line;
    this.rv = rv;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTurtleAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTurtleAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root instead of the
    // parent. When a parent is given, it is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_turtle_answer, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTurtleAnswerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the missing id. The
    // success path returns from inside, so the lines after the block run only on failure.
    missingId: {
      id = R.id.action_toback;
      AppCompatButton actionToback = ViewBindings.findChildViewById(rootView, id);
      if (actionToback == null) {
        break missingId;
      }

      id = R.id.action_tosubmit;
      AppCompatButton actionTosubmit = ViewBindings.findChildViewById(rootView, id);
      if (actionTosubmit == null) {
        break missingId;
      }

      id = R.id.action_toundo;
      AppCompatButton actionToundo = ViewBindings.findChildViewById(rootView, id);
      if (actionToundo == null) {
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

      return new FragmentTurtleAnswerBinding((ConstraintLayout) rootView, actionToback,
          actionTosubmit, actionToundo, errorLayout, line, rv, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a root lacking rv
    // yields a message ending in id/rv. When several children are missing, the first in lookup
    // order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
