/*
 * Gives typed access to the four TextViews of the item_changenamelog layout under a
 * ConstraintLayout root. inflate creates the view tree and passes it to bind. bind finds each
 * TextView by id in order and builds the binding, or throws naming the first one it cannot find.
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

public final class ItemChangenamelogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateline;

  @NonNull
  public final TextView newusername;

  @NonNull
  public final TextView oldusername;

  @NonNull
  public final TextView price;

  private ItemChangenamelogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateline,
      @NonNull TextView newusername, @NonNull TextView oldusername, @NonNull TextView price) {
    this.rootView = rootView;
    this.dateline = dateline;
    this.newusername = newusername;
    this.oldusername = oldusername;
    this.price = price;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChangenamelogBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent and default layout params, so the caller must add it to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChangenamelogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_changenamelog, parent, false);
    // Adding after inflation, rather than letting the inflater attach, keeps the return value the
    // item root. A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChangenamelogBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup jumps past the return to the shared throw at the end, with id naming the
    // child that was not found.
    missingId: {
      id = R.id.dateline;
      TextView dateline = ViewBindings.findChildViewById(rootView, id);
      if (dateline == null) {
        break missingId;
      }

      id = R.id.newusername;
      TextView newusername = ViewBindings.findChildViewById(rootView, id);
      if (newusername == null) {
        break missingId;
      }

      id = R.id.oldusername;
      TextView oldusername = ViewBindings.findChildViewById(rootView, id);
      if (oldusername == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // All four views were found. The root is cast to ConstraintLayout, which throws
      // ClassCastException for a different root class.
      return new ItemChangenamelogBinding((ConstraintLayout) rootView, dateline, newusername,
          oldusername, price);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
