/*
 * Binds the item_logicox_guessnum_node layout, whose root is a LinearLayout with five TextViews.
 * inflate creates the tree from the resource and delegates to bind. bind fetches each TextView by
 * its gn_ prefixed id in a fixed order. Any absent view stops binding with an exception, so every
 * field is set once a binding exists.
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

public final class ItemLogicoxGuessnumNodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorNum;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView order;

  @NonNull
  public final TextView rightNum;

  @NonNull
  public final TextView time;

  private ItemLogicoxGuessnumNodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView errorNum, @NonNull TextView number, @NonNull TextView order,
      @NonNull TextView rightNum, @NonNull TextView time) {
    this.rootView = rootView;
    this.errorNum = errorNum;
    this.number = number;
    this.order = order;
    this.rightNum = rightNum;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogicoxGuessnumNodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogicoxGuessnumNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below attaches the root when asked, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_logicox_guessnum_node, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogicoxGuessnumNodeBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is errornum, number, order, rightnum, time. The first missing one breaks
    // out with id still set to it, and the later ones are never searched.
    missingId: {
      id = R.id.gn_errornum;
      TextView errorNum = ViewBindings.findChildViewById(rootView, id);
      if (errorNum == null) {
        break missingId;
      }

      id = R.id.gn_number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.gn_order;
      TextView order = ViewBindings.findChildViewById(rootView, id);
      if (order == null) {
        break missingId;
      }

      id = R.id.gn_rightnum;
      TextView rightNum = ViewBindings.findChildViewById(rootView, id);
      if (rightNum == null) {
        break missingId;
      }

      id = R.id.gn_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new ItemLogicoxGuessnumNodeBinding((LinearLayout) rootView, errorNum, number, order,
          rightNum, time);
    }
    // Gives the full resource name of the failing id in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
