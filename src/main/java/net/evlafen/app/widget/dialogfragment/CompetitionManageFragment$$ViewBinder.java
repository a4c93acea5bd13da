/*
 * Binds the manage sheet's views and click handlers onto a CompetitionManageFragment and returns
 * an unbinder that undoes the binding. bind looks up each id in the source, where a missing
 * required view fails the bind. It assigns the four view fields and wires five clickable views to
 * fragment methods through debouncing listeners. The clickable views are kept on the unbinder so
 * that unbind can detach their listeners, and unbind may run only once.
 */
package net.evlafen.app.widget.dialogfragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class CompetitionManageFragment$$ViewBinder<T extends CompetitionManageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so each clicked view can be recorded on it as soon as it is
    // wired.
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    target.teamTitleContent = finder.castView(finder.findRequiredView(source, R.id.team_title_content, "field 'teamTitleContent'"), R.id.team_title_content, "field 'teamTitleContent'");
    target.teamMembersContent = finder.castView(finder.findRequiredView(source, R.id.team_members_content, "field 'teamMembersContent'"), R.id.team_members_content, "field 'teamMembersContent'");
    View view;
    // add_team_member is both a field and a click target, so its view is cast into the field and
    // also kept on the unbinder.
    view = finder.findRequiredView(source, R.id.add_team_member, "field 'addTeamMember' and method 'toAddMember'");
    target.addTeamMember = finder.castView(view, R.id.add_team_member, "field 'addTeamMember'");
    unbinder.addTeamMemberView = view;
    // DebouncingOnClickListener passes a tap on to doClick and drops rapid repeat taps. target is
    // final so the anonymous listeners can call back into the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toAddMember();
      }
    });
    target.teamMemberMaxTip = finder.castView(finder.findRequiredView(source, R.id.team_member_max_tip, "field 'teamMemberMaxTip'"), R.id.team_member_max_tip, "field 'teamMemberMaxTip'");
    // The close, tip, submit and delete views are only click targets, so the fragment gets no
    // field for them.
    view = finder.findRequiredView(source, R.id.action_close, "method 'close'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.close();
      }
    });
    view = finder.findRequiredView(source, R.id.team_title_tip, "method 'showTip'");
    unbinder.tipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showTip();
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'toSubmit'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toSubmit();
      }
    });
    view = finder.findRequiredView(source, R.id.submit_del, "method 'toSubmitDel'");
    unbinder.submitDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toSubmitDel();
      }
    });
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass binder can supply its own unbinder.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  /**
   * Holds the target and the five views whose listeners must be cleared on unbind.
   */
  protected static class FragmentUnbinder<T extends CompetitionManageFragment> implements Unbinder {
    private T target;

    View addTeamMemberView;

    View closeView;

    View tipView;

    View submitView;

    View submitDelView;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a finished unbind, so a second call throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Nulls the fragment's view fields and removes each click listener through the stored view
     * references, since the fragment holds a field for only one of the five click views.
     */
    protected void releaseViews(T target) {
      target.teamTitleContent = null;
      target.teamMembersContent = null;
      addTeamMemberView.setOnClickListener(null);
      target.addTeamMember = null;
      target.teamMemberMaxTip = null;
      closeView.setOnClickListener(null);
      tipView.setOnClickListener(null);
      submitView.setOnClickListener(null);
      submitDelView.setOnClickListener(null);
    }
  }
}
