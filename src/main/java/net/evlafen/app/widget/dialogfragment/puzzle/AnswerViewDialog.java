/*
 * Shows one puzzle answer post inside a bottom-sheet dialog by loading a local HTML page into a
 * WebView and feeding it JSON through a JsBridge. When the page finishes loading, the answer data
 * is fetched and pushed to the page, and the three action buttons are labelled according to
 * whether the thread is closed. Image, avatar, content-ready and follow events come back over the
 * shared EventBus and are filtered by a per-instance random key before they touch this dialog. The
 * ready flag, set only once the page reports its content, gates every action button except close.
 */
package net.evlafen.app.widget.dialogfragment.puzzle;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.squareup.otto.Subscribe;

import jsbridge.JsBridge;

import webconfig.WebViewConfigurator;

import net.evlafen.app.R;
import net.evlafen.app.api.model.ViewthreadPuzzleModel;
import net.evlafen.app.api.model.FollowRequest;
import net.evlafen.app.base.BaseBottomSheetDialogFragment;
import net.evlafen.app.data.FollowMessageData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.ViewthreadAnswerData;
import net.evlafen.app.databinding.FragmentPuzzleViewanswerBinding;
import net.evlafen.app.event.AmountEvent;
import net.evlafen.app.event.SpanEvent;
import net.evlafen.app.event.PostUpdatedEvent;
import net.evlafen.app.event.CategoryEvent;
import net.evlafen.app.event.WindowEvent;
import net.evlafen.app.event.TypedNameEvent;
import net.evlafen.app.event.FollowEvent;
import net.evlafen.app.event.AnswerSelectEvent;
import net.evlafen.app.ui.action.EditReplyActivity;
import net.evlafen.app.widget.dialogfragment.PreplyFragment;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.ImageLoadListener;
import net.evlafen.app.widget.utils.ScreenUtils;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

/**
 * Bottom-sheet fragment whose button actions are chosen by comparing button label text, so the
 * labels set in loadAnswerData act as the dialog's mode.
 */
public class AnswerViewDialog extends BaseBottomSheetDialogFragment {

    private AppCompatActivity activity;

    private FragmentPuzzleViewanswerBinding binding;
    private BottomSheetBehavior  behavior;
    private Dialog dialog;
    /**
     * Created with the fragment, so posted callbacks run on the thread that built it (normally the
     * main thread). Event handlers use it to move UI work off the bus thread.
     */
    private Handler handler = new Handler();

    private JsBridge jsBridge;
    private int threadId;
    private int postId;
    private double threadRandValue;
    private int forumId;
    /**
     * Stays false until an AmountEvent with this dialog's key arrives. Reply, note and like taps,
     * and reload or select events, are ignored until then.
     */
    private boolean ready;

    private boolean threadClosed;
    private int puzzleTid;
    private int answerPid;
    private String subject;
    /**
     * Local like state and count, seeded from the first post in loadAnswerData and toggled
     * optimistically in onLikeClicked.
     */
    private boolean liked;
    private int supportCount;
    // 用于识别发给本弹窗的事件
    private double randomKey;

    /**
     * Only when true does a PostUpdatedEvent for this post trigger a refetch.
     */
    private boolean fromPuzzle;
    private int scoreTid;

