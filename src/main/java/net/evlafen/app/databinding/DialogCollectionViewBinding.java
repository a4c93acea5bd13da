/*
 * Binds the dialog_collection_view layout, whose ConstraintLayout root holds a title, a more
 * label, a RecyclerView and a plain View named line. Callers get an instance from inflate or bind.
 * bind does not return until all four children are found, and otherwise throws a
 * NullPointerException with the missing resource name.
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

public final class DialogCollectionViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final TextView more;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView title;

  private DialogCollectionViewBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull TextView more, @NonNull RecyclerView rv, @NonNull TextView title) {
    this.rootView = rootView;
    this.line = line;
    this.more = more;
    this.rv = rv;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCollectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCollectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, is used for layout params only; the inflater never attaches here.
    View root = inflater.inflate(R.layout.dialog_collection_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCollectionViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.line;
      // A View-typed lookup accepts any widget that carries this id.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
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

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new DialogCollectionViewBinding((ConstraintLayout) rootView, line, more, rv, title);
    }
    // Reached only by a break; id holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
