/*
 * Shows a full-height bottom sheet listing the discussion posts for one roid, loaded from the
 * server a page at a time into a TalkAdapter. A logged-in user can start a post or a reply through
 * separate dialog fragments. Submit events arriving on the Otto EventBus (AddTalkEvent,
 * AddCommentEvent) trigger the actual requests here. After a successful submit, the single
 * affected post is fetched again so it can be inserted at the top or refreshed. page, maxPage and
 * prependedCount are shared by the first load, the load-more path and the prepend path to decide
 * where each fetched post goes. The bus registration made in onCreateDialog and every request's
 * Subscription are released in onDestroyView.
 */
package net.evlafen.app.widget.dialogfragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hjq.toast.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.evlafen.app.R;
import net.evlafen.app.adapter.TalkAdapter;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.RosettaTalklist;
import net.evlafen.app.event.AddCommentEvent;
import net.evlafen.app.event.AddTalkEvent;
import net.evlafen.app.event.CommentDraftEvent;
import net.evlafen.app.event.CommentPostedEvent2;
import net.evlafen.app.event.MessageTextEvent;
import net.evlafen.app.event.ReplyAddedEvent;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.RosettaAddTalkData;
import net.evlafen.app.data.RosettaTalkData;
import net.evlafen.app.network.request.ApiRequest;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.ScreenUtils;

import rx.subscriptions.CompositeSubscription;

public class RosettaTalkFragment extends BottomSheetDialogFragment {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub;
    @BindView(R.id.fastReplyContent)
    LinearLayout fastReplyContent;
    @BindView(R.id.message)
    TextView messageView;
    private View errorView;
    private AppCompatActivity activity;
    private KProgressHUD progressHud;
    private BottomSheetBehavior behavior;

    private TalkAdapter adapter;
    /**
     * 1-based number of the last page requested. The load-more listener increments it before each
     * further request, and the reload button resets it to 1.
     */
    private int page = 1;
    /**
     * Last page number reported by the server. It starts at 1, so no load-more listener is
     * attached until a response says there are more pages.
     */
    private int maxPage = 1;
    /**
     * Read from the "roid" argument in onCreateDialog and sent with every request; it is 0 if the
     * argument is absent.
     */
    private int roid;
    /**
     * Number of posts inserted at the top by prependTalk since page 1 was loaded. Later pages are
     * shifted down by this many so they land after those posts.
     */
    private int prependedCount = 0;

    /**
     * Handed to the adapter as its backing list in onCreateDialog.
     */
    private List<RosettaTalklist> talkList = new ArrayList<>();
    /**
     * Author of the post being replied to. It is set just before showAddCommentDialog runs and
     * cleared by onReplyTargetReset.
     */
    private String replyAuthor;

