/*
 * Maps the item_pmview_isme layout onto the typed fields avatar, dateline, bubbleLayout, message
 * and contentRoot, with the same field types and lookup ids as ItemPmviewBinding. inflate creates
 * the view tree and always goes through bind, so a binding exists only when all four child ids
 * resolve. On the first one that does not, bind throws NullPointerException with that id's
 * resource name. bind can also wrap a view tree built elsewhere, provided its root is a
 * ConstraintLayout.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.evlafen.app.R;
import net.evlafen.app.widget.userpm.PmTextView;

public final class ItemPmviewIsmeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView dateline;

  @NonNull
  public final LinearLayout bubbleLayout;

  @NonNull
  public final PmTextView message;

  @NonNull
  public final ConstraintLayout contentRoot;

  private ItemPmviewIsmeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull TextView dateline,
      @NonNull LinearLayout bubbleLayout, @NonNull PmTextView message,
      @NonNull ConstraintLayout contentRoot) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.dateline = dateline;
    this.bubbleLayout = bubbleLayout;
    this.message = message;
    this.contentRoot = contentRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPmviewIsmeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPmviewIsmeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the code below, so bind always receives the inflated root. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_pmview_isme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPmviewIsmeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order and id is reassigned before each one, so it always holds the
      // id being tested when a break occurs.
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.dateline;
      TextView dateline = ViewBindings.findChildViewById(rootView, id);
      if (dateline == null) {
        break missingId;
      }

      id = R.id.layout_bubble;
      LinearLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.msg;
      PmTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // contentRoot is the same object as the root; it and getRoot() return the same
      // ConstraintLayout.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      return new ItemPmviewIsmeBinding((ConstraintLayout) rootView, avatar, dateline, bubbleLayout,
          message, contentRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
