/*
 * Binds the item_engram_comment_notshow layout. No child views are bound, so the holder exposes
 * only its LinearLayout root through getRoot.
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

public final class ItemEngramCommentNotshowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemEngramCommentNotshowBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEngramCommentNotshowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEngramCommentNotshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and the root is added to it only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_engram_comment_notshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEngramCommentNotshowBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is rejected here with a
    // NullPointerException naming the parameter, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are looked up; the only check is this cast, which throws ClassCastException if
    // the root is not a LinearLayout.
    return new ItemEngramCommentNotshowBinding((LinearLayout) rootView);
  }
}