    public CompositeSubscription getSubscriptions() {
        if(subscriptions == null){
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }

    /**
     * Null until the first request; created lazily by addSubscription or getSubscriptions.
     */
    private CompositeSubscription subscriptions;
    /**
     * Every request is added here so that onDestroyView() can cancel all outstanding requests in one call.
     */
    public void addSubscription(Subscription s) {
        if(subscriptions == null){
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(s);
    }

    /**
     * The id travels in the arguments bundle, so the framework can recreate the fragment with it.
     * onCreateDialog reads it back under the same "roid" key.
     */
    public static RosettaTalkFragment newInstance(int roid) {
        Bundle args = new Bundle();
        args.putInt("roid", roid);
        RosettaTalkFragment fragment = new RosettaTalkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.dialog_learnlesson_comment, null);
        // Binding has to come first: title and mRecyclerView are used further down in this method.
        ButterKnife.bind(this, contentView);
        // Registered here and unregistered in onDestroyView, so submit and update events reach
        // this sheet while its view exists.
        EventBus.getInstance().register(this);
        roid = getArguments().getInt("roid", 0);
        dialog.setContentView(contentView);
        activity = (AppCompatActivity)getActivity();
        // The content view only has a parent after setContentView, so the behavior lookup must
        // follow that call.
        behavior = BottomSheetBehavior.from((View) contentView.getParent());
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // Screen height minus the status and navigation bars, used both as the layout height and
        // as the peek height so the sheet opens at full size. For example, 2340 - 80 - 130 gives
        // 2130 px.
        int height = ScreenUtils.getScreenHeight(activity) - ScreenUtils.getStatusBarHeight() - ScreenUtils.getNavigationBarHeight(activity);
        params.height = height;
        contentView.setLayoutParams(params);
        behavior.setPeekHeight(height);
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackground(new ColorDrawable(Color.TRANSPARENT));//去除背景色
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // Built once here and reused by both submit handlers, which set its label and show it
        // while a request runs.
        progressHud = KProgressHUD.create(activity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setBackgroundColor(AppUtils.getColor(activity, R.color.hud_bg_color))
                .setDimAmount(0.6f);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(activity, layoutManager.getOrientation()));
        adapter = new TalkAdapter(getContext(), R.layout.item_rosetta_talk, talkList);
        mRecyclerView.setAdapter(adapter);
        title.setText("讨论区");
        // Starts with page 1, which the response handler treats as a fresh load that resets
        // prependedCount.
        loadTalkList();
        return dialog;
    }

    /**
     * Requests page number page for roid and adds the returned posts to the adapter. It then sets
     * the row, long-press and child-view listeners again; this happens on every call, including
     * each load-more call.
     */
    private void loadTalkList() {

        Subscription subscription = new ApiRequest(
                new Subscriber() {
                    @Override
                    public void onCompleted() {
                        // Load-more is only wired up once the server reports more than one page;
                        // with a single page the list never asks for more.
                        if(maxPage > 1){
                            setLoadMoreListener();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is both reported to the analytics service and shown to the
                        // user as a toast.
                        ToastUtils.show(R.string.error_network);
                        MobclickAgent.reportError(activity, e);
                    }

                    @Override
                    public void onNext(Object o) {
                        a((RosettaTalkData) o);
                    }

                    public void a(RosettaTalkData talkData) {
                        // Page 1 is a full reload, so the count of posts prepended above the old
                        // list no longer applies.
                        if(page == 1){
                            adapter.j();
                            prependedCount = 0;
                        }
                        // An empty postlist or a total of 0 shows the error placeholder, without a
                        // reload button, instead of adding rows.
                        if(talkData.postlist.size() != 0 && talkData.total != 0){
                            hideErrorView();
                            // Index of this page's first post: (page - 1) * per, plus the posts
                            // already prepended above. For example, page 3 with per = 10 after two
                            // prepends gives 3*10 - 10 + 2 = 22.
                            int i = page * talkData.per - talkData.per + prependedCount;
                            // Refreshed from every non-empty response; the load-more listener
                            // compares page against it.
                            maxPage = talkData.maxpage;
                            for(RosettaTalkData.P t : talkData.postlist){
                                adapter.b(i, new RosettaTalklist
                                        (t.author, t.dateline, t.message, t.pid, t.authorid, t.preplylist, t.preplytotal));
                                i++;
                            }
                        }else {
                            showErrorView(R.string.error_rosetta_talk, R.drawable.place_holder_common, false);
                        }
                    }

                }, roid, page
        ).a();

        addSubscription(subscription);


        //点击事件
        adapter.a(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Stored before the dialog opens, because showAddCommentDialog reads replyAuthor
                // rather than the row's data.
                replyAuthor = adapter.j(position).getAuthor();
                showAddCommentDialog(position);
            }
        });

        //长按事件
        adapter.a(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int i) {
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the message as plain text: tags and &nbsp; are removed, then the result
                // is trimmed.
                cmb.setPrimaryClip(ClipData.newPlainText("text", stripHtml(RosettaTalkFragment.this.adapter.j(i).getMessage())));
                ToastUtils.show("已复制" + RosettaTalkFragment.this.adapter.j(i).getAuthor() + "的发言");
                return true;
            }
        });

        //点子view点击事件
        adapter.a(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void a(BaseQuickAdapter a, View view, int position) {
                // The reply button behaves like a row tap. The comment button opens
                // RosettaCommentFragment with the post's details and roid. Any other child view
                // opens the author's profile by uid.
                if(view.getId() == R.id.toreply){
                    replyAuthor = adapter.j(position).getAuthor();
                    showAddCommentDialog(position);
                } else if (view.getId() == R.id.comment) {
                    RosettaCommentFragment dialog_comment = new RosettaCommentFragment();
                    dialog_comment = RosettaCommentFragment.newInstance(
                            adapter.j(position).getAuthorid(),
                            adapter.j(position).getAuthor(),
                            adapter.j(position).getDateline(),
                            adapter.j(position).getMessage(),
                            roid, adapter.j(position).getPid(), position);
                    dialog_comment.show(activity.getSupportFragmentManager(), "rosetta_comment_view");
                } else {
                    Intent profile = new Intent(activity, UserProfileActivity.class);
                    profile.putExtra("uid", adapter.j(position).getAuthorid());
                    RosettaTalkFragment.this.startActivity(profile);
                }
            }
        });
    }

    /**
     * Removes anything between angle brackets and every literal "&nbsp;", then trims. Other HTML
     * entities are left as they are.
     */
    private static synchronized String stripHtml(String htmlString) {
        String regEx_html = "<[^>]+>";
        Pattern p = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(htmlString);
        htmlString = m.replaceAll("");
        String regEx_nbsp = "&nbsp;";
        htmlString = htmlString.replaceAll(regEx_nbsp, "");

        return htmlString.trim();
    }

    @Override
    public void onStart() {
        super.onStart();
        // behavior is set in onCreateDialog, which runs before onStart, so the sheet is expanded
        // each time it starts.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void hideSheet(View v){
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    @OnClick(R.id.action_close)
    void close() {
        dismiss();
    }

    @OnClick(R.id.message)
    public void messageClick(){
        // A uid above 0 counts as logged in; otherwise the login dialog is shown instead of the
        // post dialog.
        if(AppUtils.getUid(activity) > 0){
            showAddTalkDialog();
        } else {
            LoginFragment dialog_login = new LoginFragment();
            dialog_login.show(activity.getSupportFragmentManager(), "login");
        }
    }

    private void showAddTalkDialog(){
        // The message bar's current text is passed to the new-post dialog as its starting draft.
        String message = (String) messageView.getText();
        RosettaAddTalkFragment dialog_addtalk = new RosettaAddTalkFragment();
        dialog_addtalk = dialog_addtalk.newInstance(roid, message);
        dialog_addtalk.show(activity.getSupportFragmentManager(), "rosetta_addtalk");
    }

    /**
     * Depends on the caller having set replyAuthor. Logged-out users get the login dialog instead,
     * the same as in messageClick.
     */
    private void showAddCommentDialog(int position){
        if(AppUtils.getUid(activity) > 0){
            String message = (String) messageView.getText();
            RosettaAddCommentFragment dialog_addcomment = new RosettaAddCommentFragment();
            dialog_addcomment = RosettaAddCommentFragment.newInstance(replyAuthor, position, message);
            dialog_addcomment.show(activity.getSupportFragmentManager(), "rosetta_addcomment");
        } else {
            LoginFragment dialog_login = new LoginFragment();
            dialog_login.show(activity.getSupportFragmentManager(), "login");
        }
    }

    /*************************************************************************
     **
     **下列为通过 EventBus 响应的事件
     **
     *************************************************************************/

    @Subscribe
    public void onReplySubmit(final AddCommentEvent event) {
        // The HUD is dismissed on both the error path and the result path; onCompleted does
        // nothing.
        progressHud.setLabel("发送中", AppUtils.getColor(activity, R.color.hud_text_color)).show();

        Subscription s = new ApiRequest(
                new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MobclickAgent.reportError(activity, e);
                        progressHud.dismiss();
                        ToastUtils.show(R.string.error_network);
                    }

                    @Override
                    public void onNext(Object o) {
                        a((MessageData) o);
                    }

                    public void a(MessageData messageData) {
                        progressHud.dismiss();
                        String str_val = messageData.messageval;
                        String msg_str = messageData.messagestr;
                        // Success is judged only by the messageval string; any other value shows
                        // the server's messagestr as a toast.
                        if (str_val.equals("preply_msg_post_succeed")){
                            ToastUtils.show("发送成功");
                            //更新回复
                            EventBus.getInstance().post(new ReplyAddedEvent(adapter.j(event.b()).getPid(), event.b()));
                            EventBus.getInstance().post(new CommentPostedEvent2());
                        }else{
                            ToastUtils.show(msg_str);
                        }
                    }

                }, roid, adapter.j(event.b()).getPid(), 0, event.a(), AppUtils.getFormhash(activity)
        ).a();

        addSubscription(s);
    }

    @Subscribe
    public void onAddTalkSubmit(final AddTalkEvent event) {
        progressHud.setLabel("发送中", AppUtils.getColor(activity, R.color.hud_text_color)).show();

        Subscription s = new ApiRequest(
                new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MobclickAgent.reportError(activity, e);
                        progressHud.dismiss();
                        ToastUtils.show(R.string.error_network);
                    }

                    @Override
                    public void onNext(Object o) {
                        a((RosettaAddTalkData) o);
                    }

                    public void a(RosettaAddTalkData addTalkData) {
                        progressHud.dismiss();
                        // Unlike onReplySubmit, the status and message are read from the
                        // "returnmessage" preferences; only the response's pid is used.
                        String str_val = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val","");
                        String msg_str = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str","");
                        if (str_val.equals("preply_msg_post_succeed")){
                            ToastUtils.show("发送成功");
                            prependTalk(addTalkData.pid);
                            EventBus.getInstance().post(new CommentPostedEvent2());
                        }else{
                            ToastUtils.show(msg_str);
                        }
                    }

                }, event.a(), AppUtils.getFormhash(activity), roid
        ).a();

        addSubscription(s);
    }


    /**
     * Fetches one post by pid and puts it at index 0 of the adapter with an empty reply list.
     */
    private void prependTalk(int pid){
        Subscription subscription = new ApiRequest(
                pid, roid,
                new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MobclickAgent.reportError(activity, e);
                        ToastUtils.show(R.string.error_network);
                    }

                    @Override
                    public void onNext(Object o) {
                        a((RosettaTalkData) o);
                    }

                    public void a(RosettaTalkData postData) {
                        hideErrorView();
                        // Only the first entry of postlist is used, since the request names a
                        // single post.
                        RosettaTalkData.P t = postData.postlist.get(0);
                        ArrayList<RosettaTalkData.P.PR> preplylist = new ArrayList<>();
                        adapter.c(0, new RosettaTalklist
                                (t.author, t.dateline, t.message, t.pid, t.authorid, preplylist, t.preplytotal));
                        // Counted so that loadTalkList places later pages after the inserted
                        // posts; see the index calculation there.
                        prependedCount++;
                        // Scrolls to the top so the post just added is in view.
                        mRecyclerView.smoothScrollToPosition(0);
                    }
                }
        ).a();
        addSubscription(subscription);
    }

    @Subscribe
    public void onReplyUpdated(final ReplyAddedEvent event) {
        //更新回复
        Subscription subscription = new ApiRequest(
                event.b(), roid,
                new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MobclickAgent.reportError(activity, e);
                        ToastUtils.show(R.string.error_network);
                    }

                    @Override
                    public void onNext(Object o) {
                        a((RosettaTalkData) o);
                    }

                    public void a(RosettaTalkData postData) {
                        hideErrorView();
                        RosettaTalkData.P t = postData.postlist.get(0);
                        adapter.e(event.a(), new RosettaTalklist
                                (t.author, t.dateline, t.message, t.pid, t.authorid, t.preplylist, t.preplytotal));
                    }
                }
        ).a();
        addSubscription(subscription);
    }

    @Subscribe
    public void onReplyTargetReset(final CommentDraftEvent event) {
        // Clears the reply target and shows the draft text carried by the event.
        replyAuthor = "";
        messageView.setText(event.a());
    }

    @Subscribe
    public void onMessageTextChanged(final MessageTextEvent event) {
        messageView.setText(event.a());
    }

    //加载更多逻辑
    private void setLoadMoreListener() {
        // When page has reached maxPage, adapter.d(false) is posted through a Handler. Otherwise,
        // after a one-second delay, page is incremented and the next page is loaded. For example,
        // with maxPage = 3, scrolling while on page 2 loads page 3, and the next scroll stops.
        adapter.a(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 判断是否到了最后一页
                if (page >= maxPage) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.d(false);
                        }
                    });
                }else{
                    //加载数据-->  加载更多
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // page is only incremented when the delayed task runs, so it always
                            // names the last page requested.
                            page ++;
                            loadTalkList();
                            adapter.d(true);
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * 错误页
     */
    private void showErrorView(int text, int img, boolean reload) {
        // A ViewStub can be inflated only once, so after the first call the inflated view is
        // cached and only made visible again. The text, image and reload arguments of later calls
        // are not applied.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE); // 设置错误页面显示
            return;
        }
        errorView = stub.inflate();
        ((TextView) errorView.findViewById(R.id.error_text)).setText(text);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(img);
        if (reload) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //重新加载
                // Resetting to page 1 makes the response handler treat this load as fresh.
                page = 1;
                loadTalkList();
            }
        });
    }

    /**
     * Does nothing until the stub has been inflated.
     */
    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering and cancelling every request here stops later events and responses from
        // reaching views that are being torn down.
        EventBus.getInstance().unregister(this);
        if(subscriptions != null){
            subscriptions.unsubscribe();
        }
    }

}
