/*
 * Binds the dialog_competition_manage layout, a ConstraintLayout holding a close button, a team
 * title with its edit text, and a team members container with a title, an add entry and a max tip.
 * It also holds submit and delete buttons, a header view and a Barrier. Both inflate overloads end
 * in bind, which looks up all twelve children in declaration order and builds the binding only
 * once every one is found. A missing child ends the search at once, and the NullPointerException
 * names only that first id.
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

public final class DialogCompetitionManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton actionClose;

  @NonNull
  public final TextView addTeamMember;

  /**
   * A Barrier is a ConstraintLayout helper that positions constrained views against the edge of
   * the views it references. Here it is bound like any other child and must exist in the layout.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final AppCompatButton submit;

  @NonNull
  public final AppCompatButton submitDel;

  @NonNull
  public final TextView teamMemberMaxTip;

  @NonNull
  public final TextView teamMemberTitle;

  /**
   * Typed as LinearLayout, so rows can be added to or removed from it through the usual ViewGroup
   * methods.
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
   * Only View methods are reachable through this plain View field.
   */
  @NonNull
  public final View topHead;

  /**
   * Private; bind passes each argument only after its null check, which keeps all twelve public
   * fields non-null.
   */
  private DialogCompetitionManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton actionClose, @NonNull TextView addTeamMember,
      @NonNull Barrier barrier1, @NonNull AppCompatButton submit, @NonNull AppCompatButton submitDel,
      @NonNull TextView teamMemberMaxTip, @NonNull TextView teamMemberTitle,
      @NonNull LinearLayout teamMembersContent, @NonNull TextView teamTitle,
      @NonNull EditText teamTitleEdittext, @NonNull TextView title, @NonNull View topHead) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.addTeamMember = addTeamMember;
    this.barrier1 = barrier1;
    this.submit = submit;
    this.submitDel = submitDel;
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
  public static DialogCompetitionManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompetitionManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns this layout's root rather than the parent,
    // which is what the ConstraintLayout cast in bind expects.
    View root = inflater.inflate(R.layout.dialog_competition_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompetitionManageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its id to id, so a break leaves the failing id there for the
    // message. Once an earlier view is missing, no later view is looked up.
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

      id = R.id.submit_del;
      AppCompatButton submitDel = ViewBindings.findChildViewById(rootView, id);
      if (submitDel == null) {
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

      // All twelve views were found; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new DialogCompetitionManageBinding((ConstraintLayout) rootView, actionClose,
          addTeamMember, barrier1, submit, submitDel, teamMemberMaxTip, teamMemberTitle,
          teamMembersContent, teamTitle, teamTitleEdittext, title, topHead);
    }
    // For example, a layout without top_head passes eleven checks and reports the top_head
    // resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
