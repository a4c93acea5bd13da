/*
 * Binds the dialog_competition_guide layout, which exposes no child views, only its LinearLayout
 * root. inflate creates the view and bind wraps it, so getRoot is the only accessor.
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

public final class DialogCompetitionGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogCompetitionGuideBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCompetitionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompetitionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_competition_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompetitionGuideBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this null check and the cast below are the only checks on the
    // argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException.
    return new DialogCompetitionGuideBinding((LinearLayout) rootView);
  }
}
