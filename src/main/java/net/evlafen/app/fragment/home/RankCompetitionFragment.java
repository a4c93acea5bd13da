/*
 * Loads a competition leaderboard once and shows it as an expandable list: each ranked user is a
 * group row, and each of that user's achievements is a sub-row. lazyLoad starts the first fetch
 * when the fragment is visible. onRefresh defers loadData through a Handler, and loadData
 * subscribes a RankRequest whose callbacks either rebuild the adapter data or show an error stub
 * with a retry button. Both callbacks stop the spinner and disable pull-to-refresh, so after the
 * first result only the retry button starts another load.
 */
package net.evlafen.app.fragment.home;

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
import net.evlafen.app.adapter.RankCompetitionAdapter;
import net.evlafen.app.api.model.RankRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.RankCompetitionGrouplist;
import net.evlafen.app.bean.RankCompetitionItemlist;
import net.evlafen.app.data.RankCompetitionData;
import net.evlafen.app.databinding.FragmentRankCompetitionBinding;
import net.evlafen.app.widget.HeaderItemDecoration;
import net.evlafen.app.widget.brvah.entity.ExpandableItem;
import net.evlafen.app.widget.brvah.entity.MultiItemEntity;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class RankCompetitionFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RankCompetitionAdapter adapter;
    /**
     * Starts empty and is handed to the adapter when it is built; each successful load replaces
     * the adapter data through setNewData instead of appending to this list.
     */
    private List<MultiItemEntity> items = new ArrayList<>();

    /**
     * Guards lazyLoad so the first fetch runs once per view; it is set when the fetch starts, not
     * when it succeeds.
     */
    private boolean loaded;

    private AppCompatActivity activity;

    /**
     * Null until the first error inflates the stub, then kept so later errors only toggle its
     * visibility.
     */
    private View errorView;

    private FragmentRankCompetitionBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentRankCompetitionBinding.inflate(inflater, container, false);

        activity = (AppCompatActivity) getActivity();

        binding.swipeContainer.setOnRefreshListener(this);

        binding.swipeContainer.setColorSchemeResources(R.color.newBlue);
        binding.swipeContainer.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new HeaderItemDecoration(activity, layoutManager.getOrientation(), true, false));

        adapter = new RankCompetitionAdapter(items);
        // A new view starts with an empty adapter and its own error stub, so the next lazy load
        // must fetch again.
        loaded = false;
        errorView = null;

        binding.recyclerView.setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public void onRefresh() {
        // Posting to a Handler created on the calling thread defers the load until the current
        // callback, such as the swipe gesture or lazyLoad, has returned.
        new Handler().post(this::refreshData);
    }

    private void showRefreshing() {
        binding.swipeContainer.setRefreshing(true);
    }

    private void refreshData() {
        loadData();
    }

    private void loadData() {
        addSubscription(new RankRequest(new Subscriber<RankCompetitionData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                binding.swipeContainer.setRefreshing(false);
                // Refresh is disabled after a failure, so the reload button in the error stub is
                // the only way to fetch again.
                binding.swipeContainer.setEnabled(false);
            }

            @Override
            public void onNext(RankCompetitionData result) {
                hideErrorView();
                binding.headerBar.setVisibility(View.VISIBLE);
                binding.recyclerView.setBackgroundColor(AppUtils.getColor(activity, R.color.window_background));

                // Built fresh for every result, so setNewData swaps in exactly the rows of this
                // response.
                List res = new ArrayList<>();
                for (RankCompetitionData.L competitionRank :result.list) {

                    ExpandableItem<RankCompetitionItemlist> competition = new RankCompetitionGrouplist(
                            competitionRank.uid,
                            competitionRank.order,
                            competitionRank.credits,
                            competitionRank.username,
                            competitionRank.osspath
                    );

                    // Each achievement entry needs at least three strings: index 0 is used as
                    // text, and indexes 1 and 2 go through Integer.valueOf. An entry of "a", "3",
                    // "5" gives a sub-row with 3 and 5; a shorter entry or non-numeric text throws
                    // inside onNext.
                    for( int i =0; i < competitionRank.achievement.size(); i++){
                        competition.addSubItem(
                                new RankCompetitionItemlist(
                                        competitionRank.achievement.get(i).get(0),
                                        Integer.valueOf(competitionRank.achievement.get(i).get(1)),
                                        Integer.valueOf(competitionRank.achievement.get(i).get(2))
                                        )
                        );
                    }

                    res.add(competition);
                }

                adapter.setNewData(res);
                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(false);
            }
        }).getSubscription());
    }

    /**
     * The text, image and retry button are set only when the stub is first inflated; on later
     * calls the arguments are ignored and the existing view is just made visible again.
     */
    private void showError(int id, int drawable, boolean showRetry) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorLayout.inflate();
            ((TextView) errorView.findViewById(R.id.error_text)).setText(id);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(drawable);
            if (showRetry) {
                // Reached only on first inflation, so the reload click handler is bound once per
                // view.
                showErrorReload();
            } else {
                hideErrorReload();
            }
        }
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void hideErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onRetryClick));
    }

    private void onRetryClick(View view) {
        // Retries go straight to loadData without showing the refresh spinner.
        loadData();
    }

    @Override
    protected void lazyLoad() {
        if (!loaded && isVisibleToUser) {
            // Posted to the container's queue so the spinner is switched on after the view has
            // been laid out.
            binding.swipeContainer.post(this::showRefreshing);
            onRefresh();
            // Set right after the asynchronous load starts, so a failed fetch does not make a
            // later lazyLoad call try again.
            loaded = true;
        }
    }

}
