/*
 * Binds the activity_pmview layout to typed fields so callers can reach its eight child views
 * without their own lookups. inflate builds the tree and passes its root to bind, and a caller can
 * also hand bind a tree it already has. bind checks the ids in sorted order. It then either
 * returns one object holding the LinearLayout root and every view, or throws a
 * NullPointerException naming the first id it could not find, so no field is left null.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.evlafen.app.R;
import net.evlafen.app.widget.ProgressWheel;
import net.evlafen.app.widget.TintableImageView;

public final class ActivityPmviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final EditText inputEdittext;

  @NonNull
  public final ConstraintLayout pmPost;

  /**
   * Found under R.id.post_pb. Likewise recyclerView, smileButton and toImageButton come from rv,
   * smile and toimg, so search the layout by those ids when renaming.
   */
  @NonNull
  public final ProgressWheel postProgress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatButton sendButton;

  @NonNull
  public final TintableImageView smileButton;

  @NonNull
  public final TintableImageView toImageButton;

  /**
   * Private, so instances come only from bind, which has already rejected any null view; the final
   * fields then stay fixed for the object's life.
   */
  private ActivityPmviewBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull EditText inputEdittext,
      @NonNull ConstraintLayout pmPost, @NonNull ProgressWheel postProgress,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatButton sendButton,
      @NonNull TintableImageView smileButton, @NonNull TintableImageView toImageButton) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.inputEdittext = inputEdittext;
    this.pmPost = pmPost;
    this.postProgress = postProgress;
    this.recyclerView = recyclerView;
    this.sendButton = sendButton;
    this.smileButton = smileButton;
    this.toImageButton = toImageButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPmviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPmviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false even when the caller asked to attach, so parent only
    // supplies layout parameters here. Attaching is done below with addView, and bind runs on the
    // same root either way.
    View root = inflater.inflate(R.layout.activity_pmview, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPmviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      // The lookup is generic, so a view that has this id but another class fails at this
      // assignment with ClassCastException instead of reaching the missing-view message.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.inputEdittext;
      EditText inputEdittext = ViewBindings.findChildViewById(rootView, id);
      if (inputEdittext == null) {
        break missingId;
      }

      id = R.id.pmPost;
      ConstraintLayout pmPost = ViewBindings.findChildViewById(rootView, id);
      if (pmPost == null) {
        break missingId;
      }

      id = R.id.post_pb;
      ProgressWheel postProgress = ViewBindings.findChildViewById(rootView, id);
      if (postProgress == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sendButton;
      AppCompatButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.smile;
      TintableImageView smileButton = ViewBindings.findChildViewById(rootView, id);
      if (smileButton == null) {
        break missingId;
      }

      id = R.id.toimg;
      TintableImageView toImageButton = ViewBindings.findChildViewById(rootView, id);
      if (toImageButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new ActivityPmviewBinding((LinearLayout) rootView, appBarLayout, inputEdittext,
          pmPost, postProgress, recyclerView, sendButton, smileButton, toImageButton);
    }
    // Reached only through a break, so id holds the first missing id in lookup order. For example,
    // if rv is absent, the app_bar_layout, inputEdittext, pmPost and post_pb checks pass and id is
    // left as R.id.rv. getResourceName then expands it to the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
