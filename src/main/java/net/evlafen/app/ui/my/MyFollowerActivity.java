/*
 * Shows the list of users who follow a given user, loaded one page at a time and drawn in a
 * pull-to-refresh list. Each load sends a follower request for the current page. Page 1 replaces
 * the adapter's data and later pages are appended. Load-more is switched on once the server
 * reports more than one page. Row taps open a menu to view the profile or send a message, and
 * follow-button taps send follow or unfollow requests. The outcome is written back into the row's
 * item, and the row is redrawn if it is still in the list.
 */
package net.evlafen.app.ui.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.MyFollowerAdapter;
import net.evlafen.app.api.model.FollowRequest;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.bean.Followlist;
import net.evlafen.app.data.FollowData;
import net.evlafen.app.data.FollowMessageData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.ActivityBaseRecyclerviewRefreshBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.ui.PmviewActivity;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.widget.ProgressWheel;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class MyFollowerActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the last page requested, not the last page loaded: it is raised before a load and
     * lowered again if that load fails.
     */
    private int page = 1;
    /**
     * Stays at 1 until a non-empty response arrives, so load-more stays off for empty or failed
     * first loads.
     */
    private int maxPage = 1;

    /**
     * Initial backing list for the adapter; the first page of results replaces the adapter's data
     * through setNewData.
     */
    private List<Followlist> followList = new ArrayList<>();

    protected MyFollowerAdapter adapter;
    private View errorView;
    private ActivityBaseRecyclerviewRefreshBinding binding;

    /**
     * Whose followers are listed; it comes from the "uid" extra and defaults to 0 when the extra
     * is absent.
     */
    private int profileUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBaseRecyclerviewRefreshBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;
        setupToolbar();
        Intent intent = getIntent();
        profileUid = intent.getIntExtra("uid", 0);
        // Comparing with the logged-in uid picks the own-list title; otherwise the "name" extra is
        // used, so a missing extra puts "null" into the title.
        if (profileUid == AppUtils.getUid(this)) {
            setTitle("我的粉丝");
        } else {
            setTitle(intent.getStringExtra("name") + "的粉丝");
        }
        binding.swipeContainer.setOnRefreshListener(this);
        binding.swipeContainer.setColorSchemeResources(R.color.newBlue);
        binding.swipeContainer.setProgressBackgroundColorSchemeColor(AppUtils.getColor(this, R.color.SwipeColor));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.rv.setLayoutManager(linearLayoutManager);
        binding.rv.addItemDecoration(new DividerItemDecoration(this, linearLayoutManager.getOrientation()));
        this.adapter = new MyFollowerAdapter(this, R.layout.item_follow, this.followList);
        binding.rv.setAdapter(this.adapter);
        // The spinner is started in a posted call so it shows once the layout is attached; the
        // first load is started directly below.
        binding.swipeContainer.post(this::showRefreshing);
        onRefresh();
    }

    private void showRefreshing() {
        binding.swipeContainer.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        // Deferring through a Handler on the calling (main) thread lets the refresh gesture finish
        // before page is reset and the request goes out.
        new Handler().post(this::reloadFirstPage);
    }

    private void reloadFirstPage() {
        page = 1;
        loadFollowers();
    }

    private void startRefresh() {
        binding.swipeContainer.setRefreshing(true);
    }

    private void loadFollowers() {
        // The response fills the list and the pull-to-refresh spinner is turned off again in both
        // onNext and onError.
        addSubscription(new FollowRequest(new Subscriber<FollowData>() {
            @Override
            public void onCompleted() {
                // Runs on every successful load, so the load-more listener is set again each time;
                // it is never set while maxPage is 1.
                if (maxPage > 1) {
                    bindLoadMore();
                }
            }

            @Override
            public void onError(Throwable th) {
                // Rolls back the page that failed so the next load-more asks for it again, e.g. a
                // failed page 3 leaves page at 2, and loadNextPage raises it to 3 again.
                if (page > 1) {
                    page--;
                }
                // loadMoreEnd(false) stops the footer spinner; the error view then gets a reload
                // button because error is true.
                adapter.loadMoreEnd(false);
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(true);
            }

            @Override
            public void onNext(FollowData followData) {
                // An empty result shows the empty view without a reload button and leaves maxPage
                // and the adapter's data unchanged.
                if (followData.count == 0) {
                    if (profileUid == AppUtils.getUid(MyFollowerActivity.this)) {
                        showErrorView(R.string.error_nofollower, R.drawable.place_holder_common, false);
                    } else {
                        showErrorView(R.string.error_nofollower_ta, R.drawable.place_holder_common, false);
                    }
                } else {
                    hideEmptyView();
                    maxPage = followData.maxpage;
                    List<Followlist> arrayList = new ArrayList<>();
                    for (FollowData.FollowUser user : followData.list) {
                        // The logged-in user's own entry gets mutual state -2
                        if (user.uid == AppUtils.getUid(MyFollowerActivity.this)) {
                            // Marking the viewer's own row with -2 lets the adapter treat it apart
                            // from the mutual values the server sends.
                            arrayList.add(new Followlist(user.username, user.fusername, user.bio, user.uid, user.followuid, -2, user.post, user.follower, user.status, user.osspath));
                        } else {
                            arrayList.add(new Followlist(user.username, user.fusername, user.bio, user.uid, user.followuid, user.mutual, user.post, user.follower, user.status, user.osspath));
                        }
                    }
                    // Page 1 replaces whatever was shown, so a refresh after paging drops the
                    // older pages.
                    if (page == 1) {
                        adapter.setNewData(arrayList);
                    } else {
                        adapter.addAll(arrayList);
                    }
                }
                adapter.loadMoreComplete();
                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(true);
            }
        }, "follower", profileUid, page).getSubscription());
        // The listeners are set again after every request; each call replaces the previous ones.
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> onFollowButtonClick(baseQuickAdapter, view, position));
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> showItemMenu(baseQuickAdapter, view, position));
    }


    private void hideEmptyView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * The error layout is a stub inflated on first use; the reload click is bound only at that
     * point, so it is bound once.
     */
    private void showErrorView(int errorText, int errorIcon, boolean error) {
        // Once the stub has been inflated it is made visible again and its text, icon and reload
        // button are updated for the current state.
        if (errorView == null) {
            errorView = binding.errorLayout.inflate();
            addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onReloadClick));
        }
        errorView.setVisibility(View.VISIBLE);
        ((TextView) errorView.findViewById(R.id.error_text)).setText(errorText);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(errorIcon);
        if (error) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * The spinner is started in a posted call before the reload, as in onCreate, because the user
     * did not pull the list.
     */
    private void onReloadClick(View view) {
        binding.swipeContainer.post(this::startRefresh);
        onRefresh();
    }

    private void bindLoadMore() {
        this.adapter.setOnLoadMoreListener(this::checkLoadMore);
    }

    private void checkLoadMore() {
        // Ends paging once the last page has been requested, e.g. with maxPage 3 a load-more at
        // page 3 shows the end footer.
        if (this.page >= this.maxPage) {
            new Handler().post(this::endLoadMore);
        } else {
            new Handler().post(this::loadNextPage);
        }
    }

    private void endLoadMore() {
        this.adapter.loadMoreEnd(true);
    }

    /**
     * page is raised before the request; onError lowers it again if the request fails.
     */
    private void loadNextPage() {
        this.page++;
        loadFollowers();
    }

    private void showItemMenu(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
        String[] menuItems = {"查看资料", "发送私信"};
        new AlertDialog.Builder(this).setItems(menuItems, (dialog, which) -> onItemMenuSelected(position, dialog, which)).create().show();
    }

    /**
     * which is the index in the menu array: 0 opens the profile, 1 opens a private message; both
     * pass the row's uid and username.
     */
    private void onItemMenuSelected(int position, DialogInterface dialog, int which) {
        if (which == 0) {
            Intent viewIntent = new Intent(this, UserProfileActivity.class);
            viewIntent.putExtra("uid", adapter.getItem(position).getUid());
            viewIntent.putExtra("name", adapter.getItem(position).getUsername());
            startActivity(viewIntent);
        } else if (which == 1) {
            Intent messageIntent = new Intent(this, PmviewActivity.class);
            messageIntent.putExtra("touid", adapter.getItem(position).getUid());
            messageIntent.putExtra("name", adapter.getItem(position).getUsername());
            startActivity(messageIntent);
        }
    }

    private void onFollowButtonClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
        final TextView followStatusText = (TextView) view.findViewById(R.id.follow_button_add_text);
        final ProgressWheel followProgress = (ProgressWheel) view.findViewById(R.id.follow_button_add_pb);
        // The button's label text decides the action: when it shows the follow label the request
        // goes out at once, and any other label asks for confirmation to unfollow.
        if (followStatusText.getText().equals("+ 关注")) {
            addFollow(adapter.getItem(position).getUid(), position, view, followStatusText, followProgress);
            return;
        }
        // The item is kept as an object rather than a position, because the list may be reloaded
        // while the dialog is open.
        Followlist tapped = adapter.getItem(position);
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("提示");
        alertBuilder.setMessage("确定取消关注" + adapter.getItem(position).getUsername() + "？");
        alertBuilder.setPositiveButton("是", (dialog, which) -> confirmCancelFollow(tapped, view, followStatusText, followProgress, dialog, which));
        alertBuilder.setNegativeButton("否", (dialog, which) -> dismissDialog(dialog, which));
        alertBuilder.create().show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void confirmCancelFollow(Followlist tapped, View view, TextView followStatusText, ProgressWheel followProgress, DialogInterface dialog, int which) {
        // The row's item was captured when tapped; nothing is sent if a reload has replaced it.
        int current = adapter.getData().indexOf(tapped);
        if (current >= 0) {
            cancelFollow(tapped.getUid(), current, view, followStatusText, followProgress);
        }
        dialog.dismiss();
    }

    /**
     * The button is made unclickable and its label swapped for a progress wheel until the request
     * completes or fails, which blocks repeat taps.
     */
    private void cancelFollow(int uid, int position, View button, TextView statusText, ProgressWheel progressBar) {
        // The item is captured now so the result is applied to this user even if rows move during
        // the request.
        final Followlist item = adapter.getItem(position);
        statusText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        button.setClickable(false);
        addSubscription(new FollowRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
                statusText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                button.setClickable(true);
            }

            @Override
            public void onError(Throwable th) {
                statusText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                button.setClickable(true);
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData messageData) {
                String status = messageData.messageval;
                String message = messageData.messagestr;
                // On success the row becomes non-mutual (-1) and its follower count drops by one;
                // any other status shows the server's message instead.
                if (status.equals("follow_cancel_succeed")) {
                    item.setMutual(-1);
                    item.setFollower(item.getFollower() - 1);
                    // The index is looked up again because a refresh may have moved or removed the
                    // item; a removed item is updated but not redrawn.
                    int index = adapter.getData().indexOf(item);
                    if (index >= 0) {
                        adapter.notifyItemChanged(index);
                    }
                } else {
                    ToastUtils.show(message);
                }
            }
        }, uid).getSubscription());
    }

    /**
     * Works like cancelFollow, but the request also carries the form hash and the success path
     * raises the count.
     */
    private void addFollow(int uid, int position, View button, TextView statusText, ProgressWheel progressBar) {
        final Followlist item = adapter.getItem(position);
        statusText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        button.setClickable(false);
        addSubscription(new FollowRequest(new Subscriber<FollowMessageData>() {
            @Override
            public void onCompleted() {
                statusText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                button.setClickable(true);
            }

            @Override
            public void onError(Throwable th) {
                statusText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                button.setClickable(true);
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(FollowMessageData followMessageData) {
                // The status and message are read from the "returnmessage" preferences rather than
                // from the response object; only the mutual value is taken from followMessageData.
                String status = AppUtils.getPreferences(MyFollowerActivity.this, "returnmessage").getString("msg_val", "");
                String message = AppUtils.getPreferences(MyFollowerActivity.this, "returnmessage").getString("msg_str", "");
                if (status.equals("follow_add_succeed")) {
                    // The new mutual value comes from the server response, and the follower count
                    // is raised by one.
                    item.setMutual(followMessageData.mutual);
                    item.setFollower(item.getFollower() + 1);
                    int index = adapter.getData().indexOf(item);
                    if (index >= 0) {
                        adapter.notifyItemChanged(index);
                    }
                } else {
                    ToastUtils.show(message);
                }
            }
        }, uid, AppUtils.getFormhash(this)).getSubscription());
    }

}
