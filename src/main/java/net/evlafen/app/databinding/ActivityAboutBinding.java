/*
 * Wraps the activity_about layout so callers reach its views through typed final fields. inflate
 * builds the view tree from the layout and hands it to bind. bind looks up each required child by
 * id, stops at the first one absent and throws, or else casts the root to ConstraintLayout and
 * stores every view in a new instance. getRoot returns that root.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.evlafen.app.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Private, reachable only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final TextView tvAboutFooter;

  @NonNull
  public final TextView tvAboutFooter2;

  @NonNull
  public final TextView tvDonate;

  @NonNull
  public final TextView tvLicense;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRate;

  /**
   * Bound from R.id.tv_tuilixyicon; the field name differs from the id, so search the layout by
   * the id when editing it.
   */
  @NonNull
  public final ImageView tvEvlafenIcon;

  @NonNull
  public final TextView tvEvlafenSite;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private: instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull View line, @NonNull View line2,
      @NonNull View line3, @NonNull View line4, @NonNull TextView tvAboutFooter,
      @NonNull TextView tvAboutFooter2, @NonNull TextView tvDonate, @NonNull TextView tvLicense,
      @NonNull TextView tvName, @NonNull TextView tvRate, @NonNull ImageView tvEvlafenIcon,
      @NonNull TextView tvEvlafenSite, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.line = line;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.tvAboutFooter = tvAboutFooter;
    this.tvAboutFooter2 = tvAboutFooter2;
    this.tvDonate = tvDonate;
    this.tvLicense = tvLicense;
    this.tvName = tvName;
    this.tvRate = tvRate;
    this.tvEvlafenIcon = tvEvlafenIcon;
    this.tvEvlafenSite = tvEvlafenSite;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout params declared on the layout's root are not applied and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, then adds the view itself, so parent
    // still supplies layout params. With attachToParent true and parent null, parent.addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out with id still holding the missing view's id, which the code
    // after the block turns into a message. Lookups run in a fixed order, so only the first absent
    // view is reported; if both line2 and tv_rate are absent, the message names line2.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.tv_about_footer;
      TextView tvAboutFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutFooter == null) {
        break missingId;
      }

      id = R.id.tv_about_footer2;
      TextView tvAboutFooter2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutFooter2 == null) {
        break missingId;
      }

      id = R.id.tv_donate;
      TextView tvDonate = ViewBindings.findChildViewById(rootView, id);
      if (tvDonate == null) {
        break missingId;
      }

      id = R.id.tv_license;
      TextView tvLicense = ViewBindings.findChildViewById(rootView, id);
      if (tvLicense == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_tuilixyicon;
      ImageView tvEvlafenIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvEvlafenIcon == null) {
        break missingId;
      }

      id = R.id.tv_tuilixysite;
      TextView tvEvlafenSite = ViewBindings.findChildViewById(rootView, id);
      if (tvEvlafenSite == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAboutBinding((ConstraintLayout) rootView, appBarLayout, line, line2, line3,
          line4, tvAboutFooter, tvAboutFooter2, tvDonate, tvLicense, tvName, tvRate, tvEvlafenIcon,
          tvEvlafenSite, tvVersion);
    }
    // getResourceName gives the package:type/name form of the id for the message, and throws
    // Resources.NotFoundException if the id is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
