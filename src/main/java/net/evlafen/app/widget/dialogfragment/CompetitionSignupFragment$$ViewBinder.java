/*
 * Connects CompetitionSignupFragment to its inflated sign-up layout. bind fetches each required
 * view and stores the title, member container, add button, limit tip and submit button in the
 * fragment. It sends debounced clicks to toAddMember, toSubmit, close and showTip. The returned
 * unbinder keeps the four clicked views so unbind can remove their listeners and null the
 * fragment's fields, and it refuses a second call.
 */
package net.evlafen.app.widget.dialogfragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class CompetitionSignupFragment$$ViewBinder<T extends CompetitionSignupFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Created first so that each clickable view found below can be saved into it for clear().
        SignupUnbinder<T> unbinder = createUnbinder(target);
        target.teamTitleContent = finder.castView(finder.findRequiredView(source, R.id.team_title_content, "field 'teamTitleContent'"), R.id.team_title_content, "field 'teamTitleContent'");
        target.teamMembersContent = finder.castView(finder.findRequiredView(source, R.id.team_members_content, "field 'teamMembersContent'"), R.id.team_members_content, "field 'teamMembersContent'");
       // The add-member view is looked up once and serves both as the addTeamMember field and as
       // the click source, so the field and the listener refer to the same view.
       unbinder.addMemberButton = finder.findRequiredView(source, R.id.add_team_member, "field 'addTeamMember' and method 'toAddMember'");
        target.addTeamMember = finder.castView(unbinder.addMemberButton, R.id.add_team_member, "field 'addTeamMember'");
        unbinder.addMemberButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toAddMember();
            }
        });
        target.teamMemberMaxTip = finder.castView(finder.findRequiredView(source, R.id.team_member_max_tip, "field 'teamMemberMaxTip'"), R.id.team_member_max_tip, "field 'teamMemberMaxTip'");
       // Submit follows the same pattern: one lookup serves both submitButton and the toSubmit
       // listener.
       unbinder.submitView = finder.findRequiredView(source, R.id.submit, "field 'submitButton' and method 'toSubmit'");
        target.submitButton = finder.castView(unbinder.submitView, R.id.submit, "field 'submitButton'");
        unbinder.submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSubmit();
            }
        });
        // The close and tip views have no field in the fragment; only the unbinder holds them, so
        // their listeners can still be cleared.
        unbinder.closeView = finder.findRequiredView(source, R.id.action_close, "method 'close'");
        unbinder.closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        unbinder.tipView = finder.findRequiredView(source, R.id.team_title_tip, "method 'showTip'");
        unbinder.tipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showTip();
            }
        });
        return unbinder;
    }

    protected SignupUnbinder<T> createUnbinder(T target) {
        return new SignupUnbinder<>(target);
    }

    protected static class SignupUnbinder<T extends CompetitionSignupFragment> implements Unbinder {
        private T target;
         View addMemberButton;
         View tipView;
         View closeView;
         View submitView;

        protected SignupUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is null after the first unbind, so a repeat call throws instead of touching
            // the fragment twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clear(target);
            target = null;
        }

        /**
         * Fields are nulled in the order they were bound, and each listener is removed through the
         * view saved in the unbinder.
         */
        protected void clear(T target) {
            target.teamTitleContent = null;
            target.teamMembersContent = null;
            addMemberButton.setOnClickListener(null);
            target.addTeamMember = null;
            target.teamMemberMaxTip = null;
            submitView.setOnClickListener(null);
            target.submitButton = null;
            closeView.setOnClickListener(null);
            tipView.setOnClickListener(null);
        }
    }
}
