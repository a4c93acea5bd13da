/*
 * Shows a full-height bottom sheet where the user builds a competition team and submits it.
 * Members arrive as MemberAddedEvent posts on the event bus; onMemberAdded records each one in
 * userIds and nicknames and renders it with addMemberView, and each row's delete control reverses
 * this through removeMemberView. Once at least two members are present, toSubmit sends both maps
 * with the team id and title through CompetitionApi. A success posts CompetitionUpdateEvent and
 * closes the sheet, and onDestroyView releases the bus registration and subscriptions.
 */
package net.evlafen.app.widget.dialogfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hjq.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;
import rx.Subscription;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.evlafen.app.R;
import net.evlafen.app.api.model.CompetitionApi;
import net.evlafen.app.event.MemberAddedEvent;
import net.evlafen.app.event.CompetitionUpdateEvent;
import net.evlafen.app.data.CompetitionSignupData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.AvatarBorderTransform;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.ScreenUtils;
import net.evlafen.app.widget.dialog.CompetitionAddMemberDialog;

public class CompetitionSignupFragment extends BottomSheetDialogFragment {

    private BottomSheetBehavior behavior;
    private AppCompatActivity activity;
    @BindView(R.id.team_title_content) TextView teamTitleContent;
    @BindView(R.id.team_members_content) LinearLayout teamMembersContent;
    @BindView(R.id.add_team_member) TextView addTeamMember;
    @BindView(R.id.team_member_max_tip) TextView teamMemberMaxTip;
    @BindView(R.id.submit) AppCompatButton submitButton;
    /**
     * Index for the next userIds key. It only grows, so a removed member's key is never reused and
     * every row keeps a unique key.
     */
    private int nextIndex;
    /**
     * Keys are "tuserid[n]" with n taken from nextIndex, and values are uids. Insertion order is
     * kept, so after adding three members and deleting the second, the map holds tuserid[0] then
     * tuserid[2].
     */
    private Map<String, Integer> userIds = new LinkedHashMap<>();
    /**
     * Keyed "teamnickname[uid]". Removing a member drops its entry here, so only current members'
     * nicknames are submitted.
     */
    private Map<String, String> nicknames = new HashMap<>();
    /**
     * Compared only for equality with memberCount, to swap the add button for the limit tip.
     */
    private int maxNum;
    private int teamId;
    /**
     * Counts the rows currently shown, unlike nextIndex, and gates submission at 2.
     */
    private int memberCount;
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

    public static CompetitionSignupFragment newInstance(int teamId, int maxNum) {
        Bundle args = new Bundle();
        args.putInt("tid", teamId);
        args.putInt("maxnum", maxNum);
        CompetitionSignupFragment fragment = new CompetitionSignupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_competition_signup, null);
        ButterKnife.bind(this, view);
        EventBus.getInstance().register(this);
        teamId = getArguments().getInt("tid", 0);
        maxNum = getArguments().getInt("maxnum", 0);

        dialog.setContentView(view);
        activity = (AppCompatActivity) getActivity();
        behavior = BottomSheetBehavior.from((View) view.getParent());

        // Height left after the status and navigation bars. For example, 2340 − 72 − 126 gives
        // 2142 px, which becomes both the content height and the peek height so the sheet opens at
        // full usable height.
        int screenHeight = ScreenUtils.getScreenHeight(activity) - ScreenUtils.getStatusBarHeight()
                - ScreenUtils.getNavigationBarHeight(activity);

        // Read after setContentView, once the view is attached to the sheet container and has
        // layout params.
        ViewGroup.LayoutParams lp = view.getLayoutParams();

        lp.height = screenHeight;

        view.setLayoutParams(lp);
        behavior.setPeekHeight(screenHeight);

        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackground(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        teamMemberMaxTip.setText("队伍人数上限：" + maxNum + "人");
        teamTitleContent.setText(AppUtils.getUsername(activity));

        return dialog;
    }

