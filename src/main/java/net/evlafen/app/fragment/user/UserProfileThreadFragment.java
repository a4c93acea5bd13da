/*
 * Shows one user's threads as a paged, pull-to-refresh list that loads lazily the first time it
 * becomes visible, and handles likes, favourites, reports and shares for each row. Pull-down
 * refresh and load-more both go through loadThreads, whose subscriber fills the adapter, sets
 * hasMore and switches the error placeholder. Row buttons open dialogs that post events on the
 * shared bus. The @Subscribe handlers act only on events carrying this instance's random
 * fragmentId, or, for favourites, on a matching position and tid. Like and favourite changes edit
 * the adapter's items in place and rebind the row with a payload.
 */
package net.evlafen.app.fragment.user;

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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hjq.toast.ToastUtils;
import com.squareup.otto.Subscribe;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.UserProfileThreadAdapter;
import net.evlafen.app.api.model.EngramModel;
import net.evlafen.app.api.model.UserActivityApi;
import net.evlafen.app.api.model.MessageSendRequest;
import net.evlafen.app.base.BaseFragment;
import net.evlafen.app.bean.ViewProfilethreadlist;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.UserthreadData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewRefreshBinding;
import net.evlafen.app.event.ItemVisibilityEvent;
import net.evlafen.app.event.FavChangedEvent;
import net.evlafen.app.event.CountRatioEvent;
import net.evlafen.app.event.TypedAmountEvent;
import net.evlafen.app.ui.SearchUserAtActivity;
import net.evlafen.app.ui.EngramSendActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.ui.viewthread.ViewthreadAnswerActivity;
import net.evlafen.app.ui.viewthread.ViewthreadPuzzleActivity;
import net.evlafen.app.widget.HeaderItemDecoration;
import net.evlafen.app.widget.bottomsheetdialog.ListmoreAllDialog;
import net.evlafen.app.widget.bottomsheetdialog.ShareAllSheetDialog;
import net.evlafen.app.widget.dialogfragment.FavListFragment;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.LazyLoadHelper;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

/**
 * Implements the lazy-load callback so the helper can drive first-load visibility, and the refresh
 * listener so a pull-down reloads from page 1.
 */
public class UserProfileThreadFragment extends BaseFragment implements LazyLoadHelper.LazyLoadCallback, SwipeRefreshLayout.OnRefreshListener {
    private AppCompatActivity activity;
    private UserProfileThreadAdapter adapter;
    private View errorView;
    private LazyLoadHelper lazyLoader;
    /**
     * Random key drawn anew in onCreateView; dialogs opened here receive it and bus events carry
     * it back, so an event tagged with another instance's key is ignored.
     */
    private double fragmentId;
    private FragmentBaseRecyclerviewRefreshBinding binding;
    private int uid;
    /**
     * Thread count from the arguments; when it is zero the first load shows the empty placeholder
     * and sends no request.
     */
    private int threadNum;
    private String author;
    private String ossPath;
    /**
     * Starts empty and is handed to the adapter as its initial data.
     */
    private List<ViewProfilethreadlist> threads = new ArrayList<>();
    /**
     * One-based page of the current or next request; loadNextPage advances it before requesting,
     * and a failed later page steps it back.
     */
    private int page = 1;
    private boolean hasMore;
    private boolean hasData;
    /**
     * Set once a logged-in user has seen the fragment, so later visibility changes do not reload;
     * onCreateView clears it for each new view.
     */
    private boolean hasLoadedOnce;


    public UserProfileThreadFragment() {
        // Built here rather than in onCreateView so every lifecycle and visibility callback below
        // can delegate to it from the start.
        lazyLoader = new LazyLoadHelper(this, this);
    }

