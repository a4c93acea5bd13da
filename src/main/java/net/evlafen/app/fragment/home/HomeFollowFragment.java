/*
 * Shows the home "follow" tab as a swipe-to-refresh, paged list of threads, and handles likes,
 * favourites, reports and sharing for its rows. onCreateView builds the list and calls lazyLoad.
 * lazyLoad shows data cached in DataCache, waits for a load already in progress (its result
 * arrives as a NewsOrFollowEvent), or starts a refresh. requestPage asks NewsApi for the current
 * page. showData turns each raw entry into one of three row types, then either replaces the list
 * or appends to it. Dialogs opened here post Otto bus events back, and randomSeed tells this
 * fragment's events apart from others. The fields page, isFirstLoad and isAtTop carry the load and
 * scroll state between callbacks.
 */
package net.evlafen.app.fragment.home;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hjq.toast.ToastUtils;
import com.jakewharton.rxbinding4.recyclerview.RecyclerViewScrollEvent;
import com.jakewharton.rxbinding4.recyclerview.RxRecyclerView;
import com.squareup.otto.Subscribe;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import net.evlafen.app.R;
import net.evlafen.app.adapter.HomeFollowlistAdapter;
import net.evlafen.app.api.model.EngramModel;
import net.evlafen.app.api.model.NewsApi;
import net.evlafen.app.api.model.MessageSendRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.HomeFollowlist;
import net.evlafen.app.data.HomeFollowData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewRefreshBinding;
import net.evlafen.app.event.NewsOrFollowEvent;
import net.evlafen.app.event.ItemVisibilityEvent;
import net.evlafen.app.event.FavChangedEvent;
import net.evlafen.app.event.CountRatioEvent;
import net.evlafen.app.event.TypedAmountEvent;
import net.evlafen.app.event.IndexEvent2;
import net.evlafen.app.event.IdleEvent;
import net.evlafen.app.event.ToggleEvent;
import net.evlafen.app.ui.SearchUserAtActivity;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.ui.EngramSendActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.ui.viewthread.ViewthreadAnswerActivity;
import net.evlafen.app.ui.viewthread.ViewthreadPuzzleActivity;
import net.evlafen.app.widget.bottomsheetdialog.ListmoreAllDialog;
import net.evlafen.app.widget.bottomsheetdialog.ShareAllSheetDialog;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.datamanager.DataCache;
import net.evlafen.app.widget.dialog.DailySignDialog;
import net.evlafen.app.widget.dialogfragment.FavListFragment;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.LogUtils;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

/**
 * Implements the refresh listener so that a swipe gesture lands in onRefresh, which is the same
 * path used by the reload button, the tab re-tap and the login toggle.
 */
