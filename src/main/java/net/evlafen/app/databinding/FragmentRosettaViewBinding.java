/*
 * Holds typed references to the views of R.layout.fragment_rosetta_view under a ConstraintLayout
 * root, among them a WebView, a ViewStub, a button and three LinearLayout containers. inflate
 * builds the hierarchy without attaching it first, optionally adds it to parent, and hands it to
 * bind. bind resolves the ten required ids in a fixed order, stops at the first one it cannot find
 * and throws with that id's resource name; otherwise it builds the instance in one constructor
 * call.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class FragmentRosettaViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatButton actionTostip;

  /**
   * Uses the same id name, error_layout, as FragmentRosettaIndexBinding; lookups are made within
   * each inflated hierarchy, so the two bindings do not collide.
   */
  @NonNull
  public final ViewStub errorLayout;

  @NonNull
  public final View line;

  /**
   * The WebView is stored as found; bind applies no settings or content to it, so callers
   * configure it after binding.
   */
  @NonNull
  public final WebView rosettaContent;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout toAnswer;

  @NonNull
  public final TextView toAnswerText;

  @NonNull
  public final LinearLayout toRank;

  @NonNull
  public final LinearLayout toTalk;

  private FragmentRosettaViewBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatButton actionTostip, @NonNull ViewStub errorLayout, @NonNull View line,
      @NonNull WebView rosettaContent, @NonNull TextView tips, @NonNull TextView title,
      @NonNull LinearLayout toAnswer, @NonNull TextView toAnswerText, @NonNull LinearLayout toRank,
      @NonNull LinearLayout toTalk) {
    this.root = root;
    this.actionTostip = actionTostip;
    this.errorLayout = errorLayout;
    this.line = line;
    this.rosettaContent = rosettaContent;
    this.tips = tips;
    this.title = title;
    this.toAnswer = toAnswer;
    this.toAnswerText = toAnswerText;
    this.toRank = toRank;
    this.toTalk = toTalk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentRosettaViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRosettaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the ConstraintLayout root itself, which bind
    // casts; with true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.fragment_rosetta_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRosettaViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_tostip;
      AppCompatButton actionTostip = ViewBindings.findChildViewById(rootView, id);
      if (actionTostip == null) {
        break missingId;
      }

      id = R.id.error_layout;
      ViewStub errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rosetta_content;
      WebView rosettaContent = ViewBindings.findChildViewById(rootView, id);
      if (rosettaContent == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toAnswer;
      LinearLayout toAnswer = ViewBindings.findChildViewById(rootView, id);
      if (toAnswer == null) {
        break missingId;
      }

      // toAnswer_text is searched from rootView like the rest, so bind does not require it to sit
      // inside toAnswer.
      id = R.id.toAnswer_text;
      TextView toAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (toAnswerText == null) {
        break missingId;
      }

      id = R.id.toRank;
      LinearLayout toRank = ViewBindings.findChildViewById(rootView, id);
      if (toRank == null) {
        break missingId;
      }

      id = R.id.toTalk;
      LinearLayout toTalk = ViewBindings.findChildViewById(rootView, id);
      if (toTalk == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast assumes the layout's top element is a
      // ConstraintLayout and is not guarded by the labelled block.
      return new FragmentRosettaViewBinding((ConstraintLayout) rootView, actionTostip, errorLayout,
          line, rosettaContent, tips, title, toAnswer, toAnswerText, toRank, toTalk);
    }
    // id still holds the value set just before the failed lookup, for example R.id.tips if the
    // first four were found and tips was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
