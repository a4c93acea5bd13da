/*
 * Binds the item_password_puzzle layout to typed fields. inflate builds the view tree from that
 * layout and hands it to bind, which looks up the two required children by id and stores them,
 * with the root, in a holder whose fields cannot be reassigned. bind can also wrap a tree that
 * already exists. Both paths end in bind, so a layout missing either child fails the same way: an
 * exception naming the missing id.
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

public final class ItemPasswordPuzzleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout passwordBg;

  @NonNull
  public final TextView passwordLevel;

  private ItemPasswordPuzzleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout passwordBg, @NonNull TextView passwordLevel) {
    this.rootView = rootView;
    this.passwordBg = passwordBg;
    this.passwordLevel = passwordLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPasswordPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPasswordPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters.
    // Attaching happens below so that bind receives the inflated root; an attaching inflate would
    // return the parent instead.
    View root = inflater.inflate(R.layout.item_password_puzzle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPasswordPuzzleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // password_bg is checked before password_level, so when both are missing the error names
      // password_bg.
      id = R.id.password_bg;
      ConstraintLayout passwordBg = ViewBindings.findChildViewById(rootView, id);
      if (passwordBg == null) {
        break missingId;
      }

      id = R.id.password_level;
      TextView passwordLevel = ViewBindings.findChildViewById(rootView, id);
      if (passwordLevel == null) {
        break missingId;
      }

      return new ItemPasswordPuzzleBinding((ConstraintLayout) rootView, passwordBg, passwordLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
