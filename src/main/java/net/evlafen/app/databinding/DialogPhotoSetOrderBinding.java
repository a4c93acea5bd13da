/*
 * Binds dialog_photo_set_order to its ConstraintLayout root plus an AppCompatImageButton, a plain
 * View, a RecyclerView and a TextView. inflate creates the tree unattached and calls bind. bind
 * requires action_close, line, rv and title in that order and throws on the first one missing. The
 * RecyclerView is only bound here; this code sets no adapter or layout manager on it.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class DialogPhotoSetOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageButton actionClose;

  /**
   * Typed as plain View, so a view of any class carrying the id line satisfies the lookup without
   * a cast failure.
   */
  @NonNull
  public final View line;

  /**
   * Filled from the id rv, not from an id matching the field name.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private DialogPhotoSetOrderBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageButton actionClose, @NonNull View line,
      @NonNull RecyclerView recyclerView, @NonNull TextView title) {
    this.root = root;
    this.actionClose = actionClose;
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
  public static DialogPhotoSetOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhotoSetOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_photo_set_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhotoSetOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_close;
      AppCompatImageButton actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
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

      return new DialogPhotoSetOrderBinding((ConstraintLayout) rootView, actionClose, line,
          recyclerView, title);
    }
    // getResourceName turns the failing int id back into its package:type/name form for the
    // message; for example, a layout without rv reports that name after action_close and line were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
