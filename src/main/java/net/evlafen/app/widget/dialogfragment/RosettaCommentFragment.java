/*
 * Shows a post's discussion thread in a near-full-screen bottom sheet, with the post itself as a
 * header row and paged replies below it, and supports replying, copying text and opening profiles.
 * onCreateDialog binds the views, registers on the event bus, reads the arguments and calls
 * loadComments for page 1. Once a load completes with maxPage above 1, a load-more listener is
 * installed that raises page and calls loadComments again. Writing a reply happens in another
 * sheet: this fragment opens it with the draft and the target, then receives AddCommentViewEvent
 * to send the reply and CommentDraftEvent to take the draft back. onDestroyView unregisters from
 * the bus and cancels every request added through subscribe.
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
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hjq.toast.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.evlafen.app.R;
import net.evlafen.app.adapter.CommentAdapter;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.RosettaCommentlist;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.RosettaCommentData;
import net.evlafen.app.event.AddCommentViewEvent;
import net.evlafen.app.event.CommentDraftEvent;
import net.evlafen.app.event.CommentPostedEvent2;
import net.evlafen.app.event.ReplyAddedEvent;
import net.evlafen.app.api.model.RosettaRequest;
import net.evlafen.app.ui.game.GameActivity;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.AvatarBorderTransform;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.HtmlImageGetter;
import net.evlafen.app.widget.HtmlTagHandler;
import net.evlafen.app.widget.HeaderItemDecoration;
import net.evlafen.app.widget.utils.ScreenUtils;
import net.evlafen.app.widget.dialogfragment.login.LoginFragment;

public class RosettaCommentFragment extends BottomSheetDialogFragment {



    private CompositeSubscription subscription;
    /**
     * The composite is created on first use, so subscribe and this getter share one instance.
     * onDestroyView unsubscribes only if one was created.
     */
    public CompositeSubscription getSubscription() {
        if (this.subscription == null) {
            this.subscription = new CompositeSubscription();
        }
        return this.subscription;
    }

    /**
     * Every network subscription is added here so that onDestroyView can cancel all of them
     * together.
     */
    public void subscribe(Subscription request) {
        if (this.subscription == null) {
            this.subscription = new CompositeSubscription();
        }
        subscription.add(request);
    }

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
    @BindView(R.id.toview)
    TextView tolevelBtn;

    private BottomSheetBehavior behavior;

    /**
     * These values are filled from the arguments in onCreateDialog and then passed to every
     * RosettaRequest and profile intent.
     */
    private int roid;
    private int pid;
    private int pos;
    private String postMessage;
    private String postDateline;
    private String postAuthor;
    private int postAuthorId;
    /**
     * page is 1-based. loadComments fetches the current value, load-more raises it, and a failed
     * later page lowers it again.
     */
    private int page = 1;
    private int maxPage = 1;

    /** 目标回复人用户ID */
    private int targetUid;
    /** 目标回复人用户名 */
    private String targetUsername;
    /** 发言条目数 */
    private int commentCount = 0;

    private AppCompatActivity activity;
    private KProgressHUD progressHud;

    private CommentAdapter adapter;
    private List<RosettaCommentlist> comments = new ArrayList<>();
    private View errorView;


    /**
     * Every value goes into the arguments Bundle rather than into fields, so onCreateDialog can
     * read it back under the same keys.
     */
    public static RosettaCommentFragment newInstance(int postAuthorId, String postAuthor, String postDateline, String postMessage, int roid, int pid, int pos, String postAuthorAvatar) {
        final Bundle args = new Bundle();
        args.putString("post_authoravt", postAuthorAvatar);
        args.putInt("post_authorid", postAuthorId);
        args.putString("post_author", postAuthor);
        args.putString("post_dateline", postDateline);
        args.putString("post_message", postMessage);
        args.putInt("roid", roid);
        args.putInt("pid", pid);
        args.putInt("pos", pos);
        final RosettaCommentFragment fragment = new RosettaCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        View view = View.inflate(getContext(), R.layout.dialog_learnlesson_comment, null);
        // Binding must happen before any bound view is used below. The recycler view and the title
        // are set only a few lines later.
        ButterKnife.bind(this, view);
        // Registration is matched by the unregister call in onDestroyView. Until then, the
        // @Subscribe methods receive draft and send events.
        EventBus.getInstance().register(this);

        roid = getArguments().getInt("roid");
        pid = getArguments().getInt("pid");
        pos = getArguments().getInt("pos");
        postMessage = getArguments().getString("post_message");
        postDateline = getArguments().getString("post_dateline");
        postAuthor = getArguments().getString("post_author");
        postAuthorId = getArguments().getInt("post_authorid");

        dialog.setContentView(view);
        activity = (AppCompatActivity) getActivity();
        // The sheet's parent exists only after setContentView, so the behavior is looked up after
        // that call.
        behavior = BottomSheetBehavior.from((View)view.getParent());



        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The height is the screen minus the status and navigation bars. For example, with a 2000
        // px screen, an 80 px status bar and a 120 px navigation bar, the height is 1800 px.
        final int dialogHeight = ScreenUtils.getScreenHeight(activity) - ScreenUtils.getStatusBarHeight()
                - ScreenUtils.getNavigationBarHeight(activity);
        layoutParams.height = dialogHeight;
        view.setLayoutParams(layoutParams);
        // The peek height equals the full height, so the sheet never rests in a partly shown
        // state.
        behavior.setPeekHeight(dialogHeight);

        // 设置窗口背景色透明
        dialog.getWindow()
                .findViewById(R.id.design_bottom_sheet)
                .setBackground(new ColorDrawable(Color.TRANSPARENT));

        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);    // 进出场动画


        progressHud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setBackgroundColor(AppUtils.getColor(activity, R.color.hud_bg_color))
                .setDimAmount(0.6f);

        final LinearLayoutManager manager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(manager);
        // The decoration receives the postAuthorId == 0 flag, which is the same condition that
        // shows the to-level button and leaves out the header row.
        mRecyclerView.addItemDecoration(new HeaderItemDecoration(activity, manager.getOrientation(), postAuthorId == 0, true));
        adapter = new CommentAdapter(getContext(), R.layout.item_rosetta_comment, comments);
        mRecyclerView.setAdapter(adapter);

        title.setText("讨论详情");

        // With no author id there is no post to show as a header, so the button to open the level
        // is offered instead.
        if (postAuthorId  == 0) tolevelBtn.setVisibility(View.VISIBLE);

        // The first load uses page 1, so handleData clears the adapter and adds the header.
        loadComments();
        return dialog;

    }

    // 加载评论列表 Request
    private void loadComments() {

        // Each call starts one request for the current page. This method is also called again for
        // later pages and for reload, and each call sets the item listeners anew.
        Subscription subscription = new RosettaRequest(new Subscriber() {
            @Override
            public void onNext(Object data) {
                handleData((RosettaCommentData) data);
                // the page has arrived: only now may the loading row ask for the next one
                adapter.loadMoreComplete();
            }
            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                MobclickAgent.reportError(activity, e);
                // Only a later page is rolled back. For example, if page 3 fails, page returns to
                // 2 and the loading row ends, so the next load-more retries page 3.
                if (page > 1) {
                    page--;
                    adapter.loadMoreEnd(false);
                }
            }
            @Override
            public void onCompleted() {
                // onCompleted runs after each successful page, so the load-more listener is set
                // again every time.
                if (maxPage > 1) {
                    setupLoadMore();
                }
            }
            private void handleData(RosettaCommentData result) {
                // Page 1 means a first load or a reload, so old rows are removed before the new
                // ones are added.
                if (page == 1)
                    adapter.clearAll();

                // An empty list shows the placeholder on any page, not only the first.
                if (result.preplylist.size() == 0) {
                    showErrorView(R.string.error_rosetta_talk, R.drawable.place_holder_common, false);
                } else {
                    hideErrorView();
                    // The post appears as a header only when an author id was given, and only on
                    // page 1, so it is not added twice.
                    if (page == 1 && postAuthorId > 0)
                        addHeaderView();
                    // The insert index starts at the count of rows on earlier pages. For example,
                    // with 10 per page, page 3 starts at 20, and commentCount ends at 20 plus the
                    // number of rows received.
                    commentCount = page * result.per - result.per;
                    maxPage = result.maxpage;
                    for (RosettaCommentData.P p : result.preplylist) {
                        // Rows are inserted at explicit indices, which keeps each page after the
                        // rows of the pages before it.
                        adapter.addItem(commentCount, new RosettaCommentlist(p.dateline, p.reply, p.username, p.tusername, p.uid, p.tuid, p.osspath));
                        commentCount++;
                    }
                }
            }
        }, roid, pid, page).getSubscription();
        subscribe(subscription);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Tapping a row makes that row's author the reply target. The position is passed
                // on as the index for the reply sheet.
                targetUsername = adapter.getItem(position).getUsername();
                targetUid = adapter.getItem(position).getUid();
                showReplyDialog(position);
            }
        });

        // A long press copies the row's reply text with its tags removed and returns true, so the
        // press is consumed.
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter1, View view, int position) {
                // 获取系统剪贴板
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                ClipData clipData = ClipData.newPlainText("text", stripHtml(adapter.getItem(position).getReply()));
                // 把数据集设置（复制）到剪贴板
                clipboard.setPrimaryClip(clipData);
                // 提示
                ToastUtils.show("已复制" + adapter.getItem(position).getUsername() + "的发言");
                return true;
            }
        });

        // Child views are told apart by id. The reply button replies to the row's author, the
        // replied-to name opens that user's profile (tuid), and any other child opens the profile
        // of the row's author (uid).
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                // 点击回复
                if (view.getId() == R.id.toreply) {
                    targetUid = adapter.getItem(position).getUid();
                    targetUsername = adapter.getItem(position).getUsername();
                    showReplyDialog(position);
                } else if(view.getId() == R.id.toReplyUsername) {
                    Intent intent = new Intent(activity, UserProfileActivity.class);
                    intent.putExtra("uid", adapter.getItem(position).getTuid());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, UserProfileActivity.class);
                    intent.putExtra("uid", adapter.getItem(position).getUid());
                    startActivity(intent);
                }
            }
        });


    }

    /**
     * Removes tags and the &nbsp; entity only; other entities stay as they are. The method is
     * static, so it does not depend on instance state.
     */
    private static synchronized String stripHtml(String htmlText){
        // The pattern matches anything from '<' to the next '>'. For example,
        // "<b>Hi</b>&nbsp;there " becomes "Hithere". The input must not be null, because matcher
        // rejects null.
        String regEx = "<[^>]+>"; // 定义HTML标签的正则表达式
        return Pattern.compile(regEx, Pattern.CASE_INSENSITIVE).matcher(htmlText).replaceAll("").replaceAll("&nbsp;","").trim(); // 去掉标签和&nbsp;
    }

    // 帖子本身作为第一条评论
    private void addHeaderView() {
        // header
        View headerView = activity.getLayoutInflater().inflate(R.layout.view_rosetta_comment_header, null);
        // The header fills the list's width and takes its height from its content.
        headerView.setLayoutParams(new DrawerLayout.LayoutParams(
                DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT));
        ImageView sdvAvatar = (ImageView) headerView.findViewById(R.id.avatar);
        TextView txtUserName = (TextView) headerView.findViewById(R.id.username);
        TextView txtDatetime = (TextView) headerView.findViewById(R.id.dateline);
        TextView txtMessage = (TextView) headerView.findViewById(R.id.message);
        AppCompatImageButton txtReply = (AppCompatImageButton) headerView.findViewById(R.id.toreply);

        // 加载头像
        Glide.with(activity).load(new AvatarUrlBuilder(postAuthorId, "mobilemiddle").build()).override(AppUtils.dp2px(activity, 32.0f), AppUtils.dp2px(activity, 32.0f))
                .placeholder(R.drawable.ic_noavatar).skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA).centerCrop()
                .transform(new AvatarBorderTransform(activity)).into(sdvAvatar);
        sdvAvatar.setColorFilter(AppUtils.getColor(activity, R.color.imgLayerBg));
        sdvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, UserProfileActivity.class);
                intent.putExtra("uid", postAuthorId);
                startActivity(intent);
            }
        });
        txtUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, UserProfileActivity.class);
                intent.putExtra("uid", postAuthorId);
                startActivity(intent);
            }
        });

        // The name, date and message are treated as HTML. The message also loads inline images
        // through HtmlImageGetter and handles extra tags through HtmlTagHandler.
        txtUserName.setText(Html.fromHtml(postAuthor));
        txtDatetime.setText(Html.fromHtml(postDateline));
        txtMessage.setText(Html.fromHtml(postMessage, new HtmlImageGetter(activity, txtMessage), new HtmlTagHandler()));

        // Both the header's reply button and a tap on its text call messageClick, so the reply is
        // aimed at the post author with targetUid 0.
        txtReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageClick();
            }
        });

        txtMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageClick();
            }
        });


        // Unlike a list row, the header copies the stored postMessage and names postAuthor in the
        // toast.
        txtMessage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 获取系统剪贴板
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                ClipData clipData = ClipData.newPlainText("text", stripHtml(postMessage));
                // 把数据集设置（复制）到剪贴板
                clipboard.setPrimaryClip(clipData);
                // 提示
                ToastUtils.show("已复制" + postAuthor + "的发言");
                return true;
            }
        });


        // The adapter owns the header as its first row, which is why list rows are indexed
        // separately through commentCount.
        adapter.addHeaderView(headerView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sheet is forced to fully expanded each time the fragment starts.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void onCollapseClick(View view) {
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    @OnClick(R.id.action_close)
    void close() {
        dismiss();
    }

    @OnClick(R.id.toview)
    void toLevel() {
        // Opens the level identified by roid and then closes this sheet.
        Intent intent = new Intent(activity, GameActivity.class);
        intent.putExtra("openroid", roid);
        startActivity(intent);
        dismiss();
    }

    // 发表评论对话框
    @OnClick(R.id.message)
    public void messageClick() {
        // A uid above 0 counts as logged in. Otherwise the login sheet is shown and no reply sheet
        // opens.
        int uid = AppUtils.getUid(activity);
        if (uid > 0) {
            // targetUid 0 marks a comment on the post itself, with the post author shown as the
            // target name.
            targetUid = 0;
            targetUsername = postAuthor;
            showAddCommentDialog();
        } else {
            new LoginFragment().show(activity.getSupportFragmentManager(), "login");
        }
    }

    private void showAddCommentDialog() {
        // The current draft in messageView is handed to the input sheet so that typing continues
        // where it stopped.
        String text = (String) messageView.getText();
        // Index 0 is passed for a comment on the post, while showReplyDialog passes the tapped
        // row's position.
        RosettaAddCommentViewFragment addCommentViewFragment = RosettaAddCommentViewFragment.newInstance(targetUsername,0, text);
        addCommentViewFragment.show(activity.getSupportFragmentManager(), "rosetta_addcomment_view");
    }

    // 回复
    private void showReplyDialog(int index) {
        int uid = AppUtils.getUid(activity);
        if (uid > 0) {
            String text = (String) messageView.getText();
            // The target uid and name must already be set by the click listener that calls this
            // method.
            RosettaAddCommentViewFragment addCommentViewFragment = RosettaAddCommentViewFragment.newInstance(targetUsername, index, text);
            addCommentViewFragment.show(activity.getSupportFragmentManager(), "rosetta_addcomment_view");
        } else {
            new LoginFragment().show(activity.getSupportFragmentManager(), "login");
        }
    }

    //发送评论
    @Subscribe
    public void onSendComment(final AddCommentViewEvent event) {
        // The HUD must be dismissed on every path. Both the success handler and the error handler
        // call progressHud.dismiss().
        progressHud.setLabel("发送中", AppUtils.getColor(activity, R.color.hud_text_color)).show();

        // The reply goes to the current targetUid, which is 0 for the post itself, together with
        // the form hash read through AppUtils.
        Subscription subscription = new RosettaRequest(new Subscriber() {
            @Override
            public void onNext(Object data) {
                handleMessage((MessageData) data);
            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(activity, e);
                progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onCompleted() {
            }

            private void handleMessage(MessageData msg) {
                progressHud.dismiss();
                String messageval = msg.messageval;
                String messagestr = msg.messagestr;

                // Success is recognised only by this exact status string. Any other value shows
                // the server's message text.
                if (messageval.equals("preply_msg_post_succeed")) {
                    ToastUtils.show("发送成功");
                    // A local row is added only when commentCount is 0 or not a multiple of 10.
                    // For example, with 7 rows the new one goes at index 7 and the count becomes
                    // 8, but with 10 or 20 rows nothing is inserted.
                    if (commentCount == 0 || commentCount % 10 != 0) {
                        adapter.addItem(commentCount, new RosettaCommentlist("刚刚", event.getMessage(), AppUtils.getUsername(activity), targetUsername, AppUtils.getUid(activity), targetUid, ""));
                        commentCount++;
                        // The list scrolls to the adapter's last item, which includes the header
                        // row.
                        mRecyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                    }

                    // Posted on success whether or not a row was added locally: other screens
                    // update their own counts, and the input sheet clears and closes.
                    EventBus.getInstance().post(new ReplyAddedEvent(pid, pos));
                    EventBus.getInstance().post(new CommentPostedEvent2());

                } else {
                    ToastUtils.show(messagestr);
                }
            }
        }, roid, pid, targetUid, event.getMessage(), AppUtils.getFormhash(activity)).getSubscription();
        subscribe(subscription);
    }



    @Subscribe
    public void onReplyTextReset(CommentDraftEvent event) {
        // Taking back a draft also clears the reply target, so the next send through messageClick
        // or showReplyDialog must set it again.
        targetUsername = "";
        targetUid = 0;
        messageView.setText(event.getText());
    }


    // 设置加载更多
    private void setupLoadMore() {

        // The listener either stops paging or loads the next page. For example, with page 2 and
        // maxPage 3 it loads page 3 after 1 second, and on the next trigger page 3 is not below 3,
        // so loading more is turned off.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (page >= maxPage) {
                    // Disabling is posted rather than done inside the callback, so it runs after
                    // the adapter's current load-more call returns. The Handler uses the calling
                    // thread's Looper.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setLoadMoreEnabled(false);

                        }
                    });
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // page is raised only when the delayed load actually starts, and
                            // onError lowers it again if that page fails.
                            page ++;
                            loadComments();
                        }
                    }, 1000);
                }
            }
        });

    }

    private void showErrorView(int textResId, int imgResId, boolean isDisplayReload) {
        // The stub can be inflated only once. After that, later calls just show the existing view
        // and ignore the new text, image and reload arguments.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        errorView = stub.inflate();
        ((TextView) errorView.findViewById(R.id.error_text)).setText(textResId);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imgResId);

        if (isDisplayReload) {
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
            public void onClick(View view) {
                // Reload starts again from page 1, so handleData clears the adapter before adding
                // rows.
                page = 1;
                loadComments();
            }
        });
    }

    private void hideErrorView() {
        if (errorView != null)
            errorView.setVisibility(View.GONE);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops the bus events. Unsubscribing cancels every request, so their
        // callbacks do not touch views that have been destroyed.
        EventBus.getInstance().unregister(this);
        if (subscription != null)
            subscription.unsubscribe();
    }


}
