/*
 * Binds the activity_post_newreply layout to eighteen typed views under a LinearLayout root. These
 * are a message EditText, a NestedScrollView postContent, a RelativeLayout editorBar, nine
 * TintableImageView buttons, two AppCompatImageButton color buttons, an AppCompatCheckBox, a photo
 * RecyclerView with a photoSetOrder TextView, and the app bar. inflate builds the tree and passes
 * its root to bind. bind checks each id in sorted order and either returns one object holding
 * every view or throws a NullPointerException naming the first id not found.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.evlafen.app.R;
import net.evlafen.app.widget.TintableImageView;

public final class ActivityPostNewreplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Found under R.id.editor_aa.
   */
  @NonNull
  public final TintableImageView aaButton;

  @NonNull
  public final TintableImageView atButton;

  @NonNull
  public final RelativeLayout editorBar;

  @NonNull
  public final TintableImageView boldButton;

  /**
   * blueColorButton and redColorButton come from editor_color_blue and editor_color_red; they are
   * plain AppCompatImageButtons, unlike the TintableImageView buttons around them.
   */
  @NonNull
  public final AppCompatImageButton blueColorButton;

  @NonNull
  public final AppCompatImageButton redColorButton;

  /**
   * Found under R.id.editor_del.
   */
  @NonNull
  public final TintableImageView deleteButton;

  @NonNull
  public final TintableImageView hrButton;

  @NonNull
  public final TintableImageView inPhotoButton;

  @NonNull
  public final TintableImageView noteButton;

  @NonNull
  public final TintableImageView quoteButton;

  @NonNull
  public final TintableImageView smileButton;

  /**
   * Found under R.id.isanonymous.
   */
  @NonNull
  public final AppCompatCheckBox anonymousCheckBox;

  @NonNull
  public final EditText message;

  @NonNull
  public final RecyclerView photoRecycler;

  /**
   * Found under R.id.photo_set_order.
   */
  @NonNull
  public final TextView photoSetOrder;

  @NonNull
  public final NestedScrollView postContent;

  /**
   * Parameter order must match the call at the end of bind. Nine TintableImageView parameters sit
   * close together, so a swap still compiles but would wire one button's field to another button.
   */
  private ActivityPostNewreplyBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TintableImageView aaButton,
      @NonNull TintableImageView atButton, @NonNull RelativeLayout editorBar,
      @NonNull TintableImageView boldButton, @NonNull AppCompatImageButton blueColorButton,
      @NonNull AppCompatImageButton redColorButton, @NonNull TintableImageView deleteButton,
      @NonNull TintableImageView hrButton, @NonNull TintableImageView inPhotoButton,
      @NonNull TintableImageView noteButton, @NonNull TintableImageView quoteButton,
      @NonNull TintableImageView smileButton, @NonNull AppCompatCheckBox anonymousCheckBox,
      @NonNull EditText message, @NonNull RecyclerView photoRecycler,
      @NonNull TextView photoSetOrder, @NonNull NestedScrollView postContent) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.aaButton = aaButton;
    this.atButton = atButton;
    this.editorBar = editorBar;
    this.boldButton = boldButton;
    this.blueColorButton = blueColorButton;
    this.redColorButton = redColorButton;
    this.deleteButton = deleteButton;
    this.hrButton = hrButton;
    this.inPhotoButton = inPhotoButton;
    this.noteButton = noteButton;
    this.quoteButton = quoteButton;
    this.smileButton = smileButton;
    this.anonymousCheckBox = anonymousCheckBox;
    this.message = message;
    this.photoRecycler = photoRecycler;
    this.photoSetOrder = photoSetOrder;
    this.postContent = postContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostNewreplyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing supplies the root's layout parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostNewreplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here, since attach is passed as false; attaching is
    // left to addView below so that bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.activity_post_newreply, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostNewreplyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      // A view with this id but of another class fails at this assignment with ClassCastException,
      // since the lookup's result is cast to the declared type.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.editor_aa;
      TintableImageView aaButton = ViewBindings.findChildViewById(rootView, id);
      if (aaButton == null) {
        break missingId;
      }

      id = R.id.editor_at;
      TintableImageView atButton = ViewBindings.findChildViewById(rootView, id);
      if (atButton == null) {
        break missingId;
      }

      // The container is checked between editor_at and editor_bold because ids are taken in sorted
      // order, not grouped by role.
      id = R.id.editor_bar;
      RelativeLayout editorBar = ViewBindings.findChildViewById(rootView, id);
      if (editorBar == null) {
        break missingId;
      }

      id = R.id.editor_bold;
      TintableImageView boldButton = ViewBindings.findChildViewById(rootView, id);
      if (boldButton == null) {
        break missingId;
      }

      id = R.id.editor_color_blue;
      AppCompatImageButton blueColorButton = ViewBindings.findChildViewById(rootView, id);
      if (blueColorButton == null) {
        break missingId;
      }

      id = R.id.editor_color_red;
      AppCompatImageButton redColorButton = ViewBindings.findChildViewById(rootView, id);
      if (redColorButton == null) {
        break missingId;
      }

      id = R.id.editor_del;
      TintableImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.editor_hr;
      TintableImageView hrButton = ViewBindings.findChildViewById(rootView, id);
      if (hrButton == null) {
        break missingId;
      }

      id = R.id.editor_inphoto;
      TintableImageView inPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (inPhotoButton == null) {
        break missingId;
      }

      id = R.id.editor_note;
      TintableImageView noteButton = ViewBindings.findChildViewById(rootView, id);
      if (noteButton == null) {
        break missingId;
      }

      id = R.id.editor_quote;
      TintableImageView quoteButton = ViewBindings.findChildViewById(rootView, id);
      if (quoteButton == null) {
        break missingId;
      }

      id = R.id.editor_smile;
      TintableImageView smileButton = ViewBindings.findChildViewById(rootView, id);
      if (smileButton == null) {
        break missingId;
      }

      id = R.id.isanonymous;
      AppCompatCheckBox anonymousCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (anonymousCheckBox == null) {
        break missingId;
      }

      id = R.id.message;
      EditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.photo_rv;
      RecyclerView photoRecycler = ViewBindings.findChildViewById(rootView, id);
      if (photoRecycler == null) {
        break missingId;
      }

      id = R.id.photo_set_order;
      TextView photoSetOrder = ViewBindings.findChildViewById(rootView, id);
      if (photoSetOrder == null) {
        break missingId;
      }

      id = R.id.postContent;
      NestedScrollView postContent = ViewBindings.findChildViewById(rootView, id);
      if (postContent == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. The arguments must follow the
      // constructor's parameter order exactly.
      return new ActivityPostNewreplyBinding((LinearLayout) rootView, appBarLayout, aaButton,
          atButton, editorBar, boldButton, blueColorButton, redColorButton, deleteButton, hrButton,
          inPhotoButton, noteButton, quoteButton, smileButton, anonymousCheckBox, message,
          photoRecycler, photoSetOrder, postContent);
    }
    // id is the first missing id in sorted order. For example, if both isanonymous and photo_rv
    // were absent, isanonymous is checked first and is the only one named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
