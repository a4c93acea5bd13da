/*
 * Bottom-sheet dialog for managing a competition team. It loads the team's members from
 * CompetitionApi and shows one row per member. The user can add, remove and rename members, then
 * submit the roster or cancel the registration. Rows are tracked in two maps keyed by form-field
 * names, and memberCount decides whether the add button or the size-limit tip is shown. Added
 * members and nickname changes arrive through EventBus subscriber methods, which receive events
 * only between registration in onCreateDialog and unregistration in onDestroy. Every request joins
 * one CompositeSubscription that onDestroy unsubscribes.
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

import rx.Subscription;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.evlafen.app.R;
import net.evlafen.app.api.model.CompetitionApi;
import net.evlafen.app.event.MemberAddedEvent;
import net.evlafen.app.event.NicknameChangedEvent;
import net.evlafen.app.event.CompetitionUpdateEvent;
import net.evlafen.app.data.CompetitionSignupData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.AvatarBorderTransform;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.ScreenUtils;
import net.evlafen.app.widget.dialog.CompetitionAddMemberDialog;
import net.evlafen.app.widget.dialog.CompetitionSetnickDialog;

public class CompetitionManageFragment extends BottomSheetDialogFragment {
    private AppCompatActivity activity;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * teamId and maxMembers come from the arguments. nextMemberIndex only grows, so each row gets
     * a fresh key even after removals. memberCount is the number of rows currently shown.
     */
    private int teamId, maxMembers, nextMemberIndex, memberCount;
    @BindView(R.id.team_title_content)
    TextView teamTitleContent;
    /**
     * Maps "tuserid[i]" to a member's user id. Insertion order is kept, so after removing index 1
     * from rows 0,1,2, a newly added member is keyed 3 and comes last.
     */
    private Map<String, Integer> memberIds = new LinkedHashMap<String, Integer>();
    /**
     * Maps "teamnickname[uid]" to a nickname. Only onMemberAdded fills it, and only for non-empty
     * nicknames; an entry leaves together with its row.
     */
    private Map<String, String> memberNicknames = new HashMap();
    @BindView(R.id.team_members_content)
    LinearLayout teamMembersContent;
    @BindView(R.id.add_team_member)
    TextView addTeamMember;
    @BindView(R.id.team_member_max_tip)
    TextView teamMemberMaxTip;
    private CompositeSubscription subscription;
    /**
     * Creates the shared container lazily, so callers always get a non-null one.
     */
    public CompositeSubscription getSubscription() {
        if (this.subscription == null) {
            this.subscription = new CompositeSubscription();
        }
        return this.subscription;
    }

    /**
     * Adds a request to the shared container, creating the container on first use, so onDestroy
     * can cancel the request.
     */
    public void subscribe(Subscription request) {
        if (subscription == null) {
            subscription = new CompositeSubscription();
        }
        subscription.add(request);
    }
    /**
     * The team id and size limit travel as arguments so they survive fragment recreation; both
     * read back as 0 if absent.
     */
    public static CompetitionManageFragment newInstance(int tid, int maxnum) {
        Bundle bundle = new Bundle();
        bundle.putInt("tid", tid);
        bundle.putInt("maxnum", maxnum);

        CompetitionManageFragment fragment = new CompetitionManageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_competition_manage, null);
        // Binding must come before loadMembers and the tip text below, since both use the bound
        // views.
        ButterKnife.bind(this, view);
        // Registering here lets onMemberAdded and onNicknameChanged receive events; onDestroy
        // unregisters.
        EventBus.getInstance().register(this);

        teamId = getArguments().getInt("tid", 0);
        maxMembers = getArguments().getInt("maxnum", 0);

        dialog.setContentView(view);
        // activity must be set before loadMembers, because its callbacks and row inflation use it.
        activity = (AppCompatActivity)getActivity();

        // The behavior belongs to the sheet container that setContentView placed the view in, so
        // it can only be looked up after that call.
        bottomSheetBehavior = BottomSheetBehavior.from((View)(view.getParent()));

        // Sheet fills the screen between the status bar and the navigation bar
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // For example, a 2000 px screen with a 60 px status bar and a 120 px navigation bar gives
        // a 1820 px sheet. Using that height as the peek height makes the sheet open at full size.
        params.height = ScreenUtils.getScreenHeight(activity) - ScreenUtils.getStatusBarHeight() - ScreenUtils.getNavigationBarHeight(activity);
        view.setLayoutParams(params);
        bottomSheetBehavior.setPeekHeight(params.height);

        // Clears the sheet container's default background so the layout's own background shows.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackground(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        //初始化
        loadMembers();

        // The limit label stays hidden until memberCount reaches maxMembers.
        teamMemberMaxTip.setText("队伍人数上限：" + maxMembers + "人");

        return dialog;
    }

    private void loadMembers() {
        // Each MANAGE result is handled as it is emitted. A network error only toasts and reports,
        // which leaves the sheet without rows.
        subscribe(new CompetitionApi(new Subscriber<CompetitionSignupData.MANAGE>() {
            @Override
            public void onNext(CompetitionSignupData.MANAGE result) {
                handleManage(result);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                MobclickAgent.reportError(activity, e);
            }

            @Override
            public void onCompleted() {

            }

            public void handleManage(CompetitionSignupData.MANAGE result) {
                //检查是否有权访问
                String msgval = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String msgstr = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");
                // Any stored msg_val other than exactly "none", including a missing one, shows
                // msg_str and closes the sheet before any rows are built.
                if (!msgval.equals("none")) {
                    ToastUtils.show(msgstr);
                    dismiss();
                    return;
                }
                //正常访问
                if (result.team_member_list.size() == 0) {
                    ToastUtils.show(R.string.error_nodata);
                } else {
                    // memberCount is set from the list size up front. Each row takes the next
                    // index, so three members fill tuserid[0] to tuserid[2] and leave
                    // nextMemberIndex at 3.
                    memberCount = result.team_member_list.size();
                    for (CompetitionSignupData.MANAGE.M manage:result.team_member_list) {
                        memberIds.put("tuserid[" + nextMemberIndex + "]", manage.tuseruid);
                        // Loaded members get rows with the nickname button visible.
                        addMemberView(manage.username, manage.tnick, manage.tuseruid, nextMemberIndex, true);
                        nextMemberIndex++;
                    }
                    // The team name shown is the signed-in account's username.
                    teamTitleContent.setText(AppUtils.getUsername(activity));
                    // With maxMembers 4, four loaded members show the limit tip, while fewer show
                    // the add button. An empty list leaves both views as the layout sets them.
                    if (memberCount == maxMembers) {
                        teamMemberMaxTip.setVisibility(View.VISIBLE);
                    } else {
                        addTeamMember.setVisibility(View.VISIBLE);
                    }

                }
            }
        }, teamId).getSubscription());
    }

    /**
     * Inflates one member row, fills in the name, nickname label and avatar, wires the delete and
     * nickname buttons, then appends the row to the list. index ties the row to its memberIds key.
     */
    private void addMemberView(String username, final String nick, final int tuid, final int index, boolean isEdit) {
        View item = LayoutInflater.from(activity).inflate(R.layout.item_competition_members, null);
        ((TextView) item.findViewById(R.id.member_username)).setText(username);

        final TextView setnick = (TextView) item.findViewById(R.id.member_setnick);
        final TextView membernick = (TextView) item.findViewById(R.id.member_nick);
        // The value "empty_nick" marks no nickname, so the label and button keep their layout
        // text.
        if (!nick.equals("empty_nick")) {
            membernick.setText("公开昵称：" + nick);
            setnick.setText("改昵称");
        }

        // isEdit is true only for loaded rows, so rows added during this session hide the nickname
        // button.
        if (isEdit) {
            setnick.setVisibility(View.VISIBLE);
        }

        final TextView del = (TextView) item.findViewById(R.id.member_del);
        ImageView avt = (ImageView) item.findViewById(R.id.member_avt);
        // The avatar is loaded by user id at 32 dp square, with a bordered transform and a
        // placeholder shown while it loads.
        Glide.with(activity).load(new AvatarUrlBuilder(tuid, "mobilemiddle").build()).transform(new AvatarBorderTransform(activity)).override(AppUtils.dp2px(activity, 32.0F), AppUtils.dp2px(activity, 32.0F)).placeholder(R.drawable.ic_noavatar).into(avt);



        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal is refused while exactly two rows remain, which keeps the team at two or
                // more members. With three rows, one can be removed after confirmation.
                if (memberCount == 2) {
                    ToastUtils.show("一个队伍需要至少 2 名队员");
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setMessage("确定删除队员【" + username + "】吗？");
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The row goes only after the user confirms, and nothing is sent to the
                        // server until submit.
                        removeMemberView(item, index);
                        dialogInterface.dismiss();
                    }
                });
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        setnick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recovers the current nickname from the label. The no-nickname text becomes
                // empty; otherwise the "公开昵称：" prefix is stripped, so "公开昵称：Ann" yields "Ann".
                String nick = membernick.getText().toString();
                if (nick.equals("无昵称")) {
                    nick = "";
                } else {
                    nick = nick.replace("公开昵称：", "");
                }
                // The dialog receives this row's two text views, and onNicknameChanged writes to
                // the views carried by its event.
                new CompetitionSetnickDialog(activity, membernick, setnick, teamId, tuid, nick).show();
            }
        });

        teamMembersContent.addView(item);
    }

    /**
     * memberIds.remove returns the uid, which names the nickname key. For example, index 2 holding
     * uid 57 also drops "teamnickname[57]".
     */
    private void removeMemberView(View view, int index) {
        teamMembersContent.removeView(view);
        memberNicknames.remove("teamnickname[" + memberIds.remove("tuserid[" + index + "]") + "]");
        memberCount--;
        // After a removal the count is below the limit again, so the tip hides and the add button
        // shows.
        teamMemberMaxTip.setVisibility(View.GONE);
        addTeamMember.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Expanding in onStart, once the dialog is showing, makes the sheet open fully.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void hideSheet(View view) {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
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
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    @OnClick(R.id.submit)
    void toSubmit() {


        // Sends the ids, nicknames, team id, team title and form hash. On "save_success" it posts
        // CompetitionUpdateEvent and closes the sheet; any other reply only toasts, so the user
        // can adjust and retry.
        subscribe(new CompetitionApi(new Subscriber<MessageData>() {
            @Override
            public void onNext(MessageData result) {
                handleMessage(result);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                MobclickAgent.reportError(activity, e);
            }

            @Override
            public void onCompleted() {

            }

            public void handleMessage(MessageData result) {
                String msgval = result.messageval;
                String msgstr = result.messagestr;
                if (msgval.equals("save_success")) {
                    ToastUtils.show(msgstr);
                    EventBus.getInstance().post(new CompetitionUpdateEvent());
                    dismiss();
                } else {
                    ToastUtils.show(msgstr);
                }
                return;
            }
        }, memberIds, memberNicknames, teamId, teamTitleContent.getText().toString(), AppUtils.getFormhash(activity)).getSubscription());


    }

    @OnClick(R.id.submit_del)
    void toSubmitDel() {
        // Asks for confirmation before deleteTeam cancels the registration.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("确定取消队伍登记吗？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deleteTeam();
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    private void deleteTeam() {
        // Sends the team id with the flag true. Only a "del_success" reply posts the update event
        // and closes the sheet; any other reply only toasts.
        subscribe(new CompetitionApi(new Subscriber<MessageData>() {
            @Override
            public void onNext(MessageData result) {
                handleMessage(result);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                MobclickAgent.reportError(activity, e);
            }

            @Override
            public void onCompleted() {

            }

            public void handleMessage(MessageData result) {
                String msgval = result.messageval;
                String msgstr = result.messagestr;
                if (msgval.equals("del_success")) {
                    ToastUtils.show(msgstr);
                    EventBus.getInstance().post(new CompetitionUpdateEvent(0, true, false));
                    dismiss();
                } else {
                    ToastUtils.show(msgstr);
                }
            }
        }, teamId, true).getSubscription());

    }

    @OnClick(R.id.add_team_member)
    void toAddMember() {
        // The add dialog gets the team id, and the new member arrives later through onMemberAdded.
        new CompetitionAddMemberDialog(activity, teamId).show();
    }


    @Subscribe
    public void onNicknameChanged(NicknameChangedEvent event) {
        // A non-empty nickname sets the label and the rename text, while an empty one restores the
        // no-nickname texts. Either way, CompetitionUpdateEvent is posted.
        if (event.getNick().length() > 0) {
            event.getNickView().setText("公开昵称：" + event.getNick());
            event.getSetNickView().setText("改昵称");
        } else {
            event.getNickView().setText("无昵称");
            event.getSetNickView().setText("设昵称");
        }

        EventBus.getInstance().post(new CompetitionUpdateEvent());
    }

    @Subscribe
    public void onMemberAdded(MemberAddedEvent event) {
        // Records the member under the next free index, and its nickname only when non-empty,
        // before the row is built with isEdit false.
        memberIds.put("tuserid[" + nextMemberIndex + "]", event.getUid());
        if (event.getNickname().length() > 0) {
            memberNicknames.put("teamnickname[" + event.getUid() + "]", event.getNickname());
        }
        addMemberView(event.getUsername(), event.getNickname(), event.getUid(), nextMemberIndex, false);
        nextMemberIndex++;
        memberCount++;
        // Unlike loading, this sets both views. With a limit of 3, adding the third member shows
        // the tip and hides the add button.
        if (memberCount == maxMembers) {
            teamMemberMaxTip.setVisibility(View.VISIBLE);
            addTeamMember.setVisibility(View.GONE);
        } else {
            teamMemberMaxTip.setVisibility(View.GONE);
            addTeamMember.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering and unsubscribing stop events and request callbacks from reaching the
        // fragment after it is destroyed.
        EventBus.getInstance().unregister(this);
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
