/*
 * Shows a lesson's comments in a full-height bottom sheet, loads them page by page from the
 * server, and posts new comments or replies. onCreateDialog reads the sid, lid and fromnotice
 * arguments, binds views, registers on the event bus and starts loadComments. Each page's
 * subscriber fills the adapter, and when there is more than one page, armLoadMore raises page and
 * reloads. Tapping the message bar or a comment opens AddLearnCommentFragment with the reply
 * target and a random sessionKey. Bus events carrying that key come back here to send the comment
 * or restore the draft. All network subscriptions share one CompositeSubscription, which is
 * cancelled in onDestroy.
 */
package net.evlafen.app.widget.dialogfragment;

import com.squareup.otto.Subscribe;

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

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hjq.toast.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.evlafen.app.R;
import net.evlafen.app.adapter.LearnLessonCommentAdapter;
import net.evlafen.app.bean.LearnLessonCommentlist;
import net.evlafen.app.network.request.BuyLessonRequest;
import net.evlafen.app.network.request.LearnIndexCall;
import net.evlafen.app.event.CommentAddedEvent;
import net.evlafen.app.event.CommentDraftEvent;
import net.evlafen.app.event.CommentPostedEvent;
import net.evlafen.app.event.CommentSendEvent;
import net.evlafen.app.event.DialogCloseEvent;
import net.evlafen.app.data.LearnAddCommentData;
import net.evlafen.app.data.LearnCommentSingleData;
import net.evlafen.app.data.LearnLessonCommentData;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.ui.home.LearnLessonActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.ScreenUtils;
import net.evlafen.app.widget.dialog.NewbieqesDialog;
import net.evlafen.app.widget.dialogfragment.login.LoginFragment;

public class LearnLessonCommentFragment  extends BottomSheetDialogFragment {

