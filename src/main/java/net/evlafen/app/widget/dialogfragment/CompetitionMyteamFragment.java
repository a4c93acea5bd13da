/*
 * Shows a bottom sheet listing a competition team's leader and members for a given team id.
 * newInstance stores the id in the arguments. onCreateDialog binds the layout, registers on the
 * event bus and starts loadMyTeam, whose subscriber fills the list through showTeam and
 * addMemberView. Requests go into a lazily created CompositeSubscription, which onDestroyView
 * unsubscribes while also unregistering from the bus.
 */
package net.evlafen.app.widget.dialogfragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hjq.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;
import rx.Subscription;

import net.evlafen.app.R;
import net.evlafen.app.api.model.CompetitionApi;
import net.evlafen.app.data.CompetitionSignupData;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.AvatarBorderTransform;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.EventBus;

public class CompetitionMyteamFragment extends BottomSheetDialogFragment {

    private BottomSheetBehavior behavior;
    @BindView(R.id.team_members_content) LinearLayout teamMembersContent;
    private AppCompatActivity activity;
    private int teamId;
    /**
     * Created on first use by getSubscription or addSubscription and null until then, which is why
     * onDestroyView checks it.
     */
    private rx.subscriptions.CompositeSubscription subscription;

    public rx.subscriptions.CompositeSubscription getSubscription() {
        if (this.subscription == null) {
            this.subscription = new rx.subscriptions.CompositeSubscription();
        }
        return this.subscription;
    }

    public void addSubscription(Subscription s) {
        if (this.subscription == null) {
            this.subscription = new rx.subscriptions.CompositeSubscription();
        }
        this.subscription.add(s);
    }

    public static CompetitionMyteamFragment newInstance(int teamId) {
        Bundle args = new Bundle();
        args.putInt("tid", teamId);
        CompetitionMyteamFragment fragment = new CompetitionMyteamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_competition_myteam, null);

        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so every opened dialog must reach it or it stays
        // registered.
        EventBus.getInstance().register(this);
        // A missing "tid" yields 0, and that value is then sent to CompetitionApi as the team id.
        teamId = getArguments().getInt("tid", 0);

        dialog.setContentView(view);
        activity = (AppCompatActivity) getActivity();
        // The behavior belongs to the sheet container that setContentView placed the view in, so
        // this lookup must come after setContentView.
        behavior = BottomSheetBehavior.from((View) view.getParent());

        // Clearing the design sheet's own background leaves only the inflated layout to draw one.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackground(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        // Loading starts here, after binding, because the callbacks write into teamMembersContent
        // and use activity, and both are set above.
        loadMyTeam();

        return dialog;
    }

    private void loadMyTeam() {

        addSubscription(new CompetitionApi(teamId, new Subscriber() {

            @Override
            public void onNext(Object data) {
                showTeam((CompetitionSignupData.MYTEAM)data);
            }

            @Override
            public void onError(Throwable err) {
                ToastUtils.show(R.string.error_network);
                MobclickAgent.reportError(activity, err);
            }

            @Override
            public void onCompleted() {

            }

            public void showTeam(CompetitionSignupData.MYTEAM data) {
                // The outcome is read from the "returnmessage" preferences, not from data. Any
                // value other than "save_success", including the empty default, shows msg_str and
                // closes the sheet without adding rows.
                String val = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String str = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");
                if(!val.equals("save_success")) {
                    ToastUtils.show(str);
                    CompetitionMyteamFragment.this.dismiss();
                    return;
                }
                // The leader gets an empty nickname and isLeader true, so its row shows the
                // account label and hides the nick line. Members follow in teammember order.
                addMemberView(data.teamleader.username, "", data.teamleader.teamuid, true);
                for(CompetitionSignupData.MYTEAM.M m : data.teammember) {
                    addMemberView(m.username, m.tnick, m.tuseruid, false);
                }
            }
        }).getSubscription());
    }

    /**
     * Builds one row from item_competition_members and appends it to teamMembersContent. uid feeds
     * both the avatar URL and the profile screen, so avatar and username taps open the same user.
     */
    private void addMemberView(String username, String nickname,int uid ,boolean isLeader) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_competition_members, null);
        TextView memberUsername = view.findViewById(R.id.member_username);
        if (isLeader) {
            // Html.fromHtml turns the br tag into a line break, which puts the leader's username
            // below the label.
            memberUsername.setText(Html.fromHtml("队伍帐号：<br/>" + username));
        } else {
            memberUsername.setText(username);
        }
        TextView memberNick = view.findViewById(R.id.member_nick);
        TextView memberDel = view.findViewById(R.id.member_del);
        // The delete control is hidden because nothing in this sheet removes members.
        memberDel.setVisibility(View.GONE);

        // Only "empty_nick" leaves the nick text untouched. Any other value, including the
        // leader's empty string, gets the label prefix, though the leader's line is hidden just
        // below.
        if(!nickname.equals("empty_nick")){
            memberNick.setText("公开昵称：" + nickname);
        }
        if (isLeader) {
            //第一条默认是领导者(队长)
            memberNick.setVisibility(View.GONE);
        }

        ImageView memberAvt = view.findViewById(R.id.member_avt);
        // The avatar is requested at 32 dp square and shows ic_noavatar until it loads.
        Glide.with(activity)
                .load(new AvatarUrlBuilder(uid, "mobilemiddle").build())
                .transform(new AvatarBorderTransform(activity))
                .override(AppUtils.dp2px(activity, 32.0F), AppUtils.dp2px(activity, 32.0F))
                .placeholder(R.drawable.ic_noavatar)
                .into(memberAvt);

        memberAvt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, UserProfileActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("name", username);
                startActivity(intent);
            }
        });
        memberUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, UserProfileActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("name", username);
                startActivity(intent);
            }
        });
        teamMembersContent.addView(view);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Expanding in onStart, once the dialog is showing, opens the sheet fully rather than at
        // its peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void onCloseClick(View v) {
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    @OnClick(R.id.action_close)
    void close() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the registration in onCreateDialog. Unsubscribing then stops pending
        // CompetitionApi callbacks from reaching the destroyed views.
        EventBus.getInstance().unregister(this);
        if(subscription != null) {
            subscription.unsubscribe();
        }
    }
}
