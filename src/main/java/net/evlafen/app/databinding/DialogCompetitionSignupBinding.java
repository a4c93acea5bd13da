/*
 * Binds the team sign-up layout, rooted in a ConstraintLayout, to eleven typed children: an image
 * button, a button, five text views, an edit field, a LinearLayout container, a Barrier and a
 * plain View. inflate turns the layout resource into a view tree and hands its root to bind. bind
 * resolves the children in a fixed order, so a caller gets either a fully populated binding or an
 * exception naming the first missing id.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class DialogCompetitionSignupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton actionClose;

  @NonNull
  public final TextView addTeamMember;

  /**
   * A Barrier is a ConstraintLayout helper placed from the views it references; it is still looked
   * up like any other child, so bind fails if its id is absent from the layout.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final AppCompatButton submit;

  @NonNull
  public final TextView teamMemberMaxTip;

  @NonNull
  public final TextView teamMemberTitle;

  /**
   * Only the container itself is bound; children added to it at run time are not tracked by this
   * binding and must be reached through the container.
   */
  @NonNull
  public final LinearLayout teamMembersContent;

  @NonNull
  public final TextView teamTitle;

  @NonNull
  public final EditText teamTitleEdittext;

  @NonNull
  public final TextView title;

  /**
   * Typed only as View, so callers get no widget-specific methods on it without a cast.
   */
  @NonNull
  public final View topHead;

  private DialogCompetitionSignupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton actionClose, @NonNull TextView addTeamMember,
      @NonNull Barrier barrier1, @NonNull AppCompatButton submit, @NonNull TextView teamMemberMaxTip,
      @NonNull TextView teamMemberTitle, @NonNull LinearLayout teamMembersContent,
      @NonNull TextView teamTitle, @NonNull EditText teamTitleEdittext,
      @NonNull TextView title, @NonNull View topHead) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.addTeamMember = addTeamMember;
    this.barrier1 = barrier1;
    this.submit = submit;
    this.teamMemberMaxTip = teamMemberMaxTip;
    this.teamMemberTitle = teamMemberTitle;
    this.teamMembersContent = teamMembersContent;
    this.teamTitle = teamTitle;
    this.teamTitleEdittext = teamTitleEdittext;
    this.title = title;
    this.topHead = topHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCompetitionSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompetitionSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; parent just lends layout parameters, and it
    // must be non-null when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_competition_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompetitionSignupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The order of checks decides which id is reported when several are missing: if both
    // action_close and top_head are absent, only action_close is named, because its check runs
    // first.
    missingId: {
      id = R.id.action_close;
      AppCompatImageButton actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.add_team_member;
      TextView addTeamMember = ViewBindings.findChildViewById(rootView, id);
      if (addTeamMember == null) {
        break missingId;
      }

      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.submit;
      AppCompatButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.team_member_max_tip;
      TextView teamMemberMaxTip = ViewBindings.findChildViewById(rootView, id);
      if (teamMemberMaxTip == null) {
        break missingId;
      }

      id = R.id.team_member_title;
      TextView teamMemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (teamMemberTitle == null) {
        break missingId;
      }

      id = R.id.team_members_content;
      LinearLayout teamMembersContent = ViewBindings.findChildViewById(rootView, id);
      if (teamMembersContent == null) {
        break missingId;
      }

      id = R.id.team_title;
      TextView teamTitle = ViewBindings.findChildViewById(rootView, id);
      if (teamTitle == null) {
        break missingId;
      }

      id = R.id.team_title_edittext;
      EditText teamTitleEdittext = ViewBindings.findChildViewById(rootView, id);
      if (teamTitleEdittext == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_head;
      View topHead = ViewBindings.findChildViewById(rootView, id);
      if (topHead == null) {
        break missingId;
      }

      // Reached only after all eleven null checks pass, so every argument is non-null; the cast
      // throws ClassCastException for any root that is not a ConstraintLayout.
      return new DialogCompetitionSignupBinding((ConstraintLayout) rootView, actionClose,
          addTeamMember, barrier1, submit, teamMemberMaxTip, teamMemberTitle, teamMembersContent,
          teamTitle, teamTitleEdittext, title, topHead);
    }
    // getResourceName turns the id stored at the break into its full package:type/entry name,
    // which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
