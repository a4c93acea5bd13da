/*
 * Holds typed references to the three views of the item_puzzle_horizontal layout under its
 * ConstraintLayout root. Both inflate methods inflate the layout and pass the root to bind, which
 * finds each view by id and builds the binding only when all three are present. Otherwise it
 * throws, naming the first missing id.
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

public final class ItemPuzzleHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView puzzlePoster;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private so that bind is the only way to build an instance. subtitle and title are both
   * TextViews, so swapping them in the call inside bind would still compile.
   */
  private ItemPuzzleHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView puzzlePoster, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.puzzlePoster = puzzlePoster;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPuzzleHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPuzzleHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachment is always false, so layout parameters come from parent
    // while adding the view happens below. When attachToParent is true, parent must not be null,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.item_puzzle_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPuzzleHorizontalBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block to the throw below, with id set to the id that
    // failed; lookups run puzzlePoster, subtitle, title, so only the first missing one is
    // reported.
    missingId: {
      id = R.id.puzzlePoster;
      ShapeableImageView puzzlePoster = ViewBindings.findChildViewById(rootView, R.id.puzzlePoster);
      if (puzzlePoster == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // The cast needs rootView to be a ConstraintLayout; a root of another type fails here with a
      // ClassCastException after all three lookups succeed.
      return new ItemPuzzleHorizontalBinding((ConstraintLayout) rootView, puzzlePoster, subtitle,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
