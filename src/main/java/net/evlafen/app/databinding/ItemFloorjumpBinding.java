/*
 * Binds the item_floorjump layout, whose root is a LinearLayout holding one required text view,
 * pagenum. With a single child, bind checks it directly instead of walking a labeled block of
 * lookups, and throws naming the ID if it is absent.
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

public final class ItemFloorjumpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.pagenum, all lower case, while the field is pageNum.
   */
  @NonNull
  public final TextView pageNum;

  private ItemFloorjumpBinding(@NonNull LinearLayout rootView, @NonNull TextView pageNum) {
    this.rootView = rootView;
    this.pageNum = pageNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFloorjumpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFloorjumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_floorjump, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFloorjumpBinding bind(@NonNull View rootView) {
    TextView pageNum = ViewBindings.findChildViewById(rootView, R.id.pagenum);
    if (pageNum == null) {
      String missingId = rootView.getResources().getResourceName(R.id.pagenum);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the passed view to be a LinearLayout, not the ConstraintLayout the other
    // item bindings here expect.
    return new ItemFloorjumpBinding((LinearLayout) rootView, pageNum);
  }
}
