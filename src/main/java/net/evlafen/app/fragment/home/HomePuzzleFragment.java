/*
 * Shows the home list of puzzle threads in a pull-to-refresh RecyclerView, loading pages through
 * HomePuzzleRequest and, on the first page, a header with a horizontal list of official puzzles
 * and four forum shortcuts. Refresh, the lazy first load and the error view's reload all reset
 * page to 1 and call loadData, while the adapter's load-more callback raises page until the cap.
 * Row taps open the thread, and child taps like it, favourite it, open the author or open a more
 * menu. The menu's follow-up actions come back as bus events. Each event that carries a random key
 * is checked against instanceKey, so only the instance that opened the dialog reacts to it.
 */
package net.evlafen.app.fragment.home;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.PuzzlelistAdapter;
import net.evlafen.app.adapter.PuzzlelistOfficalAdapter;
import net.evlafen.app.api.model.EngramModel;
import net.evlafen.app.api.model.MessageSendRequest;
import net.evlafen.app.api.model.HomePuzzleRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.OfficalPuzzlelist;
import net.evlafen.app.bean.Puzzlelist;
import net.evlafen.app.data.HomePuzzleData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewRefreshBinding;
import net.evlafen.app.event.ItemVisibilityEvent;
import net.evlafen.app.event.FavChangedEvent;
import net.evlafen.app.event.CountRatioEvent;
import net.evlafen.app.event.TypedAmountEvent;
import net.evlafen.app.event.IndexEvent2;
import net.evlafen.app.ui.SearchUserAtActivity;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.ui.EngramSendActivity;
import net.evlafen.app.ui.forumdisplay.ForumComActivity;
import net.evlafen.app.ui.forumdisplay.ForumWeekActivity;
import net.evlafen.app.ui.forumdisplay.ForumdisplayActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.ui.viewthread.ViewthreadPuzzleActivity;
import net.evlafen.app.widget.bottomsheetdialog.ListmoreAllDialog;
import net.evlafen.app.widget.bottomsheetdialog.ShareAllSheetDialog;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.dialogfragment.FavListFragment;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

/**
 * Acts as its own SwipeRefreshLayout listener and relies on lazyLoad, isVisibleToUser,
 * addDisposable and addSubscription from BaseLazyFragment.
 */