    private AppCompatActivity activity;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rv) RecyclerView mRecyclerView;
    @BindView(R.id.error_layout) ViewStub stub;
    @BindView(R.id.fastReplyContent) LinearLayout fastReplyContent;
    @BindView(R.id.message) TextView messageView;
    @BindView(R.id.toview) TextView toLearnBtn;
    private View errorView;
    /**
     * 1-based page number of the next request. The reload button resets it to 1, and the load-more
     * listener raises it.
     */
    private int page = 1;
    private int maxPage = 1;
    private int total;
    private int sid;
    private int lid;
    private LearnLessonCommentAdapter adapter;
    private List<LearnLessonCommentlist> comments = new ArrayList<>();
    private BottomSheetBehavior behavior;
    private KProgressHUD progressHud;
    private boolean fromNotice;
    private CompositeSubscription subscriptions;
    private NewbieqesDialog newbieDialog;
    private int replyUid;
    private String replyUsername;
    /**
     * Adapter position where the next comment is inserted. It starts at the current page's offset
     * and advances by one with each comment added.
     */
    private int commentIndex;
    // 用于识别发给本对话框的事件
    private double sessionKey;

    private void hideErrorView(){

        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows NewbieqesDialog instead of the comment composer only when the newbie-question state is
     * 0, credits are below 50 and the group id is 9 or 10. Every other user goes straight to
     * openAddComment.
     */
    private void checkNewbieOrReply() {

        if (AppUtils.getNewbieQuestionState(activity)==0&&AppUtils.getCredits(activity) < 50 && (AppUtils.getGroupId(activity) == 10 || AppUtils.getGroupId(activity) == 9)) {
            newbieDialog = new NewbieqesDialog(activity);
            newbieDialog.show();
        }else {
            openAddComment();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        final View contentView = View.inflate(getContext(), R.layout.dialog_learnlesson_comment, null);

        ButterKnife.bind(this, contentView);
        EventBus.getInstance().register(this);
        // The arguments come from newInstance. A missing sid or lid falls back to 0.
        sid = getArguments().getInt("sid", 0);
        lid = getArguments().getInt("lid", 0);
        fromNotice = getArguments().getBoolean("fromnotice", false);
        // A random key lets this dialog tell its own send and draft events apart from those of any
        // other open comment dialog.
        sessionKey = Math.random();

        dialog.setContentView(contentView);

        activity = (AppCompatActivity) getActivity();
        // The sheet behavior belongs to the content view's parent container, so this must run
        // after setContentView.
        behavior = BottomSheetBehavior.from(((View) contentView.getParent()));
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        // The sheet is made as tall as the screen minus the status and navigation bars, for
        // example 2340 - 80 - 130 = 2130 px. Using the same value as peek height opens the sheet
        // at full size.
        lp.height = ScreenUtils.getScreenHeight(activity) - ScreenUtils.getStatusBarHeight() - ScreenUtils.getNavigationBarHeight(activity);
        contentView.setLayoutParams(lp);
        behavior.setPeekHeight(lp.height);
        // Clearing the container's background lets the layout's own background and corners show.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackground(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        progressHud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setBackgroundColor(AppUtils.getColor(activity, R.color.hud_bg_color))
                .setDimAmount(0.6f);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(activity, mLayoutManager.getOrientation()));
        adapter = new LearnLessonCommentAdapter(getContext(), R.layout.item_learnlesson_comment, comments);
        mRecyclerView.setAdapter(adapter);

        if(fromNotice){
            toLearnBtn.setText("查看本节课");
            toLearnBtn.setVisibility(View.VISIBLE);
        }
        loadComments();
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreateDialog, so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getInstance().unregister(this);

        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        // behavior is set in onCreateDialog, which runs before onStart, so it is not null here.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @OnClick(R.id.toview) void toLearn(){
        Intent intent = new Intent(activity, LearnLessonActivity.class);
        intent.putExtra("sid",sid);
        intent.putExtra("lid", lid);
        startActivity(intent);
        // The sheet is dismissed after the lesson screen starts, so returning from the lesson does
        // not show it again.
        dismiss();
    }
    //关闭对话框
    @OnClick(R.id.action_close) void close(){
        dismiss();
    }

    @OnClick(R.id.message) public void messageClick() {

        // A positive uid continues to the newbie check or the composer. Otherwise the login sheet
        // is shown and nothing else happens.
        if(AppUtils.getUid(activity)>0){
            checkNewbieOrReply();
        }else{
            LoginFragment loginFragment = new LoginFragment();
            loginFragment.show(activity.getSupportFragmentManager(), "login");
        }
    }

    private void openAddComment(){
        // The message bar's text is the draft restored by onCommentEditEvent, and it is passed on
        // to prefill the composer.
        String comment = (String) messageView.getText();
        // replyUid and replyUsername hold the last tapped comment's author, or 0 and "" after a
        // draft came back, so the composer knows whom it replies to.
        AddLearnCommentFragment.newInstance(sid, lid, this.replyUid, this.replyUsername, this.sessionKey, false, comment)
                .show(activity.getSupportFragmentManager(),"addComment");
    }

    private void hideErrorReload(){
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showErrorReload(){
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // Reload starts again from the first page, which also clears the list in onNext.
        errorView.findViewById(R.id.error_reload).setOnClickListener(v -> {

            page=1;
            loadComments();
        });
    }
    private void loadComments() {

        // Requests one page for sid and lid. The subscription is stored so onDestroy can cancel
        // it.
        addSubscription(new LearnIndexCall(new Subscriber<LearnLessonCommentData>() {

            @Override
            public void onNext(LearnLessonCommentData data) {

                // The first page replaces the list, and later pages append to it.
                if(page==1){adapter.clearAll();}
                // An empty list or a zero total shows the no-comment placeholder without a reload
                // button.
                if(data.commentlist.size() == 0 || data.total == 0){

                    title.setText("评论");
                    showErrorView(R.string.error_learn_nocomment, R.drawable.place_holder_common, false);

                }else {

                    hideErrorView();
                    // commentIndex is the offset of this page, for example page 3 with per = 10
                    // gives 30 - 10 = 20, so the items fill positions 20 to 29.
                    commentIndex = (page * data.per) - data.per;
                    maxPage = data.maxpage;
                    total = data.total;
                    title.setText(data.total + " 条评论");

                    for (LearnLessonCommentData.CommentItem item : data.commentlist){
                        adapter.addItem(commentIndex, new LearnLessonCommentlist(item.reply, item.dateline, item.username, item.rid, item.uid, item.tuid, item.tusername));
                        commentIndex++;
                    }
                }
                // Ends the adapter's loading state even when the page was empty.
                adapter.loadMoreComplete();
            }

            @Override
            public void onCompleted() {

                // Load-more is armed only when the server reports more than one page. Re-arming on
                // each page replaces the earlier listener.
                if (maxPage > 1) armLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }
        }, sid, lid, page).getSubscription());


        // The listeners are set again on every page load. Each call replaces the previous
        // listener, so there is still one per event.
        adapter.setOnItemClickListener((quickAdapter, view, i) -> {

            // Tapping a row makes its author the reply target before the composer opens.
            replyUid = adapter.getItem(i).getUid();
            replyUsername = adapter.getItem(i).getUsername();
            messageClick();
        });

        //长按复制评论
        adapter.setOnItemLongClickListener((quickAdapter, view, i) -> {

            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Replies may hold HTML, so tags and &nbsp; are stripped before the text is copied.
            cmb.setPrimaryClip(ClipData.newPlainText("text", stripHtml(adapter.getItem(i).getReply())));
            ToastUtils.show("已复制" + adapter.getItem(i).getUsername() + "的评论");
            return true;
        });

        //子控件点击
        adapter.setOnItemChildClickListener((quickAdapter, view, i) -> {

            // The reply button sets the reply target, the replied-to username opens the profile of
            // tuid, and any other child opens the author's profile.
            if (view.getId() == R.id.toreply) {
                replyUid = adapter.getItem(i).getUid();
                replyUsername = adapter.getItem(i).getUsername();
                messageClick();
            } else if (view.getId() == R.id.toReplyUsername) {
                Intent it = new Intent(activity, UserProfileActivity.class);
                it.putExtra("uid", adapter.getItem(i).getTuid());
                startActivity(it);
            }else {
                Intent it = new Intent(activity, UserProfileActivity.class);
                it.putExtra("uid", adapter.getItem(i).getUid());
                startActivity(it);
            }
        });
    }

    private void armLoadMore(){

        adapter.setOnLoadMoreListener(() -> {

            // Once the last page has loaded, load-more is switched off. For example, with maxPage
            // 3, pages 2 and 3 load and then the listener disables itself. The switch is posted so
            // it runs after the adapter's current callback returns.
            if (page >= maxPage) {
                new Handler().post(() -> adapter.setLoadMoreEnabled(false));
            } else {
                // Waits one second before fetching the next page.
                new Handler().postDelayed(() -> {

                    page++;
                    loadComments();
                }, 1000);
            }
        });
    }

    /**
     * Creates the composite lazily, as addSubscription does, so either call may come first.
     */
    public CompositeSubscription getSubscriptions() {
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }
        return this.subscriptions;
    }

    public void addSubscription(Subscription s) {
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }
        this.subscriptions.add(s);
    }

    /**
     * The keys must match those read in onCreateDialog.
     */
    public static LearnLessonCommentFragment newInstance(int sid, int lid, boolean fromNotice) {

        final Bundle args = new Bundle();
        args.putInt("sid", sid);
        args.putInt("lid", lid);
        args.putBoolean("fromnotice", fromNotice);
        LearnLessonCommentFragment fragment = new LearnLessonCommentFragment();
        fragment.setArguments(args);
        return  fragment;
    }

    /**
     * Removes anything between < and >, drops &nbsp; entirely and trims the result. For example,
     * "<b>hi</b>&nbsp;" becomes "hi". Other HTML entities are left as they are.
     */
    private static synchronized String stripHtml(String content) {
        final String HTML_PATTERN = "<[^>]+>";
        Pattern p_html = Pattern.compile(HTML_PATTERN, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(content);
        content = m_html.replaceAll(""); // 过滤html标签
        content = content.replaceAll("&nbsp;", "");// 过滤空格
        return content.trim(); // 返回文本字符串
    }

    private void showErrorView(int textRes,int img, boolean showReload){
        // A ViewStub can inflate only once, so later calls only show the existing view again. The
        // text, image and reload state from the first call are kept.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            return;
        }

        final View inflatedView = stub.inflate();
        final TextView errorText = (TextView) inflatedView.findViewById(R.id.error_text);
        final ImageView image = (ImageView) inflatedView.findViewById(R.id.error_img);
        errorText.setText(textRes);
        image.setImageResource(img);
        this.errorView = inflatedView;
        if(showReload){
            showErrorReload();
        }else {
            hideErrorReload();
        }
    }
    /**
     * 收起sheet
     * @param view
     */
    public void hideSheet(View view) {
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    @Subscribe
    public void onCommentSendEvent(CommentSendEvent event){
        // Ignores events from other dialogs' composers and events flagged as subject.
        if (event.getKey() != sessionKey || event.isSubject()) return;

        progressHud.setLabel("发送中", AppUtils.getColor(activity, R.color.hud_text_color)).show();

        addSubscription(new BuyLessonRequest(new Subscriber<LearnAddCommentData>() {
            @Override
            public void onNext(LearnAddCommentData data) {
                progressHud.dismiss();
                // The outcome is read from the "returnmessage" preferences, not from data. Only a
                // msg_val of "preply_msg_post_succeed" counts as success, and any other value
                // shows msg_str.
                String msg_val = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String msg_str = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");

                if (msg_val.equals("preply_msg_post_succeed")) {
                    ToastUtils.show("评论已发送");
                    // The new comment is fetched and inserted only when commentIndex is 0 or not a
                    // multiple of 10. For example, 7 inserts it at position 7, but 10 skips the
                    // fetch. The count and the events below still update.
                    if(commentIndex == 0|| commentIndex % 10 != 0){
                        loadSingleComment(data.rid);
                    }

                    total++;
                    title.setText(total + " 条评论");
                    // Tells other subscribers that lesson lid gained a comment.
                    EventBus.getInstance().post(new CommentPostedEvent(lid));
                    EventBus.getInstance().post(new CommentAddedEvent());

                }else {

                    ToastUtils.show(msg_str);
                }
            }

            @Override
            public void onError(Throwable e) {
                progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onCompleted() {
            }
        } , "lesson", sid, lid, event.getMessage(), this.replyUid, AppUtils.getFormhash(activity)).getSubscription());
    }

    private void loadSingleComment(int rid){

        addSubscription(new BuyLessonRequest(new Subscriber<LearnCommentSingleData>() {
            @Override
            public void onNext(LearnCommentSingleData data) {
                hideErrorView();
                // The comment goes in at commentIndex, which then advances so a further post lands
                // after it. The list then scrolls to its last item.
                adapter.addItem(commentIndex, new LearnLessonCommentlist(data.reply, data.dateline, data.username, data.rid, data.uid, data.tuid, data.tusername));
                commentIndex++;
                mRecyclerView.smoothScrollToPosition(adapter.getItemCount()-1);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onCompleted() {
            }
        },sid,lid,rid).getSubscription());
    }

    @Subscribe
    public void onDialogCloseEvent(DialogCloseEvent event){
        if(event.isConfirmed()){
            // A confirmed close event dismisses the newbie dialog shown by checkNewbieOrReply.
            newbieDialog.dismiss();
        }
    }

    @Subscribe
    public void onCommentEditEvent(CommentDraftEvent event){

        // Only drafts from the composer this dialog opened, which carry the same sessionKey, are
        // taken.
        if (event.getKey() != this.sessionKey) return;
        String comment = event.getText();
        // A returned draft clears the reply target, so the next open of the composer starts a
        // top-level comment.
        this.replyUid = 0;
        this.replyUsername = "";
        messageView.setText(comment);
    }
}
