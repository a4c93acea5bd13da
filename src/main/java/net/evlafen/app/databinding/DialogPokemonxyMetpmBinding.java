/*
 * Wraps the views of the dialog_pokemonxy_metpm layout so callers reach its two buttons, three
 * text views, three images and the TuiliWebView through typed fields instead of repeated lookups.
 * A caller either inflates the layout with one of the inflate methods, which hand the new root to
 * bind, or passes an already inflated root to bind directly. bind resolves every required view
 * before it builds the object, so an instance exists only once all nine children were found; if
 * any one is missing, bind throws instead.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;
import net.evlafen.app.widget.TuiliWebView;

public final class DialogPokemonxyMetpmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton catchButton;

  @NonNull
  public final AppCompatButton closeButton;

  @NonNull
  public final TextView ballText;

  @NonNull
  public final ImageView genderFemaleImage;

  @NonNull
  public final ImageView genderMaleImage;

  @NonNull
  public final ImageView dexImage;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TuiliWebView webView;

  /**
   * Private, so bind is the only caller, and it passes only views it has already checked, which
   * keeps every field as non-null as its annotation says.
   */
  private DialogPokemonxyMetpmBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton catchButton, @NonNull AppCompatButton closeButton,
      @NonNull TextView ballText, @NonNull ImageView genderFemaleImage,
      @NonNull ImageView genderMaleImage, @NonNull ImageView dexImage, @NonNull TextView levelText,
      @NonNull TextView nameText, @NonNull TuiliWebView webView) {
    this.rootView = rootView;
    this.catchButton = catchButton;
    this.closeButton = closeButton;
    this.ballText = ballText;
    this.genderFemaleImage = genderFemaleImage;
    this.genderMaleImage = genderMaleImage;
    this.dexImage = dexImage;
    this.levelText = levelText;
    this.nameText = nameText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPokemonxyMetpmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no LayoutParams from a container
    // and stays detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPokemonxyMetpmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's LayoutParams from
    // parent while still returning the layout's own root, which bind needs; attaching here would
    // return parent instead.
    View root = inflater.inflate(R.layout.dialog_pokemonxy_metpm, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPokemonxyMetpmBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first view that was
    // not found.
    int id;
    // Each lookup runs in turn and breaks out of this labelled block on the first null, which
    // skips the constructor; the order of the steps only decides which missing id gets reported.
    missingId: {
      id = R.id.pokemonxy_action_catch;
      AppCompatButton catchButton = ViewBindings.findChildViewById(rootView, id);
      if (catchButton == null) {
        break missingId;
      }

      id = R.id.pokemonxy_action_close;
      AppCompatButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.pokemonxy_ball;
      TextView ballText = ViewBindings.findChildViewById(rootView, id);
      if (ballText == null) {
        break missingId;
      }

      id = R.id.pokemonxy_gender_female;
      ImageView genderFemaleImage = ViewBindings.findChildViewById(rootView, id);
      if (genderFemaleImage == null) {
        break missingId;
      }

      id = R.id.pokemonxy_gender_male;
      ImageView genderMaleImage = ViewBindings.findChildViewById(rootView, id);
      if (genderMaleImage == null) {
        break missingId;
      }

      id = R.id.pokemonxy_isdex;
      ImageView dexImage = ViewBindings.findChildViewById(rootView, id);
      if (dexImage == null) {
        break missingId;
      }

      id = R.id.pokemonxy_level;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.pokemonxy_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.webView;
      TuiliWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new DialogPokemonxyMetpmBinding((ConstraintLayout) rootView, catchButton, closeButton,
          ballText, genderFemaleImage, genderMaleImage, dexImage, levelText, nameText, webView);
    }
    // Example: if the catch button is found but the close button is not, id is still
    // R.id.pokemonxy_action_close, and the message ends with that resource's full name in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
