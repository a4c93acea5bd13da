/*
 * Shows the user's blacklist as a paged list with pull-to-refresh, and lets each entry be opened
 * as a profile or removed. A refresh resets to page one and reloads. Each response clears the list
 * on page one, inserts the page's users and records the page count, or shows an empty or network
 * error view through a stub inflated on first use. Once more than one page exists, a load-more
 * listener fetches the following pages. A removal sends a request and, on success, drops the
 * matching entry from the list.
 */
package net.evlafen.app.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjq.toast.ToastUtils;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.SearchUserAtAdapter;
import net.evlafen.app.base.ToolbarSwipeActivity;
import net.evlafen.app.bean.Finduserlist;
import net.evlafen.app.network.request.FriendRequest;
import net.evlafen.app.data.FriendData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.widget.utils.AppUtils;

public class BlackActivity extends ToolbarSwipeActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.error_layout)
    ViewStub stub_error;
    /**
     * Null until the stub is first inflated; after that the same view is shown or hidden.
     */
    private View errorView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow;
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }

    @BindView(R.id.swipe_container) SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    private List<Finduserlist> userList = new ArrayList<>();
    protected SearchUserAtAdapter adapter;
    /**
     * page is the page last requested, starting at 1; maxPage comes from the latest response and
     * bounds load-more.
     */
    private int page = 1;
    private int maxPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("管理黑名单");
        ButterKnife.bind(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(this, R.color.SwipeColor));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
        mRecyclerView.setHasFixedSize(true);
        adapter = new SearchUserAtAdapter(this, R.layout.item_searchuserat, userList);
        mRecyclerView.setAdapter(adapter);
        // Shows the spinner for the initial load that starts on the next line.
        mSwipeLayout.post(() -> mSwipeLayout.setRefreshing(true));
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Waits 150 ms, then resets to page 1 so the next response replaces the list.
        new Handler().postDelayed(() -> {
            page = 1;
            loadBlacklist();
        }, 150);
    }

    /**
     * Installs a listener that, while page is below maxPage, waits one second, advances page and
     * requests it, then calls finishLoadMore(true). At the last page it reports no more data.
     */
    protected void loadMore() {
        adapter.setOnLoadMoreListener(() -> {
            if (page < maxPage) {
                new Handler().postDelayed(() -> {
                    page++;
                    loadBlacklist();
                    adapter.finishLoadMore(true);
                }, 1000);
            } else {
                new Handler().post(() -> adapter.finishLoadMore(false));
            }
        });
    }

    /**
     * The stub can inflate only once, so later calls show the view again and update its text,
     * image and reload button.
     */
    private void showErrorView(int stringResId, int imageResId, boolean showBtn) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub_error.inflate();
        }
        TextView info = (TextView) errorView.findViewById(R.id.error_text);
        info.setText(stringResId);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imageResId);
        if (showBtn) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    /**
     * Does nothing if the stub was never inflated.
     */
    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Needs errorView to be inflated already, which showErrorView does before calling it; the
     * button shows the spinner and starts a refresh.
     */
    private void showReloadButton() {
        ((TextView)errorView.findViewById(R.id.error_reload)).setVisibility(View.VISIBLE);
        errorView.findViewById(R.id.error_reload).setOnClickListener(view -> {
            mSwipeLayout.post(() -> mSwipeLayout.setRefreshing(true));
            onRefresh();
        });
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void loadBlacklist() {
        addSubscription(new FriendRequest(new Subscriber<FriendData>() {
            @Override
            public void onCompleted() {
                // The load-more listener is installed only when the server reports more than one
                // page, and it is set again on every completed load.
                if (maxPage > 1) {
                    loadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network failure shows the error view with a reload button and stops the
                // spinner.
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            @Override
            public void onNext(FriendData data) {
                if (page == 1) {
                    adapter.clearData();
                }
                // An empty result shows the empty-list view without a reload button.
                if (data.count == 0) {
                    showErrorView(R.string.error_noblacklist, R.drawable.place_holder_common, false);
                } else {
                    hideErrorView();
                    // The insert position is the start of this page, capped at the current list
                    // size. With tpp 20, page 3 starts at 40, but if only 35 users are loaded the
                    // items go in from 35.
                    int stack = Math.min((page * data.tpp) - data.tpp, userList.size());
                    maxPage = data.maxpage;
                    for (FriendData.F item : data.list) {
                        adapter.addData(stack++, new Finduserlist(item.note, item.username, item.uid, item.osspath));
                    }
                }
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }
        }, page).execute());

        String[] itemString = new String[]{"查看资料", "移出黑名单"};
        // The click listener is set again on every load, each time replacing the previous one;
        // option 0 opens the profile and option 1 removes the user.
        adapter.setOnItemClickListener((view, position) -> new AlertDialog.Builder(this)
            .setItems(itemString, (dialog, which) -> {
                if (which == 0) {
                    Intent i = new Intent(this, UserProfileActivity.class);
                    i.putExtra("uid", adapter.getItem(position).getUid());
                    i.putExtra("name", adapter.getItem(position).getUsername());
                    startActivity(i);
                } else if (which == 1) {
                    removeBlackUser(adapter.getItem(position).getUid(),position);
                }
            })
            .create().show());
    }

    /**
     * Sends the removal for uid. On the do_success_1 reply it removes the first list entry with
     * that uid, searched for when the reply arrives; any other reply shows the server message.
     */
    private void removeBlackUser(int uid,int position) {
        addSubscription(new FriendRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData data) {
                String messageval = data.messageval;
                String messagestr = data.messagestr;
                if (messageval.equals("do_success_1")) {
                    for (int i = 0; i < userList.size(); i++) {
                        if (userList.get(i).getUid() == uid) {
                            adapter.remove(i);
                            break;
                        }
                    }
                    ToastUtils.show("操作完成");
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        }, uid, true).execute());
    }

}
