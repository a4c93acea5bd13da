/*
 * Binds the dialog_showprivacy layout. Either inflate overload builds the view tree and passes its
 * root to bind, which looks up seven child views by id in a fixed order. bind calls the private
 * constructor only when every lookup succeeds, so each public field of an instance is non-null. If
 * an id is absent, bind throws a NullPointerException naming the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class DialogShowprivacyBinding implements ViewBinding {
  /**
   * The layout root, exposed only through getRoot; it is the same object that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton agree;

  @NonNull
  public final LinearLayout privacyLink;

  @NonNull
  public final TextView privacyMain;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView toPrivacy;

  @NonNull
  public final TextView toRule;

  @NonNull
  public final AppCompatButton unagree;

  private DialogShowprivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton agree, @NonNull LinearLayout privacyLink,
      @NonNull TextView privacyMain, @NonNull TextView title, @NonNull TextView toPrivacy,
      @NonNull TextView toRule, @NonNull AppCompatButton unagree) {
    this.rootView = rootView;
    this.agree = agree;
    this.privacyLink = privacyLink;
    this.privacyMain = privacyMain;
    this.title = title;
    this.toPrivacy = toPrivacy;
    this.toRule = toRule;
    this.unagree = unagree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowprivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowprivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root and not the parent,
    // while the parent still supplies layout parameters. A true attachToParent needs a non-null
    // parent, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_showprivacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowprivacyBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its resource name.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed. If both
      // agree and unagree are absent, only agree is reported.
      id = R.id.agree;
      AppCompatButton agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.privacy_link;
      LinearLayout privacyLink = ViewBindings.findChildViewById(rootView, id);
      if (privacyLink == null) {
        break missingId;
      }

      id = R.id.privacy_main;
      TextView privacyMain = ViewBindings.findChildViewById(rootView, id);
      if (privacyMain == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toPrivacy;
      TextView toPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (toPrivacy == null) {
        break missingId;
      }

      id = R.id.toRule;
      TextView toRule = ViewBindings.findChildViewById(rootView, id);
      if (toRule == null) {
        break missingId;
      }

      id = R.id.unagree;
      AppCompatButton unagree = ViewBindings.findChildViewById(rootView, id);
      if (unagree == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, and it runs only after all
      // seven children were found.
      return new DialogShowprivacyBinding((ConstraintLayout) rootView, agree, privacyLink,
          privacyMain, title, toPrivacy, toRule, unagree);
    }
    // getResourceName gives the package:type/entry form, so a missing privacy_main child yields a
    // message ending in id/privacy_main.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
