/*
 * Shows a non-cancelable, full-width dialog that lists recommended members in a RecyclerView.
 * Tapping a row follows that one member. Submit follows every member still marked -1 and then
 * closes the dialog. Each follow is a FollowRequest whose subscription goes into one
 * CompositeSubscription, which cancel unsubscribes. A row tap shows a progress wheel and locks the
 * row while its request runs. Submit's requests run without progress and count pendingFollows
 * down, so FollowChangedEvent is posted once, after the last reply, or at once if nobody needed
 * following.
 */
package net.evlafen.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;

import rx.subscriptions.CompositeSubscription;
import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.HotmemberAdapter;
import net.evlafen.app.bean.Hotmemberlist;
import net.evlafen.app.api.model.FollowRequest;
import net.evlafen.app.event.FollowChangedEvent;
import net.evlafen.app.data.FollowMessageData;
import net.evlafen.app.widget.HeaderItemDecoration;
import net.evlafen.app.widget.ProgressWheel;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;

public class EngramRecommendDialog extends Dialog {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    private CompositeSubscription subscriptions;
    private Context context;
    private HotmemberAdapter adapter;
    /**
     * Replaced in the constructor by the caller's list; submit walks this field.
     */
    private List<Hotmemberlist> hotMembers = new ArrayList<Hotmemberlist>();
    /** Follow requests sent from submit whose reply has not come back yet. */
    private int pendingFollows;

    public EngramRecommendDialog(@NonNull Context context, List<Hotmemberlist> hotMembers) {
        super(context, R.style.CustomBaseDialog);
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_engramrecommend, null);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(rootView);
        // Must follow setContentView so R.id.rv can be found; mRecyclerView is used right after.
        ButterKnife.bind(this);
        // The back key cannot cancel the dialog; only close and submit dismiss it.
        setCancelable(false);
        // Copies the current window attributes, then overrides only the size: full width and
        // content height.
        WindowManager.LayoutParams attr = new WindowManager.LayoutParams();
        attr.copyFrom(getWindow().getAttributes());
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attr);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new HeaderItemDecoration(context, linearLayoutManager.getOrientation(), true, false));
        adapter = new HotmemberAdapter(context, R.layout.item_engramrecommend, hotMembers);
        mRecyclerView.setAdapter(adapter);
        this.hotMembers = hotMembers;


        /**
         * item点击事件
         */
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            final TextView addFollowText = (TextView) view.findViewById(R.id.add_follow_text);
            final ProgressWheel progressWheel = (ProgressWheel) view.findViewById(R.id.add_follow_pb);

            // While a request runs the label is GONE, so isShown is false and a repeat tap on the
            // same row does nothing.
            if (addFollowText.isShown() && addFollowText.getText().equals("+ 关注")) {
                followMemberWithProgress(adapter.getItem(position).getUid(), position, view, addFollowText, progressWheel);
            }
        });
        // the row's follow word is a button of its own: a tap on it follows as a tap on the row does
        adapter.setOnItemChildClickListener((a, v, position) -> mRecyclerView.findContainingItemView(v).performClick());
    }

    @Override
    public void cancel() {
        // super.cancel dismisses the dialog; unsubscribing then stops callbacks of pending
        // requests. Once unsubscribed, an RxJava CompositeSubscription unsubscribes anything added
        // to it later. close and submit call dismiss, which does not run cancel, so requests
        // started by submit keep running after the dialog closes.
        super.cancel();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    @OnClick(R.id.close)
    void close() {
        dismiss();
    }

    @OnClick(R.id.submit)
    void submit() {
        // i is the member's index in hotMembers, passed on as the adapter position that the reply
        // updates.
        int i = 0;
        for (Hotmemberlist member : hotMembers) {
            if (member.getIsfollow() == -1) {
                // Counted before each request starts. With three members, two of them at -1, the
                // count reaches 2, and the second reply takes it to 0 and posts the event.
                pendingFollows++;
                followMemberQuietly(member.getUid(), i);
            }
            i++;
        }
        // Nothing was sent, so no reply will post the event; post it here instead.
        if (pendingFollows == 0) {
            EventBus.getInstance().post(new FollowChangedEvent());
        }
        dismiss();
    }

    /** Posts FollowChangedEvent once the last follow reply from submit has come back. */
    private void followReplied() {
        // Each quiet request calls this once, from either onCompleted or onError, because an Rx
        // subscriber gets only one terminal call.
        if (--pendingFollows == 0) {
            EventBus.getInstance().post(new FollowChangedEvent());
        }
    }

    //带进度条跟随发送
    private void followMemberWithProgress(int uid, final int position, final View view, final TextView addFollowText, final ProgressWheel progressWheel) {
        addFollowText.setVisibility(View.GONE);
        progressWheel.setVisibility(View.VISIBLE);
        // The row ignores further taps until onCompleted makes it clickable again.
        view.setClickable(false);
        addSubscription(new FollowRequest(new Subscriber<FollowMessageData>() {
            @Override
            public void onCompleted() {
                addFollowText.setVisibility(View.VISIBLE);
                progressWheel.setVisibility(View.GONE);
                view.setClickable(true);
            }

            @Override
            public void onError(Throwable e) {
                // onCompleted does not follow an error, so the row is reset only by the adapter
                // redrawing this position.
                ToastUtils.show(R.string.error_network);
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onNext(FollowMessageData data) {
                // The outcome is read from the "returnmessage" preferences, not from data; only
                // data.mutual is taken from the reply.
                String messageval = AppUtils.getPreferences(context, "returnmessage").getString("msg_val", "");
                String messagestr = AppUtils.getPreferences(context, "returnmessage").getString("msg_str", "");
                if (messageval.equals("follow_add_succeed")) {
                    // Stores the reply's mutual value as the member's follow state, then redraws
                    // the row.
                    adapter.getItem(position).setIsfollow(data.mutual);
                    adapter.notifyItemChanged(position);
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        }, uid, AppUtils.getFormhash(context)).getSubscription());
    }

    //不显示发送进度
    private void followMemberQuietly(int uid, final int position) {
        addSubscription(new FollowRequest(new Subscriber<FollowMessageData>() {
            @Override
            public void onCompleted() {
                followReplied();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                followReplied();
            }

            @Override
            public void onNext(FollowMessageData data) {
                // Same success check as the row-tap path, but no progress views are involved.
                String messageval = AppUtils.getPreferences(context, "returnmessage").getString("msg_val", "");
                String messagestr = AppUtils.getPreferences(context, "returnmessage").getString("msg_str", "");
                if (messageval.equals("follow_add_succeed")) {
                    adapter.getItem(position).setIsfollow(data.mutual);
                    adapter.notifyItemChanged(position);
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        }, uid, AppUtils.getFormhash(context)).getSubscription());
    }

    /**
     * Lazily creates the composite that addSubscription also fills and cancel unsubscribes.
     */
    public CompositeSubscription getSubscription() {
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }

        return this.subscriptions;
    }

    /**
     * Lazily creates the composite, so the first follow request can add to it.
     */
    public void addSubscription(Subscription subs) {
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }

        this.subscriptions.add(subs);
    }
}
