/*
 * Binds the dialog_newbie layout to a holder of its LinearLayout root and four TextViews. inflate
 * produces the unattached tree and defers to bind, which must find toClose, toEditProfile, toFaq
 * and toNewbieTask, in that order, before it builds the instance.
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

public final class DialogNewbieBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView toClose;

  @NonNull
  public final TextView toEditProfile;

  @NonNull
  public final TextView toFaq;

  @NonNull
  public final TextView toNewbieTask;

  private DialogNewbieBinding(@NonNull LinearLayout root, @NonNull TextView toClose,
      @NonNull TextView toEditProfile, @NonNull TextView toFaq, @NonNull TextView toNewbieTask) {
    this.root = root;
    this.toClose = toClose;
    this.toEditProfile = toEditProfile;
    this.toFaq = toFaq;
    this.toNewbieTask = toNewbieTask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogNewbieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewbieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards gives bind the layout's own root in
    // both cases; if the inflater attached it, the call would return the parent instead of the
    // layout root.
    View root = inflater.inflate(R.layout.dialog_newbie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewbieBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toClose;
      TextView toClose = ViewBindings.findChildViewById(rootView, id);
      if (toClose == null) {
        break missingId;
      }

      id = R.id.toEditProfile;
      TextView toEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (toEditProfile == null) {
        break missingId;
      }

      id = R.id.toFaq;
      TextView toFaq = ViewBindings.findChildViewById(rootView, id);
      if (toFaq == null) {
        break missingId;
      }

      id = R.id.toNewbieTask;
      TextView toNewbieTask = ViewBindings.findChildViewById(rootView, id);
      if (toNewbieTask == null) {
        break missingId;
      }

      return new DialogNewbieBinding((LinearLayout) rootView, toClose, toEditProfile, toFaq,
          toNewbieTask);
    }
    // Reached only after a break, with id holding the first id not found; for example, a layout
    // missing toFaq but having toClose and toEditProfile puts that id's full resource name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
