/*
 * Binds the dialog_imageact_view layout, whose LinearLayout root carries four TextViews used as
 * close, save and two share actions. Callers either inflate a fresh tree through one of the
 * inflate overloads or hand an existing tree to bind. Both paths check every child in turn and
 * only then construct the binding, so a returned instance never has a null field.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class DialogImageactViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionClose;

  @NonNull
  public final TextView actionSave;

  @NonNull
  public final TextView actionShareToQq;

  @NonNull
  public final TextView actionShareToWechat;

  private DialogImageactViewBinding(@NonNull LinearLayout rootView, @NonNull TextView actionClose,
      @NonNull TextView actionSave, @NonNull TextView actionShareToQq,
      @NonNull TextView actionShareToWechat) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.actionSave = actionSave;
    this.actionShareToQq = actionShareToQq;
    this.actionShareToWechat = actionShareToWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageactViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageactViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the dialog root instead of parent, which
    // bind requires.
    View root = inflater.inflate(R.layout.dialog_imageact_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order: close, save, then the two share actions. If several are absent,
   * only the first in that order is reported, because each failure breaks out of the block at
   * once.
   */
  @NonNull
  public static DialogImageactViewBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id reported in the exception.
    int id;
    missingId: {
      id = R.id.action_close;
      TextView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.action_save;
      TextView actionSave = ViewBindings.findChildViewById(rootView, id);
      if (actionSave == null) {
        break missingId;
      }

      id = R.id.action_sharetoqq;
      TextView actionShareToQq = ViewBindings.findChildViewById(rootView, id);
      if (actionShareToQq == null) {
        break missingId;
      }

      id = R.id.action_sharetowechat;
      TextView actionShareToWechat = ViewBindings.findChildViewById(rootView, id);
      if (actionShareToWechat == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups succeed, so a wrong root type surfaces
      // as ClassCastException rather than as the missing-view error.
      return new DialogImageactViewBinding((LinearLayout) rootView, actionClose, actionSave,
          actionShareToQq, actionShareToWechat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
