/*
 * Turns the dialog_myfavlist layout into a typed holder of its root ConstraintLayout and four
 * required children. Both inflate overloads create the view tree and pass it to bind. bind looks
 * up each child by id and either builds the instance or throws, so a caller never gets a binding
 * with a null field. The constructor is private, so bind is the only path to an instance.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class DialogMyfavlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView createFavButton;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private DialogMyfavlistBinding(@NonNull ConstraintLayout root,
      @NonNull TextView createFavButton, @NonNull View line, @NonNull RecyclerView recyclerView,
      @NonNull TextView title) {
    this.root = root;
    this.createFavButton = createFavButton;
    this.line = line;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogMyfavlistBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot generate layout params for the root, so its layout_
    // attributes take no effect until it is added with params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyfavlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and parent, when given, only supplies layout
    // params; the add below runs after inflation, and parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_myfavlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyfavlistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.creat_fav_button;
      TextView createFavButton = ViewBindings.findChildViewById(rootView, id);
      if (createFavButton == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogMyfavlistBinding((ConstraintLayout) rootView, createFavButton, line,
          recyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
