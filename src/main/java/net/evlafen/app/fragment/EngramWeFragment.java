/*
 * Shows the "we" engram feed as a swipe-to-refresh, paged list, with per-row actions for liking,
 * opening details or profiles, following link and video cards, reporting, deleting and sharing.
 * The first load starts from onVisibleToUserChanged, driven by LazyLoadHelper; later loads come
 * from a refresh, which resets page to 1 and calls loadEngrams(). The request's subscriber fills
 * the adapter and, when more than one page exists, installs a load-more listener that advances
 * page and loads again. Bus events registered in onCreateView trigger a refresh after a post is
 * sent, a scroll-to-top or refresh on ScrollToTopEvent, and shares that carry this fragment's
 * shareId. Network errors, the logged-out state and empty results are shown in a ViewStub that is
 * inflated only when first needed.
 */
package net.evlafen.app.fragment;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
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
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hjq.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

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
import net.evlafen.app.event.PostSentEvent;
import net.evlafen.app.event.ScrollToTopEvent;
import net.evlafen.app.event.ShareEvent;
import net.evlafen.app.data.EngramListData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.ui.EngramDetailActivity;
import net.evlafen.app.ui.EngramSendActivity;
import net.evlafen.app.ui.ForumdisplayActivity;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.FindPostDialog;
import net.evlafen.app.widget.LazyLoadHelper;
import net.evlafen.app.widget.dialog.EngramRecommendDialog;
import net.evlafen.app.widget.dialog.EngramShareDialog;

public class EngramWeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LazyLoadHelper.LazyLoadCallback {

    /**
     * Built at field initialisation with this fragment as both fragment and callback; visibility
     * calls below are forwarded to it.
     */
    private LazyLoadHelper presenter = new LazyLoadHelper(this, this);

