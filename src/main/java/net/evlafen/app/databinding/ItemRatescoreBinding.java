/*
 * Binds an item_ratescore layout with a LinearLayout root that holds a score text, an emoji image
 * and an inner LinearLayout found at score_wrap. The inner layout is a separate view found by id,
 * not the root that getRoot returns. bind resolves the three views in order and constructs the
 * instance only when none of them is missing. Both inflate overloads funnel into bind.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class ItemRatescoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final ImageView emojiImage;

  @NonNull
  public final LinearLayout wrapLayout;

  private ItemRatescoreBinding(@NonNull LinearLayout rootView, @NonNull TextView scoreText,
      @NonNull ImageView emojiImage, @NonNull LinearLayout wrapLayout) {
    this.rootView = rootView;
    this.scoreText = scoreText;
    this.emojiImage = emojiImage;
    this.wrapLayout = wrapLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRatescoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached item inflated without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRatescoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below and requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_ratescore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRatescoreBinding bind(@NonNull View rootView) {
    int id;
    // The order is score, score_emoji, score_wrap; the first null lookup breaks out with id
    // holding its id.
    missingId: {
      id = R.id.score;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.score_emoji;
      ImageView emojiImage = ViewBindings.findChildViewById(rootView, id);
      if (emojiImage == null) {
        break missingId;
      }

      id = R.id.score_wrap;
      LinearLayout wrapLayout = ViewBindings.findChildViewById(rootView, id);
      if (wrapLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after every lookup
      // has passed.
      return new ItemRatescoreBinding((LinearLayout) rootView, scoreText, emojiImage, wrapLayout);
    }
    // The message carries the resource name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
