/*
 * Binds a LinearLayout-rooted layout holding two EditText fields, desc and favname, so callers can
 * read and set their text through typed references. inflate builds the tree from the layout
 * resource and bind checks desc, then favname, throwing with the first missing id's name.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class DialogCreatfavBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText desc;

  @NonNull
  public final EditText favname;

  private DialogCreatfavBinding(@NonNull LinearLayout rootView, @NonNull EditText desc,
      @NonNull EditText favname) {
    this.rootView = rootView;
    this.desc = desc;
    this.favname = favname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreatfavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreatfavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent only supplies layout parameters and
    // must be non-null if attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_creatfav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreatfavBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // When both fields are absent the message names desc, because its id is assigned and checked
    // first.
    missingId: {
      id = R.id.desc;
      EditText desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.favname;
      EditText favname = ViewBindings.findChildViewById(rootView, id);
      if (favname == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogCreatfavBinding((LinearLayout) rootView, desc, favname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
