/*
 * Shows a paginated feed of forum threads in a pull-to-refresh list and handles likes, favorites,
 * reports and shares on its rows. Loading starts lazily on the first visible call of lazyLoad,
 * then goes through onRefresh, refreshFirstPage or loadNextPage into loadData, whose subscriber
 * fills the adapter and attaches the load-more listener once the request completes. Rows are
 * changed in place via the adapter's item objects and notifyItemChanged, always offset by the
 * header count. Bus events are accepted only when their random key equals this instance's seed,
 * and each share or report dialog is given that same seed. Scroll position in atTop and the page
 * counter page are shared state that refresh, load-more and the tab-reselect event all read.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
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

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.NovellistAdapter;
import net.evlafen.app.api.model.EngramModel;
import net.evlafen.app.api.model.MessageSendRequest;
import net.evlafen.app.api.model.HomeNovelRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.NovelKnowledgelist;
import net.evlafen.app.data.HomeNoveleData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewRefreshBinding;
import net.evlafen.app.databinding.ViewHomeknowHeaderBinding;
import net.evlafen.app.event.ItemVisibilityEvent;
import net.evlafen.app.event.FavChangedEvent;
import net.evlafen.app.event.CountRatioEvent;
import net.evlafen.app.event.TypedAmountEvent;
import net.evlafen.app.event.IndexEvent2;
import net.evlafen.app.ui.SearchUserAtActivity;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.ui.EngramSendActivity;
import net.evlafen.app.ui.forumdisplay.ForumdisplayActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.bottomsheetdialog.ListmoreAllDialog;
import net.evlafen.app.widget.bottomsheetdialog.ShareAllSheetDialog;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.dialogfragment.FavListFragment;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class HomeKnowledgeFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    private NovellistAdapter adapter;
    /**
     * Backing list handed to the adapter at creation; later pages go through the adapter's
     * setNewData and addAll rather than this field.
     */
    private List<NovelKnowledgelist> novels = new ArrayList<>();
    /**
     * One-based page number of the last requested page; refresh resets it to 1 and load-more
     * increments it.
     */
    private int page = 1;
    /**
     * Random key drawn in onCreateView and passed to the share and more dialogs; the bus handlers
     * compare each event's key to it so only events tied to this instance are acted on.
     */
    private double seed;
    /**
     * True when the list cannot scroll further up, kept current by onScrolled and read by
     * onIndexEvent.
     */
    private boolean atTop = true;
    /**
     * The activity hosting this instance, set when the view is created.
     */
    private AppCompatActivity activity;
    private FragmentBaseRecyclerviewRefreshBinding binding;
    private View errorView;
    /**
     * Set after the first lazy load so later visibility changes do not reload the feed.
     */
    private boolean loaded;



    /**
     * Callback given to every ShareAction in onShareEvent; it shows a toast for success, error and
     * cancel, and does nothing on start.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

            //分享开始的回调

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

    /**
     * Inflates the header row with its two forum entries, sizes it full width and wraps its
     * height, and binds their clicks through disposables that the base class tracks.
     */
    private void addHeaderViews() {
        ViewHomeknowHeaderBinding headerBinding = ViewHomeknowHeaderBinding.inflate(activity.getLayoutInflater());
        headerBinding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addDisposable(AppUtils.bindClick(headerBinding.forumEntry, (forumHeaderClick) -> onForumHeaderClick()));
        addDisposable(AppUtils.bindClick(headerBinding.secondForumEntry, (secondForumHeaderClick) -> onSecondForumHeaderClick()));
        adapter.addHeaderView(headerBinding.getRoot());
    }

    /**
     * Opens the forum listing activity with a fixed forum id in the "forum_fid" extra;
     * onSecondForumHeaderClick does the same with a different id.
     */
    private void onForumHeaderClick() {
        Intent intent = new Intent(activity, ForumdisplayActivity.class);
        intent.putExtra("forum_fid", 78);
        startActivity(intent);
    }

    private void onSecondForumHeaderClick() {
        Intent intent = new Intent(activity, ForumdisplayActivity.class);
        intent.putExtra("forum_fid", 110);
        startActivity(intent);
    }

    /**
     * Shows the reload button in the inflated error view and binds it to onErrorReloadClick.
     */
    private void showErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), (errorReloadClick) -> onErrorReloadClick()));
    }

    private void onErrorReloadClick() {
        // Posts the spinner change so it runs after the refresh layout is laid out, then starts a
        // first-page reload through onRefresh.
        binding.refreshLayout.post(() -> binding.refreshLayout.setRefreshing(true));
        onRefresh();
    }

    /**
     * No-op handler for the cancel button; the dialog still dismisses itself when the button is
     * pressed.
     */
    private static void ignoreDialogClick(DialogInterface dialog, int which) {
    }

    private void loadData() {
        // Captures the page this request is for, so a response can be dropped if page has moved on
        // before it arrives.
        final int requestPage = page;
        addSubscription(new HomeNovelRequest(new Subscriber<HomeNoveleData>() {
            @Override
            public void onCompleted() {
                onLoadComplete();
            }

            @Override
            public void onError(Throwable e) {
                // A failed later page ends load more; the reload button or a pull starts again
                // from page 1.
                adapter.loadMoreEnd(false);
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }

            @Override
            public void onNext(HomeNoveleData noveleData) {
                // Stale-response guard: for example, if page 3 is in flight and a refresh resets
                // page to 1, the page 3 result arrives with requestPage 3 and is discarded.
                if (requestPage != page) return;
                hideErrorView();
                List<NovelKnowledgelist> novels = new ArrayList<>();
                for (HomeNoveleData.N bean : noveleData.data) {
                    NovelKnowledgelist novelList = new NovelKnowledgelist(bean.author, bean.subject, bean.threadimage, bean.message,
                            bean.tid, bean.authorid, bean.recommend, bean.type, bean.allreplies, bean.recommend_add, bean.authoravt, bean.favtimes, bean.islike, bean.isfav, bean.lastpost);
                    novels.add(novelList);
                }
                // Page 1 replaces the whole list, while any later page is appended to the rows
                // already shown.
                if (page == 1) {
                    adapter.setNewData(novels);
                } else {
                    adapter.addAll(novels);
                }
                // Finishes the adapter's load-more state and restores the refresh layout so
                // another pull or load-more can start.
                adapter.loadMoreComplete();
                addHeaderViews();
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }
        }, page, true).getSubscription());
        // Click listeners are set again on every load; they only forward to onItemClick and
        // onItemChildClick, which read the current adapter item by position.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    /**
     * The load-more listener is attached only after a request completes, so scrolling to the end
     * cannot trigger the next page before the first one finishes.
     */
    private void onLoadComplete() {
        adapter.setOnLoadMoreListener(() -> onLoadMoreOrFinish());
    }

    /**
     * Opens the thread view for the tapped row, using the data position and the row's tid.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity, ViewthreadActivity.class);
        intent.putExtra("tid", this.adapter.getItem(position).getTid());
        startActivity(intent);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {



        // Dispatches by the id of the tapped child view: like, author name or avatar, favorite, or
        // the more button.
        if (view.getId() == R.id.likesBtn) {
            // A row already marked as liked only shows a toast; otherwise recommendThread updates
            // it optimistically and calls the server.
            if (this.adapter.getItem(position).getIslike() == 1) {
                ToastUtils.show("您已赞过本帖");

            } else {
                recommendThread(position, this.adapter.getItem(position).getTid());
            }

        } else if (view.getId() == R.id.threadlist_author || view.getId() == R.id.threadlist_avatar) {
            Intent intent = new Intent(activity, UserProfileActivity.class);
            intent.putExtra("uid", this.adapter.getItem(position).getAuthorid());
            startActivity(intent);

        } else if(view.getId() == R.id.favBtn) {
            // Opens the favorite-folder picker for this thread; FavChangedEvent later reports the
            // result back to onFavoriteEvent with the same position and tid.
            boolean isfav = this.adapter.getItem(position).getIsfav() == 1;
            showFavoriteList(position, this.adapter.getItem(position).getTid(), isfav);

        } else if(view.getId() == R.id.moreBtn) {

            // Pipe-separated option list for the more dialog; "report" is inserted only when the
            // row's author id differs from the logged-in user's id.
            String allchoose = "share|opb";

            // Others' threads can also be reported
            if (this.adapter.getItem(position).getAuthorid() != AppUtils.getUid(activity)) {
                allchoose = "share|report|opb";
            }
            // Share link built from the thread id; the same pattern is used in onShareEvent.
            String link = "https://www.forum.example/thread-"+this.adapter.getItem(position).getTid()+"-1-1.html";
            new ListmoreAllDialog(activity, allchoose, seed, position, link).show();
        }
    }

    private void showFavoriteList(int position, int tid, boolean isfav) {
        FavListFragment fragment = FavListFragment.newInstance(tid, position);
        fragment.show(activity.getSupportFragmentManager(), "favlist_fragment");
    }

    /**
     * Sends a report for a thread with the secondary id fixed to 0, the "thread" type and the
     * stored form hash, then toasts the server's message text or a network error.
     */
    private void sendReport(int tid, int secondid, String reason) {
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
        }, tid, secondid,reason, AppUtils.getFormhash(activity), "thread").getSubscription());
    }

    private void endLoadMore() {
        adapter.loadMoreEnd(true);
    }

    private void loadNextPage() {
        page++;
        loadData();
    }

    /**
     * Stops at page 20: once page 20 has loaded, the next load-more ends the list with
     * loadMoreEnd(true) instead of requesting page 21.
     */
    private void onLoadMoreOrFinish() {
        if (page >= 20) {
            // Handler.post defers the work until the current load-more callback has returned.
            new Handler().post(() -> endLoadMore());
        } else {
            new Handler().post(() -> loadNextPage());
        }
    }

    private void onScrolled(RecyclerViewScrollEvent event) throws Throwable {

        // canScrollVertically(-1) is false only when the list is scrolled to its very top.
        atTop = !binding.recyclerView.canScrollVertically(-1);
    }

    /**
     * Resets to page 1 before loading so onNext replaces the list instead of appending.
     */
    private void refreshFirstPage() {
        page = 1;
        loadData();
    }

    /**
     * Free-text report dialog used for the last report reason; its confirm button sends the typed
     * text as the reason.
     */
    private void showReportOtherDialog(int tid) {
        @SuppressLint("InflateParams") View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_reportother, null);
        final AppCompatEditText reasonEdit = layout.findViewById(R.id.reason);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("填写举报理由").setView(layout);
        builder.setPositiveButton("确定", (dialog, which) -> onReportReasonEntered(tid, reasonEdit, dialog, which));
        builder.setNegativeButton("取消", (dialog, which) -> ignoreDialogClick(dialog, which));
        builder.show();
    }

    private void onReportReasonEntered(int tid, AppCompatEditText reasonEdit, DialogInterface dialog, int which) {

        // The entered text is sent as is, including an empty string when nothing was typed.
        sendReport(tid, 0, reasonEdit.getText().toString());
    }

    private void showReportDialog(int position) {
        final String[] items = new String[]{"违法违禁/色情低俗/血腥暴力",
                "涉嫌侵权",
                "重复内容",
                "错误版块分类",
                "引战争议帖",
                "低质无意义水帖",
                "辱骂、人身攻击",
                "垃圾广告信息",
                "非自曝收费",
                "其他违规"};

        new AlertDialog.Builder(activity)
                .setTitle("选择举报理由")
                .setItems(items, (dialog, which) -> onReportReasonSelected(position, items, dialog, which)).create().show();

    }

    /**
     * Any other choice sends the selected reason label itself as the report text.
     */
    private void onReportReasonSelected(int position, String[] items, DialogInterface dialog, int which) {
        // The last entry ("other") asks for a custom reason
        if(which == items.length - 1) {

            showReportOtherDialog(adapter.getItem(position).getTid());
        } else {
            {

                sendReport(adapter.getItem(position).getTid(), 0, items[which]);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers with the event bus here, and onDestroy unregisters it, so each subscribed
        // handler below only runs between these two calls.
        binding = FragmentBaseRecyclerviewRefreshBinding.inflate(inflater, container, false);
        EventBus.getInstance().register(this);
        // A new seed on every view creation means events keyed to an earlier instance's dialogs no
        // longer match.
        seed = Math.random();
        activity = (AppCompatActivity) getActivity();
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.newBlue);
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NovellistAdapter(activity, R.layout.item_novel_knowledge, novels);
        binding.recyclerView.setAdapter(adapter);

        // Each scroll event refreshes atTop; the subscription is tracked by the base class through
        // addDisposable.
        addDisposable(RxRecyclerView.scrollEvents(binding.recyclerView).subscribe(event -> onScrolled(event)));

        return binding.getRoot();
    }

    /**
     * Unregisters from the bus to balance the register call in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Deferred with Handler.post so the reload runs after the current callback, whether it
        // comes from a pull gesture, lazyLoad, the reload button or the tab event.
        new Handler().post(() -> refreshFirstPage());
    }

    /**
     * A ViewStub can be inflated only once, so the inflated view is cached in errorView; later
     * calls just make it visible and leave its text, image and reload button as first set.
     */
    private void showErrorView(int msgRes, int imgRes, boolean showReload) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorLayoutStub.inflate();
            ((TextView) errorView.findViewById(R.id.error_text)).setText(msgRes);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imgRes);
            if (showReload) {
                showErrorReload();
            } else {
                hideErrorReload();
            }
        }
    }

    private void hideErrorView() {
        if (errorView != null) errorView.setVisibility(View.GONE);
    }

    private void hideErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    @Override
    protected void lazyLoad() {
        // Loads only the first time the fragment is both visible and not yet loaded;
        // isVisibleToUser comes from the base class.
        if (!loaded && isVisibleToUser) {

            // Shows the spinner via post so it is applied after layout, since the first load shows
            // no pull gesture.
            binding.refreshLayout.post(() -> showRefreshing());
            onRefresh();
            loaded = true;
        }
    }

    private void showRefreshing() {
        binding.refreshLayout.setRefreshing(true);
    }


    @Subscribe
    public void onFavoriteEvent(FavChangedEvent event) {


        // Applies the change only when the event names a position, a row exists there and that row
        // still has the event's tid, so an event for a reloaded or shifted list is ignored.
        if (event.getPosition() != -1) {
            if (adapter.getItem(event.getPosition()) != null) {
                if (adapter.getItem(event.getPosition()).getTid() == event.getTid()) {
                    List payload = new ArrayList();
                    // Partial-update payload: favorite state
                    payload.add(911);
                    // Action 1 adds a favorite and action 2 removes one, each moving the count by
                    // one; action 0 marks the row as favorited only if it is not already, so a
                    // repeat does not count twice.
                    if (event.getAction() == 1) {
                        adapter.getItem(event.getPosition()).setIsfav(1);
                        adapter.getItem(event.getPosition()).setFavtimes(adapter.getItem(event.getPosition()).getFavtimes() + 1);
                    } else if (event.getAction() == 2) {
                        adapter.getItem(event.getPosition()).setIsfav(0);
                        adapter.getItem(event.getPosition()).setFavtimes(adapter.getItem(event.getPosition()).getFavtimes() - 1);
                    } else if (event.getAction() == 0) {
                        if (adapter.getItem(event.getPosition()).getIsfav() != 1) {
                            adapter.getItem(event.getPosition()).setIsfav(1);
                            adapter.getItem(event.getPosition()).setFavtimes(adapter.getItem(event.getPosition()).getFavtimes() + 1);
                        }
                    }
                    // Adapter positions include header rows, so the header count is added to the
                    // data position; for example, data row 4 with one header is adapter position
                    // 5.
                    adapter.notifyItemChanged(event.getPosition() + adapter.getHeaderViewCount(), payload);
                }
            }
        }
    }


    @Subscribe
    public void onIndexEvent(IndexEvent2 event) {
        // Index 0 refreshes when the visible list is already at the top; otherwise it scrolls the
        // list back to the top.
        if (event.getIndex() == 0) {
            if(isVisibleToUser) {
                if(atTop) {
                    binding.refreshLayout.setRefreshing(true);
                    onRefresh();
                } else {
                    // For long lists it first jumps to row 15 so the smooth scroll only has to
                    // cover the rows from there; with 100 items it jumps to 15, then animates up
                    // to 0.
                    if (adapter.getItemCount() > 30) {
                        binding.recyclerView.scrollToPosition(15);
                    }
                    binding.recyclerView.smoothScrollToPosition(0);
                }
            }
        }
    }

    @Subscribe
    public void onReportEvent(ItemVisibilityEvent event) {
        // The event's limit value is used as the row position whose report reasons are offered.
        if(event.getRandomKey() == seed) {
            showReportDialog(event.getLimit());
        }

    }

    @Subscribe
    public void onShareAllEvent(CountRatioEvent event) {
        // Opens the full share sheet for the event's row, passing this instance's seed so the
        // chosen target comes back as a TypedAmountEvent with the same key.
        if(event.getRandomKey() == seed) {
            new ShareAllSheetDialog(activity, seed, event.getPosition(), false).show();
        }
    }

    @Subscribe
    public void onShareEvent(TypedAmountEvent event) {
        // The event's count is the data position of the row to share; title and author are read
        // from that adapter item.
        if(event.getRandomKey() == seed) {
            UMImage umImage = new UMImage(activity, R.drawable.weixin108);
            // The thread subject is decoded from HTML and then stripped of tags before it is used
            // as the share title.
            String link = "https://www.forum.example/thread-"+adapter.getItem(event.getCount()).getTid()+"-1-1.html";
            UMWeb web = new UMWeb(link);
            String title = AppUtils.stripHtml(AppUtils.decodeHtml(adapter.getItem(event.getCount()).getOsubject()));
            web.setTitle(title);
            web.setThumb(umImage);
            String descr = "作者："+adapter.getItem(event.getCount()).getAuthor();
            // The type string picks the target; the wechat and qzone descriptions get extra
            // suffixes, and an unmatched type does nothing.
            switch (event.getType()) {
                case "wechat":
                    web.setDescription(descr+" | 推理是一种态度");
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
                    break;
                case "wechatmoment":
                    web.setDescription(descr);
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
                    break;
                case "qq":
                    web.setDescription(descr);
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
                    break;
                case "qzone":
                    web.setDescription(descr+"| 分享自 @示例社区");
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(shareListener).share();
                    break;
                case "weibo":
                    // This target shares plain text made of the title, the link and a suffix, not
                    // a web card.
                    String weibo = title+" "+link+" (分享自 @示例社区 )";
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).withText(weibo).setCallback(shareListener).share();
                    break;
                case "engram":
                    Intent intent = new Intent(activity, EngramSendActivity.class);
                    intent.putExtra("subject", title);
                    intent.putExtra("link", link);
                    startActivity(intent);
                    break;
                case "pm":
                    // Builds a message with the link wrapped in url tags and hands it to the user
                    // picker through the "isshare" extra.
                    String pm = "【" + title + "】" + " [url]"+link+"[/url]";
                    Intent pmintent = new Intent(activity, SearchUserAtActivity.class);
                    pmintent.putExtra("isshare", pm);
                    startActivity(pmintent);
                    break;
                case "copy":
                    String copy = "【" + title + "】" + link;
                    ClipboardManager myClipboard;
                    myClipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData myClip;
                    myClip = ClipData.newPlainText("text", copy);
                    myClipboard.setPrimaryClip(myClip);
                    ToastUtils.show("复制成功");
                    break;
                // Falls back to the system share chooser with title, author line and link as plain
                // text.
                case "more":
                    Intent more = new Intent(Intent.ACTION_SEND);
                    more.setType("text/plain");
                    more.putExtra(Intent.EXTRA_TEXT, title+"\n"+descr+"\n"+link);
                    startActivity(Intent.createChooser(more, "分享到..."));
                    break;
            }
        }


    }


    /**
     * Marks the row as liked and adds one to its count before the server replies, then restores
     * both on a network error or on any reply other than the two success values.
     */
    private void recommendThread(final int position, int tid) {
        // Saved so a rollback restores the exact prior count and not the current count minus one.
        final int oldRecommendAdd = this.adapter.getItem(position).getRecommend_add();

        List payload = new ArrayList();
        // Partial-update payload: like state
        payload.add(910);
        this.adapter.getItem(position).setIslike(1);
        this.adapter.getItem(position).setRecommend_add(oldRecommendAdd + 1);
        this.adapter.notifyItemChanged(this.adapter.getHeaderViewCount() + position, payload);
        // The position captured here is used again in the callbacks, so they assume the list has
        // not been reloaded in between.
        addSubscription(new EngramModel(new Subscriber<MessageData>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                HomeKnowledgeFragment.this.adapter.getItem(position).setIslike(0);
                HomeKnowledgeFragment.this.adapter.getItem(position).setRecommend_add(oldRecommendAdd);
                HomeKnowledgeFragment.this.adapter.notifyItemChanged(position + HomeKnowledgeFragment.this.adapter.getHeaderViewCount(), payload);
                ToastUtils.show(R.string.error_network);
            }

            public void onNext(MessageData messageData) {
                String messageval = messageData.messageval;
                if (!messageval.equals("recommend_succeed") && !messageval.equals("recommend_daycount_succeed")) {
                    // Roll back the optimistic like
                    HomeKnowledgeFragment.this.adapter.getItem(position).setIslike(0);
                    HomeKnowledgeFragment.this.adapter.getItem(position).setRecommend_add(oldRecommendAdd);
                    HomeKnowledgeFragment.this.adapter.notifyItemChanged(position + HomeKnowledgeFragment.this.adapter.getHeaderViewCount(), payload);
                    // 65535, the char maximum, marks "no known message" and leads to an empty
                    // toast text below.
                    char messageIndex = 65535;
                    int hashCode = messageval.hashCode();
                    // Branches on the string hash first and confirms each branch with equals, so
                    // only the four exact keys set an index; any other failure value keeps 65535.
                    if (hashCode != -1033025232) {
                        if (hashCode != -695149532) {
                            if (hashCode != 292986184) {
                                if (hashCode == -1026914101 && messageval.equals("recommend_self_disallow")) {
                                    messageIndex = 0;
                                }
                            } else if (messageval.equals("recommend_duplicate")) {
                                messageIndex = 3;
                            }
                        } else if (messageval.equals("recommend_outoftimes")) {
                            messageIndex = 1;
                        }
                    } else if (messageval.equals("no_privilege_recommend")) {
                        messageIndex = 4;
                    }
                    // Maps index 0 to the self-like message, 1 to the daily limit, 3 to already
                    // liked and 4 to no permission; no case sets index 2.
                    ToastUtils.show(messageIndex != 0 ? messageIndex != 1 ? messageIndex != 3 ? messageIndex != 4 ? "" : "抱歉，您目前没有权限点赞此帖" : "您已赞过本帖" : "24小时内点赞次数已用完" : "您不能赞自己的帖子");
                }
            }
        }, tid, AppUtils.getFormhash(activity)).getSubscription());
    }
}
