/*
 * Shows a pull-to-refresh, paged list of engrams fetched with EngramListRequest, and handles the
 * actions on each row: liking, opening details or profiles, following link and video cards,
 * sharing, reporting and deleting. Loading starts when LazyLoadHelper reports the fragment visible
 * to a logged-in user. onRefresh resets page to 1, loadEngrams fills the adapter, and the
 * load-more listener installed after a completed request advances page up to maxPage. page,
 * maxPage, atTop and the error view are shared by the network callbacks, the scroll listener and
 * the event handlers. The fragment is registered on the app EventBus from onCreateView to
 * onDestroyView and receives share and scroll-to-top events there.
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
import android.view.MenuInflater;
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

import com.squareup.otto.Subscribe;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hjq.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Action;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.a.EngramListAdapter;
import net.evlafen.app.api.model.MessageSendRequest;
import net.evlafen.app.api.model.EngramListRequest;
import net.evlafen.app.api.model.EngramActionRequest;
import net.evlafen.app.base.BaseFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Engramlist;
import net.evlafen.app.c.ScrollToTopEvent;
import net.evlafen.app.c.ShareEvent;
import net.evlafen.app.data.EngramListData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.ui.EngramDetailActivity;
import net.evlafen.app.ui.ForumdisplayActivity;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.FindPostDialog;
import net.evlafen.app.widget.LazyLoadHelper;
import net.evlafen.app.widget.dialog.EngramShareDialog;

/**
 * Serves as the swipe layout's refresh listener and as the lazy-load callback. The visibility
 * methods near the end only forward to presenter, which is built with this fragment as its
 * callback.
 */
