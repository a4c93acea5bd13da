/*
 * Shows the "hot" engram list in a pull-to-refresh RecyclerView and handles the actions on each
 * row. Loading is lazy: LazyLoadHelper reports visibility through onVisibleToUserChanged, which
 * starts onRefresh once for a logged-in user. onRefresh resets page to 1 and calls loadEngrams,
 * whose subscriber fills the adapter and, when more than one page exists, installs a load-more
 * listener that increments page and calls loadEngrams again. Row clicks open detail, profile or
 * link screens, or send like, delete and report requests whose results update the row in place.
 * Sharing runs over the event bus: the fragment registers in onCreateView, unregisters in
 * onDestroyView, and accepts only ShareEvents carrying its own shareKey.
 */
package net.evlafen.app.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hjq.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.EngramListAdapter;
import net.evlafen.app.api.model.MessageSendRequest;
import net.evlafen.app.api.model.EngramListRequest;
import net.evlafen.app.api.model.EngramActionRequest;
import net.evlafen.app.base.BaseFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Engramlist;
import net.evlafen.app.event.ScrollToTopEvent;
import net.evlafen.app.event.ShareEvent;
import net.evlafen.app.data.EngramListData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.ui.EngramDetailActivity;
import net.evlafen.app.ui.ForumdisplayActivity;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.FindPostDialog;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.LazyLoadHelper;
import net.evlafen.app.widget.dialog.EngramShareDialog;

/**
 * 推荐的印迹
 */

