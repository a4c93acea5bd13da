/*
 * Binds the item_turtleanswer layout's radiogroup, title and undo views to typed fields under a
 * ConstraintLayout root. Inflation through either overload ends in bind, which finds the three
 * children in order and returns the binding only if all exist. Otherwise it throws a
 * NullPointerException whose message carries the absent view's resource name.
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
import net.evlafen.app.widget.FlowRadioGroup;

public final class ItemTurtleanswerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlowRadioGroup radiogroup;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView undo;

  private ItemTurtleanswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlowRadioGroup radiogroup, @NonNull TextView title, @NonNull TextView undo) {
    this.rootView = rootView;
    this.radiogroup = radiogroup;
    this.title = title;
    this.undo = undo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTurtleanswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTurtleanswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attachment, if requested, is done by the addView
    // call below.
    View root = inflater.inflate(R.layout.item_turtleanswer, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTurtleanswerBinding bind(@NonNull View rootView) {
    int id;
    // id is updated ahead of each lookup so that after any break it names the absent view. If only
    // undo is absent, radiogroup and title are found and the message names undo.
    missingId: {
      id = R.id.radiogroup;
      // The result is cast to FlowRadioGroup at assignment, so a view of another class under this
      // id throws ClassCastException.
      FlowRadioGroup radiogroup = ViewBindings.findChildViewById(rootView, id);
      if (radiogroup == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.undo;
      TextView undo = ViewBindings.findChildViewById(rootView, id);
      if (undo == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; any other root type throws here after all three
      // lookups succeed.
      return new ItemTurtleanswerBinding((ConstraintLayout) rootView, radiogroup, title, undo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