    /**
     * Host activity of this instance, overwritten each time a view is created.
     */
    private AppCompatActivity activity;
    /**
     * These four fields are filled by ButterKnife.bind in onCreateView, from the generated binder.
     */
    @BindView(R.id.add_post) FloatingActionButton addEngram;
    @BindView(R.id.swipe_container) SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv) RecyclerView mRecyclerView;
    @BindView(R.id.error_layout) ViewStub stub_error;

    /**
     * Set once the first visible load has begun; it stops repeated first-load refreshes and gates
     * PostSentEvent refreshes until then.
     */
    private boolean refreshStarted;

    private EngramListAdapter adapter;
    /**
     * Backing list handed to the adapter; as a fragment field it outlives each view, and every new
     * adapter is built over it.
     */
    private List<Engramlist> engrams = new ArrayList<>();

    /**
     * 1-based page that loadEngrams() requests next; onRefresh sets it back to 1 and load-more
     * raises it by one.
     */
    private int page = 1;
    /**
     * Page count from the server, capped at 20 in handleEngrams; load-more stops once page reaches
     * it.
     */
    private int maxPage = 1;
    /**
     * Kept current by the scroll listener; onScrollToTopEvent uses it to choose between scrolling
     * up and refreshing.
     */
    private boolean atTop = true;

    // Random tag that tells this fragment's share events apart from other screens'
    private double shareId;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.activityCreated();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_engram, container, false);
        ButterKnife.bind(this, rootView);
        // Reset because the fragment can outlive its view: a reference left over from an old
        // hierarchy would be re-shown instead of inflating the new stub.
        errorView = null;

        // Registered here and unregistered in onDestroyView(), so each created view pairs with one destroy.
        EventBus.getInstance().register(this);

        // Drawn afresh for each created view; onShareEvent ignores any ShareEvent carrying a
        // different value.
        shareId = Math.random();

        activity = (AppCompatActivity) getActivity();

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        // The spinner's background colour is resolved through AppUtils against the host activity.
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is built over the engrams field list and the item layout for one row.
        adapter = new EngramListAdapter(getContext(), R.layout.item_engramlist, engrams);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is false only when nothing lies above, meaning the first
                // row is at the top.
                if(mRecyclerView.canScrollVertically(-1)){
                    atTop = false;
                }else{
                    atTop = true;
                }
            }
        });

        // The add button is shown only for a logged-in uid above 0; otherwise it keeps the
        // visibility set in the layout.
        if(AppUtils.getUid(activity) > 0){
            this.addEngram.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    /**
     * Requests page number page of the "we" list, then sets the adapter's click listeners. On
     * success the subscriber clears the adapter when page is 1, inserts the rows, stores maxPage
     * and stops the spinner. onCompleted ends the current load-more and installs the listener when
     * maxPage is above 1. The listeners are set each time this runs, not once per view.
     */
    private void loadEngrams() {

        addSubscription(new EngramListRequest(new Subscriber<EngramListData>() {
            @Override
            public void onNext(EngramListData result) {
                handleEngrams(result);
            }

            @Override
            public void onCompleted() {
                // Load-more is wired only when there is more than one page; a one-page result
                // leaves it unset.
                // The loading row asks for the next page only once this one has arrived.
                adapter.loadMoreComplete();
                if (maxPage > 1) {
                    setupLoadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only the network error offers the reload button; the login and empty states pass
                // false.
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
                MobclickAgent.reportError(activity, e);
                // Stops the spinner and re-enables the swipe so the user can pull to retry.
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            public void handleEngrams(EngramListData data){
                // Page 1 means a fresh load, so old rows are dropped before the new ones go in.
                if(page == 1){
                    adapter.clear();
                }
                // A uid of 0 means no login: the login message is shown, the spinner stops and
                // nothing from the response is inserted.
                if(AppUtils.getUid(activity) == 0){
                    showErrorView(R.string.error_nologin, R.drawable.place_holder_common, false);
                    mSwipeLayout.setRefreshing(false);
                    mSwipeLayout.setEnabled(true);
                    return;
                }

                // A null or empty list shows the empty message, and maxPage keeps its earlier
                // value.
                if(data.data == null || data.data.size()==0){
                    showErrorView(R.string.error_noengram_we, R.drawable.place_holder_common, false);
                } else {
                    hideErrorView();
                    // Clamp to at most 20 pages: a server maxpage of 35 gives 20, while 3 stays 3,
                    // so paging never requests past page 20.
                    maxPage = data.maxpage > 20 ? 20 : data.maxpage;

                    // Insert index starts at (page - 1) × tpp. With tpp 10, page 2 inserts from index
                    // 10. That equals the list's end only if every earlier page was full, so a
                    // short page shifts later inserts.
                    int i = (page-1)*data.tpp;

                    for (EngramListData.E engramlist : data.data) {

                        adapter.addData(i, new Engramlist(
                                engramlist.username,
                                engramlist.message,
                                engramlist.cutmessage,
                                engramlist.dateline,
                                engramlist.uid,
                                engramlist.doid,
                                engramlist.replynum,
                                engramlist.recommends,
                                engramlist.poststatus,
                                engramlist.piclist,
                                engramlist.islike,
                                engramlist.bililist,
                                engramlist.linklist
                                )
                        );
                        // Each row goes one slot after the last, so a page's rows keep the
                        // server's order.
                        i = i+1;
                    }
                }

                // Checked for empty and non-empty results alike: a count under 10 with any
                // recommendations opens EngramRecommendDialog.
                if(data.count < 10 && data.recommendlist.size() > 0){
                    new EngramRecommendDialog(getContext(),data.recommendlist).show();
                }

                // The spinner stops only after the rows and the optional dialog are handled.
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }
        }, "we", page).execute());

        // Child clicks are routed by the clicked view's id; i is the row's adapter position.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                if(view.getId() == R.id.likesBtn){
                    TextView likesText = view.findViewById(R.id.likes);
                    ImageView likesIcon = view.findViewById(R.id.likesIcon);
                    // The like controls are looked up inside the clicked button, and islike equal
                    // to 1 tells toggleLike that the row is currently liked.
                    toggleLike(likesText, likesIcon, i, EngramWeFragment.this.adapter.getItem(i).getDoid(), EngramWeFragment.this.adapter.getItem(i).getIslike() == 1);

                }else if(view.getId() == R.id.message || view.getId() == R.id.replysBtn){

                    // Both the message text and the reply button open the detail screen with the
                    // row's doid and uid.
                    Intent intent = new Intent(activity, EngramDetailActivity.class);
                    intent.putExtra("doid", EngramWeFragment.this.adapter.getItem(i).getDoid());
                    intent.putExtra("uid", EngramWeFragment.this.adapter.getItem(i).getUid());
                    startActivity(intent);

                }else if(view.getId() == R.id.username || view.getId() == R.id.avatar){

                    Intent intent = new Intent(activity, UserProfileActivity.class);
                    intent.putExtra("uid", EngramWeFragment.this.adapter.getItem(i).getUid());
                    startActivity(intent);

                }else if(view.getId() == R.id.linkCard){
                    // The card's type string picks the destination in redirect(); any unknown type
                    // opens its url.
                    redirect(
                            EngramWeFragment.this.adapter.getItem(i).getLinklist().type,
                            EngramWeFragment.this.adapter.getItem(i).getLinklist().oneid,
                            EngramWeFragment.this.adapter.getItem(i).getLinklist().secondid,
                            EngramWeFragment.this.adapter.getItem(i).getLinklist().url
                    );
                }else if(view.getId() == R.id.bilibiliCard){
                    openBilibili(EngramWeFragment.this.adapter.getItem(i).getBililist().bvid);
                }else if(view.getId() == R.id.moreBtn) {
                    // isMine compares the row author's uid with the logged-in uid, which decides
                    // whether the menu offers report or delete.
                    showMoreMenu(view,
                            EngramWeFragment.this.adapter.getItem(i).getUid() == AppUtils.getUid(activity),
                            EngramWeFragment.this.adapter.getItem(i).getDoid(), i
                        );
                }
            }
        });

        //进入详情
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
                Intent intent = new Intent(activity, EngramDetailActivity.class);
                // Here adapter is the fragment field; the callback's own adapter parameter is
                // named quickAdapter.
                intent.putExtra("doid", adapter.getItem(i).getDoid());
                intent.putExtra("uid", adapter.getItem(i).getUid());
                startActivity(intent);
            }
        });

    }

    /**
     * Maps a link card's type string to a screen, and oneid and secondid mean different things per
     * type: forum id; thread id and page; the pair given to FindPostDialog; uid and doid; uid. Any
     * other type, including an empty one, opens url in a Custom Tab styled like openBilibili.
     */
    private void redirect(String type, int oneid, int secondid, String url) {
        switch (type){
            case "redirectForumdisplay":
                Intent intent3 = new Intent(activity, ForumdisplayActivity.class);
                intent3.putExtra("forum_fid", oneid);
                activity.startActivity(intent3);
                break;
            case "redirectViewthread":
                Intent intent2 = new Intent(activity, ViewthreadActivity.class);
                intent2.putExtra("tid", oneid);
                intent2.putExtra("page", secondid);
                activity.startActivity(intent2);
                break;
            case "redirectFindpost":
                // The dialog object is neither kept nor shown in this method.
                new FindPostDialog(activity, oneid, secondid);
                break;
            case "redirectEngramDetail":
                Intent intent4 = new Intent(activity, EngramDetailActivity.class);
                // The order differs from the other cases: uid comes from oneid and doid from
                // secondid.
                intent4.putExtra("uid", oneid);
                intent4.putExtra("doid", secondid);
                activity.startActivity(intent4);
                break;
            case "redirectProfile":
                Intent intent5 = new Intent(activity, UserProfileActivity.class);
                intent5.putExtra("uid", oneid);
                activity.startActivity(intent5);
                break;
            default:
                // The toolbar colour and the slide animations match those in openBilibili, so both
                // links open in the same style.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(AppUtils.getColor(activity, R.color.newBlue));
                builder.setStartAnimations(activity, R.anim.slide_in_right, R.anim.slide_out_left);
                builder.setExitAnimations(activity, R.anim.slide_in_left, R.anim.slide_out_right);
                builder.setShowTitle(true);
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.launchUrl(activity, Uri.parse(url));
                break;
        }
    }

    /**
     * Opens the video page by appending bvid to a fixed video path, in a Custom Tab with the same
     * styling as redirect()'s default case.
     */
    private void openBilibili(String bvid) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(AppUtils.getColor(activity, R.color.newBlue));
        builder.setStartAnimations(activity, R.anim.slide_in_right, R.anim.slide_out_left);
        builder.setExitAnimations(activity, R.anim.slide_in_left, R.anim.slide_out_right);
        builder.setShowTitle(true);
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(activity, Uri.parse("https://www.bilibili.com/video/" + bvid));
    }

    /**
     * Sends the like action for doid and, on success, updates the tapped row's text, icon colour
     * and model in place. recommends is read before the request, so the new count builds on the
     * value that was shown when the user tapped: 5 becomes 6 on a like and 4 on an unlike.
     */
    private void toggleLike(final TextView likesText, final ImageView likesIcon, final int position, final int doid, final boolean isLiked) {

        final int recommends = adapter.getItem(position).getRecommends();

        addSubscription(new EngramActionRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request changes nothing on screen; only a toast and an error report
                // follow.
                ToastUtils.show(R.string.error_network);
                MobclickAgent.reportError(activity, e);
            }

            @Override
            public void onNext(MessageData data) {
                handleResult(data);
            }

            public void handleResult(MessageData data) {
                String messageval = data.messageval;
                String messagestr = data.messagestr;

                // Only the "do_success" result updates the UI; any other result shows the server's
                // messagestr as a toast.
                if (messageval.equals("do_success")) {
                    if(!isLiked){
                        // The addition happens before the string conversion: with recommends 5 the
                        // text becomes "6", not "51".
                        likesText.setText(recommends+1+"");
                        likesText.setTextColor(AppUtils.getColor(activity, R.color.newBlue));
                        likesIcon.setColorFilter(AppUtils.getColor(activity, R.color.newBlue));

                        // The model is updated as well, so a rebind or a second tap sees the new
                        // like state and count.
                        adapter.getItem(position).setIslike(1);
                        adapter.getItem(position).setRecommends(recommends+1);
                    }else{
                        // An unlike at 0 leaves the text, colours and model unchanged, so the
                        // count never goes below zero.
                        if(recommends > 0 ) {
                            likesText.setText(recommends - 1 + "");
                            likesText.setTextColor(AppUtils.getColor(activity, R.color.newGrey));
                            likesIcon.setColorFilter(AppUtils.getColor(activity, R.color.newGrey));

                            adapter.getItem(position).setIslike(0);
                            adapter.getItem(position).setRecommends(recommends - 1);
                        }
                    }
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        }, doid, AppUtils.getFormhash(activity)).execute());
    }

    /**
     * Pops up the menu for one row, anchored to its more button. Report is hidden for the user's
     * own engram and delete for anyone else's. Delete opens a confirmation dialog before
     * deleteEngram runs.
     */
    private void showMoreMenu(View v, boolean isMine, final int doid, final int position) {
        final PopupMenu menu = new PopupMenu(activity, v);
        menu.getMenuInflater().inflate(R.menu.menu_engram_more, menu.getMenu());

        menu.show();

        final Menu menuCollection = menu.getMenu();

        menuCollection.findItem(R.id.report).setVisible(!isMine);
        menuCollection.findItem(R.id.delete).setVisible(isMine);

        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.delete:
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
                        break;
                    case R.id.report:
                        // Report and share get only the position; they read the row from the
                        // adapter when they run.
                        showReportDialog(position);
                        break;
                    case R.id.share:
                        showShareDialog(position);

                }
                // Returns true for every item, marking the click as handled.
                return true;
            }
        });

    }

    /**
     * Bound to the add button by the generated binder, through its debounced listener.
     */
    @OnClick(R.id.add_post) void sendEngram() {
        startActivity(new Intent(activity, EngramSendActivity.class));
    }

    /**
     * Installs the load-more callback on the adapter. At the last page it disables load-more on a
     * later turn of the message loop. Otherwise it waits 1000 ms, advances page and loads: with
     * maxPage 3, page 2 leads to a request for page 3, and page 3 turns load-more off.
     */
    private void setupLoadMore() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (page >= maxPage) {
                    // Posted instead of called directly, so the adapter is not changed from inside
                    // its own callback.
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
                            page = page + 1;
                            loadEngrams();
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * After a post is sent elsewhere, this reloads page 1 with the spinner showing. It does
     * nothing until the first visible load has started, so it cannot run ahead of the lazy first
     * load.
     */
    @Subscribe
    public void onRefreshEvent(PostSentEvent event) {
        if(!refreshStarted){return;}
        // setRefreshing is posted to the view's queue, so the spinner is set after the layout has
        // handled pending work.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
            }
        });
        onRefresh();
    }

    @Subscribe
    public void onScrollToTopEvent(ScrollToTopEvent event) {
        // Events of any type other than 2 are ignored here.
        if(event.getType() != 2) return;

        // Skipped when this fragment is not the one on screen, so only the visible list reacts.
        if(!presenter.isVisibleToUser()) return;

        // Away from the top, the event scrolls up; once at the top, the next event refreshes.
        if(!atTop) {
            mRecyclerView.smoothScrollToPosition(0);
        } else {
            mSwipeLayout.setRefreshing(true);
            onRefresh();
        }
    }

    /**
     * Sends the delete action for doid and, on success, removes the row at position. The trailing
     * true argument sets it apart from the like call, which uses the same request class without
     * it.
     */
    private void deleteEngram(final int doid, final int position) {
        addSubscription(new EngramActionRequest(new Subscriber<MessageData>() {
            @Override
            public void onNext(MessageData result) {
                handleResult(result);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                MobclickAgent.reportError(activity, e);
            }

            public void handleResult(MessageData data){
                String messageval = data.messageval;
                String messagestr = data.messagestr;

                if (messageval.equals("do_success")){
                    // Only "do_success" removes the row; a failure leaves the list as it is and
                    // shows the server's text.
                    adapter.remove(position);
                }else{
                    ToastUtils.show(messagestr);
                }
            }
        }, doid, AppUtils.getFormhash(activity), true).execute());
    }

    /**
     * Offers four fixed reasons. Index 3, the last entry, opens a free-text input; any other
     * choice sends its own label as the reason.
     */
    private void showReportDialog(final int position) {
        final String[] reasons = {"不友善", "广告垃圾信息", "违法违规", "其他"};

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("选择举报理由");
        builder.setItems(reasons, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 3) {
                    showReportReasonInput(position);
                } else {
                    // The uid and doid are read from the row at position when the user picks a
                    // reason, not when the menu was opened.
                    reportEngram(adapter.getItem(position).getUid(), adapter.getItem(position).getDoid(), reasons[which]);
                }
            }
        });

        builder.create().show();
    }

    /**
     * Sends a report about uid and doid with the reason, the formhash and the type "engram". The
     * server's messagestr is shown as a toast whether the report succeeded or not.
     */
    private void reportEngram(final int uid, final int doid, String reason) {
        addSubscription(new MessageSendRequest(new Subscriber<MessageData>() {
            @Override
            public void onNext(MessageData result) {
                handleResult(result);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(activity, e);
                ToastUtils.show(R.string.error_network);
            }

            public void handleResult(MessageData data) {
                String messagestr = data.messagestr;

                ToastUtils.show(messagestr);
            }
        },uid, doid, reason, AppUtils.getFormhash(activity),"engram").execute());
    }

    /**
     * Reports with whatever was typed into the reason field; an empty text is still sent. Cancel
     * only closes the dialog.
     */
    private void showReportReasonInput(final int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_reportother, null);
        final AppCompatEditText reason = view.findViewById(R.id.reason);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("填写举报理由").setView(view);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                reportEngram(adapter.getItem(position).getUid(), adapter.getItem(position).getDoid(), reason.getText().toString());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * onShareEvent acts only on events that carry this fragment's shareId, and it reads the row
     * from the event's position.
     */
    private void showShareDialog(int position) {
        EngramShareDialog mDialog = new EngramShareDialog(activity, shareId, position);
        mDialog.show();
    }

    @Subscribe
    public void onShareEvent(ShareEvent event) {
        // Exact double comparison: events carrying any other random value are ignored.
        if(event.getShareId() != shareId) return;

        String shareImageUrl = "";
        // The thumbnail is the engram's first picture when it has one; otherwise a fixed app image
        // is used.
        if(adapter.getItem(event.getPosition()).getPiclist() != null && adapter.getItem(event.getPosition()).getPiclist().size() > 0 ){
            shareImageUrl = adapter.getItem(event.getPosition()).getPiclist().get(0).path;
        }else{
            shareImageUrl = "http://c2.app-site.example/app/weixin108.png";
        }
        UMImage image = new UMImage(activity, shareImageUrl);
        // The share link and title are built from the row's uid, doid, username and cut message.
        String shareUrl = "https://www.app-site.example/engram/" + adapter.getItem(event.getPosition()).getUid() + "/" + adapter.getItem(event.getPosition()).getDoid();
        UMWeb web = new UMWeb(shareUrl);
        String shareTitle = adapter.getItem(event.getPosition()).getUsername() + " 留下印迹：" + adapter.getItem(event.getPosition()).getCutmessage();
        web.setTitle(shareTitle);
        web.setThumb(image);

        // The platform string picks the target; a value matching no case does nothing.
        switch (event.getPlatform()) {
            case "wechat":
                web.setDescription("快来收获一只基友");
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
                break;
            case "wechatmoment":
                web.setDescription("快来收获一只基友");
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
                break;
            case "weibo":
                // This target is given plain text, so the title, link and attribution are joined
                // into one string instead of a web card.
                String textWithLink = shareTitle + " " + shareUrl + " (分享自 @示例社区 )";
                new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).withText(textWithLink).setCallback(shareListener).share();
                break;
            case "qq":
                // Without storage permission the share goes through shareToPlatform, which asks
                // for it first; 1 selects QQ there.
                if(!AndPermission.hasPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})){
                    shareToPlatform(web,1);
                }else {
                    web.setDescription("快来收获一只基友");
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
                }
                break;
            case "qzone":
                // Same permission check as the qq case, with 0 selecting QZONE in shareToPlatform.
                if(!AndPermission.hasPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})){
                    shareToPlatform(web,0);
                }else {
                    web.setDescription("快来收获一只基友");
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(shareListener).share();
                }
                break;
            case "copy":
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the link is copied, not the title.
                cmb.setPrimaryClip(ClipData.newPlainText("text", shareUrl));
                ToastUtils.show("印迹链接复制成功");
                break;
            case "more":
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, shareTitle + "\n" + shareUrl);
                // Wraps the send intent in the system chooser with the title and link as its text.
                intent = Intent.createChooser(intent, "分享到...");
                startActivity(intent);
                break;
        }
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE at runtime and shares the web card once it is granted:
     * shareTarget 1 picks QQ and any other value picks QZONE. On denial it shows a toast naming
     * the platform and shares nothing.
     */
    private void shareToPlatform(UMWeb web, final int shareTarget) {
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (shareTarget == 1) {
                            web.setDescription("快来收获一只基友");
                            new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
                        } else {
                            web.setDescription("快来收获一只基友");
                            new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(shareListener).share();
                        }
                    }

                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> data) {
                        if (shareTarget == 1) {
                            ToastUtils.show("进行QQ分享需要开启存储权限");
                        }else{
                            ToastUtils.show("进行QQ空间分享需要开启存储权限");
                        }
                    }
                })
                .start();
    }

    /**
     * Shared by every ShareAction in this class: it shows a toast for success, error or cancel,
     * and does nothing on start.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on, no bus events reach the fragment until onCreateView registers it again.
        EventBus.getInstance().unregister(this);
    }

    /**
     * Content of the inflated error stub; it is null until the first error and reset to null in
     * onCreateView.
     */
    private View errorView;

    /**
     * The stub inflates only once. Later calls re-show it and update its text, image and reload
     * state for the current error.
     */
    private void showErrorView(int errorMsg, int errorImage, boolean showReload) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub_error.inflate();
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(errorMsg);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(errorImage);
        // Only the network error passes true, which shows a reload button that triggers a refresh.
        if (showReload) {
            showErrorReload();
        } else {
            hideErrorReload();
        }
    }

    private void hideErrorReload() {
        // Relies on errorView existing; its only caller, showErrorView, sets it first.
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // setOnClickListener replaces any earlier listener, so repeated errors do not stack
        // handlers.
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeLayout.setRefreshing(true);
                    }
                });
                onRefresh();
            }
        });
    }

    private void hideErrorView() {
        // Before the first error nothing has been inflated, so there is nothing to hide.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Reached from a swipe, the reload button, a scroll-to-top, a sent post or the first visible
     * load. After 200 ms it resets page to 1 and reloads; the add button is shown again if a login
     * has happened since the view was created.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                loadEngrams();
                if(AppUtils.getUid(activity) > 0 ){
                    addEngram.setVisibility(View.VISIBLE);
                }
            }
        }, 200);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Passes visibility changes on to the helper, which tracks them for this fragment.
        presenter.setUserVisibleHint(visible);
    }

    @Override
    public void setWaitingShowToUser(boolean isPrepared) {
        presenter.setWaitingShowToUser(isPrepared);
    }

    @Override
    public boolean isWaitingShowToUser() {
        return presenter.isWaitingShowToUser();
    }

    @Override
    public boolean isVisibleToUser() {
        return presenter.isVisibleToUser();
    }

    /**
     * When true, onVisibleToUserChanged skips its first-load guard; the flag is cleared at the end
     * of each call.
     */
    private boolean forceRefresh;

    @Override
    public void callSuperSetUserVisibleHint(boolean force) {
        super.setUserVisibleHint(force);
    }

    /**
     * Starts the first load: it runs only when firstLoad is true and no refresh has started yet,
     * unless forceRefresh is set. A logged-in user gets the spinner and a refresh. A uid of 0 gets
     * the login message, and refreshStarted stays false, so the guard does not block a later call.
     */
    @Override
    public void onVisibleToUserChanged(boolean firstLoad, boolean forceLoad) {
        if(!forceRefresh){
            if(refreshStarted || !firstLoad) return;
        }

        if(AppUtils.getUid(activity) > 0){
            mSwipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.setRefreshing(true);
                }
            });
            onRefresh();
            // Set once the refresh is scheduled, so PostSentEvent refreshes are accepted from here
            // on.
            refreshStarted = true;
        }else{
            showErrorView(R.string.error_nologin, R.drawable.place_holder_common, false);
        }

        forceRefresh = false;
    }
}
