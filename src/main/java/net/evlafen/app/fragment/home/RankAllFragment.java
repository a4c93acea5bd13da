/*
 * Shows a refreshable leaderboard fetched with a RankRequest for "all". Entries one to three fill
 * a three-slot list header, the rest become rows, and a bottom bar shows the signed-in user's own
 * place. onCreateView wires the swipe layout, list, adapter and a scroll handler, then calls
 * lazyLoad. The first load, a pull and the error view's reload button all run onRefresh, which
 * posts reload and so calls loadRanks. Its subscriber splits the results into topRanks and
 * otherRanks, rebuilds the header or shows an error view, and stops the spinner. Names, avatars
 * and rows open UserProfileActivity.
 */
package net.evlafen.app.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jakewharton.rxbinding4.recyclerview.RecyclerViewScrollEvent;
import com.jakewharton.rxbinding4.recyclerview.RxRecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.RankAdapter;
import net.evlafen.app.api.model.RankRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.Ranklist;
import net.evlafen.app.data.RankData;
import net.evlafen.app.databinding.FragmentRankallBinding;
import net.evlafen.app.event.RanklistEvent;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.HeaderItemDecoration;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class RankAllFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    private AppCompatActivity activity;
    private FragmentRankallBinding binding;

    private RankAdapter adapter;
    /**
     * The list the adapter is built with; loaded rows later arrive through setNewData(otherRanks).
     */
    private List<Ranklist> rankItems = new ArrayList<>();
    /**
     * Holds the first three entries of the latest load, shown in the header slots and read by the
     * openTop methods at click time.
     */
    private List<Ranklist> topRanks = new ArrayList<>();
    /**
     * Entries from the fourth on; these become the list rows below the header.
     */
    private List<Ranklist> otherRanks = new ArrayList<>();
    private boolean viewCreated;
    private boolean dataLoaded;

    /**
     * The header view and its slot views are inflated and looked up once in buildHeader, then
     * reused on every later load.
     */
    private View headerView;
    private Group rankGroup1;
    private Group rankGroup2;
    private Group rankGroup3;
    private ImageView rankAvatar1;
    private ImageView rankAvatar2;
    private ImageView rankAvatar3;
    private TextView rankName1;
    private TextView rankName2;
    private TextView rankName3;
    private TextView rankCredit1;
    private TextView rankCredit2;
    private TextView rankCredit3;
    private ImageView rankIcon1;
    private ImageView rankIcon2;
    private ImageView rankIcon3;
    /**
     * First visible adapter position as of the previous scroll event; onListScrolled reads it
     * before updating it.
     */
    private int firstVisiblePosition;

    /**
     * Inflated from the errorLayout stub on the first showError call and kept for later calls.
     */
    private View errorView;

    /**
     * Creates the fragment with an empty argument Bundle.
     */
    public static RankAllFragment newInstance() {
        Bundle args = new Bundle();
        RankAllFragment fragment = new RankAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentRankallBinding.inflate(inflater, container, false);
        activity = (AppCompatActivity) getActivity();
        // init ui
        binding.swipeContainer.setOnRefreshListener(this);
        binding.swipeContainer.setColorSchemeResources(R.color.newBlue);
        binding.swipeContainer.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.addItemDecoration(new HeaderItemDecoration(getActivity(), manager.getOrientation(), true, false));
        adapter = new RankAdapter(getActivity(), R.layout.item_ranklist, rankItems);
        binding.recyclerView.setAdapter(adapter);
        // Every scroll event of the list goes to onListScrolled, which toggles headerBar; the
        // subscription is handed to addDisposable.
        addDisposable(RxRecyclerView.scrollEvents(binding.recyclerView).subscribe(event ->
                onListScrolled(manager, event)));
        // The own-rank avatar gets the same imgLayerBg color filter that buildHeader puts on the
        // header avatars.
        binding.myRankAvatar.setColorFilter(AppUtils.getColor(activity, R.color.imgLayerBg));
        // start loading
        viewCreated = true;
        lazyLoad();
        return binding.getRoot();
    }

    // 获取所有用户数据
    private void loadRanks(final boolean refresh) {
        RankRequest rankRequest = new RankRequest(new Subscriber<RankData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // A failed request shows the network error with a reload button and leaves the
                // current header and rows in place.
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(true);
            }

            @Override
            public void onNext(RankData rank) {
                // With a zero count the lists are cleared, so the event carries an empty list.
                if (rank.count == 0 ) {
                    topRanks.clear();
                    otherRanks.clear();
                    adapter.setNewData(otherRanks);
                    // The header is dropped too, so an empty result shows neither top-three slots
                    // nor rows, only the no-data placeholder without a reload button.
                    adapter.removeHeaderView();
                    EventBus.getInstance().post(new RanklistEvent(topRanks));
                    showError(R.string.error_nodata_rank_friend, R.drawable.place_holder_common, false);
                } else {
                    hideErrorView();

                    // i counts entries from 1, so entries 1 to 3 go to topRanks and the rest to
                    // otherRanks. For example, 10 entries give 3 header slots and 7 rows, and 2
                    // entries give 2 slots and no rows.
                    int i = 1;
                    otherRanks.clear();
                    topRanks.clear();
                    for (RankData.L item : rank.list) {
                        if (i <= 3) {
                            topRanks.add(new Ranklist(
                                    item.uid, item.noworder, item.rankid,
                                    item.username, item.grouptitle, item.rankpoints,
                                    item.ranktitle, item.osspath
                            ));
                        } else {
                            otherRanks.add(new Ranklist(
                                    item.uid, item.noworder, item.rankid,
                                    item.username, item.grouptitle, item.rankpoints,
                                    item.ranktitle, item.osspath
                            ));
                        }
                        i++;
                    }
                    // Rows are set before the header is built, and buildHeader hands the header
                    // view to the adapter again on every non-empty load.
                    adapter.setNewData(otherRanks);
                    buildHeader();

                    // The own-rank bar is filled only when the stored uid is above zero; otherwise
                    // it keeps whatever state it had.
                    if (AppUtils.getUid(activity) > 0) {
                        Glide.with(activity).load(new AvatarUrlBuilder(AppUtils.getAvatar(activity), "mobilemiddle").build()).override(AppUtils.dp2px(activity, 42F), AppUtils.dp2px(activity, 42F)).placeholder(R.drawable.ic_noavatar).error(R.drawable.ic_noavatar).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.myRankAvatar);
                        binding.myRankName.setText(Html.fromHtml(AppUtils.getUsername(activity)));

                        // Both now_pass and now_pos must be positive to show a place. For example,
                        // now_pos 12 with now_pass 1 shows "12" with the points, title and icon.
                        // Either value at zero shows "-" and a not-yet-ranked message in
                        // myRankGroup instead.
                        if (rank.now_pass > 0 && rank.now_pos > 0) {
                            binding.myRankOrder.setText(rank.now_pos + "");
                            binding.myRankPoints.setText(rank.mypoint);
                            binding.myRankTitle.setText(rank.myrank);
                            // The icon is looked up by resource name, built as "rank_icon_" plus
                            // myrankid.
                            binding.myRankIcon.setImageResource(AppUtils.getDrawableId(activity, "rank_icon_" + rank.myrankid));
                            binding.myRankGroup.setVisibility(View.GONE);
                        } else {
                            binding.myRankOrder.setText("-");
                            binding.myRankGroup.setText("你尚未进入排行榜，请再接再厉");
                            binding.myRankGroup.setVisibility(View.VISIBLE);
                        }

                        binding.myRankInfo.setVisibility(View.VISIBLE);
                        // The list gets 65dp of bottom padding once the bar is shown, and nothing
                        // in this class removes it again.
                        binding.recyclerView.setPadding(0, 0, 0, AppUtils.dp2px(activity, 65F));
                    }
                }

                // Reached for both empty and non-empty results, so the spinner stops after every
                // onNext.
                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(true);
            }
        }, "all");
        this.addSubscription(rankRequest.getSubscription());


        // A row opens the profile of the adapter item at the tapped position, passing its uid and
        // username as the "uid" and "name" extras.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(activity, UserProfileActivity.class);
            intent.putExtra("uid", this.adapter.getItem(position).getUid());
            intent.putExtra("name", this.adapter.getItem(position).getUsername());
            startActivity(intent);
        });

    }

    /**
     * Inflated once and reused on later loads. Slots beyond topRanks.size() are hidden, and each
     * call adds new click subscriptions for the filled slots.
     */
    private void buildHeader() {
        if (headerView == null) {
            headerView = activity.getLayoutInflater().inflate(R.layout.view_ranklist_header, null);
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rankName1 = headerView.findViewById(R.id.rankNameNo1);
            rankCredit1 = headerView.findViewById(R.id.rankCreditNo1);
            rankGroup1 = headerView.findViewById(R.id.rankNo1Group);
            rankAvatar1 = headerView.findViewById(R.id.rankAvtNo1);
            rankIcon1 = headerView.findViewById(R.id.rankIconNo1);
            rankName2 = headerView.findViewById(R.id.rankNameNo2);
            rankCredit2 = headerView.findViewById(R.id.rankCreditNo2);
            rankGroup2 = headerView.findViewById(R.id.rankNo2Group);
            rankAvatar2 = headerView.findViewById(R.id.rankAvtNo2);
            rankIcon2 = headerView.findViewById(R.id.rankIconNo2);
            rankName3 = headerView.findViewById(R.id.rankNameNo3);
            rankCredit3 = headerView.findViewById(R.id.rankCreditNo3);
            rankGroup3 = headerView.findViewById(R.id.rankNo3Group);
            rankAvatar3 = headerView.findViewById(R.id.rankAvtNo3);
            rankIcon3 = headerView.findViewById(R.id.rankIconNo3);
        }

        // Each slot is filled only if that rank exists, so one or two results hide the lower
        // slots.
        if (topRanks.size() >= 1) {
            rankName1.setText(Html.fromHtml(topRanks.get(0).getUsername()));
            Glide.with(activity).load(new AvatarUrlBuilder(topRanks.get(0).getAvatar(), "mobilemiddle").build()).override(AppUtils.dp2px(activity, 60F), AppUtils.dp2px(activity, 60F)).placeholder(R.drawable.ic_noavatar).error(R.drawable.ic_noavatar).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(rankAvatar1);
            rankAvatar1.setColorFilter(AppUtils.getColor(activity, R.color.imgLayerBg));
            // Rank icons are resolved by name from "rank_icon_" plus each entry's rank id, as for
            // the own-rank bar.
            rankIcon1.setImageResource(AppUtils.getDrawableId(activity, "rank_icon_" + topRanks.get(0).getRankid()));
            // Points are shown after a fixed label prefix, the same in all three slots.
            rankCredit1.setText("段位分: " + topRanks.get(0).getRankpoints());
            rankGroup1.setVisibility(View.VISIBLE);

            // Name and avatar open the same profile. The handlers read topRanks when clicked, so
            // after a reload they open the profile of whoever now holds that place.
            addDisposable(AppUtils.bindClick(rankName1,
                    view -> RankAllFragment.this.openTop1Profile()));
            addDisposable(AppUtils.bindClick(rankAvatar1,
                    view -> RankAllFragment.this.openTop1AvatarProfile()));
        }
        if (topRanks.size() >= 2) {
            rankName2.setText(Html.fromHtml(topRanks.get(1).getUsername()));
            Glide.with(activity).load(new AvatarUrlBuilder(topRanks.get(1).getAvatar(), "mobilemiddle").build()).override(AppUtils.dp2px(activity, 60F), AppUtils.dp2px(activity, 60F)).placeholder(R.drawable.ic_noavatar).error(R.drawable.ic_noavatar).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(rankAvatar2);
            rankAvatar2.setColorFilter(AppUtils.getColor(activity, R.color.imgLayerBg));
            rankIcon2.setImageResource(AppUtils.getDrawableId(activity, "rank_icon_" + topRanks.get(1).getRankid()));
            rankCredit2.setText("段位分: " + topRanks.get(1).getRankpoints());
            rankGroup2.setVisibility(View.VISIBLE);

            addDisposable(AppUtils.bindClick(rankName2,
                    view -> RankAllFragment.this.openTop2Profile()));
            addDisposable(AppUtils.bindClick(rankAvatar2,
                    view -> RankAllFragment.this.openTop2AvatarProfile()));
        } else {
            rankGroup2.setVisibility(View.GONE);
        }
        if (topRanks.size() >= 3) {
            rankName3.setText(Html.fromHtml(topRanks.get(2).getUsername()));
            Glide.with(activity).load(new AvatarUrlBuilder(topRanks.get(2).getAvatar(), "mobilemiddle").build()).override(AppUtils.dp2px(activity, 60F), AppUtils.dp2px(activity, 60F)).placeholder(R.drawable.ic_noavatar).error(R.drawable.ic_noavatar).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(rankAvatar3);
            rankAvatar3.setColorFilter(AppUtils.getColor(activity, R.color.imgLayerBg));
            rankIcon3.setImageResource(AppUtils.getDrawableId(activity, "rank_icon_" + topRanks.get(2).getRankid()));
            rankCredit3.setText("段位分: " + topRanks.get(2).getRankpoints());
            rankGroup3.setVisibility(View.VISIBLE);

            addDisposable(AppUtils.bindClick(rankName3,
                    view -> RankAllFragment.this.openTop3Profile()));
            addDisposable(AppUtils.bindClick(rankAvatar3,
                    view -> RankAllFragment.this.openTop3AvatarProfile()));
        } else {
            rankGroup3.setVisibility(View.GONE);
        }

        // The header is handed to the adapter only after every slot has been filled or hidden.
        adapter.addHeaderView(headerView);
    }

    /**
     * Opens UserProfileActivity for the first-place user with "uid" and "name" extras; the second
     * and third variants use indexes 1 and 2.
     */
    private void openTop1Profile() {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra("uid", topRanks.get(0).getUid());
        intent.putExtra("name", topRanks.get(0).getUsername());
        startActivity(intent);
    }

    private void openTop2Profile() {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra("uid", topRanks.get(1).getUid());
        intent.putExtra("name", topRanks.get(1).getUsername());
        startActivity(intent);
    }

    private void openTop3Profile() {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra("uid", topRanks.get(2).getUid());
        intent.putExtra("name", topRanks.get(2).getUsername());
        startActivity(intent);
    }

    /**
     * Builds the same intent as openTop1Profile but is bound to the avatar instead of the name.
     */
    private void openTop1AvatarProfile() {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra("uid", topRanks.get(0).getUid());
        intent.putExtra("name", topRanks.get(0).getUsername());
        startActivity(intent);
    }

    private void openTop2AvatarProfile() {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra("uid", topRanks.get(1).getUid());
        intent.putExtra("name", topRanks.get(1).getUsername());
        startActivity(intent);
    }

    private void openTop3AvatarProfile() {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra("uid", topRanks.get(2).getUid());
        intent.putExtra("name", topRanks.get(2).getUsername());
        startActivity(intent);
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void showError(@StringRes int resId, @DrawableRes int drawableResId, boolean isNeedNewBtn) {
        // Inflated from the stub only once. Later calls reuse it and set the message, image and
        // reload-button state again.
        if (errorView == null) {
            errorView = binding.errorLayout.inflate();
        }
        errorView.setVisibility(View.VISIBLE);
        TextView textView = errorView.findViewById(R.id.error_text);
        textView.setText(resId);
        ImageView imageView = errorView.findViewById(R.id.error_img);
        imageView.setImageResource(drawableResId);

        if (isNeedNewBtn) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    /**
     * Each time the button is shown, it also gets a click binding that runs onRetryClick.
     */
    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload),
                view -> RankAllFragment.this.onRetryClick()));
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * Follows the same path as a pull: the spinner is queued on the layout, then onRefresh queues
     * the load.
     */
    private void onRetryClick() {
        binding.swipeContainer.post(this::showRefreshing);
        onRefresh();
    }

    private void showRefreshing() {
        binding.swipeContainer.setRefreshing(true);
    }

    private void reload() {
        loadRanks(true);
    }

    @Override
    public void onRefresh() {
        // Posting defers the request to a later pass of the current thread's message loop instead
        // of running it inside the caller.
        new Handler().post(this::reload);
    }

    /**
     * headerBar shows once the list is past position 0, and otherwise only when position 0's view
     * has its bottom at or above 48dp. For example, a bottom at 40dp shows the bar and one at
     * 120dp hides it. If position 0 has no view and the stored position is 0, the bar is left as
     * it is.
     */
    private void onListScrolled(LinearLayoutManager manager, RecyclerViewScrollEvent e) throws Throwable {
        if (firstVisiblePosition > 0) {
            binding.headerBar.setVisibility(View.VISIBLE);
        } else {
            View firstChild = manager.findViewByPosition(0);
            if (firstChild != null && firstChild.getBottom() <= AppUtils.dp2px(activity, 48F)) {
                binding.headerBar.setVisibility(View.VISIBLE);
            } else if (firstChild != null) {
                binding.headerBar.setVisibility(View.GONE);
            }
        }
        // The position is stored after the check, so each event decides using the position seen at
        // the previous event.
        if (firstVisiblePosition != manager.findFirstVisibleItemPosition()) {
            firstVisiblePosition = manager.findFirstVisibleItemPosition();
        }
    }

    @Override
    protected void lazyLoad() {
        // Because dataLoaded is never cleared in this class, this gate starts at most one load per
        // fragment instance, and later loads come only through onRefresh.
        if (!viewCreated || dataLoaded || isHidden()) {
            return;
        }
        binding.swipeContainer.post(this::showRefreshing);
        onRefresh();
        dataLoaded = true;
        viewCreated = false;
    }

}
