/*
 * Shows a credits leaderboard whose category is chosen with two tabs. The credits tab requests
 * typeId 0, and the exCredits tab opens a popup listing the credit types taken from the first
 * successful response. Each choice updates the tab selection and typeId, posts the spinner and
 * calls onRefresh, which defers loadData through a Handler. loadData sends a RankRequest for
 * "credits" with the current typeId. A result either shows a no-data stub or rebuilds the list;
 * when the stored uid is positive it also fills a bar with the user's own avatar, points and
 * position. Errors show the same stub with a retry button, and pull-to-refresh stays enabled
 * throughout.
 */
package net.evlafen.app.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.RankCreditsAdapter;
import net.evlafen.app.api.model.RankRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.RankCreditslist;
import net.evlafen.app.bean.Typelist;
import net.evlafen.app.data.RankCredisData;
import net.evlafen.app.databinding.FragmentRankCreditsBinding;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.HeaderItemDecoration;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class RankCreditsFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    private AppCompatActivity activity;
    private RankCreditsAdapter adapter;
    /**
     * Filled once from the first successful response; its index matches the order of the popup
     * menu entries, which onTypeSelected uses to find the chosen type.
     */
    private List<Typelist> types = new ArrayList<>();
    private List<RankCreditslist> rankList = new ArrayList<>();
    private String typeName;
    /**
     * Stops later responses from appending the same types again.
     */
    private boolean typesLoaded;
    /**
     * Sent with every request; it stays 0 until a type is picked, and onAllSelected sets it back
     * to 0.
     */
    private int typeId;
    private View errorView;

    private boolean loaded;

    private FragmentRankCreditsBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRankCreditsBinding.inflate(inflater, container, false);

        activity = (AppCompatActivity)getActivity();

        // Marks the credits tab as selected to match the starting typeId of 0.
        binding.credits.setSelected(true);

        binding.swipeContainer.setOnRefreshListener(this);

        binding.swipeContainer.setColorSchemeResources(R.color.newBlue);
        binding.swipeContainer.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new HeaderItemDecoration(activity, layoutManager.getOrientation(), true, false));

        adapter = new RankCreditsAdapter(activity, R.layout.item_rank_credits,rankList);

        binding.recyclerView.setAdapter(adapter);

        bindListeners();

        return binding.getRoot();
    }

    private void bindListeners() {
        addDisposable(AppUtils.bindClick(binding.credits, this::onAllClick));
        addDisposable(AppUtils.bindClick(binding.exCredits, this::onTypeClick));

    }

    @Override
    public void onRefresh() {
        // Defers the request until the current callback has returned, on the thread that created
        // the Handler.
        new Handler().post(this::loadData);
    }

    private void showRefreshing() {
        binding.swipeContainer.setRefreshing(true);
    }

    private void onAllClick(View view) {
        onAllSelected();
    }

    private void onTypeClick(View view) {
        showTypeMenu(binding.exCredits);
    }

    private void onAllSelected() {
        binding.credits.setSelected(true);
        binding.exCredits.setSelected(false);
        typeId = 0;
        binding.swipeContainer.post(this::showRefreshingAll);
        onRefresh();
    }

    private void showRefreshingAll() {
        binding.swipeContainer.setRefreshing(true);
    }

    private boolean onTypeSelected(MenuItem item) {
        // A menu item's order equals its index in types, so the third entry, with order 2, reads
        // types.get(2) for both its label and its typeid.
        binding.exCredits.setText(types.get(item.getOrder()).getName());
        binding.credits.setSelected(false);
        binding.exCredits.setSelected(true);
        typeId = types.get(item.getOrder()).getTypeid();
        binding.swipeContainer.post(this::showRefreshingType);
        // typeId is set before onRefresh, so the deferred loadData sends the newly chosen type.
        onRefresh();
        return true;
    }

    private void showRefreshingType() {
        binding.swipeContainer.setRefreshing(true);
    }

    private void loadData() {
        addSubscription(new RankRequest(new Subscriber<RankCredisData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                binding.swipeContainer.setRefreshing(false);
                // The adapter is not touched on failure, so the list keeps the rows from the last
                // successful load.
                binding.swipeContainer.setEnabled(true);
            }

            @Override
            public void onNext(RankCredisData result) {
                // credits_id and credits_title are read as parallel lists by the same index, so
                // credits_title must have at least as many entries as credits_id.
                if (!typesLoaded) {
                    for (int i =0; i< result.credits_id.size(); i++){
                        types.add(new Typelist(result.credits_id.get(i), result.credits_title.get(i)));
                    }
                    typesLoaded = true;
                }

                // A zero count shows the no-data stub without a retry button and leaves the
                // adapter data, header and own-rank bar as they were.
                if (result.count == 0) {
                    showError(R.string.error_nodata, R.drawable.place_holder_common, false);
                } else {
                    binding.showCreditTitle.setText(result.mycreditstitle);

                    List<RankCreditslist> res = new ArrayList<>();

                    for (RankCredisData.L creditsRank : result.list){
                        res.add(
                                new RankCreditslist(
                                        creditsRank.uid,
                                        creditsRank.rank,
                                        creditsRank.username,
                                        creditsRank.grouptitle,
                                        creditsRank.credit,
                                        creditsRank.osspath
                                )
                        );
                    }
                    adapter.setNewData(res);

                    binding.headerBar.setVisibility(View.VISIBLE);

                    // The own-rank bar is filled and shown only when the stored uid is positive;
                    // otherwise it keeps its layout state.
                    if (AppUtils.getUid(activity) > 0) {
                        // The avatar is requested as a 42dp square, with the no-avatar drawable
                        // shown while it loads and if loading fails.
                        Glide.with(activity).load(new AvatarUrlBuilder(AppUtils.getAvatar(activity), "mobilemiddle").build())
                                .override(AppUtils.dp2px(activity, 42.0F), AppUtils.dp2px(activity, 42.0F))
                                .placeholder(R.drawable.ic_noavatar).error(R.drawable.ic_noavatar).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.myRankAvatar);
                        binding.myRankName.setText(Html.fromHtml(AppUtils.getUsername(activity)));
                        binding.myRankGroup.setText(AppUtils.getGroup(activity));
                        binding.myRankPoints.setText(String.valueOf(result.mycredits));

                        // A position is shown only when the user has credits; with mycredits of 0
                        // the order reads "-".
                        if (result.mycredits > 0) {
                            binding.myRankOrder.setText(String.valueOf(result.now_pos));
                        } else {
                            binding.myRankOrder.setText("-");
                        }
                        binding.myRankInfo.setVisibility(View.VISIBLE);

                        binding.recyclerView.setPadding(0, 0, 0, AppUtils.dp2px(activity, 65.0F));
                    }

                    // Hides a stub left from an earlier failure or empty result once real rows are
                    // shown.
                    hideErrorView();
                }
                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(true);
            }

        }, "credits", typeId, true).getSubscription());

        // Runs on every loadData call and replaces the previous listener with an equivalent one; a
        // click opens the profile of the row at that position in the current data.
        adapter.setOnItemClickListener(this::openUserProfile);
    }

    private void openUserProfile(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        // The parameter shadows the field, so this.adapter is named explicitly to read the row's
        // uid and username.
        intent.putExtra("uid", this.adapter.getItem(position).getUid());
        intent.putExtra("name", this.adapter.getItem(position).getUsername());
        startActivity(intent);
    }

    /**
     * The text, image and retry button are set on every call, not only after inflation, so one
     * stub can switch between the network error and the no-data message.
     */
    private void showError(int id, int drawable, boolean showRetry) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorLayout.inflate();
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(id);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(drawable);
        if (showRetry) {
            showErrorReload();
        } else {
            hideErrorReload();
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
        // Shows the spinner, then reloads through onRefresh with the current typeId.
        binding.swipeContainer.post(this::showRefreshingRetry);
        onRefresh();
    }

    private void showRefreshingRetry() {
        binding.swipeContainer.setRefreshing(true);
    }

    private void showTypeMenu(View anchor) {
        PopupMenu popup = new PopupMenu(getActivity(), anchor);
        populateTypeMenu(popup.getMenu());
        popup.show();
        popup.setOnMenuItemClickListener(this::onTypeSelected);
    }

    private void populateTypeMenu(Menu menu) {
        menu.clear();
        for (int i=0; i < types.size(); i++) {
            // Item ids count up from 10001, but onTypeSelected reads only the order, which equals
            // the index i into types.
            menu.add(1, 10000 + i+1, i, types.get(i).getName());
        }
    }


    @Override
    protected void lazyLoad() {
        // Checks isHidden rather than isVisibleToUser, so the first load runs once the fragment is
        // not hidden; loaded stops later calls from fetching again.
        if (!loaded && !isHidden()) {
            binding.swipeContainer.post(this::showRefreshing);
            onRefresh();
            loaded = true;
        }

    }

}
