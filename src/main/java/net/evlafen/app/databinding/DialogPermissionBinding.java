/*
 * Binds dialog_permission to its FrameLayout root and the one TextView with id
 * tv_permission_description_message. inflate creates the tree and calls bind, which either finds
 * that child and builds the instance or throws, naming the id.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class DialogPermissionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView permissionDescription;

  /**
   * The field name permissionDescription does not match its layout id, so only bind ties the two
   * together.
   */
  private DialogPermissionBinding(@NonNull FrameLayout root,
      @NonNull TextView permissionDescription) {
    this.root = root;
    this.permissionDescription = permissionDescription;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the result stands alone until the caller adds
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_permission_description_message;
      TextView permissionDescription = ViewBindings.findChildViewById(rootView, id);
      if (permissionDescription == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; getRoot returns that same object
      // typed as FrameLayout.
      return new DialogPermissionBinding((FrameLayout) rootView, permissionDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
