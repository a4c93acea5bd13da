/*
 * Binds dialog_newbieqes to a holder of its ConstraintLayout root, four TextViews and one
 * AppCompatImageButton. inflate creates the view tree and calls bind, which checks begintest,
 * close, head_subtitle, head_title and toguide in that order. The first absent id stops the
 * lookups and is the one named in the thrown exception. Only when all five are present is the
 * instance built.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class DialogNewbieqesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView beginTest;

  @NonNull
  public final AppCompatImageButton close;

  @NonNull
  public final TextView headSubtitle;

  @NonNull
  public final TextView headTitle;

  @NonNull
  public final TextView toGuide;

  private DialogNewbieqesBinding(@NonNull ConstraintLayout root, @NonNull TextView beginTest,
      @NonNull AppCompatImageButton close, @NonNull TextView headSubtitle,
      @NonNull TextView headTitle, @NonNull TextView toGuide) {
    this.root = root;
    this.beginTest = beginTest;
    this.close = close;
    this.headSubtitle = headSubtitle;
    this.headTitle = headTitle;
    this.toGuide = toGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogNewbieqesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewbieqesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_newbieqes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewbieqesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names differ from ids here (beginTest from begintest, toGuide from toguide,
      // headTitle from head_title), so any change to a layout id must be mirrored in these
      // constants.
      id = R.id.begintest;
      TextView beginTest = ViewBindings.findChildViewById(rootView, id);
      if (beginTest == null) {
        break missingId;
      }

      id = R.id.close;
      // findChildViewById is generic, so the declared type sets the cast: a view with id close
      // that is not an AppCompatImageButton fails with ClassCastException rather than returning
      // null.
      AppCompatImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.head_subtitle;
      TextView headSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headSubtitle == null) {
        break missingId;
      }

      id = R.id.head_title;
      TextView headTitle = ViewBindings.findChildViewById(rootView, id);
      if (headTitle == null) {
        break missingId;
      }

      id = R.id.toguide;
      TextView toGuide = ViewBindings.findChildViewById(rootView, id);
      if (toGuide == null) {
        break missingId;
      }

      return new DialogNewbieqesBinding((ConstraintLayout) rootView, beginTest, close, headSubtitle,
          headTitle, toGuide);
    }
    // The message carries the resource name rather than the bare int, so a failure points to a
    // specific id in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
