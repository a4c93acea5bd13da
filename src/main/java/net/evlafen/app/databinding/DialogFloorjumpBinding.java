/*
 * Wraps the dialog_floorjump layout: a LinearLayout root holding two TextViews and a RecyclerView,
 * exposed as public final fields. The single-argument inflate delegates with no parent, and the
 * three-argument one inflates and optionally attaches. Both end in bind, which resolves the
 * children in a fixed order and throws a NullPointerException naming the first id it cannot find.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class DialogFloorjumpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fistpage;

  @NonNull
  public final TextView maxpage;

  @NonNull
  public final RecyclerView rv;

  private DialogFloorjumpBinding(@NonNull LinearLayout rootView, @NonNull TextView fistpage,
      @NonNull TextView maxpage, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.fistpage = fistpage;
    this.maxpage = maxpage;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFloorjumpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFloorjumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_floorjump, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view from anywhere, not only from inflate. The children may sit at any depth below
   * the root but not be the root itself, since findChildViewById searches the root's descendants.
   * The root must be a LinearLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static DialogFloorjumpBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id reported in the exception.
    int id;
    missingId: {
      id = R.id.fistpage;
      TextView fistpage = ViewBindings.findChildViewById(rootView, id);
      if (fistpage == null) {
        break missingId;
      }

      id = R.id.maxpage;
      TextView maxpage = ViewBindings.findChildViewById(rootView, id);
      if (maxpage == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new DialogFloorjumpBinding((LinearLayout) rootView, fistpage, maxpage, rv);
    }
    // Turns the numeric id into its full resource name, so the message says which layout child is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
