/*
 * Binds an item_rosetta_puzzle layout, a ConstraintLayout root whose fields are a second
 * ConstraintLayout looked up at rosetta_bg and text views for level, price and reward. bind finds
 * the four views in order and calls the private constructor only when all of them are present.
 * Both inflate overloads end in bind, and getRoot returns the outer root, not backgroundLayout.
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

import net.evlafen.app.R;

public final class ItemRosettaPuzzleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout backgroundLayout;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView rewardText;

  private ItemRosettaPuzzleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backgroundLayout, @NonNull TextView levelText,
      @NonNull TextView priceText, @NonNull TextView rewardText) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.levelText = levelText;
    this.priceText = priceText;
    this.rewardText = rewardText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRosettaPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the item detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRosettaPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the explicit addView below attaches when requested,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_rosetta_puzzle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRosettaPuzzleBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is background, level, price, reward, and the first null lookup exits with
    // id set to that view's id.
    missingId: {
      id = R.id.rosetta_bg;
      // Unlike contentLayout in the rank list binding, this ConstraintLayout is found by id
      // instead of reusing the root, so it can be reported missing.
      ConstraintLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.rosetta_level;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.rosetta_price;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.rosetta_reward;
      TextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast, after all
      // four lookups have succeeded.
      return new ItemRosettaPuzzleBinding((ConstraintLayout) rootView, backgroundLayout, levelText,
          priceText, rewardText);
    }
    // The resource name of the first missing id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
