/*
 * Binds dialog_nocredit_notice to its ConstraintLayout root, an ImageView, an AppCompatButton and
 * a TextView. inflate builds the view tree unattached and hands it to bind. bind requires icon,
 * save and title in that order and throws on the first missing one instead of returning a partial
 * binding.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class DialogNocreditNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatButton save;

  @NonNull
  public final TextView title;

  private DialogNocreditNoticeBinding(@NonNull ConstraintLayout root, @NonNull ImageView icon,
      @NonNull AppCompatButton save, @NonNull TextView title) {
    this.root = root;
    this.icon = icon;
    this.save = save;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogNocreditNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNocreditNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling the inflater not to attach lets the root take layout params
    // from that container; attaching, when requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_nocredit_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNocreditNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.save;
      // The button is typed as AppCompatButton, so the view with id save must be that class or a
      // subclass, or this assignment throws ClassCastException.
      AppCompatButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogNocreditNoticeBinding((ConstraintLayout) rootView, icon, save, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
