/*
 * Wraps R.layout.fragment_shownote, giving typed access to two buttons, a ConstraintLayout, a
 * TextView, a NestedScrollView and the LinearLayout root. inflate produces the view tree and bind
 * fills the fields, throwing a NullPointerException named after the first id that cannot be found.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class FragmentShownoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppCompatButton change;

  @NonNull
  public final AppCompatButton delete;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView note;

  /**
   * Refers to the same LinearLayout object as root; the two fields are aliases, so changes made
   * through either are visible through the other.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final NestedScrollView textScroll;

  private FragmentShownoteBinding(@NonNull LinearLayout root, @NonNull AppCompatButton change,
      @NonNull AppCompatButton delete, @NonNull ConstraintLayout main, @NonNull TextView note,
      @NonNull LinearLayout container, @NonNull NestedScrollView textScroll) {
    this.root = root;
    this.change = change;
    this.delete = delete;
    this.main = main;
    this.note = note;
    this.container = container;
    this.textScroll = textScroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentShownoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShownoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shownote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShownoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.change;
      AppCompatButton change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.delete;
      AppCompatButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.main;
      ConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      // Taken from rootView directly rather than looked up, because findChildViewById searches
      // only below rootView and could not return the root itself; no id is checked and the cast is
      // unguarded.
      LinearLayout container = (LinearLayout) rootView;

      // Setting id again here matters: without it a missing textScroll would be reported under
      // R.id.note, the last id assigned.
      id = R.id.textScroll;
      NestedScrollView textScroll = ViewBindings.findChildViewById(rootView, id);
      if (textScroll == null) {
        break missingId;
      }

      // rootView in effect goes in twice, once as root and once as container, both through the
      // same cast.
      return new FragmentShownoteBinding((LinearLayout) rootView, change, delete, main, note,
          container, textScroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
