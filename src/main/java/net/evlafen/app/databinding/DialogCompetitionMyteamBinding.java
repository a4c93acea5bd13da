/*
 * Binds the dialog_competition_myteam layout: a ConstraintLayout with a close button, a title and
 * subtitle, a header view and a LinearLayout that holds team members. inflate builds the tree and
 * calls bind, which finds the five children one by one. bind builds the binding only when all five
 * exist, and otherwise throws a NullPointerException with the name of the first id not found.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class DialogCompetitionMyteamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton actionClose;

  /**
   * Being a LinearLayout, this container accepts member rows through the ViewGroup addView
   * methods.
   */
  @NonNull
  public final LinearLayout teamMembersContent;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleSubtitle;

  @NonNull
  public final View topHead;

  private DialogCompetitionMyteamBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton actionClose, @NonNull LinearLayout teamMembersContent,
      @NonNull TextView title, @NonNull TextView titleSubtitle, @NonNull View topHead) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.teamMembersContent = teamMembersContent;
    this.title = title;
    this.titleSubtitle = titleSubtitle;
    this.topHead = topHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCompetitionMyteamBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompetitionMyteamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching waits until after inflation, so the
    // layout's own root is what reaches bind.
    View root = inflater.inflate(R.layout.dialog_competition_myteam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompetitionMyteamBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null breaks out of this block with id still set to that view's id, so
    // the code after the block can name the view.
    missingId: {
      id = R.id.action_close;
      AppCompatImageButton actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.team_members_content;
      LinearLayout teamMembersContent = ViewBindings.findChildViewById(rootView, id);
      if (teamMembersContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_subtitle;
      TextView titleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (titleSubtitle == null) {
        break missingId;
      }

      id = R.id.top_head;
      View topHead = ViewBindings.findChildViewById(rootView, id);
      if (topHead == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException for any other root type.
      return new DialogCompetitionMyteamBinding((ConstraintLayout) rootView, actionClose,
          teamMembersContent, title, titleSubtitle, topHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
