/*
 * Shows a bottom-sheet discussion list for one rosetta id, loading talks page by page through
 * RosettaRequest into RosettaTalkAdapter, and inflates a placeholder when a response has no posts.
 * Tapping an item or its reply control opens a reply dialog, the comment control opens a detail
 * dialog, and any other child click opens the author's profile; reply and add-talk first require a
 * uid above 0, else a login dialog appears. The fragment is registered on the shared EventBus from
 * onCreateView to onDestroy, and its subscriber methods send new talks and replies, then reload a
 * single post by pid to insert it at the top or replace it in place. page and maxPage are shared
 * by loadTalks, requestLoadMore and the error path: page is advanced before a request and stepped
 * back when that request fails.
 */
package net.evlafen.app.widget.dialogfragment.rosetta;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.hjq.toast.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.evlafen.app.R;
import net.evlafen.app.adapter.RosettaTalkAdapter;
import net.evlafen.app.api.model.RosettaRequest;
import net.evlafen.app.base.BaseBottomSheetDialogFragment;
import net.evlafen.app.bean.RosettaTalklist;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.RosettaAddTalkData;
import net.evlafen.app.data.RosettaTalkData;
import net.evlafen.app.databinding.DialogRosettaCommentBinding;
import net.evlafen.app.event.AddCommentEvent;
import net.evlafen.app.event.AddTalkEvent;
import net.evlafen.app.event.PageSizeEvent;
import net.evlafen.app.event.BackSignal;
import net.evlafen.app.event.NamedValueEvent;
import net.evlafen.app.event.ScoreNameEvent;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.dialogfragment.login.LoginFragment;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.dialogfragment.RosettaAddCommentFragment;
import net.evlafen.app.widget.dialogfragment.RosettaAddTalkFragment;
import net.evlafen.app.widget.dialogfragment.RosettaCommentFragment;
import net.evlafen.app.widget.utils.ScreenUtils;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class RosettaTalkFragment extends BaseBottomSheetDialogFragment {

    /**
     * Captured in onCreateView and used by onStart to find the design_bottom_sheet container, so
     * onStart depends on onCreateView having run first.
     */
    private Dialog dialog;
    /**
     * Built once in onCreateView; each send sets a label and shows it, and both onNext and onError
     * dismiss it.
     */
    private KProgressHUD progressHud;

    private AppCompatActivity activity;
    private BottomSheetBehavior bottomSheetBehavior;

    private DialogRosettaCommentBinding binding;
    /**
     * Read from the "roid" argument, 0 when absent, and passed to every RosettaRequest and child
     * dialog here.
     */
    private int rosettaId;
    /**
     * One-based page of the current load: page 1 replaces the adapter data, higher pages append to
     * it.
     */
    private int page = 1;
    /**
     * Taken from maxpage of the last non-empty response; while it stays 1, no load-more listener
     * is attached.
     */
    private int maxPage = 1;

    /**
     * Handed to the adapter at construction; later loads change the data through adapter methods.
     */
    private List<RosettaTalklist> talkList = new ArrayList<>();
    private RosettaTalkAdapter adapter;

    /**
     * Inflated lazily from the errorLayout stub by the first showErrorView call and null until
     * then, which is why hideErrorView checks it.
     */
    private View errorView;

    /**
     * Author of the item being replied to, set just before replyTo and passed on to the reply
     * dialog; onReplyDraftEvent clears it.
     */
    private String replyAuthor;

    /**
     * Fetches the single post with the given pid and puts it at index 0, then scrolls to the top;
     * only the first element of postlist is read.
     */
    private void insertNewTalk(final int pid) {
        addSubscription(new RosettaRequest(pid, rosettaId, new Subscriber<RosettaTalkData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(RosettaTalkData rosettaTalkData) {
                hideErrorView();
                RosettaTalkData.P rosettaPost = rosettaTalkData.postlist.get(0);
                // An empty reply list is stored in place of the post's preplylist, unlike
                // loadTalks and onTalkUpdateEvent, which keep the server's list.
                List<RosettaTalkData.P.PR> rosettaReplylistList = new ArrayList<>();
                adapter.addItem(0, new RosettaTalklist(rosettaPost.author, rosettaPost.dateline, rosettaPost.message, rosettaPost.pid, rosettaPost.authorid, rosettaReplylistList, rosettaPost.preplytotal, rosettaPost.authoravt));
                binding.rv.smoothScrollToPosition(0);
            }

        }).getSubscription());
    }

    private void showAddTalkDialog(){
        // The dialog is pre-filled with whatever text the message field currently shows, so a
        // draft set by the event handlers carries over.
        final String message = (String) binding.message.getText();
        RosettaAddTalkFragment.newInstance(rosettaId, message).show(getChildFragmentManager(), "rosetta_addtalk");
    }

    /*
     * 去处代码中的html标签
     */
    private static synchronized String stripHtml(String html) {
        String noHtml = html;
        // Removes everything from a '<' up to the next '>', so "<b>Hi</b>&nbsp;there" becomes
        // "Hi&nbsp;there" and then "Hithere"; only &nbsp; is removed, other entities remain as
        // they are.
        String patternHtml = "<[^>]+>";
        Pattern phtml = Pattern.compile(patternHtml, Pattern.CASE_INSENSITIVE);
        Matcher mhtml = phtml.matcher(noHtml);
        noHtml = mhtml.replaceAll("");

        //去除html的&nbsp;等
        noHtml = noHtml.replaceAll("&nbsp;", "");
        noHtml = noHtml.trim();
        return noHtml;
    }

    /*---------------------
   额外代码
    ---------------------*/

    private void hideErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /*---------------------
          单击事件
     ---------------------*/

    private void bindClickListeners() {
        // The handles returned by bindClick go to addDisposable; the close button dismisses the
        // sheet and tapping the message field starts the add-talk flow.
        addDisposable(AppUtils.bindClick(binding.actionClose, this::dismissDialog));
        addDisposable(AppUtils.bindClick(binding.message, this::onAddTalkClicked));
    }

    private void dismissDialog(View view) {
        dismiss();
    }

    private void onAddTalkClicked(View view) {
        openAddTalk();
    }

    /*---------------------
            列表
     ---------------------*/
    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // Same path as the reply child control: remember the row's author, then open the reply
        // dialog for that position.
        replyAuthor = this.adapter.getItem(position).getAuthor();
        replyTo(position);
    }

    private boolean onItemLongClicked(BaseQuickAdapter adapter, View view, int position) {
        // Copies the row's message with tags stripped to the clipboard and toasts the author's
        // name.
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", stripHtml(this.adapter.getItem(position).getMessage())));
        ToastUtils.show("已复制" + this.adapter.getItem(position).getAuthor() + "的发言");
        return true;
    }

    private void onItemChildClicked(BaseQuickAdapter adapter, View view, int position) {
        // Dispatches on the clicked child's id: the reply control, the comment control, and any
        // other id falls through to the profile branch.
        if (view.getId() == R.id.toreply) {//addcomment
            replyAuthor = this.adapter.getItem(position).getAuthor();
            replyTo(position);
        } else if (view.getId() == R.id.comment) {
            // Hands the row's author, date, message, pid and avatar to the comment dialog together
            // with its position in this list.
            RosettaCommentFragment.newInstance(this.adapter.getItem(position).getAuthorid(),
                    this.adapter.getItem(position).getAuthor(),
                    this.adapter.getItem(position).getDateline(),
                    this.adapter.getItem(position).getMessage(),
                    rosettaId,
                    this.adapter.getItem(position).getPid(),
                    position,
                    this.adapter.getItem(position).getAuthoravt()
            ).show(getChildFragmentManager(), "rosetta_comment_view");
        } else {
            // Opens the profile screen with the row's author id as the "uid" extra.
            final Intent intent = new Intent(activity, UserProfileActivity.class);
            intent.putExtra("uid", this.adapter.getItem(position).getAuthorid());
            startActivity(intent);
        }
    }

    private void enableLoadMore() {
        // Reached only when page has reached maxPage; passes true here, whereas a failed page load
        // passes false.
        adapter.loadMoreEnd(true);
    }

    private void loadNextPage() {
        // page is advanced before the request; onError in loadTalks steps it back if the request
        // fails.
        page++;
        loadTalks();
    }

    /**
     * Load-more callback: with page 2 of maxPage 3 it posts loadNextPage, raising page to 3; on
     * the next call page equals maxPage, so only the end is signalled. Both paths run later
     * through a Handler post instead of inside the callback.
     */
    private void requestLoadMore() {
        if (page >= maxPage) {
            new Handler().post(this::enableLoadMore);
            return;
        }
        new Handler().post(this::loadNextPage);
    }

    private void retryLoad(View v) {
        // Resetting to page 1 makes the result replace the list instead of appending to it.
        page = 1;
        loadTalks();
    }

    public static RosettaTalkFragment newInstance(int roid) {
        final Bundle args = new Bundle();
        // Stored under "roid", the key onCreateView reads back.
        args.putInt("roid", roid);
        final RosettaTalkFragment fragment = new RosettaTalkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requests one page for rosettaId and the current page, and sets the three item listeners
     * again on every call.
     */
    private void loadTalks() {
        addSubscription(new RosettaRequest(new Subscriber<RosettaTalkData>() {
            @Override
            public void onCompleted() {
                // After a completed load with more than one page, the load-more listener is
                // attached; it is set again after each such load.
                if (maxPage > 1)
                    setLoadMoreListener();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                // Only load-more failures roll back: a failed page 2 returns page to 1 and ends
                // loading with false, while a failed first page shows only the toast.
                if (page > 1) {
                    page--;
                    adapter.loadMoreEnd(false);
                }
            }

            @Override
            public void onNext(final RosettaTalkData rosettaTalkData) {
                // Either an empty postlist or a total of 0 shows the placeholder without a retry
                // button, and maxPage keeps its old value.
                if (rosettaTalkData.postlist.size() != 0 && rosettaTalkData.total != 0) {
                    hideErrorView();
                    maxPage = rosettaTalkData.maxpage;
                    final List<RosettaTalklist> rosettaTalkList = new ArrayList<>();
                    for (RosettaTalkData.P rosettaPost : rosettaTalkData.postlist) {
                        rosettaTalkList.add(new RosettaTalklist(rosettaPost.author, rosettaPost.dateline, rosettaPost.message, rosettaPost.pid, rosettaPost.authorid, rosettaPost.preplylist, rosettaPost.preplytotal, rosettaPost.authoravt));
                    }
                    if (page == 1) {
                        adapter.setNewData(rosettaTalkList);
                    } else {
                        adapter.addAll(rosettaTalkList);
                    }
                } else {
                    showErrorView(R.string.error_rosetta_talk, R.drawable.place_holder_common, false);
                }
                // Runs in both branches, so the load-more state is reset after every response.
                adapter.loadMoreComplete();
            }
        }, rosettaId, page).getSubscription());

        adapter.setOnItemClickListener(this::onItemClicked);
        adapter.setOnItemLongClickListener(this::onItemLongClicked);
        adapter.setOnItemChildClickListener(this::onItemChildClicked);
    }

    private void openAddTalk() {
        // A uid above 0 counts as signed in; otherwise the login dialog is shown instead of the
        // add-talk dialog, the same rule replyTo uses.
        final int myaid = AppUtils.getUid(activity);
        if (myaid > 0) {
            showAddTalkDialog();
        } else {
            LoginFragment loginFragment = new LoginFragment();
            loginFragment.show(getChildFragmentManager(), "login");
        }
    }

    private void replyTo(int position) {
        final int myaid = AppUtils.getUid(activity);
        if (myaid > 0) {
            // The reply dialog gets the author in replyAuthor, the row position and the current
            // message field text as its starting draft.
            final String message = (String) binding.message.getText();
            RosettaAddCommentFragment.newInstance(replyAuthor, position, message).show(getChildFragmentManager(), "rosetta_addcomment");
        } else {
            LoginFragment loginFragment = new LoginFragment();
            loginFragment.show(getChildFragmentManager(), "login");
        }
    }

    private void setLoadMoreListener() {
        adapter.setOnLoadMoreListener(this::requestLoadMore);
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first call, which inflates the view, sets the text, image and retry state; later
     * calls just make it visible again and ignore the new arguments.
     */
    private void showErrorView(int msg, int imgRes, boolean showRetry) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorLayout.inflate();
            final TextView errorText = (TextView) errorView.findViewById(R.id.error_text);
            errorText.setText(msg);
            final ImageView errorImage = (ImageView) errorView.findViewById(R.id.error_img);
            errorImage.setImageResource(imgRes);
            if (showRetry) {
                showRetryButton();
            } else hideErrorReload();
        }
    }

    private void showRetryButton() {
        // The retry button resets to page 1 through retryLoad.
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::retryLoad));
    }

    /*---------------------
          事件总线
     ---------------------*/

    @Subscribe
    public void onPostReplyEvent(AddCommentEvent event) {
        // Sends a reply to the row at event.getPosition(), using that row's pid, 0, the event's
        // message and the stored formhash.
        this.progressHud.setLabel("发送中", AppUtils.getColor(activity, R.color.hud_text_color)).show();
        addSubscription(new RosettaRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData messageData) {
                progressHud.dismiss();
                String messageval = messageData.messageval;
                String messagestr = messageData.messagestr;
                // Success only when messageval is exactly "preply_msg_post_succeed"; any other
                // value shows the server's messagestr.
                if (messageval.equals("preply_msg_post_succeed")) {
                    ToastUtils.show("发送成功");
                    RosettaTalklist item = adapter.getItem(event.getPosition());
                    // This fragment also receives PageSizeEvent in onTalkUpdateEvent, which
                    // reloads that row; BackSignal is handled by sheets such as
                    // RosettaToAnswerFragment, which clear and dismiss themselves.
                    EventBus.getInstance().post(new PageSizeEvent(item.getPid(), event.getPosition()));
                    EventBus.getInstance().post(new BackSignal());
                } else {
                    ToastUtils.show(messagestr);
                }
            }

        }, rosettaId, adapter.getItem(event.getPosition()).getPid(), 0, event.getMessage(), AppUtils.getFormhash(activity)).getSubscription());
    }

    @Subscribe
    public void onAddTalkEvent(AddTalkEvent event) {
        // Sends a new talk for rosettaId with the event's message and the stored formhash.
        this.progressHud.setLabel("发送中", AppUtils.getColor(activity, R.color.hud_text_color)).show();
        addSubscription(new RosettaRequest(new Subscriber<RosettaAddTalkData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(RosettaAddTalkData rosettaAddTalkData) {
                progressHud.dismiss();
                // The result is read from the "returnmessage" preferences, not from the response
                // object; a missing "msg_val" defaults to "" and counts as failure.
                String messageval = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String messagestr = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");
                if (messageval.equals("preply_msg_post_succeed")) {
                    ToastUtils.show("发送成功");
                    // The pid returned by the add-talk response is fetched and inserted at the top
                    // of the list.
                    insertNewTalk(rosettaAddTalkData.pid);
                    EventBus.getInstance().post(new BackSignal());
                } else {
                    ToastUtils.show(messagestr);
                }
            }

        }, event.getMessage(), AppUtils.getFormhash(activity), rosettaId).getSubscription());
    }

    @Subscribe
    public void onReplyDraftEvent(NamedValueEvent event) {
        // A NamedValueEvent clears the reply target and puts its message into the field; a
        // ScoreNameEvent below only sets the text.
        this.replyAuthor = ("");
        binding.message.setText(event.getMessage());
    }

    @Subscribe
    public void onDraftUpdateEvent(ScoreNameEvent event) {
        binding.message.setText(event.getMessage());
    }

    @Subscribe
    public void onTalkUpdateEvent(PageSizeEvent event) {

        // Reloads the post with the event's pid and replaces the row at the event's position,
        // keeping the server's reply list.
        addSubscription(new RosettaRequest(event.getPid(), rosettaId, new Subscriber<RosettaTalkData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(RosettaTalkData rosettaTalkData) {
                hideErrorView();
                RosettaTalkData.P rosettaPost = rosettaTalkData.postlist.get(0);
                RosettaTalklist rosettaTalklist = new RosettaTalklist(rosettaPost.author, rosettaPost.dateline, rosettaPost.message, rosettaPost.pid, rosettaPost.authorid, rosettaPost.preplylist, rosettaPost.preplytotal, rosettaPost.authoravt);
                adapter.setItem(event.getPosition(), rosettaTalklist);
            }

        }).getSubscription());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Input_BottomSheet_LightStatus_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration here is paired with the unregister call in onDestroy.
        binding = DialogRosettaCommentBinding.inflate(inflater, container, false);
        EventBus.getInstance().register(this);
        Bundle extras = getArguments();
        rosettaId = extras.getInt("roid", 0);
        activity = (AppCompatActivity) getActivity();
        dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }
        this.progressHud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setBackgroundColor(AppUtils.getColor(activity, R.color.hud_bg_color))
                .setDimAmount(0.6f);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.rv.setLayoutManager(layoutManager);
        binding.rv.addItemDecoration(new DividerItemDecoration(activity, layoutManager.getOrientation()));
        // Starts empty; loadTalks below fills the first page.
        adapter = new RosettaTalkAdapter(getContext(), R.layout.item_rosetta_talk, talkList);
        binding.rv.setAdapter(adapter);
        binding.title.setText("讨论区");
        bindClickListeners();
        loadTalks();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the sheet container transparent and expanded, then sets its height to screen minus
        // status bar minus navigation bar, e.g. 2400 − 80 − 130 = 2190 px, used both as view
        // height and peek height so the sheet opens at that full height.
        View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        bottomSheetBehavior = BottomSheetBehavior.from((View) getView().getParent());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
        int windowHeight = ScreenUtils.getScreenHeight(activity) - ScreenUtils.getStatusBarHeight() - ScreenUtils.getNavigationBarHeight(activity);
        layoutParams.height = windowHeight;
        getView().setLayoutParams(layoutParams);
        bottomSheetBehavior.setPeekHeight(windowHeight);
    }

}
