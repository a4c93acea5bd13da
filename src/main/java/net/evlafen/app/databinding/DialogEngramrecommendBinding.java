/*
 * Wraps the dialog_engramrecommend layout so callers reach its ConstraintLayout root and six
 * required children through final fields. The children are a close button, two header texts, a
 * RecyclerView, a submit button and a top image. inflate creates the tree and delegates to bind.
 * bind searches for the children one at a time and builds the holder only when every search
 * succeeds. The first absent child aborts with a NullPointerException that carries that child's
 * resource name. The class holds no other state, so it can be rebuilt from any matching view tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class DialogEngramrecommendBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout, the type the cast in bind enforces.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final ImageView topHeadImage;

  private DialogEngramrecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton closeButton, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatButton submitButton, @NonNull ImageView topHeadImage) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.submitButton = submitButton;
    this.topHeadImage = topHeadImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEngramrecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no container layout params and stays unattached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEngramrecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached, then adding only on request, lets the parent's layout params apply while
    // keeping control of attachment with this method.
    View root = inflater.inflate(R.layout.dialog_engramrecommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEngramrecommendBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookups run in a fixed order: close, head_subtitle, head_title, rv, submit, top_head.
    // The first null breaks out, so if both rv and submit are missing the message names rv.
    missingId: {
      id = R.id.close;
      // findChildViewById is generic, so the result is cast to AppCompatImageButton at this
      // assignment. A view of another class under this id throws ClassCastException, not the
      // missing-id error.
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.head_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.head_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.submit;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.top_head;
      ImageView topHeadImage = ViewBindings.findChildViewById(rootView, id);
      if (topHeadImage == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a wrong root type surfaces as
      // ClassCastException rather than as a missing id.
      return new DialogEngramrecommendBinding((ConstraintLayout) rootView, closeButton, subtitleText,
          titleText, recyclerView, submitButton, topHeadImage);
    }
    // Reached only through a break, since the success path returns inside the block.
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
