/*
 * Binds the dialog_ratingapp layout to five typed fields under a ConstraintLayout root: an image
 * close button, a main text, two buttons and a header image. inflate creates the views and
 * delegates to bind, which finds each child by id and throws before construction if any one is
 * absent, so callers never get a partly filled binding.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class DialogRatingappBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final AppCompatButton toBbButton;

  @NonNull
  public final AppCompatButton toMarketButton;

  @NonNull
  public final ImageView topHeadImage;

  /**
   * Reached only from bind, after all five lookups succeeded.
   */
  private DialogRatingappBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton closeButton, @NonNull TextView mainText,
      @NonNull AppCompatButton toBbButton, @NonNull AppCompatButton toMarketButton,
      @NonNull ImageView topHeadImage) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.mainText = mainText;
    this.toBbButton = toBbButton;
    this.toMarketButton = toMarketButton;
    this.topHeadImage = topHeadImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingappBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller must attach getRoot itself, for example by setting it as
    // a dialog's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so the call returns the inflated root rather than parent;
    // attaching is done by hand just below.
    View root = inflater.inflate(R.layout.dialog_ratingapp, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingappBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of this block with id still set to the view that was not
    // found, skipping the constructor.
    missingId: {
      id = R.id.close;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.main_text;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.tobb;
      AppCompatButton toBbButton = ViewBindings.findChildViewById(rootView, id);
      if (toBbButton == null) {
        break missingId;
      }

      id = R.id.tomarket;
      AppCompatButton toMarketButton = ViewBindings.findChildViewById(rootView, id);
      if (toMarketButton == null) {
        break missingId;
      }

      id = R.id.top_head;
      ImageView topHeadImage = ViewBindings.findChildViewById(rootView, id);
      if (topHeadImage == null) {
        break missingId;
      }

      // Casting to ConstraintLayout assumes that is the layout's top element; any other type
      // throws a ClassCastException here.
      return new DialogRatingappBinding((ConstraintLayout) rootView, closeButton, mainText,
          toBbButton, toMarketButton, topHeadImage);
    }
    // Example: if R.id.tobb is absent, the loop stops there and the message names that id's full
    // resource name, even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
