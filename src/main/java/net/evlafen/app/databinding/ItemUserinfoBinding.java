/*
 * Wraps the item_userinfo layout so callers reach its five named child views through final fields
 * instead of repeated id lookups. Both inflate methods end in bind, and a caller holding an
 * already inflated view can call bind directly. bind resolves every required child once before
 * building the instance, so each field holds a non-null view for the life of the binding. A layout
 * that lacks any of the ids fails inside bind with a NullPointerException naming the missing id.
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
import net.evlafen.app.widget.TintableImageView;

public final class ItemUserinfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout userinfoItemMore;

  @NonNull
  public final TextView userinfoItemNormal;

  @NonNull
  public final LinearLayout userinfoItemUid;

  @NonNull
  public final TintableImageView userinfoItemUidIcon;

  @NonNull
  public final TextView userinfoItemUidText;

  private ItemUserinfoBinding(@NonNull LinearLayout root, @NonNull LinearLayout userinfoItemMore,
      @NonNull TextView userinfoItemNormal, @NonNull LinearLayout userinfoItemUid,
      @NonNull TintableImageView userinfoItemUidIcon, @NonNull TextView userinfoItemUidText) {
    this.root = root;
    this.userinfoItemMore = userinfoItemMore;
    this.userinfoItemNormal = userinfoItemNormal;
    this.userinfoItemUid = userinfoItemUid;
    this.userinfoItemUidIcon = userinfoItemUidIcon;
    this.userinfoItemUidText = userinfoItemUidText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false gives a detached root with no layout params taken from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root rather
    // than parent, while a non-null parent still supplies its layout params. When attachToParent
    // is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.item_userinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserinfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id holding the first child not
    // found, checked in the order below.
    missingId: {
      id = R.id.userinfo_item_more;
      LinearLayout userinfoItemMore = ViewBindings.findChildViewById(rootView, id);
      if (userinfoItemMore == null) {
        break missingId;
      }

      id = R.id.userinfo_item_normal;
      TextView userinfoItemNormal = ViewBindings.findChildViewById(rootView, id);
      if (userinfoItemNormal == null) {
        break missingId;
      }

      id = R.id.userinfo_item_uid;
      LinearLayout userinfoItemUid = ViewBindings.findChildViewById(rootView, id);
      if (userinfoItemUid == null) {
        break missingId;
      }

      id = R.id.userinfo_item_uid_icon;
      TintableImageView userinfoItemUidIcon = ViewBindings.findChildViewById(rootView, id);
      if (userinfoItemUidIcon == null) {
        break missingId;
      }

      id = R.id.userinfo_item_uid_text;
      TextView userinfoItemUidText = ViewBindings.findChildViewById(rootView, id);
      if (userinfoItemUidText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, so bind only accepts
      // a root of that type.
      return new ItemUserinfoBinding((LinearLayout) rootView, userinfoItemMore, userinfoItemNormal,
          userinfoItemUid, userinfoItemUidIcon, userinfoItemUidText);
    }
    // getResourceName turns the numeric id into a qualified name. For example, a missing
    // userinfo_item_uid gives a message ending in "id/userinfo_item_uid".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
