/*
 * Shows the signed-in user's blacklist as a paged list that supports swipe-to-refresh and
 * load-more, and lets each entry be opened as a profile or removed from the blacklist. Each
 * refresh or next-page request goes through loadBlacklist, which asks FriendModel for the current
 * page and then either replaces the adapter data (page 1) or appends to it. The fields page and
 * maxPage are shared between loadMore and each response: the response sets maxPage, and loadMore
 * compares page against it. Failures and an empty list show a lazily inflated error view, whose
 * retry button starts the refresh again.
 */
package net.evlafen.app.ui.setting;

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
import net.evlafen.app.adapter.SearchUserAtAdapter;
import net.evlafen.app.api.model.FriendModel;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.bean.Finduserlist;
import net.evlafen.app.data.FriendData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.ActivityBaseRecyclerviewRefreshBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class BlackActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ActivityBaseRecyclerviewRefreshBinding binding;
    /**
     * Null until the first showError call inflates the stub; hideErrorView does nothing while it
     * is still null.
     */
    private View errorView;
    /**
     * One-based page number sent with every request; resetAndReload sets it back to 1 and nextPage
     * increments it.
     */
    private int page = 1;
    /**
     * Starts at 1, so loadMore ends at once until a response reports more pages.
     */
    private int maxPage = 1;
    private List<Finduserlist> list = new ArrayList<>();

    protected SearchUserAtAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBaseRecyclerviewRefreshBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The toolbar is part of the same inflated root, so it is bound from that root rather than
        // from a separate layout.
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;
        setupToolbar();
        setTitle("管理黑名单");

        binding.swipeContainer.setOnRefreshListener(this);
        binding.swipeContainer.setColorSchemeResources(R.color.newBlue);
        binding.swipeContainer.setProgressBackgroundColorSchemeColor(AppUtils.getColor(this, R.color.SwipeColor));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.rv.setLayoutManager(linearLayoutManager);
        binding.rv.addItemDecoration(new DividerItemDecoration(this,
                linearLayoutManager.getOrientation()));
        binding.rv.setHasFixedSize(true);
        adapter = new SearchUserAtAdapter(this, R.layout.item_searchuserat, list);

        binding.rv.setAdapter(adapter);
        // Posting lets the spinner show after the layout pass, while onRefresh below starts
        // fetching the first page at once.
        binding.swipeContainer.post(this::showRefreshing);
        onRefresh();
    }

    protected void setupLoadMore() {
        // Only called from onCompleted when maxPage > 1, so a blacklist with a single page never
        // gets a load-more listener.
        adapter.setOnLoadMoreListener(this::loadMore);
    }

    @Override
    public void onRefresh() {
        // The reset and reload are posted to the current thread's looper, so they run after the
        // current callback returns.
        new Handler().post(this::resetAndReload);
    }

    private void resetAndReload() {
        page = 1;
        loadBlacklist();
    }

    private void showRefreshing() {
        binding.swipeContainer.setRefreshing(true);
    }

    private void loadMore() {
        // Example: with page 2 and maxPage 3, nextPage fetches page 3; the next call sees 3 >= 3
        // and only marks loading as ended.
        if (page >= maxPage) {
            new Handler().post(this::showLoadEnd);
        } else {
            new Handler().post(this::nextPage);
        }
    }

    private void showLoadEnd() {
        adapter.loadMoreEnd(true);
    }

    private void nextPage() {
        // The page is incremented before the request, so loadBlacklist sends the new page number.
        page++;

        loadBlacklist();
    }

    private void loadBlacklist() {
        // The request uses the page value at the moment this is called, so callers must update
        // page first.
        addSubscription(new FriendModel(new Subscriber<FriendData>() {
            @Override
            public void onCompleted() {
                if (maxPage > 1) {
                    setupLoadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure shows the network message with a reload button and stops the spinner,
                // but leaves any rows already loaded in place.
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(true);
            }

            @Override
            public void onNext(FriendData friendData) {
                // A zero count shows the empty-list message with no reload button and leaves the
                // adapter data as it was.
                if (friendData.count == 0) {
                    showError(R.string.error_noblacklist, R.drawable.place_holder_common, false);
                } else {
                    hideErrorView();
                    List<Finduserlist> temp = new ArrayList<>();
                    // maxPage is updated from each non-empty response, and loadMore relies on it.
                    maxPage = friendData.maxpage;
                    for (FriendData.F i: friendData.list) {
                        temp.add(new Finduserlist(i.note, i.username, i.uid, i.osspath));
                    }
                    // The first page replaces all rows, so a refresh drops earlier pages; later
                    // pages are appended to the end.
                    if (page == 1) { //第一页
                        adapter.setNewData(temp);
                    } else {
                        adapter.addAll(temp);
                    }
                    adapter.loadMoreComplete();
                }
                // Both branches of onNext stop the spinner and re-enable swiping.
                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(true);
            }
        }, page).getSubscription());

        // Option index 0 opens the profile and index 1 removes the entry; onItemDialogClick relies
        // on this order.
        final String[] name_list = {"查看资料", "移出黑名单"};
        adapter.setOnItemClickListener((adapter, view, position) -> showItemDialog(name_list, adapter, view, position));
    }

    private void showItemDialog(final String[] name_list, BaseQuickAdapter adapter, View view, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(BlackActivity.this);
        // Here which is the index of the tapped entry in name_list.
        builder.setItems(name_list, (dialog, which) -> onItemDialogClick(position, dialog, which));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void onItemDialogClick(int position, DialogInterface dialog, int which) {
        if (which == 0) {
            Intent intent = new Intent(this, UserProfileActivity.class);
            // The profile screen receives the uid and name of the row that was tapped.
            intent.putExtra("uid", this.adapter.getItem(position).getUid());
            intent.putExtra("name", this.adapter.getItem(position).getUsername());
            startActivity(intent);
        } else if (which == 1) {
            // The position is passed on, but the removal below finds the row again by uid.
            removeFromBlacklist(this.adapter.getItem(position).getUid(), position);
        }
    }

    private void removeFromBlacklist(int uid, int position) {
        addSubscription(new FriendModel(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData messageData) {
                String messageval = messageData.messageval;
                String messagestr = messageData.messagestr;
                // Only this exact messageval counts as success; any other result shows the
                // server's messagestr as a toast.
                if (messageval.equals("do_success_1")) {
                    // The row is searched for by uid because positions can shift while the request
                    // is pending; only the first match is removed.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (adapter.getItem(i).getUid() == uid) {
                            adapter.removeItem(i);
                            break;
                        }
                    }
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        }, uid, true).getSubscription());
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * The first call inflates the stub and binds the retry click once; later calls only make the
     * view visible again. The text, image and reload button are set on every call.
     */
    private void showError(int error_text, int error_img, boolean ifReload) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorLayout.inflate();
            addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onRetryClick));
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(error_text);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(error_img);
        if (ifReload) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    private void hideReloadButton() {
        // Relies on errorView being set, which holds because only showError calls this after
        // inflating it.
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showReloadButton() {
        TextView retry = errorView.findViewById(R.id.error_reload);
        retry.setVisibility(View.VISIBLE);
    }

    private void onRetryClick(View view) {
        // Retry shows the spinner and reloads from page 1 through the same path as a swipe.
        binding.swipeContainer.post(this::setRefreshingTrue);
        onRefresh();
    }

    private void setRefreshingTrue() {
        binding.swipeContainer.setRefreshing(true);
    }
}