public class EngramNewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LazyLoadHelper.LazyLoadCallback {
    /**
     * These four fields are filled by EngramNewFragment$$ViewBinder when ButterKnife.bind runs in
     * onCreateView, and its unbind() sets them back to null.
     */
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;
    @BindView(R.id.add_post)
    FloatingActionButton addEngram;
    /**
     * Holds the inflated error layout, or null while the stub has not been inflated for the
     * current view.
     */
    private View errorView;
    /**
     * Passed to the adapter when it is built; later changes go through the adapter's clear,
     * addItem and removeItem.
     */
    private List<Engramlist> engrams = new ArrayList<>();
    /**
     * Set once the first refresh has started for a logged-in user, so later visibility changes
     * don't reload the list.
     */
    private boolean loaded;
    private EngramListAdapter adapter;
    // current page
    private int page = 1;
    /**
     * The last page load-more may reach, taken from the server's maxpage and capped at 20. It
     * stays 1 until data arrives, and while it is 1 the load-more listener is never installed.
     */
    private int maxPage = 1;
    /**
     * Random value drawn for each created view and also given to EngramShareDialog. A ShareEvent
     * is handled only when it carries this same value.
     */
    private double seed;
    /**
     * True while the list cannot scroll further up. It decides whether a scroll-to-top event
     * scrolls the list or refreshes it.
     */
    private boolean atTop = true;
    /**
     * The activity this fragment's view was created in.
     */
    private AppCompatActivity activity;
    /**
     * Tracks visibility for lazy loading. It has to be told about activity creation and every
     * visibility change, which the overrides below forward to it.
     */
    private LazyLoadHelper presenter = new LazyLoadHelper(this, this);
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.activityCreated();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_engram, container, false);
        // Binding must happen before any of the bound view fields is used below.
        ButterKnife.bind(this, view);
        errorView = null;
        // Paired with the unregister in onDestroyView, so each newly created view registers
        // exactly once.
        EventBus.getInstance().register(this);
        seed =Math.random();
        activity = (AppCompatActivity) getActivity();
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(llm);
        adapter = new EngramListAdapter(getContext(), R.layout.item_engramlist, engrams);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is false only when the list cannot move up at all, that
                // is, when the first row is fully at the top.
                if(!mRecyclerView.canScrollVertically(-1)) {
                    atTop = true;
                } else {
                    atTop = false;
                }
            }
        });
        addEngram.setVisibility(View.GONE);
        return view;
    }
    /**
     * Requests the current page with "new" and page. onEngramsLoaded appends the rows, and a
     * completed request with more than one page installs the load-more listener. The row click
     * listeners are set again on every call.
     */
    private void loadEngrams() {
        addSubscription(new EngramListRequest(new Subscriber() {
            @Override
            public void onNext(Object o) {
                onEngramsLoaded((EngramListData) o);
            }
            @Override
            public void onCompleted() {
                // maxPage has just been set from the received data, so a result with a single page
                // never enables load-more.
                if (maxPage > 1) loadNextPage();
            }
            @Override
            public void onError(Throwable e) {
                // A failed request shows the network error with a reload button, then stops the
                // spinner and re-enables pull-to-refresh.
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
                MobclickAgent.reportError(activity, e);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }
            public void onEngramsLoaded(EngramListData engramListData) {
                // clear all data
                if (page == 1) {
                    adapter.clear();
                }
                // A uid of 0 means nobody is logged in. The list, already cleared on page 1, is
                // covered by the not-logged-in message, and no reload button is shown.
                if (AppUtils.getUid(activity) == 0) {
                    showErrorView(R.string.error_nologin, R.drawable.place_holder_common, false);
                    mSwipeLayout.setRefreshing(false);
                    mSwipeLayout.setEnabled(true);
                    return;
                }
                // Missing or empty data shows the no-engram message. On page 1 the list stays
                // empty; on later pages the rows already loaded are kept.
                if (engramListData.data == null || engramListData.data.size() == 0) {
                    showErrorView(R.string.error_noengram, R.drawable.place_holder_common, false);
                    mSwipeLayout.setRefreshing(false);
                    mSwipeLayout.setEnabled(true);
                } else {
                    // The error view is hidden before any rows are added. maxPage is then clamped:
                    // a reported maxpage of 35 becomes 20, while one of 7 stays 7.
                    hideErrorView();
                    // no more than 20 pages are loaded
                    maxPage = (engramListData.maxpage <= 20 ? engramListData.maxpage : 20);
                    // The insert position starts at (page - 1) * tpp, which gives 20 for page 2 with 20
                    // per page. The position is passed through to addItem as is.
                    int id = (page - 1) * engramListData.tpp;
                    // Each row goes to the next position, so the page keeps its server order. With
                    // tpp 20 on page 3, the rows land at 40, 41, 42 and so on.
                    for (EngramListData.E e : engramListData.data) {
                        adapter.addItem(id,
                                new Engramlist(
                                        e.username,
                                        e.message,
                                        e.cutmessage,
                                        e.dateline,
                                        e.uid,
                                        e.doid,
                                        e.replynum,
                                        e.recommends,
                                        e.poststatus,
                                        e.piclist,
                                        e.islike,
                                        e.bililist,
                                        e.linklist
                                )
                        );
                        id++;
                    }
                    mSwipeLayout.setRefreshing(false);
                    mSwipeLayout.setEnabled(true);
                }
            }
        }, "new", page).build());
        // position is the adapter position of the clicked row, and every branch reads that row's
        // Engramlist through it.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // likesBtn is the container: the count and the icon are looked up inside it and
                // updated by toggleLike once the server answers. An islike of 1 means the user has
                // already liked the row.
                if (view.getId() == R.id.likesBtn) {
                    TextView likesNum;
                    ImageView likesIcon;
                    likesNum = view.findViewById(R.id.likes);
                    likesIcon = view.findViewById(R.id.likesIcon);
                    // likes engram
                    toggleLike(likesNum, likesIcon, position, EngramNewFragment.this.adapter.getItem(position).getDoid(), EngramNewFragment.this.adapter.getItem(position).getIslike() == 1);
                } else if (view.getId() == R.id.message || view.getId() == R.id.replysBtn) {
                    // open engram detail
                    Intent intent = new Intent(activity, EngramDetailActivity.class);
                    intent.putExtra("doid", EngramNewFragment.this.adapter.getItem(position).getDoid());
                    intent.putExtra("uid", EngramNewFragment.this.adapter.getItem(position).getUid());
                    startActivity(intent);
                } else if (view.getId() == R.id.username || view.getId() == R.id.avatar) {
                    Intent intent = new Intent(activity, UserProfileActivity.class);
                    intent.putExtra("uid", EngramNewFragment.this.adapter.getItem(position).getUid());
                    startActivity(intent);
                }  else if (view.getId() == R.id.linkCard) {
                    redirect(EngramNewFragment.this.adapter.getItem(position).getLinklist().type,EngramNewFragment.this.adapter.getItem(position).getLinklist().oneid,EngramNewFragment.this.adapter.getItem(position).getLinklist().secondid,EngramNewFragment.this.adapter.getItem(position).getLinklist().url);
                } else if (view.getId() == R.id.bilibiliCard) {
                    openBilibili(EngramNewFragment.this.adapter.getItem(position).getBililist().bvid);
                } else if (view.getId() == R.id.moreBtn) {
                    // Rows whose uid equals the logged-in uid get the delete entry, and all other
                    // rows get the report entry.
                    showMoreMenu(view, EngramNewFragment.this.adapter.getItem(position).getUid() == AppUtils.getUid(activity), EngramNewFragment.this.adapter.getItem(position).getDoid(), position);
                }
            }
        });
        // Tapping the row itself opens the same detail screen as the message and reply buttons.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // open engram detail
                Intent intent = new Intent(activity, EngramDetailActivity.class);
                intent.putExtra("doid", EngramNewFragment.this.adapter.getItem(position).getDoid());
                intent.putExtra("uid", EngramNewFragment.this.adapter.getItem(position).getUid());
                startActivity(intent);
            }
        });
    }
    /**
     * Sends the like action for doid and, on success, updates the row in place instead of
     * reloading. recommend is read before the request, so the new count comes from the value at
     * tap time: 4 becomes 5 when liking and 3 when unliking.
     */
    private void toggleLike(final TextView likes, final ImageView likesIcon, int position, int doid, boolean isLiked) {
        final int recommend = adapter.getItem(position).getRecommends();
        addSubscription(new EngramActionRequest(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleLikeResult((MessageData) o);
            }
            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                MobclickAgent.reportError(activity, e);
            }
            @Override
            public void onCompleted() {
            }
            public void handleLikeResult(MessageData messageData) {
                String messageval = messageData.messageval;
                String messagestr = messageData.messagestr;
                // Any messageval other than do_success shows the server's messagestr as a toast
                // and leaves the row unchanged.
                if (messageval.equals("do_success")) {
                    if (!isLiked) {
                        int like = recommend + 1;
                        likes.setText(like + "");
                        likes.setTextColor(AppUtils.getColor(activity, R.color.newBlue));
                        likesIcon.setColorFilter(AppUtils.getColor(activity, R.color.newBlue));
                        adapter.getItem(position).setIslike(1);
                        adapter.getItem(position).setRecommends(recommend+1);
                    } else if (recommend > 0) {
                        int like = recommend - 1;
                        likes.setText(like + "");
                        likes.setTextColor(AppUtils.getColor(activity, R.color.newGrey));
                        likesIcon.setColorFilter(AppUtils.getColor(activity, R.color.newGrey));
                        adapter.getItem(position).setIslike(0);
                        adapter.getItem(position).setRecommends(recommend-1);
                    }
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        },doid,AppUtils.getFormhash(activity)).build());
    }
    /**
     * Only installs the adapter's load-more listener and loads nothing by itself. Each trigger
     * either turns load-more off once page has reached maxPage, or after 1000 ms advances page and
     * calls loadEngrams; that request's completion installs the listener again.
     */
    private void loadNextPage() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With maxPage 3, the triggers on pages 1 and 2 load pages 2 and 3, and the
                // trigger on page 3 turns load-more off.
                if (page >= maxPage) {
                    // The adapter change is posted to this thread's looper rather than made inside
                    // the load-more callback.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setEnableLoadMore(false);
                        }
                    });
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page ++;
                            loadEngrams();
                            adapter.setEnableLoadMore(true);
                        }
                    }, 1000);
                }
            }
        });
    }
    /**
     * isOwn decides which of report and delete is visible. position and doid are captured here and
     * used by whichever action is chosen.
     */
    private void showMoreMenu(View view, boolean isOwn, final int doid, final int position) {
        PopupMenu popup = new PopupMenu(activity, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_engram_more, popup.getMenu());
        popup.show();
        popup.getMenu().findItem(R.id.report).setVisible(!isOwn);
        popup.getMenu().findItem(R.id.delete).setVisible(isOwn);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.share:
                        shareEngram(position);
                        break;
                    case R.id.report:
                        showReportDialog(position);
                        break;
                    // Delete asks for confirmation first: only the positive button calls
                    // deleteEngram, and the negative button just closes the dialog.
                    case R.id.delete:
                        AlertDialog.Builder deleteEngramDialog = new AlertDialog.Builder(activity);
                        deleteEngramDialog.setTitle("删除印迹");
                        deleteEngramDialog.setMessage("确定删除印迹吗？（删除后无法恢复）");
                        deleteEngramDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteEngram(doid, position);
                                dialog.dismiss();
                            }
                        });
                        deleteEngramDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        deleteEngramDialog.create().show();
                        break;
                }
                // Returning true marks every menu click as handled, including ids that no case
                // matches.
                return true;
            }
        });
    }
    /**
     * Sends the delete action for doid. On success the row at the position captured when the menu
     * opened is removed from the adapter; otherwise the server message is shown. The trailing true
     * is the only argument that differs from the like request in toggleLike.
     */
    private void deleteEngram(int doid, final int position) {
        addSubscription(new EngramActionRequest(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleDeleteResult((MessageData) o);
            }
            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                MobclickAgent.reportError(activity, e);
            }
            public void handleDeleteResult(MessageData data) {
                String messageval = data.messageval;
                String messagestr = data.messagestr;
                if (messageval.equals("do_success")) {
                    adapter.removeItem(position);
                } else {
                    ToastUtils.show(messagestr);
                }
            }
            @Override
            public void onCompleted() {
            }
        },doid,AppUtils.getFormhash(activity),true).build());
    }
    /**
     * Offers four fixed reasons, and which is the index into reportReason.
     */
    private void showReportDialog(final int position) {
        // display report dialog
        final String[] reportReason = {"不友善", "广告垃圾信息", "违法违规", "其他"};
        AlertDialog.Builder reportDialog = new AlertDialog.Builder(activity)
                .setTitle("选择举报理由")
                .setItems(reportReason, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 3, the last entry, opens a free-text dialog instead of sending its
                        // own label.
                        if (which == 3) {
                            showCustomReportDialog(position);
                        } else {
                            reportEngram(adapter.getItem(position).getUid(), adapter.getItem(position).getDoid(), reportReason[which]);
                        }
                    }
                });
        // show report dialog
        reportDialog.create().show();
    }
    /**
     * Reports the row's uid and doid with the reason text and the type "engram". The server's
     * messagestr is shown whatever the outcome, and only a network failure shows the generic
     * error.
     */
    private void reportEngram(int uid, int doid, final String reason) {
        addSubscription(new MessageSendRequest(new Subscriber() {
            @Override
            public void onNext(Object o) {
                showReportResult((MessageData) o);
            }
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(activity, e);
                ToastUtils.show(R.string.error_network);
            }
            public void showReportResult(MessageData data) {
                ToastUtils.show(data.messagestr);
            }
        },uid,doid,reason,AppUtils.getFormhash(activity), "engram").build());
    }
    /**
     * On confirm, the typed text is sent exactly as entered, including when it is empty. Cancel
     * only closes the dialog.
     */
    private void showCustomReportDialog(final int position) {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_reportother, null);
        final AppCompatEditText reportReasonText = v.findViewById(R.id.reason);
        AlertDialog.Builder reportOtherDialog = new AlertDialog.Builder(activity)
                .setTitle("填写举报理由")
                .setView(v);
        reportOtherDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reportEngram(adapter.getItem(position).getUid(), adapter.getItem(position).getDoid(), reportReasonText.getText().toString());
            }
        });
        reportOtherDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do nothing except close dialog
            }
        });
        reportOtherDialog.show();
    }
    /**
     * Opens the video page for bvid in a Custom Tab, using the app's toolbar color and slide
     * animations.
     */
    private void openBilibili(String bvid) {
        String url = "https://www.bilibili.com/video/" + bvid;
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        intentBuilder.setToolbarColor(AppUtils.getColor(activity, R.color.newBlue));
        intentBuilder.setStartAnimations(activity, R.anim.slide_in_right, R.anim.slide_out_left);
        intentBuilder.setExitAnimations(activity, R.anim.slide_in_left, R.anim.slide_out_right);
        intentBuilder.setShowTitle(true);
        CustomTabsIntent customTabsIntent = intentBuilder.build();
        // send intent
        customTabsIntent.launchUrl(activity, Uri.parse(url));
    }
    /**
     * Routes a link card by its type. Known types open the matching screen with oneid and secondid
     * as extras, and any other type opens url in a Custom Tab. For thread links secondid is the
     * page; for engram details oneid is the uid and secondid the doid.
     */
    private void redirect(String type, int oneid, int secondid, String url) {
        switch (type) {
            case "redirectViewthread": {
                Intent intent = new Intent(activity, ViewthreadActivity.class);
                intent.putExtra("tid", oneid);
                intent.putExtra("page", secondid);
                activity.startActivity(intent);
                break;
            }
            case "redirectForumdisplay": {
                Intent intent = new Intent(activity, ForumdisplayActivity.class);
                intent.putExtra("forum_fid", oneid);
                activity.startActivity(intent);
                break;
            }
            case "redirectProfile": {
                Intent intent = new Intent(activity, UserProfileActivity.class);
                intent.putExtra("uid", oneid);
                activity.startActivity(intent);
                break;
            }
            case "redirectEngramDetail": {
                Intent intent = new Intent(activity, EngramDetailActivity.class);
                intent.putExtra("uid", oneid);
                intent.putExtra("doid", secondid);
                activity.startActivity(intent);                break;
            }
            case "redirectFindpost":
                new FindPostDialog(activity, oneid, secondid);
                break;
            default:
                CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                intentBuilder.setToolbarColor(AppUtils.getColor(activity, R.color.newBlue));
                intentBuilder.setStartAnimations(activity, R.anim.slide_in_right, R.anim.slide_out_left);
                intentBuilder.setExitAnimations(activity, R.anim.slide_in_left, R.anim.slide_out_right);
                intentBuilder.setShowTitle(true);
                CustomTabsIntent customTabsIntent = intentBuilder.build();
                // send intent
                customTabsIntent.launchUrl(activity, Uri.parse(url));
                break;
        }
    }
    /**
     * Opens the share dialog with this instance's seed and the row position. The share itself is
     * carried out in onShareRequest, for a ShareEvent that carries the same seed.
     */
    private void shareEngram(int position) {
        // display engram share dialog
        EngramShareDialog shareDialog = new EngramShareDialog(activity, seed, position);
        shareDialog.show();
    }
    /**
     * Reports the outcome of each share started in onShareRequest as a toast; the start callback
     * does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) { }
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
     * Handles a share choice for one row. It builds a web card titled with the username and the
     * cut message and thumbed with the row's first picture, then dispatches on the platform name.
     * A name no case matches does nothing.
     */
    @Subscribe
    public void onShareRequest(ShareEvent event) {
        // Events carrying another instance's seed are ignored here, so only the fragment that
        // opened the dialog shares.
        if (event.getSeed() != seed) {
            return;
        }
        String defaultPic = "http://c2.forum-site.example/app/weixin108.png";
        // piclist may be null or empty, and in either case the default picture is used.
        String picPath = adapter.getItem(event.getPosition()).getPiclist() != null && adapter.getItem(event.getPosition()).getPiclist().size() > 0 ?
                adapter.getItem(event.getPosition()).getPiclist().get(0).path :
                defaultPic;
        UMImage image = new UMImage(activity, picPath);
        String shareUrl = "https://www.forum-site.example/engram/" + adapter.getItem(event.getPosition()).getUid() + "/" + adapter.getItem(event.getPosition()).getDoid();
        UMWeb umWeb = new UMWeb(shareUrl);
        String title = adapter.getItem(event.getPosition()).getUsername() + " 留下印迹：" + adapter.getItem(event.getPosition()).getCutmessage();
        umWeb.setTitle(title);
        umWeb.setThumb(image);
        switch (event.getPlatform()) {
            case "wechat": {
                String description = "快来收获一只基友";
                umWeb.setDescription(description);
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(umWeb).setCallback(shareListener).share();
                break;
            }
            case "wechatmoment": {
                String description = "快来收获一只基友";
                umWeb.setDescription(description);
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(umWeb).setCallback(shareListener).share();
                break;
            }
            // The SINA platform receives plain text with the share URL appended, not the web card.
            case "weibo": {
                String shareText = title + " " + shareUrl + " (分享自 @示例社区 )";
                new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).withText(shareText).setCallback(shareListener).share();
                break;
            }
            case "qq": {
                // This platform needs write-storage permission. If it is already granted, the
                // share runs at once; otherwise it runs from onGranted after the runtime request,
                // and a denial only shows a toast.
                if (AndPermission.hasPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})){
                    String description = "快来收获一只基友";
                    umWeb.setDescription(description);
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(umWeb).setCallback(shareListener).share();
                } else {
                    AndPermission.with(this)
                            .runtime()
                            .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                            .onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    String description = "快来收获一只基友";
                                    umWeb.setDescription(description);
                                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(umWeb).setCallback(shareListener).share();
                                }
                            })
                            .onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(@NonNull List<String> permissions) {
                                    ToastUtils.show("进行QQ分享需要开启存储权限");
                                }
                            })
                            .start();
                }
                break;
            }
            case "qzone": {
                // Follows the same permission flow as the qq case, but shares to QZONE.
                if (AndPermission.hasPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})){
                    String description = "快来收获一只基友";
                    umWeb.setDescription(description);
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(umWeb).setCallback(shareListener).share();
                } else {
                    AndPermission.with(this)
                            .runtime()
                            .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                            .onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    String description = "快来收获一只基友";
                                    umWeb.setDescription(description);
                                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(umWeb).setCallback(shareListener).share();
                                }
                            })
                            .onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(@NonNull List<String> permissions) {
                                    ToastUtils.show("进行QQ空间分享需要开启存储权限");
                                }
                            })
                            .start();
                }
                break;
            }
            // copy puts only the share URL on the clipboard, and more opens the system chooser
            // with the title and the URL on two lines.
            case "copy":{
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("text", shareUrl);
                cm.setPrimaryClip(mClipData);
                ToastUtils.show("印迹链接复制成功");
                break;
            }
            case "more":{
                Intent mIntent = new Intent(Intent.ACTION_SEND);
                mIntent.setType("text/plain");
                mIntent.putExtra(Intent.EXTRA_TEXT, title+"\n"+shareUrl);
                startActivity(Intent.createChooser(mIntent, "分享到..."));
                break;
            }
        }
    }
    /**
     * Reacts only to scroll-to-top events of type 2, and only while this fragment is visible. Away
     * from the top it scrolls to row 0; already at the top it shows the spinner and refreshes.
     */
    @Subscribe
    public void onScrollRequest(ScrollToTopEvent event) {
        if (event.getType() != 2) {
            return;
        }
        if (presenter.isVisibleToUser()) {
            if (!atTop) {
                mRecyclerView.smoothScrollToPosition(0);
            } else {
                mSwipeLayout.setRefreshing(true);
                onRefresh();
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
    }
    /**
     * The view is inflated on first use and made visible again on later calls. The text, image and
     * reload button are set on every call.
     */
    private void showErrorView(int textId, int imageId, boolean showButton) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            // A ViewStub can be inflated only once, so later calls reuse errorView. onCreateView
            // resets it to null because each new view brings a new stub.
            errorView = stub_error.inflate();
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(textId);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imageId);
        if (showButton) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }
    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }
    /**
     * The reload button shows the spinner, posted to the swipe layout's queue, and then starts
     * onRefresh. The click listener is replaced on every call.
     */
    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeLayout.post(new Runnable() {
                    @Override public void run() {
                        mSwipeLayout.setRefreshing(true);
                    }
                });
                onRefresh();
            }
        });
    }
    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
    /**
     * After 200 ms, resets page to 1 and reloads. Because page is 1, onEngramsLoaded clears the
     * adapter before adding rows. Callers turn the spinner on themselves.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                page = 1;
                loadEngrams();
            }
        }, 200);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        presenter.setUserVisibleHint(isVisibleToUser);
    }
    @Override
    public void setWaitingShowToUser(boolean visible) {
        presenter.setWaitingShowToUser(visible);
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
     * A hidden value of true becomes not visible, so hide and show changes go through the same
     * lazy-load path.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Passes the visibility to the same call used for user visibility above.
        setUserVisibleHint(!hidden);
    }
    /**
     * Starts the first load when the fragment becomes visible and a user is logged in (uid above
     * 0). Without a login it shows the not-logged-in message and leaves loaded false, so the check
     * runs again the next time the fragment becomes visible. isReady is not used.
     */
    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean isReady) {
        if (!loaded && isVisibleToUser) {
            if (AppUtils.getUid(activity) > 0) {
                mSwipeLayout.post(new Runnable() {
                    @Override public void run() {
                        mSwipeLayout.setRefreshing(true);
                    }
                });
                onRefresh();
                loaded = true;
            } else {
                showErrorView(R.string.error_nologin, R.drawable.place_holder_common, false);
            }
        }
    }
}
