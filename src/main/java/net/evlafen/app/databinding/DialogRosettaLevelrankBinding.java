/*
 * Gives typed access to the dialog_rosetta_levelrank layout: a close button, an error ViewStub, a
 * divider, a RecyclerView and a title. The inflate overloads create the tree and pass it to bind.
 * bind resolves the five children one after another and builds the binding only when all of them
 * are present.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class DialogRosettaLevelrankBinding implements ViewBinding {
  /**
   * The ConstraintLayout handed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton actionClose;

  /**
   * Holds the stub, not whatever it later inflates; after ViewStub.inflate the stub leaves the
   * view tree and this reference no longer points at a displayed view.
   */
  @NonNull
  public final ViewStub errorLayout;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView title;

  private DialogRosettaLevelrankBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton actionClose, @NonNull ViewStub errorLayout, @NonNull View line,
      @NonNull RecyclerView rv, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionClose = actionClose;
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
  public static DialogRosettaLevelrankBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent, so the result carries no parent
    // layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRosettaLevelrankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the parent supply layout params
    // without adding the view; attachment then happens in the next step.
    View root = inflater.inflate(R.layout.dialog_rosetta_levelrank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRosettaLevelrankBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error names the first missing one.
    int id;
    missingId: {
      id = R.id.action_close;
      AppCompatImageButton actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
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

      return new DialogRosettaLevelrankBinding((ConstraintLayout) rootView, actionClose, errorLayout,
          line, rv, title);
    }
    // For example, if the layout lacks rv, the first three lookups pass, id is left at R.id.rv,
    // and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