public class HomePuzzleFragment extends BaseLazyFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * View binding inflated in onCreateView; every method that touches views goes through it and
     * so assumes onCreateView has already run.
     */
    private FragmentBaseRecyclerviewRefreshBinding binding;
    /**
     * Error placeholder inflated from errorLayoutStub on the first failure; it stays null until
     * then, which is why hideEmptyView checks for null.
     */
    private View errorView;

    /**
     * Backing list handed to the adapter at creation; later data enters through the adapter's
     * setNewData and addAll rather than through this field.
     */
    private List<Puzzlelist> puzzleList = new ArrayList<>();
    /**
     * Official puzzles shown in the header; replaced only by a page-1 reply that isSameOfficalList
     * finds different, and a null ofpuz is stored as an empty list.
     */
    private List<OfficalPuzzlelist> officalList = new ArrayList<>();
    private PuzzlelistAdapter adapter;

    /**
     * Set by lazyLoad so the automatic first load happens only the first time the fragment is
     * visible.
     */
    private boolean loaded;
    /**
     * Last page requested, starting at 1. loadNextPage raises it before the request and onError
     * lowers it again for pages above 1, so a failed page 3 leaves it at 2 and the next load-more
     * asks for page 3 again.
     */
    private int page = 1;

    /**
     * Random key drawn per created view; dialogs opened here receive it, and bus events carrying
     * any other key are ignored, so several instances never handle each other's events.
     */
    private double instanceKey;

    /**
     * Whether the list sits at its very top; kept current by onScrolled and read by
     * onScrollToTopEvent to choose between scrolling up and reloading.
     */
    private boolean atTop = true;

    /**
     * 分享监听器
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
     * The activity hosting this instance, set when the view is created.
     */
    private AppCompatActivity activity;

    /**
     * Builds the view, registers with the bus and draws a fresh instanceKey, so the key changes
     * each time the view is recreated. The adapter is bound to the empty puzzleList before any
     * data exists.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding =
                FragmentBaseRecyclerviewRefreshBinding.inflate(inflater, container, false);
        // Paired with unregister in onDestroy; from here on the @Subscribe methods below receive
        // bus events.
        EventBus.getInstance().register(this);

        instanceKey = Math.random();

        activity = (AppCompatActivity) getActivity();

        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.newBlue);
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        //设置内容
        adapter = new PuzzlelistAdapter(activity, R.layout.item_puzzle, puzzleList);
        binding.recyclerView.setAdapter(adapter);

        // Every scroll event re-evaluates atTop; the subscription is handed to the base class
        // through addDisposable.
        addDisposable(RxRecyclerView.scrollEvents(binding.recyclerView).subscribe(this::onScrolled));

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the @Subscribe methods from receiving bus events once the fragment is destroyed.
        EventBus.getInstance().unregister(this);
    }

    // 记录列表是否处于顶部
    private void onScrolled(RecyclerViewScrollEvent event) throws Throwable {
        // canScrollVertically(-1) is false only when no content lies above, so atTop is true
        // exactly when the first row is fully shown.
        atTop = !binding.recyclerView.canScrollVertically(-1);
    }

    @Override
    public void onRefresh() {
        // Posting through a new Handler runs refreshFirstPage in a later message on the calling
        // thread's looper, not inside the refresh callback itself.
        new Handler().post(this::refreshFirstPage);
    }

    @Override
    protected void lazyLoad() {
        // Runs only when visible and not yet loaded. The spinner is switched on through the
        // refresh layout's own message queue, while the load itself starts through onRefresh.
        if (!loaded && isVisibleToUser) {
            binding.refreshLayout.post(this::startRefreshing);
            onRefresh();
            loaded = true;
        }
    }

    /**
     * 刷新首页
     */
    private void refreshFirstPage() {
        // Resetting page makes loadData treat the reply as a fresh first page, replacing the list
        // and rechecking the header.
        page = 1;
        loadData();
    }

    /**
     * 加载完成后设置加载更多监听
     */
    private void onLoadComplete() {
        // Called from onCompleted of each request that finishes without error, so load-more is
        // armed only after a page has arrived; each call sets the same callback again.
        adapter.setOnLoadMoreListener(this::loadMoreOrRefresh);
    }

    /**
     * 页数未满20时加载下一页
     */
    private void loadMoreOrRefresh() {
        // Paging stops at page 20; past that the load-more callback only calls loadMoreEnd(true) instead of
        // requesting more.
        if (page < 20) {
            new Handler().post(this::loadNextPage);
        } else {
            new Handler().post(this::endLoadMore);
        }
    }

    private void endLoadMore() {
        adapter.loadMoreEnd(true);
    }

    private void loadNextPage() {
        // page is raised before the request so loadData sends the new number; onError lowers it
        // again if the request fails.
        page++;
        loadData();
    }

    /**
     * 主数据
     */
    private void loadData() {
        // Captures the page this request is for. onNext compares it with the current page and
        // drops overtaken replies, e.g. a page-2 reply arriving after a pull-to-refresh has
        // already set page back to 1.
        final int requestPage = page;
        addSubscription(new HomePuzzleRequest(new Subscriber<HomePuzzleData>() {
            @Override
            public void onCompleted() {
                onLoadComplete();
            }

            @Override
            public void onError(Throwable e) {
                // Only a failed load-more rolls page back and ends the load-more footer; a failed
                // page 1 keeps page at 1. In both cases the error view with a reload button is
                // shown and the spinner stops.
                if (page > 1) {
                    page--;
                    adapter.loadMoreEnd(false);
                }
                showEmptyView(R.string.error_network, R.drawable.place_holder_neterror, true);
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }

            @Override
            public void onNext(HomePuzzleData homePuzzleData) {
                if (requestPage != page) return;
                hideEmptyView();
                List<Puzzlelist> newDatas = new ArrayList<>();

                // Each server entry becomes one Puzzlelist row, in the order the server sent them.
                for (HomePuzzleData.P feedData : homePuzzleData.data) {
                    Puzzlelist puzzleData =
                            new Puzzlelist(feedData.author, feedData.subject, feedData.threadimage,
                                    feedData.message, feedData.tid, feedData.authorid,
                                    feedData.recommend, feedData.sortid, feedData.iconid,
                                    feedData.type, feedData.lastpost, feedData.allreplies,
                                    feedData.favtimes, feedData.islike, feedData.isfav,
                                    feedData.recommend_add, feedData.authoravt);
                    newDatas.add(puzzleData);
                }

                // Page 1 replaces the whole list and may rebuild the header; any later page is
                // appended.
                if (page == 1) {
                    // The header is rebuilt when the stored official list is empty or differs from
                    // the reply, so an unchanged list on refresh keeps the existing header.
                    if (officalList.size() == 0 || !isSameOfficalList(officalList,
                            homePuzzleData.ofpuz)) {
                        officalList = homePuzzleData.ofpuz != null ? homePuzzleData.ofpuz : new ArrayList<>();
                        addOfficalHeader();
                    }

                    adapter.setNewData(newDatas);
                } else {
                    adapter.addAll(newDatas);
                }

                // Ends the footer's loading state and re-enables pull-to-refresh after both first
                // and later pages.
                adapter.loadMoreComplete();
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }
        }, page).getSubscription());

        //item事件
        adapter.setOnItemClickListener(this::onThreadItemClick);
        // Both listeners are set on every loadData call, including before the first reply arrives.
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    /**
     * 当列表中的元素被点击时调用
     *
     * @param adapter  当前的{@link BaseQuickAdapter}
     * @param view     当前被点击的view
     * @param position 当前被点击的view所对应的列表下标
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatches on the clicked child's view id; position is used directly with getItem and
        // has the header count added only when a row is notified.
        int id = view.getId();

        if (id == R.id.likesBtn) {
            // A row already marked as liked only gets a toast and sends no request.
            if (this.adapter.getItem(position).getIslike() == 1) {
                ToastUtils.show("您已赞过本帖");
                return;
            }

            recommendPuzzle(position, this.adapter.getItem(position).getTid());
        } else if (view.getId() == R.id.threadlist_author
                || view.getId() == R.id.threadlist_avatar) {
            Intent intent = new Intent(activity, UserProfileActivity.class);
            intent.putExtra("uid", this.adapter.getItem(position).getAuthorid());
            startActivity(intent);
        } else if (view.getId() == R.id.favBtn) {
            showFavList(position, this.adapter.getItem(position).getTid(),
                    this.adapter.getItem(position).getIsfav() == 1);
        } else if (view.getId() == R.id.moreBtn) {
            String type;
            // Rows written by the signed-in user get a menu without the report entry.
            if (this.adapter.getItem(position).getAuthorid() == AppUtils.getUid(activity)) {
                type = "share|opb";
            } else {
                type = "share|report|opb";
            }

            // instanceKey and position go to the dialog so the events it leads to can be matched
            // to this instance and this row.
            ListmoreAllDialog dialog = new ListmoreAllDialog(activity, type, instanceKey, position,
                    "http://www.forum.example/thread-" + this.adapter.getItem(position).getTid()
                            + "-1-1.html");
            dialog.show();
        }
    }

    /**
     * Likes optimistically: the row is marked liked and its count raised before the request, then
     * restored if the request fails or the server answers with anything but the two success
     * values. With recommend_add at 5, the row shows 6 at once and goes back to 5 on failure.
     */
    private void recommendPuzzle(int position, int tid) {
        int before = adapter.getItem(position).getRecommend_add();
        List<Integer> payList = new ArrayList<>();

        // The list is passed as the payload of notifyItemChanged, which lets the adapter rebind
        // only part of the row instead of all of it.
        payList.add(910);
        adapter.getItem(position).setIslike(1);
        adapter.getItem(position).setRecommend_add(before + 1);
        // The header shifts adapter positions, so data position 0 is adapter position 1 while the
        // header is present.
        adapter.notifyItemChanged(position + adapter.getHeaderViewCount(), payList);

        addSubscription(new EngramModel(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                adapter.getItem(position).setIslike(0);
                adapter.getItem(position).setRecommend_add(before);
                adapter.notifyItemChanged(position + adapter.getHeaderViewCount(), payList);
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData messageData) {
                String messageVal = messageData.messageval;
                // Both success values keep the optimistic update as it is.
                if (messageVal.equals("recommend_succeed") || messageVal.equals("recommend_daycount_succeed")) {
                    return;
                }

                adapter.getItem(position).setIslike(0);
                adapter.getItem(position).setRecommend_add(before);
                adapter.notifyItemChanged(position + adapter.getHeaderViewCount(), payList);

                String msg = "";
                // Maps each known rejection value to the message shown in the toast.
                switch (messageVal) {
                    case "recommend_self_disallow":
                        msg = "您不能赞自己的帖子";
                        break;
                    case "recommend_duplicate":
                        msg = "您已赞过本帖";
                        break;
                    case "recommend_outoftimes":
                        msg = "24小时内点赞次数已用完";
                        break;
                    case "no_privilege_recommend":
                        msg = "抱歉，您目前没有权限点赞此帖";
                        break;
                    default:
                        break;
                }

                ToastUtils.show(msg);
            }
        }, tid, AppUtils.getFormhash(activity)).getSubscription());
    }

    /**
     * 当一个列表中的列表项(不是子View)被点击时调用
     *
     * @param adapter  {@link BaseQuickAdapter}
     * @param view     当前被点击的item
     * @param position 被点击的列表项在列表中的下标
     */
    private void onThreadItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the normal thread screen by tid, whereas header items open
        // ViewthreadPuzzleActivity.
        Intent intent = new Intent(activity, ViewthreadActivity.class);
        intent.putExtra("tid", this.adapter.getItem(position).getTid());
        startActivity(intent);
    }

    /**
     * The header's adapter is captured by the lambda in addOfficalHeader, so the tid comes from
     * the official list and not from the main list.
     */
    private void onOfficalItemClick(PuzzlelistOfficalAdapter officalAdapter,
            BaseQuickAdapter adapter2, View view, int position) {
        Intent intent = new Intent(activity, ViewthreadPuzzleActivity.class);
        intent.putExtra("tid", officalAdapter.getItem(position).getTid());
        startActivity(intent);
    }

    /**
     * Shows the reload control and binds its click to onErrorReloadClick, handing the subscription
     * to the base class.
     */
    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onErrorReloadClick));
    }

    /**
     * Opens the favourite picker with this tid and row position; onFavChangeEvent later updates a
     * row that matches by position and tid.
     */
    private void showFavList(int position, int tid, boolean collected) {
        FavListFragment.newInstance(tid, position)
                .show(activity.getSupportFragmentManager(), "favlist_fragment");
    }

    /**
     * Sends a report of type thread together with the form hash; both callers here pass pid 0, and
     * the server's messagestr is shown as a toast.
     */
    private void sendReport(int tid, int pid, String reason) {
        addSubscription(new MessageSendRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData messageData) {
                ToastUtils.show(messageData.messagestr);
            }
        }, tid, pid, reason, AppUtils.getFormhash(activity), "thread").getSubscription());
    }

    private void hideErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * Compares two official lists index by index on path, subject and tid. Null and empty count as
     * equal, so a stored empty list against a null reply gives true, while two lists of equal
     * length that differ only in order give false.
     */
    private boolean isSameOfficalList(List<OfficalPuzzlelist> a, List<OfficalPuzzlelist> b) {
        if (a == b) {
            return true;
        }

        if (a == null && b != null && b.size() == 0) {
            return true;
        } else if (b == null && a != null && a.size() == 0) {
            return true;
        }

        if (a == null || b == null) {
            return false;
        }

        if (a.size() != b.size()) {
            return false;
        }

        for (int i = 0; i < a.size(); i++) {
            if (!a.get(i).getPath().equals(b.get(i).getPath()) ||
                    !a.get(i).getSubject().equals(b.get(i).getSubject()) ||
                    a.get(i).getTid() != b.get(i).getTid()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Inflates the header, binds a horizontal PuzzlelistOfficalAdapter to the current officalList,
     * wires the four forum shortcuts and adds the view as a header of the main adapter.
     */
    private void addOfficalHeader() {
        View headerView = activity.getLayoutInflater().inflate(R.layout.view_homepuzzle_header, null);
        // With no parent at inflation the root's layout params are not applied, so full width and
        // wrapped height are set here.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(lp);

        LinearLayout ll42 = headerView.findViewById(R.id.forum_42);
        LinearLayout ll7 = headerView.findViewById(R.id.forum_7);
        LinearLayout ll6 = headerView.findViewById(R.id.forum_6);
        LinearLayout ll10 = headerView.findViewById(R.id.forum_10);

        RecyclerView rvP = headerView.findViewById(R.id.rv_p);
        rvP.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        PuzzlelistOfficalAdapter ad;
        // The adapter gets the list object held by officalList at this moment; a later
        // reassignment of the field does not reach it.
        rvP.setAdapter(ad = new PuzzlelistOfficalAdapter(activity, R.layout.item_puzzle_horizontal, officalList));

        ad.setOnItemClickListener((adapter2, view, position) -> onOfficalItemClick(ad, adapter2, view, position));
        addDisposable(AppUtils.bindClick(ll42, this::onWeekClick));
        addDisposable(AppUtils.bindClick(ll7, this::onComClick));
        addDisposable(AppUtils.bindClick(ll6, this::onForum6Click));
        addDisposable(AppUtils.bindClick(ll10, this::onForum10Click));
        adapter.addHeaderView(headerView);
    }

    private void onWeekClick(View v) {
        startActivity(new Intent(activity, ForumWeekActivity.class));
    }

    private void onComClick(View v) {
        startActivity(new Intent(activity, ForumComActivity.class));
    }

    private void onForum6Click(View v) {
        Intent intent = new Intent(activity, ForumdisplayActivity.class);
        // The forum is chosen through the forum_fid extra; the two shortcuts above open dedicated
        // screens instead.
        intent.putExtra("forum_fid", 6);
        startActivity(intent);
    }

    private void onForum10Click(View v) {
        Intent intent = new Intent(activity, ForumdisplayActivity.class);
        intent.putExtra("forum_fid", 10);
        startActivity(intent);
    }

    private void startRefreshing() {
        binding.refreshLayout.setRefreshing(true);
    }

    /**
     * Inflates the stub on first use and fills in the text, the image and the reload state; later
     * calls only show the existing view again, without applying their arguments.
     */
    private void showEmptyView(int stringId, int drawableId, boolean tryAgain) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            return;
        }

        // A ViewStub can be inflated only once, which is why errorView is kept and checked first.
        errorView = binding.errorLayoutStub.inflate();
        ((TextView) errorView.findViewById(R.id.error_text)).setText(stringId);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(drawableId);
        if (tryAgain) {
            showReloadButton();
        } else {
            hideErrorReload();
        }
    }

    private void hideEmptyView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * 当举报按钮被点击时调用
     *
     * @param event 事件
     */
    @Subscribe
    public void onReportEvent(final ItemVisibilityEvent event) {
        // Events from other instances carry a different key and are ignored; getLimit is used as
        // the row position.
        if (event.getRandomKey() != instanceKey) return;
        showReportReasons(event.getLimit());
    }

    /**
     * 显示原因选择列表
     *
     * @param position 点击的item下标
     */
    private void showReportReasons(final int position) {
        // The last entry stands for a free-text reason, and onReportReasonSelected relies on it
        // staying last.
        final String[] array =
                {"违法违禁/色情低俗/血腥暴力", "涉嫌侵权", "重复内容", "错误版块分类", "引战争议帖", "低质无意义水帖", "辱骂、人身攻击", "垃圾广告信息", "非自愿收费", "其他违规"};
        new AlertDialog.Builder(activity).setTitle("选择举报理由")
                .setItems(array, (dialog, which) -> onReportReasonSelected(position, array, dialog,
                        which)).create().show();
    }

    private void onReportReasonSelected(final int position, final String[] array,
            DialogInterface dialog, int which) {
        // which is the index picked; the last index opens the input dialog, and any other sends
        // that entry's text as the reason.
        if (which == array.length - 1) {
            showReportDialog(adapter.getItem(position).getTid());
        } else {
            sendReport(adapter.getItem(position).getTid(), 0, array[which]);
        }
    }

    /**
     * 输入举报原因
     *
     * @param tid 帖子id
     */
    private void showReportDialog(final int tid) {
        // Inflated without a parent to serve as dialog content, hence the lint suppression.
        @SuppressLint("InflateParams") final View reasonView =
                LayoutInflater.from(activity).inflate(R.layout.dialog_reportother, null);
        final AppCompatEditText reason = reasonView.findViewById(R.id.reason);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("填写举报理由")
                .setView(reasonView);

        builder.setPositiveButton("确定",
                (dialog, which) -> submitReport(tid, reason, dialog, which));
        // The negative button does nothing itself; the dialog closes because an AlertDialog button
        // press dismisses it.
        builder.setNegativeButton("取消", HomePuzzleFragment::dismissDialog);
        builder.show();
    }

    private void submitReport(int tid, AppCompatEditText reason, DialogInterface dialog,
            int which) {
        // The typed text is sent as entered, without trimming or length checks.
        sendReport(tid, 0, reason.getText().toString());
    }

    /**
     * 取消按钮，不做处理
     *
     * @param dialog 弹窗
     * @param which  按钮
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
    }

    /**
     * Turns the spinner on through a posted call and reloads page 1 through onRefresh, just like a
     * pull.
     */
    private void onErrorReloadClick(View v) {
        binding.refreshLayout.post(this::showRefreshing);
        onRefresh();
    }

    private void showRefreshing() {
        binding.refreshLayout.setRefreshing(true);
    }

    /**
     * 分享弹窗回调
     * 显示选项
     *
     * @param event {@link CountRatioEvent} 实例标识及列表下标
     */
    @Subscribe
    public void onShareSheetEvent(CountRatioEvent event) {
        // Only the instance whose key went into the more dialog opens the share sheet, and it
        // passes its key and the row position on again.
        if (event.getRandomKey() != instanceKey) {
            return;
        }
        ShareAllSheetDialog shareDialog =
                new ShareAllSheetDialog(activity, instanceKey, event.getPosition(), false);
        shareDialog.show();
    }

    /**
     * 分享弹窗回调
     * 分享功能实现
     *
     * @param event 分享操作标识以及列表下标
     */
    @Subscribe
    public void onShareActionEvent(TypedAmountEvent event) {
        // getCount is used as the row index. The link, the subject and the author line are built
        // once, and the type string then picks the channel.
        if (event.getRandomKey() != instanceKey) {
            return;
        }
        UMImage thumb = new UMImage(activity, R.drawable.weixin108);
        String webUrl =
                "http://www.forum.example/thread-" + adapter.getItem(event.getCount()).getTid() + "-1-1.html";
        UMWeb web = new UMWeb(webUrl);
        // The subject is first decoded and then stripped of HTML before it is used as title or
        // text.
        String subject =
                AppUtils.stripHtml(AppUtils.decodeHtml(adapter.getItem(event.getCount()).getOsubject()));
        String desc = "作者：" + adapter.getItem(event.getCount()).getAuthor();
        web.setTitle(subject);
        web.setThumb(thumb);

        // Four types share a web card through the Umeng ShareAction and one shares plain text
        // through it. copy writes the clipboard, more opens the system chooser, and pm and engram
        // hand the text to in-app screens. Unknown types do nothing.
        switch (event.getType()) {
            case "wechat":
                web.setDescription(desc + " | 推理是一种态度");
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            case "wechatmoment":
                web.setDescription(desc);
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            case "qq":
                web.setDescription(desc);
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            case "qzone":
                web.setDescription(desc + "| 分享自 @示例论坛");
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            case "weibo":
                String text =
                        subject + " " + webUrl + " (分享自 @示例论坛 )";
                new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                        .withText(text)
                        .setCallback(shareListener)
                        .share();
                break;
            case "copy":
                String copyText = "【" + subject + "】" + webUrl;
                ClipboardManager cmb =
                        (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Replaces the clipboard's primary clip with the bracketed subject followed by the
                // link.
                cmb.setPrimaryClip(ClipData.newPlainText("text", copyText));
                ToastUtils.show("复制成功");
                break;
            case "more":
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, subject + "\n" + desc + "\n" + webUrl);
                startActivity(Intent.createChooser(shareIntent, "分享到..."));
                break;
            case "pm":
                String shareText = "【" + subject + "】 [url]" +
                        webUrl + "[/url]";
                Intent intent = new Intent(activity, SearchUserAtActivity.class);
                intent.putExtra("isshare", shareText);
                startActivity(intent);
                break;
            case "engram":
                Intent engramIntent = new Intent(activity, EngramSendActivity.class);
                engramIntent.putExtra("subject", subject);
                engramIntent.putExtra("link", webUrl);
                startActivity(engramIntent);
                break;
            default:
                break;
        }
    }

    /**
     * 收藏回调
     *
     * @param event 添加或取消收藏
     */
    @Subscribe
    public void onFavChangeEvent(FavChangedEvent event) {
        // Not filtered by instanceKey; a row changes only when position is not -1, the item exists
        // and its tid matches. Action 1 adds a favourite, 2 removes one, and 0 marks the row only
        // if it is not already a favourite: favtimes 4 becomes 5 for action 1 or for action 0 on
        // an unfavoured row, and stays 4 for action 0 on a favoured row.
        if (event.getPosition() == -1) {
            return;
        }
        if (adapter.getItem(event.getPosition()) == null) {
            return;
        }
        if (adapter.getItem(event.getPosition()).getTid() == event.getTid()) {
            List<Integer> payList = new ArrayList<>();
            payList.add(911);
            if (event.getAction() == 1) { //加入Favorite
                adapter.getItem(event.getPosition()).setIsfav(1);
                adapter.getItem(event.getPosition())
                        .setFavtimes(adapter.getItem(event.getPosition()).getFavtimes() + 1);
            } else if (event.getAction() == 2) { //取消Favorite
                adapter.getItem(event.getPosition()).setIsfav(0);
                adapter.getItem(event.getPosition())
                        .setFavtimes(adapter.getItem(event.getPosition()).getFavtimes() - 1);
            } else if (event.getAction() == 0) {
                if (adapter.getItem(event.getPosition()).getIsfav() != 1) {
                    adapter.getItem(event.getPosition()).setIsfav(1);
                    adapter.getItem(event.getPosition())
                            .setFavtimes(adapter.getItem(event.getPosition()).getFavtimes() + 1);
                }
            }
            adapter.notifyItemChanged(event.getPosition() + adapter.getHeaderViewCount(), payList);
        }
    }

    // 不在顶部时滚回顶部，已在顶部时刷新
    @Subscribe
    public void onScrollToTopEvent(final IndexEvent2 event) {
        // Only index 0 concerns this list, and a hidden instance ignores the event.
        if (event.getIndex() != 0) return;

        if (!isVisibleToUser) return;

        if (!atTop) {
            // For long lists a jump to row 15 first keeps the smooth scroll short: with 120 items
            // the animation covers 15 rows rather than the whole distance.
            if (adapter.getItemCount() > 30) {
                binding.recyclerView.scrollToPosition(15);
            }

            binding.recyclerView.smoothScrollToPosition(0);
        } else {
            // When the list is already at the top, the same event starts a first-page reload with
            // the spinner shown.
            binding.refreshLayout.setRefreshing(true);
            onRefresh();
        }
    }
}
