/*
 * Binds the dialog_myfavlist_view layout to one immutable holder; the layout has the same four
 * required ids as DialogMyfavlistBinding plus toSubmit. inflate creates the tree unattached and
 * calls bind. bind checks the five ids in a fixed order and either returns a full instance whose
 * fields are all non-null or throws, naming the first absent id.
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

public final class DialogMyfavlistViewBinding implements ViewBinding {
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

  @NonNull
  public final TextView toSubmit;

  private DialogMyfavlistViewBinding(@NonNull ConstraintLayout root,
      @NonNull TextView createFavButton, @NonNull View line, @NonNull RecyclerView recyclerView,
      @NonNull TextView title, @NonNull TextView toSubmit) {
    this.root = root;
    this.createFavButton = createFavButton;
    this.line = line;
    this.recyclerView = recyclerView;
    this.title = title;
    this.toSubmit = toSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogMyfavlistViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyfavlistViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_myfavlist_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyfavlistViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces nested ifs: any failed lookup breaks out past the return to the
    // throw below, with id still set to the id that failed.
    missingId: {
      // The field createFavButton is filled from the id creat_fav_button, so a rename of that id
      // in the layout must be matched here, not in the field name.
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

      id = R.id.toSubmit;
      TextView toSubmit = ViewBindings.findChildViewById(rootView, id);
      if (toSubmit == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // fails here with ClassCastException, after all five lookups have succeeded.
      return new DialogMyfavlistViewBinding((ConstraintLayout) rootView, createFavButton, line,
          recyclerView, title, toSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
