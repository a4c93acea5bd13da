/*
 * Shows the ranking list for one rank id in a swipe-to-refresh container, loading it lazily and
 * again when a NumberEvent changes the id. newInstance stores the id in the arguments, and
 * onCreateView reads it, registers with the event bus and calls lazyLoad. lazyLoad and each
 * refresh go through onRefresh, refreshData and requestRanks, whose subscriber fills the adapter
 * or shows the error stub. The bus registration made in onCreateView is removed in onDestroy.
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

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.RankAdapter;
import net.evlafen.app.api.model.RankRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.Ranklist;
import net.evlafen.app.data.RankData;
import net.evlafen.app.databinding.FragmentRankOtherBinding;
import net.evlafen.app.event.NumberEvent;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.widget.HeaderItemDecoration;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class RankIdFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    private FragmentRankOtherBinding binding;

    private AppCompatActivity activity;
    private RankAdapter adapter;
    private List<Ranklist> ranks = new ArrayList<>();

    /**
     * Here prepared becomes true after the first lazy load and stays true, so it also gates
     * onRankChanged; loaded is set in onCreateView and cleared by that load.
     */
    private boolean prepared;
    private boolean loaded;
    private View errorView;
    /**
     * Rank sent with each request; starts from the arguments and is replaced by each NumberEvent
     * after the first load.
     */
    private int rankId;

    public static RankIdFragment newInstance(int rankId) {
        Bundle args = new Bundle();
        // For example, newInstance(3) stores 3 under "rankid", and onCreateView reads it back.
        args.putInt("rankid", rankId);
        RankIdFragment fragment = new RankIdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRankOtherBinding.inflate(inflater, container, false);
        EventBus.getInstance().register(this);
        // Falls back to 1 when the bundle has no "rankid" entry.
        rankId = getArguments().getInt("rankid", 1);
        activity = (AppCompatActivity) getActivity();

        binding.swipeContainer.setOnRefreshListener(this);
        binding.swipeContainer.setColorSchemeResources(R.color.newBlue);
        binding.swipeContainer.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.addItemDecoration(new HeaderItemDecoration(getContext(), manager.getOrientation(), true, false));
        adapter = new RankAdapter(getContext(), R.layout.item_ranklist, ranks);
        binding.recyclerView.setAdapter(adapter);
        // Enables the single pass of lazyLoad, whose guard needs loaded true and prepared false.
        loaded = true;
        lazyLoad();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onCreateView so no bus events reach this fragment after
        // destruction.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Posting defers the request to a later pass of the current thread's message loop rather
        // than running it inside the caller.
        new Handler().post(this::refreshData);
    }

    private void refreshData() {
        requestRanks(true);
    }

    private void requestRanks(boolean refresh) {
        addSubscription(
                new RankRequest(new Subscriber<RankData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failure: the placeholder shows with a reload button.
                        showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                        binding.swipeContainer.setRefreshing(false);
                        binding.swipeContainer.setEnabled(true);
                    }

                    @Override
                    public void onNext(RankData data) {
                        if (data.count == 0) {
                            // Unlike a failure, the old rows are cleared here, and the no-data
                            // placeholder has no reload button.
                            showError(R.string.error_nodata_rank_rankid, R.drawable.place_holder_common, false);
                            adapter.setNewData(new ArrayList<>());
                        } else {
                            hideErrorView();
                            binding.headerBar.setVisibility(View.VISIBLE);
                            List<Ranklist> listItems = new ArrayList<>();
                            // Copies eight fields from each response entry into a Ranklist,
                            // keeping response order.
                            for (RankData.L itemData : data.list) {
                                Ranklist item = new Ranklist(itemData.uid, itemData.noworder, itemData.rankid,
                                        itemData.username, itemData.grouptitle, itemData.rankpoints,
                                        itemData.ranktitle, itemData.osspath);
                                listItems.add(item);
                            }
                            binding.recyclerView.setVisibility(View.VISIBLE);
                            adapter.setNewData(listItems);
                        }
                        // Runs on both branches so the spinner stops and pulling is re-enabled
                        // after every response.
                        binding.swipeContainer.setRefreshing(false);
                        binding.swipeContainer.setEnabled(true);
                    }
                }, "rank", rankId)
                        .getSubscription());

        // Reassigned on every request; the click opens a profile with the uid and username of the
        // row at that position.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
                    Intent intent = new Intent(activity, UserProfileActivity.class);
                    intent.putExtra("uid", adapter.getItem(position).getUid());
                    intent.putExtra("name", adapter.getItem(position).getUsername());
                    startActivity(intent);
                }
        );
    }

    @Subscribe
    public void onRankChanged(NumberEvent event) {
        // Ignores the event until the first lazy load has run, so an early event does not start a
        // request before the view is set up.
        if (prepared) {
            rankId = event.getRankId();
            binding.swipeContainer.post(this::startRefreshing);
            onRefresh();
        }
    }


    @Override
    protected void lazyLoad() {
        // Proceeds only after onCreateView set loaded, before any earlier load, and while the
        // fragment is visible; afterwards the flag swap makes later calls return.
        if (!loaded || prepared || isHidden()) {
            return;
        }
        // Posting to the container queues the spinner until the view can run it, since this runs
        // inside onCreateView.
        binding.swipeContainer.post(this::showRefreshing);
        onRefresh();
        prepared = true;
        loaded = false;
    }

    /**
     * Reload handler: shows the spinner and repeats the request with the current rankId.
     */
    private void onRetryClicked(View view) {
        binding.swipeContainer.post(this::startRefreshingPosted);
        onRefresh();
    }

    /**
     * Needs errorView already inflated, which showError ensures before calling this.
     */
    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onRetryClicked));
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

    private void startRefreshing() {
        binding.swipeContainer.setRefreshing(true);
    }
}