public class EngramHotFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LazyLoadHelper.LazyLoadCallback {


    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.error_layout)
    ViewStub stub_error;
    @BindView(R.id.add_post)
    FloatingActionButton addEngram;

    /**
     * Null until the error stub is first inflated; onCreateView resets it because each new view
     * hierarchy brings a fresh, uninflated stub.
     */
    private View errorView;

    /**
     * Given to the adapter when it is built; the fragment never reads or changes this list
     * directly afterwards.
     */
    private List<Engramlist> engramList = new ArrayList<>();
    /**
     * Held per instance; onCreateView reassigns it each time the view is created.
     */
    private AppCompatActivity activity;
    private EngramListAdapter adapter;
    /**
     * 1-based page being requested; onRefresh sets it back to 1 and the load-more listener
     * increments it.
     */
    private int page = 1;
    /**
     * Highest page that load-more may fetch. It starts at 1, meaning a single page until a
     * response reports more, and is capped at 10 by handleListData.
     */
    private int maxPage = 1;
    /**
     * Kept current by the scroll listener; onRefreshEvent uses it to choose between scrolling up
     * and refreshing.
     */
    private boolean atTop = true;
    /**
     * Set after the first lazy refresh, so later visibility changes do not trigger another load.
     */
    private boolean hasLoaded;
    /**
     * onShareEvent compares incoming event keys with this value.
     */
    private double shareKey;    // 用于分享的唯一ID

    /**
     * The fragment is passed both as the fragment and as the callback. The helper is driven by
     * onActivityCreated and setUserVisibleHint, and it reports back through
     * onVisibleToUserChanged.
     */
    private LazyLoadHelper loadHelper = new LazyLoadHelper(this,this);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化懒加载状态
        loadHelper.activityCreated();


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_engram, container, false);
        // Binding has to happen before any of the four bound views is used below; each one is a
        // required view.
        ButterKnife.bind(this, rootView);
        errorView = null;
        // Paired with the unregister in onDestroyView; onShareEvent and onRefreshEvent receive
        // events only while registered.
        EventBus.getInstance().register(this);
        // A new key is drawn each time the view is created, so events aimed at an earlier view or
        // another instance no longer match.
        shareKey = Math.random();
        activity = (AppCompatActivity) getActivity();

        // 列表控件
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));


        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        // 设置适配器
        adapter = new EngramListAdapter(getContext(), R.layout.item_engramlist, engramList);
        mRecyclerView.setAdapter(adapter);

        // canScrollVertically(-1) returns false only when the list cannot move further up, that
        // is, when the first row sits at the top.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!mRecyclerView.canScrollVertically(-1)) {
                    atTop = true;
                } else {
                    atTop = false;
                }
            }
        });

        // The floating add button is bound but always hidden in this list.
        addEngram.setVisibility(View.GONE);

        return rootView;
    }


    /**
     * Requests page `page` of the "hot" list. Every call also installs the row click listeners on
     * the adapter again. Rows are added in handleListData, and completion calls loadMore when
     * there is more than one page.
     */
    private void loadEngrams(){                        //加载印迹列表
        EngramListRequest request = new EngramListRequest(new Subscriber() {
            @Override
            public void onNext(Object engramListData) {
                handleListData((EngramListData) engramListData);
            }

            @Override
            public void onCompleted() {
                // Load-more is wired only once the server reports more than one page; a
                // single-page result never installs the listener.
                // The loading row asks for the next page only once this one has arrived.
                adapter.loadMoreComplete();
                if(maxPage > 1) {
                    loadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request shows the network error with a reload button and reports the
                // throwable. It also stops the spinner and re-enables pull-to-refresh so the user
                // can try again.
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
                MobclickAgent.reportError(activity, e);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            public void handleListData(EngramListData engramListData){
                // Page 1 means a fresh load, so the old rows are cleared before inserting; later
                // pages keep the existing rows.
                if(page == 1){
                    adapter.clearData();
                }
                // A uid of 0 is treated as logged out: the login error is shown and no rows are
                // added, even when data came back.
                if (AppUtils.getUid(activity) == 0) {
                    showErrorView(R.string.error_nologin, R.drawable.place_holder_common, false);
                    mSwipeLayout.setRefreshing(false);
                    mSwipeLayout.setEnabled(true);
                } else if(engramListData.data != null && engramListData.data.size() != 0){
                    hideErrorView();
                    // For example, a server maxpage of 15 becomes 10, while a maxpage of 3 stays
                    // 3.
                    maxPage = (engramListData.maxpage > 10) ? 10 : engramListData.maxpage;      // 最多只有10页
                    // Insert position starts at (page - 1) * tpp and goes up by one per row, e.g. page 2
                    // with tpp 20 starts inserting at index 20.
                    int n = (page - 1) * engramListData.tpp;
                    for (EngramListData.E e : engramListData.data) {
                        adapter.addData(n, new Engramlist(e.username, e.message, e.cutmessage, e.dateline, e.uid, e.doid, e.replynum, e.recommends, e.poststatus, e.piclist, e.islike, e.bililist, e.linklist));
                        n++;
                    }
                } else {
                    // A null or empty data list shows the no-engram message; on page 1 the list
                    // has already been cleared by this point.
                    showErrorView(R.string.error_noengram, R.drawable.place_holder_common, false);
                }
                // Runs after every branch, so the spinner always stops and pull-to-refresh is
                // always re-enabled once data arrives.
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

        }, "hot", page);
        addSubscription(request.subscribe());

        // 设置item点击监听事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseRecyclerAdapter, View view, final int position) {
                // Chooses an action from the id of the clicked child view; every branch reads the
                // row at position from the adapter.
                if(view.getId() == R.id.likesBtn) {
                    TextView likes = view.findViewById(R.id.likes);
                    ImageView likesIcon = view.findViewById(R.id.likesIcon);
                    // The row's current like state tells toggleLike whether this click likes or
                    // unlikes.
                    toggleLike(likes, likesIcon, position, adapter.getItem(position).getDoid(), adapter.getItem(position).getIslike() == 1);
                } else if (view.getId() == R.id.message || view.getId() == R.id.replysBtn) {
                    Intent intent = new Intent(activity, EngramDetailActivity.class);
                    intent.putExtra("doid", adapter.getItem(position).getDoid());
                    intent.putExtra("uid", adapter.getItem(position).getUid());
                    startActivity(intent);
                } else if (view.getId() == R.id.username || view.getId() == R.id.avatar) {
                    Intent intent = new Intent(activity, UserProfileActivity.class);
                    intent.putExtra("uid", adapter.getItem(position).getUid());
                    startActivity(intent);
                } else if (view.getId() == R.id.linkCard) {
                    handleLink(adapter.getItem(position).getLinklist().type, adapter.getItem(position).getLinklist().oneid, adapter.getItem(position).getLinklist().secondid, adapter.getItem(position).getLinklist().url);
                } else if (view.getId() == R.id.bilibiliCard) {
                    openBilibili(adapter.getItem(position).getBililist().bvid);
                } else if (view.getId() == R.id.moreBtn) {
                    // Compares the row author's uid with the logged-in uid; the menu then offers
                    // delete to the author and report to everyone else.
                    boolean isMe = adapter.getItem(position).getUid() == AppUtils.getUid(activity);
                    showMoreMenu(view, isMe, adapter.getItem(position).getDoid(), position);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(activity, EngramDetailActivity.class);
                intent.putExtra("doid", adapter.getItem(position).getDoid());
                intent.putExtra("uid", adapter.getItem(position).getUid());
                startActivity(intent);
            }
        });
    }

    /**
     * Opens the video page for the given id in a Custom Tab, styled the same way as the
     * external-link branch of handleLink.
     */
    private void openBilibili(String bvid){
        androidx.browser.customtabs.CustomTabsIntent.Builder builder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
        builder.setToolbarColor(AppUtils.getColor(activity, R.color.newBlue));
        builder.setStartAnimations(activity, R.anim.slide_in_right, R.anim.slide_out_left);
        builder.setExitAnimations(activity, R.anim.slide_in_left, R.anim.slide_out_right);
        builder.setShowTitle(true);
        androidx.browser.customtabs.CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(activity, Uri.parse("https://www.bilibili.com/video/" + bvid));
    }

    /**
     * Maps a link card's type to a screen inside the app; oneid and secondid mean different things
     * per type, such as thread id and page, forum id, user id, or user id and engram id. Any type
     * not listed opens url in a Custom Tab.
     */
    private void handleLink(String ltype, int oneid, int secondid, String url) {
        switch (ltype) {
            case "redirectViewthread":
                Intent intent1 = new Intent(activity, ViewthreadActivity.class);
                intent1.putExtra("tid", oneid);
                intent1.putExtra("page", secondid);
                activity.startActivity(intent1);
                break;
            case "redirectForumdisplay":
                Intent intent2 = new Intent(activity, ForumdisplayActivity.class);
                intent2.putExtra("forum_fid", oneid);
                activity.startActivity(intent2);
                break;
            case "redirectProfile":
                Intent intent3 = new Intent(activity, UserProfileActivity.class);
                intent3.putExtra("uid", oneid);
                activity.startActivity(intent3);
                break;
            case "redirectEngramDetail":
                Intent intent4 = new Intent(activity, EngramDetailActivity.class);
                intent4.putExtra("uid", oneid);
                intent4.putExtra("doid", secondid);
                activity.startActivity(intent4);
                break;
            case "redirectFindpost":
                new FindPostDialog(activity, oneid, secondid);
                break;
            default:                            // 外链使用 Custom Tabs 打开
                androidx.browser.customtabs.CustomTabsIntent.Builder builder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
                builder.setToolbarColor(AppUtils.getColor(activity, R.color.newBlue));
                builder.setStartAnimations(activity, R.anim.slide_in_right, R.anim.slide_out_left);
                builder.setExitAnimations(activity, R.anim.slide_in_left, R.anim.slide_out_right);
                builder.setShowTitle(true);
                androidx.browser.customtabs.CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.launchUrl(activity, Uri.parse(url));
        }
    }

    private void toggleLike(TextView likes, ImageView likesIcon, int position, int doid, boolean islike){
        // The count is read when the click happens, so the displayed value comes from it: 5
        // becomes 6 on like and 4 on unlike.
        final int count = adapter.getItem(position).getRecommends();

        EngramActionRequest request = new EngramActionRequest(new Subscriber() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Object messageData) {
                handleData((MessageData) messageData);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                MobclickAgent.reportError(activity, e);
            }

            public void handleData(MessageData messageData){
                String messageval = messageData.messageval;
                String messagestr = messageData.messagestr;
                // Only "do_success" changes the UI; any other messageval shows the server's
                // messagestr as a toast.
                if(messageval.equals("do_success")){
                    if(!islike){
                        likes.setText(count + 1 + "");
                        likes.setTextColor(AppUtils.getColor(activity, R.color.newBlue));
                        likesIcon.setColorFilter(AppUtils.getColor(activity, R.color.newBlue));
                        // Writing the new state back to the row keeps the next toggle's islike and
                        // count in step with what is displayed.
                        adapter.getItem(position).setIslike(1);
                        adapter.getItem(position).setRecommends(count + 1);
                    } else {
                        // Unliking when the count is already 0 leaves the text, the colours and
                        // the row state unchanged.
                        if (count > 0) {
                            likes.setText(count - 1 + "");
                            likes.setTextColor(AppUtils.getColor(activity, R.color.newGrey));
                            likesIcon.setColorFilter(AppUtils.getColor(activity, R.color.newGrey));
                            adapter.getItem(position).setIslike(0);
                            adapter.getItem(position).setRecommends(count - 1);
                        }
                    }
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        }, doid, AppUtils.getFormhash(activity));
        addSubscription(request.subscribe());
    }

    /**
     * Installs the adapter's load-more listener; it is called from onCompleted after each page
     * when maxPage is above 1.
     */
    private void loadMore() {              //加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore(){
                // For example, with maxPage 3, page 3 disables load-more while page 2 fetches page
                // 3 after one second.
                if (page >= maxPage){
                    //数据全部加载完毕
                    new Handler().post(new Runnable(){
                        @Override
                        public void run() {
                            adapter.setLoadMoreEnabled(false);
                        }
                    });
                } else {
                    //加载下一页
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            page++;
                            loadEngrams();
                        }
                    }, 1000);
                }
            }
        });
    }

    private void showMoreMenu(View view, boolean isMe, final int doid, final int position) {
        PopupMenu popupMenu= new PopupMenu(activity, view);

        popupMenu.getMenuInflater().inflate(R.menu.menu_engram_more, popupMenu.getMenu());
        popupMenu.show();

        // The author sees delete and not report, and other users see report and not delete; share
        // is left as the menu defines it.
        popupMenu.getMenu().findItem(R.id.report).setVisible(!isMe);
        popupMenu.getMenu().findItem(R.id.delete).setVisible(isMe);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.share:
                        shareEngram(position);
                        break;
                    case R.id.report:
                        showReportDialog(position);
                        break;
                    case R.id.delete:
                        // Delete asks for confirmation first; only the positive button sends the
                        // request.
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("删除印迹");
                        builder.setMessage("确定删除印迹吗？（删除后无法恢复）");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteEngram(doid, position);
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                }
                // Returns true for every item, marking the click as handled.
                return true;
            }
        });
    }

    /**
     * Uses the same request class as liking, with an extra true argument. On success it removes
     * the row at position; on any other result it shows the server's message.
     */
    private void deleteEngram(int doid, final int position) {
        EngramActionRequest request = new EngramActionRequest(new Subscriber() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Object messageData) {
                handleData((MessageData) messageData);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                MobclickAgent.reportError(activity, e);
            }

            public void handleData(MessageData messageData) {
                String messageval = messageData.messageval;
                String messagestr = messageData.messagestr;
                if(messageval.equals("do_success")){
                    // position was captured when the menu opened; the row is removed only after
                    // the server confirms.
                    adapter.remove(position);
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        }, doid, AppUtils.getFormhash(activity), true);
        addSubscription(request.subscribe());
    }

    /**
     * Lists four fixed reasons. The chosen label is sent as the report text, except for the last
     * one, which opens a free-text dialog instead.
     */
    private void showReportDialog(int position) {
        final String[] reports = {"不友善", "广告垃圾信息", "违法违规", "其他"};
        AlertDialog.Builder reportDialog = new AlertDialog.Builder(activity)
                .setTitle("选择举报理由")
                .setItems(reports, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 3) {
                            showCustomReportDialog(position);
                        } else {
                            // Sends the author's uid and the engram's doid along with the chosen
                            // label.
                            reportEngram(adapter.getItem(position).getUid(), adapter.getItem(position).getDoid(), reports[which]);
                        }
                    }
                });
        reportDialog.create().show();
    }

    /**
     * Sends the report with the author's uid, the doid, the reason and the formhash, tagged
     * "engram". Whatever messagestr the server returns is shown, whether it reports success or
     * failure.
     */
    private void reportEngram(int uid, int doid, String msg) {
        MessageSendRequest request = new MessageSendRequest(new Subscriber() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Object messageData) {
                handleData((MessageData) messageData);
            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(activity, e);
                ToastUtils.show(R.string.error_network);
            }

            public void handleData(MessageData messageData) {
                ToastUtils.show(messageData.messagestr);
            }

        }, uid, doid, msg, AppUtils.getFormhash(activity), "engram");
        addSubscription(request.subscribe());
    }

    /**
     * Lets the user type a report reason and sends it for the row at position when confirmed.
     */
    private void showCustomReportDialog(final int position) {
        View customDialog = LayoutInflater.from(activity).inflate(R.layout.dialog_reportother, null);
        final AppCompatEditText reasonEdit = customDialog.findViewById(R.id.reason);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("填写举报理由")
                .setView(customDialog);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The text is read only at confirmation; an empty field is sent as an empty
                // reason.
                reportEngram(adapter.getItem(position).getUid(), adapter.getItem(position).getDoid(), reasonEdit.getText().toString());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * The dialog receives shareKey and position, the same two values that onShareEvent reads back
     * from a ShareEvent.
     */
    private void shareEngram(int position) {
        EngramShareDialog engramShareDialog = new EngramShareDialog(activity, shareKey, position);
        engramShareDialog.show();
    }

    @Subscribe
    public void onShareEvent(ShareEvent event) {
        // Events raised by another instance carry a different key and are ignored; the comparison
        // is exact because the key is passed along as a value, not recomputed.
        if (event.getShareKey() != shareKey){
            return;
        }
        String picUrl = "http://c2.forum.example/app/weixin108.png";
        // The row's first picture becomes the thumbnail when it has one; otherwise the fixed
        // default image is used.
        if (adapter.getItem(event.getPosition()).getPiclist() != null && adapter.getItem(event.getPosition()).getPiclist().size() > 0) {
            picUrl = ((EngramListData.E.P) adapter.getItem(event.getPosition()).getPiclist().get(0)).path;
        }
        UMImage image = new UMImage(activity, picUrl);
        String url = "https://www.forum.example/engram/" + adapter.getItem(event.getPosition()).getUid() + "/" + adapter.getItem(event.getPosition()).getDoid();
        UMWeb umWeb = new UMWeb(url);
        String title = adapter.getItem(event.getPosition()).getUsername() + " 留下印迹：" + adapter.getItem(event.getPosition()).getCutmessage();
        umWeb.setTitle(title);
        umWeb.setThumb(image);
        // A platform string that matches none of the cases does nothing.
        switch (event.getPlatform()) {
            case "weibo":                   //微博分享
                String content = title + " " + url + " (分享自 @示例论坛 )";
                // Weibo gets plain text with the link attached, while the other social platforms
                // get the web card.
                new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).withText(content).setCallback(shareListener).share();
                break;
            case "qq":
                // QQ needs storage permission first. Without it the share is handed to
                // putPermissions with 1 and finishes only if the permission is granted.
                if (!com.yanzhenjie.permission.AndPermission.hasPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                    putPermissions( umWeb, 1);
                    break;
                }
                umWeb.setDescription("快来收获一只基友");
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(umWeb).setCallback(shareListener).share();
                break;
            case "qzone":
                // Same permission gate as QQ; 0 in putPermissions selects QZone.
                if (!com.yanzhenjie.permission.AndPermission.hasPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                    putPermissions( umWeb, 0);
                    break;
                }
                umWeb.setDescription("快来收获一只基友");
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(umWeb).setCallback(shareListener).share();
                break;
            case "wechat":
                umWeb.setDescription("快来收获一只基友");
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(umWeb).setCallback(shareListener).share();
                break;
            case "wechatmoment":
                umWeb.setDescription("快来收获一只基友");
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(umWeb).setCallback(shareListener).share();
                break;
            case "copy":
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("text", url);
                cm.setPrimaryClip(myClip);
                ToastUtils.show("印迹链接复制成功");
                break;
            case "more":
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                // Title and link go on separate lines for any app that accepts plain text.
                textIntent.putExtra(Intent.EXTRA_TEXT, title + '\n' + url);
                startActivity(Intent.createChooser(textIntent, "分享到..."));
                break;
        }
    }

    /**
     * Requests the storage permission at runtime. If granted, it finishes the share with the same
     * umWeb: platform 1 goes to QQ and any other value to QZone. If denied, it shows a toast
     * naming that platform.
     */
    private void putPermissions(UMWeb umWeb, int platform) {
        com.yanzhenjie.permission.AndPermission.with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (platform == 1) {
                            umWeb.setDescription("快来收获一只基友");
                            new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(umWeb).setCallback(shareListener).share();
                        } else {
                            umWeb.setDescription("快来收获一只基友");
                            new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(umWeb).setCallback(shareListener).share();
                        }
                    }
                })
                .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        if (platform == 1) {
                            ToastUtils.show("进行QQ分享需要开启存储权限");
                        } else {
                            ToastUtils.show("进行QQ空间分享需要开启存储权限");
                        }
                    }
                })
                .start();
    }

    /**
     * Used by every ShareAction in this fragment; the start callback is ignored, and success,
     * error and cancel each show a toast.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show("分享出错");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show("分享取消");
        }
    };


    @Subscribe
    public void onRefreshEvent(ScrollToTopEvent event) {
        // Only events with index 2 are handled, and only while this fragment is visible to the
        // user.
        if (event.getIndex() != 2) {
            return;
        }
        if (!loadHelper.isVisibleToUser()){
            return;
        }
        // Away from the top, the event scrolls back up; when already at the top, it shows the
        // spinner and refreshes.
        if (!atTop) {
            mRecyclerView.smoothScrollToPosition(0);
        } else {
            mSwipeLayout.setRefreshing(true);
            onRefresh();
        }
    }

    /**
     * Unregistering here balances the register in onCreateView, so a recreated view does not leave
     * a second registration behind.
     */
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
    }

    private void showErrorView(int textRes, int imgRes, boolean showButton) {
        // Once the stub is inflated, it is shown again and its text, image and reload button are
        // updated for this error.
        if (errorView!=null){
            errorView.setVisibility(View.VISIBLE);
        } else {
            // A ViewStub can be inflated only once, because inflating replaces it in the
            // hierarchy; errorView keeps the result for every later call.
            errorView = stub_error.inflate();
        }
        TextView errorText = errorView.findViewById(R.id.error_text);
        ImageView errorImg = errorView.findViewById(R.id.error_img);
        errorText.setText(textRes);
        errorImg.setImageResource(imgRes);
        if (showButton) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    /**
     * Needs errorView to be inflated already; it is only called from showErrorView after that has
     * happened.
     */
    private void hideReloadButton() {
        View reload = errorView.findViewById(R.id.error_reload);
        reload.setVisibility(View.GONE);
    }

    private void showReloadButton() {
        View reload = errorView.findViewById(R.id.error_reload);
        reload.setVisibility(View.VISIBLE);
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新加载
                mSwipeLayout.post(new Runnable(){
                    @Override
                    public void run(){
                        mSwipeLayout.setRefreshing(true);
                    }
                });
                onRefresh();
            }
        });
    }

    private void hideErrorView(){
        if (errorView!=null)
            errorView.setVisibility(View.GONE);
    }

    // 事件处理

    @Override
    public void onRefresh() {
        // Every refresh path goes through here: pull-to-refresh, the reload button, a
        // scroll-to-top event and the first lazy load. After 200 ms it resets page to 1 so
        // loadEngrams clears the old rows.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                page = 1;
                loadEngrams();
            }
        }, 200);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Called after the base method; the helper decides when onVisibleToUserChanged fires.
        loadHelper.setUserVisibleHint(isVisibleToUser);
    }

    //懒加载需要实现的方法
    @Override
    public void setWaitingShowToUser(boolean visible) {
        loadHelper.setWaitingShowToUser(visible);
    }

    //懒加载需要实现的方法
    @Override
    public boolean isWaitingShowToUser() {
        return loadHelper.isWaitingShowToUser();
    }

    //懒加载需要实现的方法
    @Override
    public boolean isVisibleToUser() {
        return loadHelper.isVisibleToUser();
    }

    //懒加载需要重载的方法
    @Override
    public void callSuperSetUserVisibleHint(boolean visible) {
        // Lets the helper reach the base implementation directly, without going back through the
        // override above.
        super.setUserVisibleHint(visible);
    }

    //懒加载回调
    @Override
    public void onVisibleToUserChanged(boolean isVisible, boolean fromLifecycle) {
        // Loads only the first time the fragment becomes visible; later changes and hidden states
        // are ignored.
        if (hasLoaded || !isVisible)return;

        // A logged-out user gets the login error, and hasLoaded stays false, so the next time the
        // fragment becomes visible the check runs again.
        if(AppUtils.getUid(activity) > 0) {
            mSwipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.setRefreshing(true);
                }
            });
            onRefresh();
            hasLoaded = true;
        } else {
            showErrorView(R.string.error_nologin, R.drawable.place_holder_common, false);
        }

    }
}
