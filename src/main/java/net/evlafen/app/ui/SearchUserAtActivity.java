/*
 * Lets the user pick another user from a list that starts as the signed-in user's following list
 * and switches to server search results once a keyword is submitted, then hands the pick back
 * according to the launch mode. onCreate reads the mode flags, wires the search box, swipe refresh
 * and list, and starts the first load. refreshData, onSearchSubmit and loadNextPage each go
 * through searchUsers or loadFollowingUsers, chosen by whether keyword is empty. The fields page,
 * maxPage and keyword are shared by both request callbacks and by the load-more path, and each
 * callback drops a response that no longer matches keyword. A tap opens a private-message screen,
 * posts a TokenEvent or an @-mention KeyValueEvent on the EventBus and closes, or sends
 * shareTarget as a private message.
 */
package net.evlafen.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.SearchUserAtAdapter;
import net.evlafen.app.api.model.PrivateMessageApi;
import net.evlafen.app.api.model.FindUserRequest;
import net.evlafen.app.api.model.FollowRequest;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.bean.Finduserlist;
import net.evlafen.app.data.FinduserData;
import net.evlafen.app.data.FollowData;
import net.evlafen.app.data.SendPmData;
import net.evlafen.app.databinding.ActivitySearchuseratBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.event.KeyValueEvent;
import net.evlafen.app.event.TokenEvent;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class SearchUserAtActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener
{

    private SearchUserAtAdapter userAdapter;
    /**
     * Handed to the adapter at construction; after that the callbacks change rows only through
     * setNewData and addAll.
     */
    private List<Finduserlist> users = new ArrayList<>();
    private View errorView;
    private ActivitySearchuseratBinding binding;
    /**
     * page is the 1-based page last requested and maxPage the page count last reported;
     * onScrolledToEnd compares the two to decide whether another request is made.
     */
    private int page = 1;
    private int maxPage = 1;
    /**
     * Empty means the following list is shown, and any other value means search results are shown;
     * both response callbacks test it to drop stale answers.
     */
    private String keyword = "";
    /**
     * Read from the isshare extra and may be null; null or empty selects mention mode, and any
     * other value is passed unchanged to PrivateMessageApi when a user is tapped.
     */
    private String shareTarget = "";
    /**
     * Pm mode takes precedence over transfer mode, which takes precedence over the mention or
     * share choice, both for the hint text and in the tap handlers.
     */
    private boolean isPmMode, isTransferMode;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchuseratBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;
        setupToolbar();
        setTitle("搜索");

        Intent intent = getIntent();
        isPmMode = intent.getBooleanExtra("ispm", false);
        isTransferMode = intent.getBooleanExtra("istransfer", false);
        shareTarget = intent.getStringExtra("isshare");
        if (isPmMode) {
            binding.searchView.setHintText("搜索学员");
        } else if (isTransferMode) {
            binding.searchView.setHintText("搜索转账对象");
        } else if (shareTarget == null || shareTarget.equals("")) {
            binding.searchView.setHintText("请输入要 @ 的学员");
        } else {
            binding.searchView.setHintText("搜索要分享的学员");
        }

        binding.searchView.setOnSearchActionListener(this::onSearchSubmit);
        binding.searchView.setOnSearchBackIconClickListener(this::onBackClick);
        binding.swipeContainer.setOnRefreshListener(this);
        binding.swipeContainer.setColorSchemeResources(R.color.newBlue);
        binding.swipeContainer.setProgressBackgroundColorSchemeColor(AppUtils.getColor(this, R.color.SwipeColor));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
        userAdapter = new SearchUserAtAdapter(this, R.layout.item_searchuserat, users);
        binding.recyclerView.setAdapter(userAdapter);
        // The spinner is switched on through a posted call rather than directly; onRefresh then
        // starts the first load, and because keyword is still empty it fetches the following list.
        binding.swipeContainer.post(this::showRefreshing);
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Runs the reload through a Handler post, so it starts after the current refresh callback
        // has returned.
        new Handler().post(this::refreshData);
    }

    private void showRefreshing() {
        binding.swipeContainer.setRefreshing(true);
    }

    /**
     * Always restarts at page 1 and reloads the list that matches keyword: search results if it is
     * non-empty, otherwise the following list.
     */
    private void refreshData() {
        page = 1;
        if (keyword.length() > 0) {
            searchUsers(keyword);
        } else {
            loadFollowingUsers();
        }
    }

    private void onRetryClick(View v) {
        binding.swipeContainer.post(this::showRefreshingDelayed);
        onRefresh();
    }

    private void showRefreshingDelayed() {
        binding.swipeContainer.setRefreshing(true);
    }

    /**
     * Submitting an empty string clears the search: keyword becomes empty, fetchUsers loads the
     * following list, and a search answer still pending is ignored because its query no longer
     * equals keyword.
     */
    private void onSearchSubmit(String text) {
        keyword = text;
        page = 1;
        fetchUsers(keyword);
        binding.searchView.getEditTextView().clearFocus();
    }

    private void fetchUsers(String query) {
        if (query.length() > 0) {
            searchUsers(query);
        } else {
            loadFollowingUsers();
        }
    }

    /**
     * Requests one page of the signed-in user's following list, using the uid from AppUtils.getUid
     * and the current page. Each call also sets the item click listener again, replacing the one
     * searchUsers installs.
     */
    private void loadFollowingUsers() {
        FollowRequest request = new FollowRequest(new Subscriber<FollowData>() {
            @Override
            public void onCompleted() {
                // Load-more is enabled here only when the server reported more than one page; for
                // a single page this path installs no listener.
                if (maxPage > 1) {
                    enableLoadMoreListener();
                }
            }

            @Override
            public void onError(Throwable e) {
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
                // A failed page 2 or later rolls page back, so the next scroll asks for the same
                // page again: page 3 fails, page becomes 2, and the next load-more raises it to 3
                // again.
                if (page > 1) {
                    page--;
                }
                userAdapter.loadMoreEnd(false);
                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(true);
            }

            @Override
            public void onNext(FollowData data) {
                // A following list answered after a search has started is not shown over it.
                if (keyword.length() > 0) return;
                // On a zero count for page 1 the rows are cleared and maxPage drops back to a
                // single page, so nothing from the previous response remains.
                if (data.count == 0) {
                    if (page == 1) {
                        userAdapter.setNewData(new ArrayList<>());
                        maxPage = 1;
                    }
                    showErrorView(R.string.error_nofollowing, R.drawable.place_holder_common, false);
                } else {
                    hideEmptyView();
                    // Unlike the search path, the reported page count is taken as it is, including
                    // 0.
                    maxPage = data.maxpage;
                    List<Finduserlist> users = new ArrayList<>();
                    for (FollowData.FollowUser user : data.list) {
                        // Following entries carry no group, so "-" fills that slot; fusername and
                        // followuid become the username and uid.
                        users.add(new Finduserlist("-", user.fusername, user.followuid, user.osspath));
                    }
                    // Page 1 replaces the rows and later pages append; for example, page 2's users
                    // appear under page 1's.
                    if (page == 1) {
                        userAdapter.setNewData(users);
                    } else {
                        userAdapter.addAll(users);
                    }
                }
                // In both the empty and the filled case, load-more is marked complete, the spinner
                // stops and the swipe gesture is enabled again.
                userAdapter.loadMoreComplete();
                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(true);
            }
        }, "following", AppUtils.getUid(this), page);
        addSubscription(request.getSubscription());
        userAdapter.setOnItemClickListener((adapter, view, position) -> onUserItemClick(adapter, view, position));
    }

    private void onUserItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (isPmMode) {
            openPrivateMessage(userAdapter.getItem(position).getUid(), userAdapter.getItem(position).getUsername());
        } else if (isTransferMode) {
            selectUserForTransfer(userAdapter.getItem(position).getUsername());
        } else if (shareTarget == null || shareTarget.equals("")) {
            // In mention mode the posted text is "@" plus the username plus a space, for example
            // "@abc ", and the screen closes right after.
            EventBus.getInstance().post(new KeyValueEvent("@" + userAdapter.getItem(position).getUsername() + " ", "", false));
            onBackPressed();
        } else {
            sendShareMessage(userAdapter.getItem(position).getUid());
        }
    }

    /**
     * Searches users by query for the current page. The callback captures query, so each answer is
     * checked against keyword as it stands when the answer arrives.
     */
    private void searchUsers(String query) {
        FindUserRequest request = new FindUserRequest(new Subscriber<FinduserData>() {
            @Override
            public void onCompleted() {
                // Unlike the following path, load-more is enabled after every completed search,
                // even a single-page one; onScrolledToEnd then just ends loading once page >=
                // maxPage.
                enableLoadMoreListener();
            }

            @Override
            public void onError(Throwable e) {
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
                if (page > 1) {
                    page--;
                }
                userAdapter.loadMoreEnd(false);
                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(true);
            }

            @Override
            public void onNext(FinduserData data) {
                // Nor is a search answered after another search, or after the search was cleared.
                if (!query.equals(keyword)) return;
                // A reported count of 0 is raised to 1 so page >= maxPage holds on the first page:
                // maxpage 0 gives maxPage 1, and the first scroll to the end stops loading.
                maxPage = data.maxpage == 0 ? 1 : data.maxpage;
                if (data.count == 0) {
                    // Only page 1 clears the rows; an empty later page keeps the rows already
                    // loaded while still showing the no-results view.
                    if (page == 1) userAdapter.setNewData(new ArrayList<>());
                    showErrorView(R.string.error_nosearchdata, R.drawable.place_holder_search, false);
                } else {
                    hideEmptyView();
                    List<Finduserlist> users = new ArrayList<>();
                    for (FinduserData.FoundUser user : data.list) {
                        users.add(new Finduserlist(user.group, user.username, user.uid, user.avatar));
                    }
                    if (page == 1) {
                        userAdapter.setNewData(users);
                    } else {
                        userAdapter.addAll(users);
                    }
                }
                userAdapter.loadMoreComplete();
                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(true);
            }
        }, query, page);
        addSubscription(request.getSubscription());
        // Set on every search request, replacing the listener installed by loadFollowingUsers.
        userAdapter.setOnItemClickListener((adapter, view, position) -> onUserItemTap(adapter, view, position));
    }

    private void onUserItemTap(BaseQuickAdapter adapter, View view, int position) {
        if (isPmMode) {
            openPrivateMessage(userAdapter.getItem(position).getUid(), userAdapter.getItem(position).getUsername());
        } else if (isTransferMode) {
            selectUserForTransfer(userAdapter.getItem(position).getUsername());
        } else if (shareTarget == null || shareTarget.equals("")) {
            EventBus.getInstance().post(new KeyValueEvent("@" + userAdapter.getItem(position).getUsername() + " ", "", false));
            onBackPressed();
        } else {
            sendShareMessage(userAdapter.getItem(position).getUid());
        }
    }

    /**
     * Starts the private-message screen with the target's uid and name as extras; this screen is
     * not closed.
     */
    private void openPrivateMessage(int uid, String name) {
        Intent intent = new Intent(this, PmviewActivity.class);
        intent.putExtra("touid", uid);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    /**
     * The outcome is read from the returnmessage preferences, not from the SendPmData argument: a
     * msg_val of "do_success" shows a success toast, and anything else shows msg_str. The screen
     * stays open afterwards.
     */
    private void sendShareMessage(int uid) {
        PrivateMessageApi api = new PrivateMessageApi(new Subscriber<SendPmData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(SendPmData data) {
                String returnVal = AppUtils.getPreferences(SearchUserAtActivity.this, "returnmessage").getString("msg_val", "");
                String returnStr = AppUtils.getPreferences(SearchUserAtActivity.this, "returnmessage").getString("msg_str", "");
                if (returnVal.equals("do_success")) {
                    ToastUtils.show("分享成功");
                } else {
                    ToastUtils.show(returnStr);
                }
            }
        }, 0, uid, shareTarget);
        addSubscription(api.getSubscription());
    }

    /**
     * Transfer mode posts the chosen username as a TokenEvent and closes the screen.
     */
    private void selectUserForTransfer(String username) {
        EventBus.getInstance().post(new TokenEvent(username));
        onBackPressed();
    }

    /**
     * Only sets the listener; it does not start a load itself.
     */
    private void enableLoadMoreListener() {
        userAdapter.setOnLoadMoreListener(this::onScrolledToEnd);
    }

    /**
     * Both branches run through a Handler post, after the adapter's load-more callback returns.
     * With page 2 and maxPage 2 the list is marked finished; with page 1 and maxPage 3, page
     * becomes 2 and the current list type is fetched.
     */
    private void onScrolledToEnd() {
        if (page >= maxPage) {
            new Handler().post(this::endLoadMore);
        } else {
            new Handler().post(this::loadNextPage);
        }
    }

    private void endLoadMore() {
        userAdapter.loadMoreEnd(true);
    }

    private void loadNextPage() {
        // page is advanced before the request is made, and onError steps it back if the request
        // fails.
        page++;
        fetchUsers(keyword);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void hideEmptyView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void showErrorView(int textId, int imageId, boolean showRetry) {
        // The stub can be inflated only once; each call shows its own message and image.
        if (errorView == null) errorView = binding.errorLayout.inflate();
        errorView.setVisibility(View.VISIBLE);
        ((TextView) errorView.findViewById(R.id.error_text)).setText(textId);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imageId);
        if (showRetry) {
            // The retry button appears only for network errors; the empty-result views hide it.
            showErrorWithRetry();
        } else {
            hideReloadButton();
        }
    }

    private void showErrorWithRetry() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // Each time retry is shown, another click binding is tracked through addDisposable; a
        // click shows the spinner and reloads from page 1.
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onRetryClick));
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }
}