    /**
     * The keys written here are the ones onCreateView reads; a fragment made with the bare
     * constructor has no arguments for those reads.
     */
    public static UserProfileThreadFragment newInstance(int uid, int threadNum, String author, String ossPath) {
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putInt("threadnum", threadNum);
        args.putString("author", author);
        args.putString("osspath", ossPath);
        UserProfileThreadFragment fragment = new UserProfileThreadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("CheckResult")
    private void loadThreads() {
        // Captures the page at request time; onNext compares it with the field, so a late response
        // is dropped: page 2 is in flight, a pull-down resets page to 1, and the page 2 result is
        // ignored.
        final int requestPage = page;
        addSubscription(new UserActivityApi(new Subscriber<UserthreadData>() {
            @Override
            public void onCompleted() {
                // The load-more listener is registered only after a full page arrives, so a list
                // that fits in one short page never asks for more.
                if (hasMore) setupLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                // Only later pages roll the counter back. If page 3 fails, page returns to 2 and
                // the next load-more asks for 3 again; page 1 has nothing to undo.
                if (page > 1) {
                    --page;
                    adapter.loadMoreEnd(false);
                }
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                binding.refreshLayout.setRefreshing(false);
                // Refresh is re-enabled so the user can pull down to retry.
                binding.refreshLayout.setEnabled(true);
            }

            @Override
            public void onNext(UserthreadData threadData) {
                if (requestPage != page) return;
                // A logged-out user gets the login placeholder even though the server answered,
                // and the list keeps its current rows.
                if (AppUtils.getUid(activity) == 0) {
                    showError(R.string.error_nologin, R.drawable.place_holder_common, false);
                    binding.refreshLayout.setRefreshing(false);
                    binding.refreshLayout.setEnabled(true);
                    return;
                }

                // An empty first page shows the no-post placeholder; an empty later page goes
                // through the else branch and appends nothing.
                if (threadData.count == 0 && page == 1) {
                    showError(R.string.error_nopost, R.drawable.place_holder_thread, false);
                } else {
                    hideError();
                    // hasMore is true exactly when this response holds a full page (count
                    // equals tpp). onLoadMoreRequested fetches the next page only while this flag
                    // is true, so a short page ends paging.
                    hasMore = threadData.count == threadData.tpp;
                    List<ViewProfilethreadlist> adapterdata = new ArrayList<>();

                    // Each row copies the server fields and adds this profile's author and
                    // ossPath, which are the same for every row.
                    for (UserthreadData.F item : threadData.data) {
                        ViewProfilethreadlist output = new ViewProfilethreadlist(
                                item.dateline,
                                item.subject,
                                item.allreplies,
                                author,
                                ossPath,
                                item.type,
                                item.message,
                                item.threadimage,
                                item.forumname,
                                item.recommend_add,
                                item.tid,
                                item.islike,
                                item.isfav,
                                item.favtimes,
                                item.typeid
                        );
                        adapterdata.add(output);
                    }
                    // Page 1 replaces the adapter's data so a refresh drops the old rows; later
                    // pages append.
                    if (page == 1) {
                        adapter.setNewData(adapterdata);
                    } else {
                        adapter.addAll(adapterdata);
                    }
                }
                // Reached on both branches so the adapter leaves its loading-more state.
                adapter.loadMoreComplete();

                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }
        }, page, uid, true).getSubscription());

        // These listeners are set again on every load. They read the row from the adapter at click
        // time, so the position refers to the current data.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            Intent intent;
            // && binds tighter than ||, so this reads (tid >= 54886 and typeid 71) or typeid 17:
            // typeid 17 opens the puzzle screen for any tid, while typeid 71 does so only from
            // that tid on.
            if (adapter.getItem(position).getTid() >= 54886 && adapter.getItem(position).getTypeid() == 71 || adapter.getItem(position).getTypeid() == 17) {
                intent = new Intent(activity, ViewthreadPuzzleActivity.class);
            } else if (adapter.getItem(position).getTypeid() == 72 && adapter.getItem(position).getTid() >= 54885 || adapter.getItem(position).getTypeid() == 15) {
                intent = new Intent(activity, ViewthreadAnswerActivity.class);
            } else {
                intent = new Intent(activity, ViewthreadActivity.class);
            }
            intent.putExtra("tid", adapter.getItem(position).getTid());
            startActivity(intent);
        });

        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {

            if(view.getId()==R.id.likesBtn) {

                // These checks stop a second like, or a like on one's own profile, before any
                // request; likeThread still handles the server's own refusals.
                if(adapter.getItem(position).getIslike()==1) { ToastUtils.show("您已赞过本帖"); return; }
                else if(AppUtils.getUid(activity)==uid) { ToastUtils.show("您不能赞自己的帖子"); return; }

                int tid = adapter.getItem(position).getTid();
                likeThread(position, tid);

            }  else if(view.getId()==R.id.favBtn) {

                // The row's isfav value of 1 becomes true here.
                boolean type = adapter.getItem(position).getIsfav()== 1;
                int tid = adapter.getItem(position).getTid();
                showFavList(position, tid, type);

            } else if(view.getId()==R.id.moreBtn) {

                // Report is offered only on someone else's profile. The dialog gets fragmentId and
                // the position so the events it posts can be matched by this instance.
                String moreOpt =  uid==AppUtils.getUid(activity) ? "share|opb" : "share|report|opb";
                String shareUrl = "https://www.forum.example/thread-"+adapter.getItem(position).getTid()+"-1-1.html";
                new ListmoreAllDialog(activity, moreOpt, fragmentId, position, shareUrl).show();
            }

        });
    }

    private void setupLoadMore() {
        // Given the recycler view so the adapter can detect scrolling to the end.
        adapter.setOnLoadMoreListener(this::onLoadMoreRequested, binding.recyclerView);
    }

    private void showErrorWithRetry() {
        // The retry button is bound again each time the retrying error is shown.
        TextView reloadView = errorView.findViewById(R.id.error_reload);
        reloadView.setVisibility(View.VISIBLE);
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), v -> {
            // Posted to the refresh layout's queue so the spinner is set on a later pass;
            // onRefresh then reloads page 1.
            binding.refreshLayout.post(() -> {
                binding.refreshLayout.setRefreshing(true);
            });
            onRefresh();
        }));
    }

    private void hideErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * The error view is inflated once from the stub. Every call makes it visible and sets the
     * text, image and retry button for that call.
     */
    private void showError(int textResId, int imageResId, boolean showRetry) {
        // onCreateView clears errorView, so each new view binding inflates its own stub.
        if (errorView == null) errorView = binding.errorLayoutStub.inflate();
        errorView.setVisibility(View.VISIBLE);

        TextView errorTextView = (TextView) errorView.findViewById(R.id.error_text);
        errorTextView.setText(textResId);
        ImageView errorImgView = (ImageView) errorView.findViewById(R.id.error_img);
        errorImgView.setImageResource(imageResId);

        if (showRetry) showErrorWithRetry();
        else hideErrorReload();
    }

    private void hideError() {
        // Does nothing while no error has been shown, since the stub is then still uninflated.
        if (errorView != null) errorView.setVisibility(View.GONE);
    }

    private void reloadFirstPage() {
        // Resetting to page 1 makes onNext replace the rows rather than append.
        page = 1;
        loadThreads();
    }

    /**
     * The page counter moves before the request; a failed request moves it back and ends
     * load-more, and the reload starts again at page 1.
     */
    private void loadNextPage() {
        ++page;
        loadThreads();
    }

    private void finishLoadMore() {
        // Tells the adapter that no further pages exist.
        adapter.loadMoreEnd(true);
    }

    private void onLoadMoreRequested() {
        if (!hasMore) {
            // Both branches are posted to a Handler on the current looper, so paging runs after
            // the adapter's load-more callback has returned.
            new Handler().post(this::finishLoadMore);
        } else {
            new Handler().post(this::loadNextPage);
        }
    }

    @Subscribe
    public void onFavChanged(FavChangedEvent event) {
        // Position -1 names no list row, so nothing is updated.
        if (event.getPosition() == -1) return;
        if (adapter.getItem(event.getPosition()) == null) return;
        // The tid check skips the update when the row at that position now holds a different
        // thread, for example after a reload.
        if (adapter.getItem(event.getPosition()).getTid() == event.getTid()) {
            List<Integer> payload = new ArrayList<>();
            payload.add(916);
            // Action 1 marks the row favourited and adds one to favtimes, and action 2 reverses
            // that. Action 0 only marks it when it is not marked yet, so with isfav 1 and favtimes
            // 5 the count stays 5.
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
            // Adapter positions include header rows, so the data index is offset by
            // getHeaderViewCount; the payload goes to the adapter's partial bind.
            adapter.notifyItemChanged(event.getPosition() + adapter.getHeaderViewCount(), payload);
        }
    }

    @Subscribe
    public void onFavListEvent(ItemVisibilityEvent event) {
        // The event's limit value is used as the row position for the report dialog.
        if (event.getRandomKey() != fragmentId) return;
        showReportReasons(event.getLimit());
    }

    private void showReportReasons(int position) {
        // The order matters, because onReportReasonPicked treats the last entry as the free-text
        // option.
        String[] items = {"违法违禁/色情低俗/血腥暴力", "涉嫌侵权", "重复内容", "错误版块分类", "引战争议帖", "低质无意义水帖", "辱骂、人身攻击", "垃圾广告信息", "非自曝收费", "其他违规"};
        new AlertDialog.Builder(activity)
                .setTitle("选择举报理由")
                .setItems(items, (dialog, which) -> onReportReasonPicked(position, items, dialog, which))
                .create()
                .show();
    }

    private void onReportReasonPicked(int position, String[] reasons, DialogInterface dialog, int which) {
        // the last reason ("other") asks the user to type a reason
        if (which == reasons.length - 1) {
            showReportDialog(adapter.getItem(position).getTid());
            return;
        }
        // The chosen reason text is sent as shown, with id 0.
        submitReport(adapter.getItem(position).getTid(), 0, reasons[which]);
    }

    @SuppressLint("CheckResult")
    private void submitReport(int tid, int id, String reason) {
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
        }, tid, id, reason, AppUtils.getFormhash(activity), "thread").getSubscription());
    }

    private void onReportTextConfirmed(int tid, AppCompatEditText editText, DialogInterface dialog, int which) {
        // The typed text is sent as entered, including when it is empty.
        submitReport(tid, 0, editText.getText().toString());
    }

    private static void onDialogNoop(DialogInterface dialog, int which) {
    }

    private void showReportDialog(int tid) {
        // Inflated without a parent because the dialog supplies its own container; the negative
        // button only dismisses.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(activity).inflate(R.layout.dialog_reportother, null);
        AppCompatEditText editText = view.findViewById(R.id.reason);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("填写举报理由")
                .setView(view);
        builder.setPositiveButton("确定", (dialog, which) -> onReportTextConfirmed(tid, editText, dialog, which));
        builder.setNegativeButton("取消", (dialog, which) -> onDialogNoop(dialog, which));
        builder.show();
    }

    @Override
    public boolean isWaitingShowToUser() {
        // The four lazy-load accessors delegate to the helper, which keeps the visibility state.
        return lazyLoader.isWaitingShowToUser();
    }

    @Override
    public void setWaitingShowToUser(boolean lazyVisible) {
        lazyLoader.setWaitingShowToUser(lazyVisible);
    }

    @Override
    public boolean isVisibleToUser() {
        return lazyLoader.isVisibleToUser();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Super runs first, then the helper, which may in turn call onVisibleToUserChanged.
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoader.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void callSuperSetUserVisibleHint(boolean visible) {
        // Lets the helper reach Fragment's setter without going back through the override above,
        // which would call the helper again.
        super.setUserVisibleHint(visible);
    }

    @Override
    public void onVisibleToUserChanged(boolean visible, boolean isPrepared) {
        // Acts only on the first visible change. A logged-out user leaves hasLoadedOnce false, so
        // a later visible change checks the login again.
        if (!hasLoadedOnce && visible) {
            if (AppUtils.getUid(activity) > 0) {
                if (threadNum == 0) {
                    showError(R.string.error_nopost, R.drawable.place_holder_thread, false);
                } else {
                    // The spinner is posted to the view's queue while the request starts straight
                    // away.
                    binding.refreshLayout.post(this::showRefreshingDelayed);
                    onRefresh();
                }
                hasLoadedOnce = true;
            } else {
                showError(R.string.error_nologin, R.drawable.place_holder_common, false);
            }
        }
    }


    private void showRefreshingDelayed() {
        binding.refreshLayout.setRefreshing(true);
    }


    @Override
    public void onRefresh() {
        // Posted so the reload runs on a later main-loop pass, after the refresh layout's callback
        // has returned.
        new Handler().post(this::reloadFirstPage);
    }

    @Subscribe
    public void onShareEvent(TypedAmountEvent shareEvent) {
        // The event's count field is the row position used for every lookup below.
        if (shareEvent.getRandomKey() != fragmentId) return;
        UMImage image = new UMImage(activity, R.drawable.weixin108);
        String url = "https://www.forum.example/thread-" + adapter.getItem(shareEvent.getCount()).getTid() + "-1-1.html";
        UMWeb web = new UMWeb(url);
        // HTML entities are decoded first and tags stripped after, so the title is plain text.
        String title = AppUtils.stripHtml(AppUtils.decodeHtml(adapter.getItem(shareEvent.getCount()).getOsubject()));
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        String description = "作者：" + adapter.getItem(shareEvent.getCount()).getAuthor();
        // Each platform gets its own description suffix; an unknown type does nothing.
        switch (shareEvent.getType()) {
            case "qq":
                web.setDescription(description);
                new ShareAction(activity)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            case "qzone":
                web.setDescription(description + "| 分享自 @示例社区");
                new ShareAction(activity)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            case "wechat":
                web.setDescription(description + " | 推理是一种态度");
                new ShareAction(activity)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            case "wechatmoment":
                web.setDescription(description);
                new ShareAction(activity)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            case "weibo":
                // Weibo receives plain text with the title and URL instead of web media.
                String sharetext_weibo = title + " " + url + " " + "(分享自 @示例社区 )";
                new ShareAction(activity)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .withText(sharetext_weibo)
                        .setCallback(shareListener)
                        .share();
                break;
            case "engram":
                // The in-app targets receive the title and URL through intent extras.
                Intent intentengram = new Intent(activity, EngramSendActivity.class);
                intentengram.putExtra("subject", title);
                intentengram.putExtra("link", url);
                startActivity(intentengram);
                break;
            case "pm":
                String sharetext = "【" + title + "】" + " " + "[url]" + url + "[/url]";
                Intent intentpm = new Intent(activity, SearchUserAtActivity.class);
                intentpm.putExtra("isshare", sharetext);
                startActivity(intentpm);
                break;
            case "copy":
                String sharetext_copy = "【" + title + "】" + url;
                // The title and URL are placed on the system clipboard as plain text.
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text", sharetext_copy));
                ToastUtils.show("复制成功");
                break;
            case "more":
                // Falls back to the system chooser with title, author line and URL.
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                textIntent.putExtra(Intent.EXTRA_TEXT, title + "\n" + description + "\n" + url);
                startActivity(Intent.createChooser(textIntent, "分享到..."));
                break;
            default:
                break;
        }
    }


    @Subscribe
    public void onShareAllEvent(CountRatioEvent event) {
        if (event.getRandomKey() != fragmentId) return;
        // Opens the share sheet with the same key and row position, so its choice can be matched
        // to this instance.
        new ShareAllSheetDialog(activity, fragmentId, event.getPosition(), false).show();

    }


    /**
     * 分享回调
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


    private void likeThread(int position, int tid) {
        // Optimistic update: the old count is saved and the row is shown liked with one more, so 3
        // becomes 4. An error or a non-success reply restores islike 0 and 3.
        int recommend = adapter.getItem(position).getRecommend_add();
        List<Integer> payload = new ArrayList<>();
        payload.add(915);
        adapter.getItem(position).setIslike(1);
        adapter.getItem(position).setRecommend_add(recommend + 1);
        adapter.notifyItemChanged(position + adapter.getHeaderViewCount(), payload);

        addSubscription(new EngramModel(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                adapter.getItem(position).setIslike(0);
                adapter.getItem(position).setRecommend_add(recommend);
                adapter.notifyItemChanged(position + adapter.getHeaderViewCount(), payload);
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData messageData) {
                // The two success values keep the optimistic state. Any other value rolls the row
                // back and maps the known codes to messages; for other codes msg stays empty.
                switch (messageData.messageval) {
                    case "recommend_succeed":
                        break;
                    case "recommend_daycount_succeed":
                        break;
                    default:
                        String msg = "";
                        adapter.getItem(position).setIslike(0);
                        adapter.getItem(position).setRecommend_add(recommend);
                        adapter.notifyItemChanged(position + adapter.getHeaderViewCount(), payload);
                        switch (messageData.messageval) {
                            case "no_privilege_recommend":
                                msg = "抱歉，您目前没有权限点赞此帖";
                                break;
                            case "recommend_self_disallow":
                                msg = "您不能赞自己的帖子";
                                break;
                            case "recommend_outoftimes":
                                msg = "24小时内点赞次数已用完";
                                break;
                            case "recommend_duplicate":
                                msg = "您已赞过本帖";
                                break;
                        }
                        ToastUtils.show(msg);
                }
            }
        }, tid, AppUtils.getFormhash(activity)).getSubscription());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The helper is told only after super so the activity exists when it starts.
        lazyLoader.activityCreated();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus that onCreateView registered with.
        EventBus.getInstance().unregister(this);
    }

    @SuppressLint("RestrictedApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBaseRecyclerviewRefreshBinding.inflate(inflater, container, false);

        Bundle args = getArguments();
        // Read without a null check, so the fragment must come from newInstance; uid and threadnum
        // default to 0.
        uid = args.getInt("uid", 0);
        threadNum = args.getInt("threadnum", 0);
        author = args.getString("author");
        ossPath = args.getString("osspath");
        // A fresh key for each created view; dialogs from an earlier view carry the old key.
        fragmentId = Math.random();
        // Cleared so showError inflates the stub of this new binding instead of using a view from
        // an older one.
        errorView = null;
        hasLoadedOnce = false;
        activity = (AppCompatActivity) getActivity();
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.newBlue);
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));

        // Registration is needed for the @Subscribe handlers to receive bus events.
        EventBus.getInstance().register(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new HeaderItemDecoration(activity, layoutManager.getOrientation(), true, false));
        // The adapter is built over the threads list with the profile row layout.
        adapter = new UserProfileThreadAdapter(activity, R.layout.item_profile_viewthread, threads);
        binding.recyclerView.setAdapter(adapter);


        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded so the helper can track visibility across lifecycle
        // changes.
        lazyLoader.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoader.resume();
    }

    private void showFavList(int position, int tid, boolean type) {
        // Only tid and position are handed to the dialog; onFavChanged later checks both against
        // the row before changing it.
        FavListFragment fragment = FavListFragment.newInstance(tid, position);
        fragment.show(activity.getSupportFragmentManager(), "favlist_fragment");
    }


}