public class HomeFollowFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Built in onCreateView before anything else touches it; showData, the click handlers and the
     * event handlers all read rows through it by adapter data position.
     */
    private HomeFollowlistAdapter adapter;
    private List<HomeFollowlist> items = new ArrayList<>();
    /**
     * One-based number of the page most recently requested. reloadFirstPage resets it to 1,
     * loadNextPage increments it and checkLoadMore stops at 20. showData replaces the list only
     * when it is 1 and appends otherwise.
     */
    private int page = 1;
    /**
     * Inflated at most once from the view stub; every error sets its text, image and reload
     * button.
     */
    private View errorView;
    private FragmentBaseRecyclerviewRefreshBinding binding;
    private AppCompatActivity activity;
    /**
     * A new random double for each created view. It is handed to ListmoreAllDialog and
     * ShareAllSheetDialog, and the bus handlers drop any event whose random key does not equal it,
     * so events from another instance's dialogs are ignored.
     */
    private double randomSeed;
    /**
     * Stays true until data has been shown or a first refresh has been started; once false,
     * lazyLoad returns at once.
     */
    private boolean isFirstLoad;
    /**
     * Recomputed on every scroll event. onIndexEvent2 reads it to choose between scrolling back to
     * the top and refreshing.
     */
    private boolean isAtTop = true;

    //必须有一个空的构造函数
    public HomeFollowFragment() {
    }

    /**
     * The order of steps matters here. The bus is registered before lazyLoad so that a
     * NewsOrFollowEvent for a load already in flight is received. The adapter is created before
     * bindItemListeners and lazyLoad, because both use it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBaseRecyclerviewRefreshBinding.inflate(inflater, container, false);
        //注册otto事件
        EventBus.getInstance().register(this);
        // Reseeded every time the view is recreated, so dialogs opened by an earlier view of this
        // fragment no longer match.
        randomSeed = Math.random();

        activity = (AppCompatActivity) getActivity();

        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.newBlue);
        //设置刷新背景颜色
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));
        //列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeFollowlistAdapter(activity, R.layout.item_homefollow, items);
        binding.recyclerView.setAdapter(adapter);

        //添加RecyclerView点击事件
        bindItemListeners();

        //判定滚动是否在顶部 （rx）
        addDisposable(RxRecyclerView.scrollEvents(binding.recyclerView)
                .subscribe(this::onRecyclerScroll));

        isFirstLoad = true;
        // When the fragment is not visible, lazyLoad returns without doing anything and
        // isFirstLoad stays true, so a later lazyLoad call can still perform the first load.
        lazyLoad();

        return binding.getRoot();
    }

    //注销otto事件
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Posts reloadFirstPage to a Handler on the calling thread's looper. The request therefore
        // starts after the current callback, such as the swipe listener or lazyLoad, has returned.
        new Handler().post(this::reloadFirstPage);
    }

    @Override
    protected void lazyLoad() {
        // A first load needs both isFirstLoad and the base class's isVisibleToUser to be set.
        if (!isFirstLoad || !isVisibleToUser) return;
        HomeFollowData cache = DataCache.getInstance().getHomeFollowData();
        // Cached follow data is shown directly and load-more is enabled. showData clears the cache
        // afterwards, so each cached response is used once.
        if (cache != null) {
            LogUtils.d("HomeFollowData 有数据");
            showData(cache);
            bindLoadMore();
            isFirstLoad = false;
        } else if (DataCache.getInstance().isHomeFollowLoading()) {
            LogUtils.d("HomeFollowData 等加载");
            binding.refreshLayout.post(this::beginRefreshingWhileLoading);
        } else {
            // Nothing is cached and nothing is loading. The spinner is started through post, so it
            // runs once the layout is ready, and then a first-page refresh is requested.
            binding.refreshLayout.post(this::beginRefreshingOnInit);
            onRefresh();
            isFirstLoad = false;
        }
    }

    /**
     * Fetches the page in the field page. A uid of 0 is treated as logged out: the login error is
     * shown, the spinner stops, and no request is sent.
     */
    private void requestPage() {
        if (AppUtils.getUid(activity) == 0) {
            showError(R.string.error_nologin, R.drawable.place_holder_common, true);
            binding.refreshLayout.setRefreshing(false);
            binding.refreshLayout.setEnabled(true);
            return;
        }
        SharedPreferences fidprefs = AppUtils.getPreferences(activity, "choosefid");
        // The forum filter comes from the "choosefid" preferences. The default "0|" is sent as
        // "0"; any other stored value is passed on unchanged.
        String fidlist = fidprefs.getString("fidlist", "0|");
        if (fidlist.equals("0|")){
            fidlist = "0";
        }

        // Captures the page this request is for. For example, if page 3 is loading when a
        // pull-to-refresh resets page to 1, the page-3 response no longer matches and is dropped
        // instead of being appended to the fresh list.
        final int requestedPage = page;
        addSubscription(new NewsApi(new Subscriber<HomeFollowData>() {
            @Override
            public void onNext(HomeFollowData data) {
                if (requestedPage != page) return;
                showData(data);
            }

            @Override
            public void onCompleted() {
                // The load-more listener is bound again after each successful request; lazyLoad
                // and onNewsOrFollowEvent bind it themselves.
                bindLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                // Closes the load-more footer and shows the network error with a reload button.
                // page is left at the value that was requested.
                adapter.loadMoreEnd(false);
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }
        }, page, fidlist).getSubscription());
    }

    private void bindLoadMore() {
        //上拉加载更多
        adapter.setOnLoadMoreListener(this::checkLoadMore);
    }

    private void bindItemListeners() {
        adapter.setOnItemClickListener((quickAdapter, view, position) ->
                onItemClick(quickAdapter, view, position));
        adapter.setOnItemChildClickListener((quickAdapter, view, position) ->
                onItemChildClick(quickAdapter, view, position));
    }

    /**
     * An empty response shows the "no posts" error and leaves the adapter's rows as they are.
     * Otherwise the error view is hidden and each entry is mapped to a row. Puzzle types 1 and 2
     * become type 2 rows, types 3 and 4 become type 3 rows, and everything else becomes a full
     * type 1 row. The row type later picks the detail activity, the menu and the share thumbnail.
     */
    private void showData(HomeFollowData data) {
        if (data.data.size() == 0) {
            showError(R.string.error_nopost_we, R.drawable.place_holder_common, true);
        } else {
            hideErrorView();
            List<HomeFollowlist> dataItem = new ArrayList<>();
            for (HomeFollowData.N itemData : data.data) {
                if (itemData.puzzletype != 1 && itemData.puzzletype != 2) {
                    if (itemData.puzzletype == 3 || itemData.puzzletype == 4) {//答题帖
                        dataItem.add(new HomeFollowlist(3, itemData.subject, itemData.tid, itemData.puzzleover, itemData.overtime, itemData.replies));
                    } else {
                        dataItem.add(new HomeFollowlist(1, itemData.author, itemData.subject, itemData.dateline, itemData.threadimage, itemData.fname,
                                itemData.message, itemData.tid, itemData.authorid, itemData.recommend, itemData.type, itemData.allreplies,
                                itemData.recommend_add, itemData.replycredit, itemData.price, itemData.authoravt,
                                itemData.isfav, itemData.islike, itemData.favtimes, itemData.iconid, itemData.sortid, itemData.fid, itemData.typeid));
                    }
                } else {//解密帖
                    dataItem.add(new HomeFollowlist(2, itemData.subject, itemData.threadimage,
                            itemData.tid, itemData.allreplies, itemData.recommend_add, itemData.isfav,
                            itemData.islike, itemData.favtimes));
                }
            }
            // Page 1 replaces every row, as after a refresh; later pages are appended to the rows
            // already loaded.
            if (page == 1) {
                adapter.setNewData(dataItem);
            } else {
                adapter.addAll(dataItem);
            }
        }
        //更新是否签到状态
        if (AppUtils.getIsqiandao(activity) != data.isqiandao) {
            // The sign-in flag is written to the "memberinfo" preferences only when the server
            // value differs from the stored one.
            @SuppressLint("CommitPrefEdits") SharedPreferences.Editor infoEdit = AppUtils.getPreferences(activity, "memberinfo").edit();
            infoEdit.putInt("isqiandao", data.isqiandao);
            infoEdit.apply();
        }

        //判断签到
        if (data.isqiandao != 2) {
            // Any value other than 2 asks for the daily sign dialog; showDailySignDialog applies
            // its own login, setting and hour checks before showing it.
            showDailySignDialog();
        }
        // These steps run for both empty and non-empty data: the load-more footer is completed,
        // the spinner stops, and the cache is cleared whichever source the data came from.
        adapter.loadMoreComplete();
        binding.refreshLayout.setRefreshing(false);
        binding.refreshLayout.setEnabled(true);

        DataCache.getInstance().clearHomeFollowData();
    }

    /**
     * This and the three helpers below all just start the spinner. They are separate methods used
     * as posted runnables from different callers.
     */
    private void beginRefreshingFromPost() {
        binding.refreshLayout.setRefreshing(true);
    }

    private void beginRefreshingOnInit() {
        binding.refreshLayout.setRefreshing(true);
    }

    private void beginRefreshingWhileLoading() {
        binding.refreshLayout.setRefreshing(true);
    }

    private void beginRefreshing() {
        binding.refreshLayout.setRefreshing(true);
    }

    /**
     * Events in news mode belong to the other tab and are ignored. A follow payload is handled
     * like a cache hit in lazyLoad, while a null payload is shown as a network error.
     */
    @Subscribe
    @SuppressLint("PrivateResource")
    public void onNewsOrFollowEvent(NewsOrFollowEvent event) {
        if (event.isNewsMode()) {
            return;
        }
        HomeFollowData data = event.getFollow();
        if (data != null) {
            showData(data);
            bindLoadMore();
            isFirstLoad = false;
        } else {
            showError(R.string.error_network, R.drawable.place_holder_neterror, true);
            binding.refreshLayout.setRefreshing(false);
            binding.refreshLayout.setEnabled(true);
        }
    }

    /**
     * Caps paging at 20 pages. For example, at page 19 the next page (20) is loaded, and at page
     * 20 the footer ends with loadMoreEnd(true). Both branches are posted so that the adapter's
     * load-more callback returns first.
     */
    private void checkLoadMore() {
        if (page >= 20) {//达到20页不再请求
            new Handler().post(this::completeLoadMoreEnd);
        } else {
            new Handler().post(this::loadNextPage);
        }
    }

    private void completeLoadMoreEnd() {
        adapter.loadMoreEnd(true);
    }

    /**
     * page is increased before the request, and requestPage reads the new value.
     */
    private void loadNextPage() {
        page++;
        requestPage();
    }

    private void onRecyclerScroll(RecyclerViewScrollEvent event) throws Throwable {
        // A list that cannot scroll up, direction -1, is at its top.
        isAtTop = !binding.recyclerView.canScrollVertically(-1);
    }

    /**
     * Setting page to 1 makes both requestPage and showData treat the response as a fresh first
     * page.
     */
    private void reloadFirstPage() {
        page = 1;
        requestPage();
    }

    /**
     * The dialog appears only if every check passes: the user is logged in, "setting_index"
     * (default "news") equals "news", "setting_dailysign_show" (default false) is true, and the
     * hour is 8 or later. For example, at 07:30 the hour string "7" parses to 7, which is below 8,
     * so no dialog is shown.
     */
    private void showDailySignDialog() {
        if (AppUtils.getUid(activity) == 0) {
            return;
        }
        SharedPreferences setprefs = AppUtils.getDefaultPreferences(activity);
        String index = setprefs.getString("setting_index", "news");

        if (!index.equals("news")) return;

        if (!setprefs.getBoolean("setting_dailysign_show", false)) {
            return;
        }

        // The "H" pattern gives the hour from 0 to 23 without padding, taken in the fixed zone
        // used by formatDate.
        if (Integer.parseInt(formatDate(new Date(), "H")) < 8) {
            return;
        }

        DailySignDialog dialog = new DailySignDialog(activity);
        dialog.show();
    }

    /**
     * The stub is inflated on the first call and only made visible on later calls; the text, image
     * and reload button are then updated each time.
     */
    private void showError(int text, int img, boolean isShowLoad) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorLayoutStub.inflate();
        }
        TextView errorText = errorView.findViewById(R.id.error_text);
        errorText.setText(text);
        ImageView errorImg = errorView.findViewById(R.id.error_img);
        errorImg.setImageResource(img);
        if (isShowLoad) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Each call binds the reload click through AppUtils.bindClick and registers the returned
     * disposable with the base class.
     */
    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload),
                this::onReloadClick));
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * A reload shows the spinner through post and then goes through the same onRefresh path as a
     * swipe.
     */
    private void onReloadClick(View v) {
        binding.refreshLayout.post(this::beginRefreshingFromPost);
        onRefresh();
    }

    //点击列表
    private void onItemClick(@NonNull BaseQuickAdapter adapter,
                             View view,
                             int position) {
        // The parameter named adapter shadows the field, so the row is read through this.adapter.
        // Type 2 opens the puzzle view, type 3 the answer view, and every other type the normal
        // thread view, each with the thread tid.
        Intent intent;
        if (this.adapter.getItem(position).getItemType() == 2) {
            intent = new Intent(activity, ViewthreadPuzzleActivity.class);
        } else if (this.adapter.getItem(position).getItemType() == 3) {
            intent = new Intent(activity, ViewthreadAnswerActivity.class);
        } else {
            intent = new Intent(activity, ViewthreadActivity.class);
        }
        intent.putExtra("tid", this.adapter.getItem(position).getTid());
        startActivity(intent);
    }

    /**
     * Dispatches on the id of the clicked child view: like, author name or avatar, favourite, or
     * the more menu.
     */
    private void onItemChildClick(@NonNull BaseQuickAdapter adapter,
                                  View view,
                                  int position) {
        if (view.getId() == R.id.likesBtn) {
            //点赞
            if (this.adapter.getItem(position).getIslike() == 1) {
                ToastUtils.show("您已赞过本帖");
            } else {
                // Rows not yet liked go to likePost, which updates the row before the server
                // replies.
                likePost(position, this.adapter.getItem(position).getTid());
            }
        } else if (view.getId() == R.id.threadlist_author || view.getId() == R.id.threadlist_avatar) {
            Intent intent = new Intent(activity, UserProfileActivity.class);
            intent.putExtra("uid", this.adapter.getItem(position).getAuthorid());
            startActivity(intent);
        } else if (view.getId() == R.id.favBtn) {
            //收藏帖子
            showFavDialog(position, this.adapter.getItem(position).getTid(), this.adapter.getItem(position).getIsfav() == 1);
        } else if (view.getId() == R.id.moreBtn) {
            // The menu is a pipe-separated list of actions. The user's own threads and type 2 rows
            // leave out "report". The dialog also receives randomSeed and the position, and its
            // choices come back as bus events filtered by that seed.
            String moreMenu;
            if (this.adapter.getItem(position).getAuthorid() == AppUtils.getUid(activity)
                    || this.adapter.getItem(position).getItemType() == 2) { //自己的帖子或解密帖
                moreMenu = "share|opb";
            } else {
                moreMenu = "share|report|opb";
            }
            String postUrl = "https://www.forum.example/thread-" + this.adapter.getItem(position).getTid() + "-1-1.html";
            //底部对话框
            ListmoreAllDialog listmoreAllDialog = new ListmoreAllDialog(activity, moreMenu, randomSeed, position, postUrl); // 弹出更多
            listmoreAllDialog.show();
        }
    }

    /**
     * Optimistic like: the row is marked liked and its count raised before the request is sent.
     * Any failure reply or error restores islike 0 and the original count. For example, a count of
     * 5 shows 6 at once and returns to 5 with a toast on "recommend_duplicate".
     */
    private void likePost(int position, int tid) {
        int add = adapter.getItem(position).getRecommend_add();
        //局部刷新
        List<Integer> updateTypeList = new ArrayList<>();
        // 915 is the partial-refresh payload that the adapter receives for a like change.
        updateTypeList.add(915);//点赞的局部刷新标记
        adapter.getItem(position).setIslike(1);
        adapter.getItem(position).setRecommend_add(add + 1);
        // notifyItemChanged takes adapter positions, which include header rows, while getItem
        // takes a data position, so the header count is added.
        adapter.notifyItemChanged(position + adapter.getHeaderViewCount(), updateTypeList);

        addSubscription(new EngramModel(new Subscriber<MessageData>() {
            @Override
            public void onNext(MessageData messageData) {
                String messageval = messageData.messageval;
                // Only these two server values keep the optimistic state; every other value rolls
                // it back.
                if (messageval.equals("recommend_succeed") || messageval.equals("recommend_daycount_succeed")) {

                } else {
                    adapter.getItem(position).setIslike(0);
                    adapter.getItem(position).setRecommend_add(add);
                    adapter.notifyItemChanged(position + adapter.getHeaderViewCount(), updateTypeList);
                    // The server key is first mapped to a code from 0 to 3, and the code then
                    // selects the toast text.
                    int result = -1;
                    switch (messageval) {
                        case "no_privilege_recommend":
                            result = 0;
                            break;
                        case "recommend_self_disallow":
                            result = 1;
                            break;
                        case "recommend_outoftimes":
                            result = 2;
                            break;
                        case "recommend_duplicate":
                            result = 3;
                            break;
                    }
                    String errorString = "";
                    switch (result) {
                        case 0:
                            errorString = "抱歉，您目前没有权限点赞此帖";
                            break;
                        case 1:
                            errorString = "您不能赞自己的帖子";
                            break;
                        case 2:
                            errorString = "24小时内点赞次数已用完";
                            break;
                        case 3:
                            errorString = "您已赞过本帖";
                            break;
                    }
                    ToastUtils.show(errorString);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                adapter.getItem(position).setIslike(0);
                adapter.getItem(position).setRecommend_add(add);
                adapter.notifyItemChanged(position + adapter.getHeaderViewCount(), updateTypeList);
                ToastUtils.show(R.string.error_network);
            }
        }, tid, AppUtils.getFormhash(activity)).getSubscription());
    }

    /**
     * Only events carrying this fragment's seed are handled. The event's limit value is used as
     * the row position for the report dialog.
     */
    @Subscribe
    public void onItemVisibilityEvent(ItemVisibilityEvent event) {
        if (event.getRandomKey() != randomSeed) return;
        showReportDialog(event.getLimit());
    }

    private void showReportDialog(int position) {
        // The order of this list matters: the last entry is the free-text reason handled in
        // onReportReasonSelected.
        final String[] items = {"违法违禁/色情低俗/血腥暴力", "涉嫌侵权", "重复内容", "错误版块分类", "引战争议帖",
                "低质无意义水帖", "辱骂、人身攻击", "垃圾广告信息", "非自曝收费", "其他违规"};
        new AlertDialog.Builder(activity)
                .setTitle("选择举报理由")
                .setItems(items, (dialog, which) -> onReportReasonSelected(position, items, dialog, which))
                .create().show();
    }

    /**
     * which is the index of the chosen entry. The last index opens the free-text dialog; any other
     * index sends that entry's text as the reason, together with the row's tid.
     */
    private void onReportReasonSelected(int position, String[] items, DialogInterface dialog, int which) {
        //最后一项“其他违规”需要填写理由
        if (which == items.length - 1) {
            showCustomReportDialog(adapter.getItem(position).getTid());
        } else {
            sendReport(adapter.getItem(position).getTid(), 0, items[which]);
        }
    }

    /**
     * The pid parameter receives the thread tid from onReportReasonSelected.
     */
    private void showCustomReportDialog(int pid) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_reportother, null);
        AppCompatEditText reasonEdit = view.findViewById(R.id.reason);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("填写举报理由").setView(view);
        builder.setPositiveButton("确定", (dialog, which) -> onCustomReportConfirmed(pid, reasonEdit, dialog, which));
        // The negative button does nothing; AlertDialog dismisses the dialog on any button press.
        builder.setNegativeButton("取消", HomeFollowFragment::ignoreDialogClick);
        builder.show();
    }

    private void onCustomReportConfirmed(int pid, AppCompatEditText reasonEdit, DialogInterface dialog, int which) {
        sendReport(pid, 0, reasonEdit.getText().toString());
    }

    private static void ignoreDialogClick(DialogInterface dialog, int which) {
    }

    /**
     * Reports are sent with floor 0, the "thread" type and the current formhash. On success, the
     * server's message string is shown as a toast.
     */
    private void sendReport(int id, int floor, String message) {
        addSubscription(new MessageSendRequest(new Subscriber<MessageData>() {
            @Override
            public void onNext(MessageData data) {
                ToastUtils.show(data.messagestr);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }
        }, id, floor, message, AppUtils.getFormhash(activity), "thread").getSubscription());
    }

    /**
     * Builds a new formatter on each call and pins it to Asia/Shanghai, so the result does not
     * depend on the device's time zone.
     */
    private String formatDate(Date date, String template) {
        SimpleDateFormat formatter = new SimpleDateFormat(template, Locale.CHINA);
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return formatter.format(date);
    }

    /**
     * id is the row position and is passed on together with tid. onFavChangedEvent applies the
     * resulting changes by position and checks them against the tid.
     */
    private void showFavDialog(int id, int tid, boolean isMyFav) {
        //收藏帖子的dialog，点击后弹出列表
        DialogFragment newFragment = FavListFragment.newInstance(tid, id);
        newFragment.show(activity.getSupportFragmentManager(), "favlist_fragment");
    }

    /**
     * Ignores position -1, a missing row, or a row whose tid no longer matches. Action 1 adds a
     * favourite, 2 removes one, and 0 adds one only if the row is not already a favourite. For
     * example, favtimes 3 with action 1 becomes 4. 916 is the adapter's partial-refresh payload
     * for favourites.
     */
    @Subscribe
    public void onFavChangedEvent(FavChangedEvent event) {
        if (event.getPosition() == -1) return;
        if (adapter.getItem(event.getPosition()) == null) return;
        if (adapter.getItem(event.getPosition()).getTid() == event.getTid()) {
            List<Integer> updateTypeList = new ArrayList<>();
            updateTypeList.add(916);//收藏的局部刷新标记
            if (event.getAction() == 1) {//收藏
                adapter.getItem(event.getPosition()).setIsfav(1);
                adapter.getItem(event.getPosition()).setFavtimes(adapter.getItem(event.getPosition()).getFavtimes() + 1);
            } else if (event.getAction() == 2) {//取消收藏
                adapter.getItem(event.getPosition()).setIsfav(0);
                adapter.getItem(event.getPosition()).setFavtimes(adapter.getItem(event.getPosition()).getFavtimes() - 1);
            } else if (event.getAction() == 0 && adapter.getItem(event.getPosition()).getIsfav() != 1) {//收藏帖子
                adapter.getItem(event.getPosition()).setIsfav(1);
                adapter.getItem(event.getPosition()).setFavtimes(adapter.getItem(event.getPosition()).getFavtimes() + 1);
            }
            adapter.notifyItemChanged(event.getPosition() + adapter.getHeaderViewCount(), updateTypeList);
        }
    }

    /**
     * Reacts only to index 0 while visible. Away from the top, lists of more than 30 rows first
     * jump to row 15, so the smooth scroll to 0 animates over at most 15 rows. At the top, it
     * refreshes instead.
     */
    @Subscribe
    public void onIndexEvent2(IndexEvent2 event){
        if (event.getIndex() != 0) return;

        if (isVisibleToUser) {
            if (!isAtTop) {
                if (adapter.getItemCount() > 30) {//优化快速滚动
                    binding.recyclerView.scrollToPosition(15);
                }
                binding.recyclerView.smoothScrollToPosition(0);
            } else {
                binding.refreshLayout.setRefreshing(true);
                onRefresh();
            }
        }
    }

    @Subscribe
    public void onLoginEvent(ToggleEvent event){
        // Only an event whose enabled flag is false triggers a refresh. The refresh also marks the
        // first load as done, so lazyLoad will not start another one.
        if (event.getEnabled()) return;
        binding.refreshLayout.post(this::beginRefreshing);
        onRefresh();

        isFirstLoad = false;
    }

    /**
     * Shows the login error and stops the spinner without sending any request.
     */
    @Subscribe
    public void onNotLoggedInEvent(IdleEvent event) {
        showError(R.string.error_nologin, R.drawable.place_holder_common, true);
        binding.refreshLayout.setRefreshing(false);
        binding.refreshLayout.setEnabled(true);
    }

    /**
     * Reports each share outcome as a toast; the start of a share does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.show("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.show("分享出错");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.show("分享取消");
        }
    };

    /**
     * Handles only this fragment's seed; the event's count is the row position. Type 2 rows use
     * the thread image as the thumbnail and the other rows a bundled drawable. The title goes
     * through decodeHtml and then stripHtml, and every branch uses it. The type string picks a
     * share platform, the clipboard, a private-message picker, EngramSendActivity or the system
     * chooser; an unknown type does nothing.
     */
    @SuppressLint("QueryPermissionsNeeded")
    @Subscribe
    public void onShareEvent(TypedAmountEvent event){
        if (event.getRandomKey() != randomSeed)
            return;

        UMImage image;
        if (adapter.getItem(event.getCount()).getItemType() == 2) {
            image = new UMImage(activity, adapter.getItem(event.getCount()).getThreadimage());
        } else {
            image = new UMImage(activity, R.drawable.weixin108);
        }
        String shareUrl = "https://www.forum.example/thread-" + adapter.getItem(event.getCount()).getTid() + "-1-1.html";
        UMWeb web = new UMWeb(shareUrl);
        String shareTitle = AppUtils.stripHtml(AppUtils.decodeHtml(adapter.getItem(event.getCount()).getOsubject()));
        web.setTitle(shareTitle);//标题
        web.setThumb(image);  //缩略图
        String shareDesc;
        if (adapter.getItem(event.getCount()).getItemType() == 2){
            shareDesc = "示例论坛每周谜题";
        } else {
            shareDesc = "作者：" + adapter.getItem(event.getCount()).getAuthor();
        }

        switch (event.getType()) {
            case "wechat":
                web.setDescription(shareDesc + " | 推理是一种态度");
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            case "wechatmoment":
                web.setDescription(shareDesc);
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            case "qzone":
                web.setDescription(shareDesc + "| 分享自 @示例论坛");
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            case "qq":
                web.setDescription(shareDesc);
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            case "weibo":
                // This branch shares plain text with the URL inline rather than the web media
                // object.
                String text = shareTitle + " " + shareUrl + " (分享自 @示例论坛 )";
                new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                        .withText(text)
                        .setCallback(shareListener)
                        .share();
                break;
            case "copy":
                String link = "【" + shareTitle + "】" + shareUrl;

                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("text", link));

                ToastUtils.show("复制成功");
                break;
            case "pm":
                // The private-message text wraps the URL in [url] tags and hands it to
                // SearchUserAtActivity through the "isshare" extra.
                String pmContent = "【" + shareTitle + "】" + " [url]" + shareUrl + "[/url]";
                Intent pmintent = new Intent(activity, SearchUserAtActivity.class);
                pmintent.putExtra("isshare", pmContent);
                startActivity(pmintent);
                break;
            case "engram":
                Intent intent = new Intent(activity, EngramSendActivity.class);
                intent.putExtra("subject", shareTitle);
                intent.putExtra("link", shareUrl);
                startActivity(intent);
                break;
            case "more":
                Intent intentShare = new Intent(Intent.ACTION_SEND);
                intentShare.setType("text/plain");
                intentShare.putExtra(Intent.EXTRA_TEXT, shareTitle + "\n" + shareDesc + "\n" + shareUrl);
                startActivity(Intent.createChooser(intentShare, "分享到..."));
                break;
        }
    }

    /**
     * Handles only this fragment's seed and opens the share sheet with the same seed and position,
     * passing false as the last argument.
     */
    @Subscribe
    public void onShareSheetEvent(CountRatioEvent event) {
        if (event.getRandomKey() != randomSeed) return;
        ShareAllSheetDialog sheetDialog = new ShareAllSheetDialog(activity, randomSeed, event.getPosition(), false);
        sheetDialog.show();
    }
}
