/*
 * Wraps the dialog_fish_newbieguide layout, which exposes no child views: the holder keeps only
 * its LinearLayout root. The inflate methods build the tree and pass it to bind. bind rejects a
 * null root and casts it.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.evlafen.app.R;

public final class DialogFishNewbieguideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogFishNewbieguideBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFishNewbieguideBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFishNewbieguideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent adds the view by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_fish_newbieguide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFishNewbieguideBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is what rejects a null root, with a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new DialogFishNewbieguideBinding((LinearLayout) rootView);
  }
}