    /**
     * Both tid and pid must be non-zero, or onCreateView dismisses the dialog straight away. The
     * thread random value is forwarded to the JsBridge and to events posted on delete and like.
     */
    public static AnswerViewDialog newInstance(int tid, int pid, double threadRandValue, boolean fromPuzzle) {
        Bundle args = new Bundle();
        args.putInt("tid", tid);
        args.putInt("pid", pid);
        args.putDouble("threadrandvale", threadRandValue);
        args.putBoolean("frompuzzle", fromPuzzle);
        AnswerViewDialog fragment = new AnswerViewDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Avatar events from other dialogs or pages are dropped by the exact key match; matching ones
     * are handled later through the handler.
     */
    @Subscribe
    public void onAvatarLoadEvent(TypedNameEvent avatarEvent) {
        if (avatarEvent.getRandomKey() != randomKey) return;
        handler.post(() -> onAvatarLoaded(avatarEvent));
    }

    /**
     * Same key filter as avatars; the URL is captured before posting so the deferred call uses the
     * value from this event.
     */
    @Subscribe
    public void onImageLoadEvent(CategoryEvent event) {
        if (event.getRandomKey() != randomKey) return;
        String imageURL = event.getUrl();
        handler.post(() -> onImageLoaded(event, imageURL));
    }

    /**
     * The page signals that its content is drawn; showContent runs on the refresh layout's queue
     * so the action bar appears from the UI thread.
     */
    @Subscribe
    public void onShowContentEvent(AmountEvent event) {
        if (event.getRandomKey() != randomKey) return;
        binding.refreshLayout.post(this::showContent);
    }

    /**
     * Unfollow asks for confirmation first, while follow is sent at once with no dialog.
     */
    @Subscribe
    public void onFollowEvent(FollowEvent event) {
        if (event.getRandomKey() != randomKey) return;
        if (event.isUnfollow()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle("提示");
            dialog.setMessage("确定取消关注" + event.getUsername() + "？");
            dialog.setPositiveButton("是", (dialog1, which) -> onUnfollowConfirmed(event, dialog1, which));
            dialog.setNegativeButton("否", AnswerViewDialog::onUnfollowCancelled);
            dialog.create().show();
        } else {
            followUser(event.getUid());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.PreplyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPuzzleViewanswerBinding.inflate(inflater, container, false);

        // Missing arguments default to 0, which the check below treats as invalid.
        threadId = getArguments().getInt("tid", 0);
        postId = getArguments().getInt("pid", 0);
        threadRandValue = getArguments().getDouble("threadrandvale", 0);
        fromPuzzle = getArguments().getBoolean("frompuzzle", false);

        // A new key is drawn on every view creation, so events aimed at an earlier view of this
        // fragment no longer match.
        randomKey = Math.random();
        activity = (AppCompatActivity) getActivity();

        // The dialog must already exist here; onStart also relies on this field when it looks up
        // the sheet container.
        dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null)
            window.setWindowAnimations(R.style.dialogWindowAnim);

        // 注册事件订阅
        EventBus.getInstance().register(this);

        // Registration happens before this early return, so a dismissed dialog still stays on the
        // bus until onDestroy unregisters it.
        if (threadId == 0 || postId == 0) {
            // 参数传递错误处理
            dismiss();
            return binding.getRoot();
        }

        new WebViewConfigurator().configure(activity, binding.webview);
        binding.webview.getSettings().setJavaScriptEnabled(true);
        jsBridge = new JsBridge(activity);
        // The page reaches the bridge as the JavaScript object "android"; the key and random value
        // let bridge callbacks be tagged for this dialog.
        binding.webview.addJavascriptInterface(jsBridge, "android");
        jsBridge.setRandom(randomKey);
        jsBridge.setThreadRandValue(threadRandValue);
        // Posting defers the asset load until after the WebViewClient below is installed, so
        // onPageFinished is seen for the first page.
        binding.webview.post(this::loadPage);

        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Every finished page load triggers a fresh network fetch of the answer data,
                // which then calls initData in the page.
                loadAnswerData();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Certificate errors cancel the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation the page attempts is handed to the app's URL opener and never
                // loaded inside this WebView.
                AppUtils.openUrl(activity, url);
                return true;
            }
        });

        // The refresh layout is used only as a container; pull, load-more and overscroll are all
        // turned off.
        binding.refreshLayout.setEnableLoadMore(false)
                .setEnableRefresh(false)
                .setEnableOverScrollBounce(false)
                .setEnableOverScrollDrag(false);

        // 绑定点击事件
        bindClickListeners();

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView; without it the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        //将底部弹窗的背景设为透明
        View view = dialog.findViewById(R.id.design_bottom_sheet);
        view.setBackgroundColor(Color.TRANSPARENT);
        //获取BottomSheetBehavior
        behavior = BottomSheetBehavior.from((View) getView().getParent());
        // 初始为展开状态
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        //设置弹窗高度
        ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
        // Usable height is the screen minus status and navigation bars, minus 56dp more. For
        // example 2400 − 80 − 130 = 2190 px, and at density 3 that is 2190 − 168 = 2022 px.
        int height = ScreenUtils.getScreenHeight(activity) - ScreenUtils.getStatusBarHeight() - ScreenUtils.getNavigationBarHeight(activity);
        height = height - AppUtils.dp2px(activity, 56.0F);
        layoutParams.height = height;
        getView().setLayoutParams(layoutParams);
        // Peek height equals the full height, so the collapsed state shows the sheet at the same
        // size as expanded.
        behavior.setPeekHeight(height);
    }

    @Subscribe
    public void onSinglePostEvent(AnswerSelectEvent event) {
        // Any instance showing the same pid and already ready adopts the selected answer, which
        // keeps other open views of that post in step.
        if (event.getPid() == postId && ready) {
            jsBridge.setData(new Gson().toJson(event.getAnswer()));
            // The page function name is spelled as the page defines it; the pid is passed quoted
            // as a string.
            binding.webview.loadUrl("javascript:loadSignlePost('" + postId + "', true)");
        }
    }

    @Subscribe
    public void onReloadEvent(PostUpdatedEvent event) {
        if(event.getPostId() != postId || !ready){
            return;
        }
        if(!fromPuzzle){
            return;
        }
        // Deferred through a new Handler so the network request starts after the bus delivery
        // returns.
        new Handler().post(this::reloadSinglePost);
    }

    private void bindClickListeners() {
        // Each click binding is kept as a disposable so the base class can release it with the
        // fragment.
        addDisposable(AppUtils.bindClick(binding.actionClose, this::onCloseClicked));
        addDisposable(AppUtils.bindClick(binding.actionStartButton, this::onReplyClicked));
        addDisposable(AppUtils.bindClick(binding.actionCenterButton, this::onNoteClicked));
        addDisposable(AppUtils.bindClick(binding.actionEndButton, this::onLikeClicked));
    }

    /**
     * Posts a SpanEvent with 0 as its third value for this post, then closes both the bottom sheet
     * (the field) and the confirmation alert (the parameter).
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        EventBus.getInstance().post(new SpanEvent(threadRandValue, postId, 0));
        this.dialog.dismiss();
        dialog.dismiss();
    }

    private static void onDeleteCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    private void onReplyClicked(View v) {
        if (!ready) return;
        editOrReply();
    }

    private void onNoteClicked(View v) {
        if (!ready) return;
        openNoteOrAnswer();
    }

    private void onLikeClicked(View v) {
        if (!ready) return;
        // The end button deletes in the open-thread mode and likes in the closed-thread mode; the
        // label text set in loadAnswerData decides which.
        if (binding.actionEndText.getText().toString().equals("删除回答")) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle("删除回答");
            dialog.setMessage("回答删除后将无法恢复，确定要删除吗？");
            dialog.setPositiveButton("确定", this::onDeleteConfirmed);
            dialog.setNegativeButton("取消", AnswerViewDialog::onDeleteCancelled);
            dialog.create().show();
        } else {
            // Toggles only the local state and icon. Starting from 5 likes and not liked, a tap
            // shows 6 with the filled blue icon, and a second tap returns to 5.
            if (liked) {
                liked = false;
                supportCount--;
                binding.actionEndIcon.setImageResource(R.drawable.ic_action_like);
                binding.actionEndIcon.setColorFilter(AppUtils.getColor(activity, R.color.Light_Text));
            } else {
                liked = true;
                supportCount++;
                binding.actionEndIcon.setImageResource(R.drawable.ic_action_like_fill);
                binding.actionEndIcon.setColorFilter(AppUtils.getColor(activity, R.color.newBlue));
            }
            binding.actionEndText.setText("点赞 " + supportCount);
            // The like change is announced on the bus with this thread and post; the trailing true
            // is passed for every toggle, whichever way it goes.
            EventBus.getInstance().post(new WindowEvent(threadRandValue, threadId, postId, true));
        }
    }

    private void onAvatarLoaded(TypedNameEvent avatarEvent) {
        try {
            // Type 0 starts a Glide load whose listener reports back with this key; type 1 is that
            // report, which passes the remote URL and local path to the page.
            if (avatarEvent.getType() == 0) {
                Glide.with(activity)
                        .load(avatarEvent.getUrl())
                        .into(new ImageLoadListener(randomKey, avatarEvent.getUrl(), true));
            } else if (avatarEvent.getType() == 1) {
                // Both arguments go through jsString so quotes inside URLs or paths cannot break
                // the script.
                binding.webview.evaluateJavascript("onAvatarImageLoadSuccess(" + jsString(avatarEvent.getUrl()) + ", " + jsString(avatarEvent.getLocalPath()) + ")", null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onImageLoaded(CategoryEvent event, String imageURL) {
        try {
            // Same two-step flow as avatars, plus type 2 to tell the page the image failed.
            if (event.getType() == 0) {
                Glide.with(activity)
                        .load(imageURL)
                        .into(new ImageLoadListener(randomKey, event.getUrl(), false));
            } else if (event.getType() == 1) {
                binding.webview.evaluateJavascript("onImageLoadSuccess(" + jsString(event.getUrl()) + ", " + jsString(event.getLocalPath()) + ")", null);
            } else if (event.getType() == 2) {
                binding.webview.evaluateJavascript("onImageLoadFailed(" + jsString(event.getUrl()) + ")", null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadPage() {
        binding.webview.loadUrl("file:///android_asset/www/answer_view.html");
    }

    private static String jsString(String value) {
        // Gson turns the value into a quoted, escaped JavaScript string literal. A null value is
        // sent as the quoted text null, not as a JavaScript null.
        return new Gson().toJson(value == null ? "null" : value);
    }

    private void showContent() {
        // The only place ready becomes true; it is never reset while the view lives.
        ready = true;
        binding.actionBarLayout.setVisibility(View.VISIBLE);
    }

    private static void onUnfollowCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onUnfollowConfirmed(FollowEvent event, DialogInterface dialog, int which) {
        unfollowUser(event.getUid());
        dialog.dismiss();
    }

    private void followUser(final int uid) {
        addSubscription(new FollowRequest(new Subscriber<FollowMessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(FollowMessageData data) {
                // The follow result is read from shared preferences rather than from the response
                // object, so it depends on the request having stored it there first.
                String messageVal = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String messageStr = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");
                // Success leaves the page alone; any other result reverts the page's follow button
                // and shows the server message.
                if (!messageVal.equals("follow_add_succeed")) {
                    binding.webview.loadUrl("javascript:cancelFollowbtn(true)");
                    ToastUtils.show(messageStr);
                }
            }
        }, uid, AppUtils.getFormhash(activity)).getSubscription());
    }

    private void unfollowUser(final int uid) {
        addSubscription(new FollowRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData data) {
                String messageVal = data.messageval;
                String messageStr = data.messagestr;
                // Unlike follow, unfollow reads the result straight from the response, and on
                // success tells the page to show the not-followed state.
                if (messageVal.equals("follow_cancel_succeed"))
                    binding.webview.loadUrl("javascript:updateFollowbtn(false)");
                else {
                    binding.webview.loadUrl("javascript:cancelFollowbtn(false)");
                    ToastUtils.show(messageStr);
                }
            }
        }, uid).getSubscription());
    }

    private void reloadSinglePost() {
        loadSinglePost(postId);
    }

    private void openNoteOrAnswer() {
        // In the open-thread mode the centre button opens the puzzle note; in the closed mode it
        // opens the official answer.
        if (binding.actionCenterText.getText().toString().equals("谜题笔记")) {
            PuzzleNoteFragment.newInstance(puzzleTid, threadId, subject).show(getChildFragmentManager(), "opennote");
        } else if (binding.actionCenterText.getText().toString().equals("查看答案")) {
            // An answer pid of 0 means no answer post exists yet, so a wait message is shown in
            // place of a dialog.
            if (answerPid == 0) {
                ToastUtils.show("答案正在火速上传中，请稍候");
            } else {
                PuzzleAnswerDialog.newInstance(puzzleTid, answerPid, threadRandValue, subject, true).show(getChildFragmentManager(), "puzzle_answer");
            }
        }
    }

    private void editOrReply() {
        // The open-thread mode edits this answer in a separate activity; the closed mode opens an
        // inline reply to this post.
        if (binding.actionStartText.getText().toString().equals("修改回答")) {
            Intent intent = new Intent(activity, EditReplyActivity.class);
            intent.putExtra("fid", forumId);
            intent.putExtra("tid", threadId);
            intent.putExtra("pid", postId);
            intent.putExtra("isanswer", true);
            // forumId is taken from the answer data loaded in loadAnswerData.
            startActivity(intent);
        } else {
            PreplyFragment.newInstance(threadId, postId, false).show(getChildFragmentManager(), "preply");
        }
    }

    private void loadAnswerData() {
        addSubscription(new ViewthreadPuzzleModel(new Subscriber<ViewthreadAnswerData>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(ViewthreadAnswerData data) {
                // A forum id of 0 is treated as an unusable response and leaves all state and
                // labels unchanged.
                if (data.fid == 0)
                    return;
                forumId = data.fid;
                scoreTid = data.puzzle_info.scoretid;
                // A closed value of 1 is the only one read as closed; every other value leaves the
                // answer editable.
                threadClosed = data.thread.closed == 1;
                puzzleTid = data.puzzle_info.tid;
                answerPid = data.puzzle_info.answerpid;
                subject = data.puzzle_info.subject;
                // The score is shown only when both the score thread and the maximum score are
                // positive, for example "7" and "/ 10".
                if (scoreTid > 0 && data.maxscore > 0) {
                    binding.score.setVisibility(View.VISIBLE);
                    binding.maxscore.setVisibility(View.VISIBLE);
                    // Assumes the post list has at least one entry; index 0 is the answer being
                    // shown.
                    binding.score.setText(data.postlist.get(0).score);
                    binding.maxscore.setText("/ " + data.maxscore);
                }
                // Closed threads get comment, view-answer and like labels with the like state
                // taken from the first post. Open threads get edit, note and delete labels, and
                // the like fields stay unset.
                if (threadClosed) {
                    binding.actionStartText.setText("评论一下");
                    binding.actionCenterText.setText("查看答案");
                    binding.actionEndText.setText("点赞 " + data.postlist.get(0).postreview.support);
                    supportCount = data.postlist.get(0).postreview.support;
                    liked = data.postlist.get(0).postreview.agreed == 1;
                    if (data.postlist.get(0).postreview.agreed == 1) {
                        binding.actionEndIcon.setImageResource(R.drawable.ic_action_like_fill);
                        binding.actionEndIcon.setColorFilter(AppUtils.getColor(activity, R.color.newBlue));
                    } else {
                        binding.actionEndIcon.setImageResource(R.drawable.ic_action_like);
                        binding.actionEndIcon.setColorFilter(AppUtils.getColor(activity, R.color.Light_Text));
                    }
                } else {
                    binding.actionStartText.setText("修改回答");
                    binding.actionCenterText.setText("谜题笔记");
                    binding.actionEndText.setText("删除回答");
                }
                // Data goes to the bridge before initData is called, so the page can pull it when
                // the function runs.
                jsBridge.setData(new Gson().toJson(data));
                binding.webview.loadUrl("javascript:initData()");
            }
        }, threadId, postId, true, true).getSubscription());
    }

    private void loadSinglePost(int pid) {
        addSubscription(new ViewthreadPuzzleModel(new Subscriber<ViewthreadAnswerData>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(ViewthreadAnswerData data) {
                // Refetches only the given post and ignores responses with a forum id of 0, as the
                // full load does.
                if (data.fid == 0)
                    return;
                jsBridge.setData(new Gson().toJson(data));
                // Broadcasts the fresh data so other views showing this pid can update, then tells
                // this page to redraw the post.
                EventBus.getInstance().post(new AnswerSelectEvent(pid, data));
                binding.webview.loadUrl("javascript:loadSignlePost('" + pid + "', true);");
            }
        }, threadId, pid, true,true).getSubscription());
    }
}
