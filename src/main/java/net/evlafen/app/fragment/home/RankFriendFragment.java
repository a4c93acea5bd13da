/*
 * Shows a friends ranking list in a swipe-to-refresh container. It loads the list once lazily,
 * then again on each pull or retry. onCreateView builds the list and adapter, marks the view
 * prepared and calls lazyLoad, which starts the spinner and calls onRefresh; onRefresh posts
 * refreshData, which runs requestRanks with the "friend" request. The subscriber either fills the
 * adapter or shows the error stub through showError, and each path stops the spinner.
 */
package net.evlafen.app.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.RankAdapter;
import net.evlafen.app.api.model.RankRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.Ranklist;
import net.evlafen.app.data.RankData;
import net.evlafen.app.databinding.FragmentRankOtherBinding;
import net.evlafen.app.event.RanklistEvent;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.widget.HeaderItemDecoration;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class RankFriendFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    private FragmentRankOtherBinding binding;

    private AppCompatActivity activity;
    private RankAdapter adapter;
    /**
     * Backing list passed to the adapter at construction; later results reach the adapter through
     * setNewData instead.
     */
    private List<Ranklist> ranks = new ArrayList<>();
    private List<Ranklist> friendRanks = new ArrayList<>();

    /**
     * Set true in onCreateView and false after the first lazy load, while loaded becomes true then
     * and is never reset, so lazyLoad requests data at most once per instance even if the view is
     * recreated.
     */
    private boolean prepared;
    private boolean loaded;
    private View errorView;
    private List<Ranklist> cachedRanks = new ArrayList<>();

    /**
     * Attaches an empty argument bundle; this fragment reads no arguments.
     */
    public static RankFriendFragment newInstance() {
        Bundle args = new Bundle();
        RankFriendFragment fragment = new RankFriendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRankOtherBinding.inflate(inflater, container, false);
        // The host must be an AppCompatActivity or this cast throws ClassCastException.
        activity = (AppCompatActivity) getActivity();
        binding.swipeContainer.setOnRefreshListener(this);
        binding.swipeContainer.setColorSchemeResources(R.color.newBlue);
        binding.swipeContainer.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.addItemDecoration(new HeaderItemDecoration(getContext(), manager.getOrientation(), true, false));
        adapter = new RankAdapter(getContext(), R.layout.item_ranklist, ranks);
        binding.recyclerView.setAdapter(adapter);
        // Must be set before lazyLoad, whose guard otherwise returns without loading.
        prepared = true;
        lazyLoad();
        return binding.getRoot();
    }

    @Override
    public void onRefresh() {
        // Posting defers the request to a later pass of the current thread's message loop, so
        // onRefresh returns at once to the swipe layout or caller.
        new Handler().post(this::refreshData);
    }

    private void refreshData() {
        requestRanks(true);
    }

    /**
     * Hands the request's subscription to addSubscription, then sets the item click listener that
     * opens a profile.
     */
    private void requestRanks(boolean refresh) {
        addSubscription(
                new RankRequest(new Subscriber<RankData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failure: the placeholder shows with its reload button so the
                        // user can retry.
                        showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                        binding.swipeContainer.setRefreshing(false);
                        binding.swipeContainer.setEnabled(true);
                    }

                    @Override
                    public void onNext(RankData data) {
                        // With no entries, an event carrying friendRanks is posted on the bus and
                        // the no-data placeholder is shown without a reload button.
                        if (data.count == 0) {
                            EventBus.getInstance().post(new RanklistEvent(friendRanks));
                            showError(R.string.error_nodata_rank_friend, R.drawable.place_holder_common, false);
                        } else {
                            hideErrorView();
                            binding.headerBar.setVisibility(View.VISIBLE);
                            List<Ranklist> listItems = new ArrayList<>();
                            // Copies the eight fields of each response entry into a Ranklist in
                            // response order; for example, three entries give three rows.
                            for (RankData.L itemData : data.list) {
                                Ranklist item = new Ranklist(itemData.uid, itemData.noworder, itemData.rankid,
                                        itemData.username, itemData.grouptitle, itemData.rankpoints, itemData.ranktitle, itemData.osspath);
                                listItems.add(item);
                            }
                            binding.recyclerView.setVisibility(View.VISIBLE);
                            adapter.setNewData(listItems);
                        }
                        // Both branches end here so the spinner stops and pull-to-refresh is
                        // re-enabled whatever the result.
                        binding.swipeContainer.setRefreshing(false);
                        binding.swipeContainer.setEnabled(true);
                    }
                }, "friend")
                        .getSubscription());

        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
                    Intent intent = new Intent(activity, UserProfileActivity.class);
                    // The row is looked up by its clicked position, so uid and name come from the
                    // adapter's current data.
                    intent.putExtra("uid", adapter.getItem(position).getUid());
                    intent.putExtra("name", adapter.getItem(position).getUsername());
                    startActivity(intent);
                }
        );
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the view is prepared, nothing was loaded yet and the fragment is
        // visible.
        if (!prepared || loaded || isHidden()) {
            return;
        }
        // Posting to the container queues the spinner until the view can run it, since this is
        // called before the view is returned from onCreateView.
        binding.swipeContainer.post(this::showRefreshing);
        onRefresh();
        loaded = true;
        prepared = false;
    }

    /**
     * Reload button handler: shows the spinner and repeats the same request.
     */
    private void onRetryClicked(View view) {
        binding.swipeContainer.post(this::startRefreshingPosted);
        onRefresh();
    }

    /**
     * Requires errorView to be inflated; only showError calls it, after inflation.
     */
    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        addDisposable(
                AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onRetryClicked)
        );
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the stub on the first call only; later calls make it visible again and update it.
     */
    private void showError(int errorMsg, int errorRes, boolean shouldShowRetryButton) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorLayout.inflate();
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(errorMsg);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(errorRes);
        if (shouldShowRetryButton) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    private void startRefreshingPosted() {
        binding.swipeContainer.setRefreshing(true);
    }

    private void showRefreshing() {
        binding.swipeContainer.setRefreshing(true);
    }
}
