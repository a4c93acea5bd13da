/*
 * Gives typed access to the three child views of the item_userpuzzle layout, whose root is a
 * ConstraintLayout. The inflate overloads create the view tree and hand it to bind. bind looks up
 * message, threadImage and title in that order, and it either returns a binding with all three
 * views or throws a NullPointerException naming the first one it could not find.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.evlafen.app.R;

public final class ItemUserpuzzleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView message;

  @NonNull
  public final ShapeableImageView threadImage;

  @NonNull
  public final TextView title;

  private ItemUserpuzzleBinding(@NonNull ConstraintLayout root, @NonNull TextView message,
      @NonNull ShapeableImageView threadImage, @NonNull TextView title) {
    this.root = root;
    this.message = message;
    this.threadImage = threadImage;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemUserpuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserpuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching happens separately so
    // that the returned root is the inflated layout and not the parent, and a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_userpuzzle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserpuzzleBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it names the view that was missing. If
    // both threadImage and title are absent, threadImage is reported because it is checked first.
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.threadImage;
      ShapeableImageView threadImage = ViewBindings.findChildViewById(rootView, id);
      if (threadImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The rootView passed in must be a ConstraintLayout, or the cast throws before any binding
      // is returned.
      return new ItemUserpuzzleBinding((ConstraintLayout) rootView, message, threadImage, title);
    }
    // The numeric id is converted to its resource name so the exception message says which view is
    // absent, e.g. ending in "id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