    /**
     * The delete listener captures memberIndex, so each row later removes exactly the userIds key
     * it was added under.
     */
    private void addMemberView(String username, String nickname, int uid, int memberIndex) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.item_competition_members, null);
        TextView memberUsername = view.findViewById(R.id.member_username);
        memberUsername.setText(username);
        TextView memberNick = view.findViewById(R.id.member_nick);
        // Neither "empty_nick" nor an empty nickname sets the nick line.
        if(!nickname.equals("empty_nick") && !nickname.equals("")){
            memberNick.setText("公开昵称：" + nickname);
        }
        TextView memberDel = view.findViewById(R.id.member_del);

        ImageView memberAvt = view.findViewById(R.id.member_avt);
        Glide.with(activity)
                .load(new AvatarUrlBuilder(uid, "mobilemiddle").build())
                .transform(new AvatarBorderTransform(activity))
                .override(AppUtils.dp2px(activity, 32.0F), AppUtils.dp2px(activity, 32.0F))
                .placeholder(R.drawable.ic_noavatar)
                .into(memberAvt);
        memberDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeMemberView(view, memberIndex);
            }
        });
        teamMembersContent.addView(view);
    }

    private void removeMemberView(View view, int index) {
        teamMembersContent.removeView(view);
        // Suppose uid 42 is stored as tuserid[0] and again as tuserid[2]. Deleting row 0 leaves 42
        // in the map, so its nickname stays for the remaining row; removing the last copy drops
        // the nickname too.
        Integer removedUid = userIds.remove("tuserid[" + index + "]");
        if (removedUid != null && !userIds.containsValue(removedUid)) {
            nicknames.remove("teamnickname[" + removedUid + "]");
        }
        memberCount--;
        // After a removal the count is below a limit it may have reached, so the add button
        // returns and the limit tip hides.
        teamMemberMaxTip.setVisibility(View.GONE);
        addTeamMember.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();

        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void onCloseClick(View v) {
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    @OnClick(R.id.action_close)
    void close() {
        dismiss();
    }

    @OnClick(R.id.team_title_tip)
    void showTip() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("报名时使用的帐号即为【队伍帐号】，队名即等同于该帐号用户名。\n若想使用其他队名，请更换队伍帐号或修改用户名");
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @OnClick(R.id.submit)
    void toSubmit() {

        // Checked before any request is made: with zero or one member row, the tap only shows a
        // toast.
        if (memberCount < 2) {
            ToastUtils.show("一个队伍需要至少 2 名队员，请先添加队员");
            return;
        }

        // The request carries userIds, nicknames, teamId, the title text (the username set in
        // onCreateDialog), the form hash and true. The maps are sent as they stand at this tap.
        addSubscription(new CompetitionApi(new Subscriber() {
            private int teamPid;

            @Override
            public void onNext(Object data) {
                // the sign-up answers the team's post; its outcome stands in "returnmessage"
                MessageData message = new MessageData();
                message.messageval = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                message.messagestr = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");
                // The pid of the sign-up result is kept for the CompetitionUpdateEvent posted on
                // success.
                teamPid = ((CompetitionSignupData.SIGNUP) data).pid;
                handleMessage(message);
            }

            @Override
            public void onError(Throwable err) {
                ToastUtils.show(R.string.error_network);
                MobclickAgent.reportError(activity, err);
            }

            @Override
            public void onCompleted() {

            }

            public void handleMessage(MessageData data) {
                String msg_val = data.messageval;
                String msg_str = data.messagestr;

                // Only "add_success" counts as success. Any other value, including an empty one,
                // just toasts msg_str and leaves the sheet open, so the member list can be changed
                // and submitted again.
                if (msg_val.equals("add_success")) {
                    ToastUtils.show(msg_str);
                    EventBus.getInstance().post(new CompetitionUpdateEvent(teamPid, false, true));
                    CompetitionSignupFragment.this.dismiss();
                } else {
                    ToastUtils.show( msg_str);
                }
            }
        },userIds, nicknames, teamId, teamTitleContent.getText().toString(), AppUtils.getFormhash(activity), true).getSubscription() );
    }

    @OnClick(R.id.add_team_member)
    void toAddMember() {
        // Opening the dialog adds nothing by itself; rows appear only when onMemberAdded receives
        // a MemberAddedEvent.
        new CompetitionAddMemberDialog(activity, teamId).show();
    }

    /**
     * Delivered by the event bus only while this fragment is registered, between onCreateDialog
     * and onDestroyView.
     */
    @Subscribe
    public void onMemberAdded(MemberAddedEvent event) {
        // The same uid can end up under two keys here, which removeMemberView accounts for before
        // deleting a nickname.
        userIds.put("tuserid[" + nextIndex + "]", event.getUid());
        if (event.getNickname().length() > 0) {
            nicknames.put("teamnickname[" + event.getUid() + "]", event.getNickname());
        }

        addMemberView(event.getUsername(), event.getNickname(), event.getUid(), nextIndex);
        nextIndex++;
        memberCount++;
        // With maxNum 3, the third add hides the add button and shows the limit tip; any other
        // count shows the button.
        if (memberCount == maxNum) {
            teamMemberMaxTip.setVisibility(View.VISIBLE);
            addTeamMember.setVisibility(View.GONE);
        } else {
            teamMemberMaxTip.setVisibility(View.GONE);
            addTeamMember.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // This pairs with the registration in onCreateDialog. Unsubscribing then keeps a pending
        // submit from reaching this fragment after its views are gone.
        EventBus.getInstance().unregister(this);
        if(subscription != null) {
            subscription.unsubscribe();
        }
    }
}
