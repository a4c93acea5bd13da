/*
 * Shows the point ranking as a pull-to-refresh list, loaded the first time the view is built and
 * not hidden, and again on each swipe or reload click through onRefresh, which posts loadRanking.
 * On rows, the subscriber fills the adapter and adds a single header tip above them. On a server
 * message, an empty list or a network error, it shows the stub-inflated empty view, and it stops
 * the refresh indicator in onNext and onError. The reload click is bound lazily, the first time a
 * retry is offered, and reloadBound records that per inflated empty view. A row tap opens
 * UserProfileActivity for that user.
 */
package net.evlafen.app.fragment.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.TurtleRankAdapter;
import net.evlafen.app.api.model.RosettaRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.TurtleRanklist;
import net.evlafen.app.data.TurtleRankData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewRefreshBinding;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.widget.HeaderItemDecoration;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class RosettaRankPointFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set at the end of onCreateView and cleared when lazyLoad starts a load, so only the next
     * onCreateView allows another automatic load.
     */
    private boolean ready;
    private boolean loaded;

    private AppCompatActivity activity;
    private FragmentBaseRecyclerviewRefreshBinding binding;
    private TurtleRankAdapter adapter;
    private List<TurtleRanklist> rankList = new ArrayList<>();
    /**
     * Inflated from errorLayoutStub on first need and reused; cleared with reloadBound in
     * onDestroyView.
     */
    private View emptyView;
    /**
     * True once the reload view inside the current emptyView has its click bound.
     */
    private boolean reloadBound;
    /**
     * Inflated once and added to the adapter above the rows; cleared in onDestroyView because the
     * next view builds a new adapter.
     */
    private View headerView;
    /**
     * Not cleared in onDestroyView, but reassigned whenever headerView is inflated again.
     */
    private TextView headerTipView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBaseRecyclerviewRefreshBinding.inflate(inflater, container, false);
        activity = (AppCompatActivity) getActivity();
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.newBlue);
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.addItemDecoration(new HeaderItemDecoration(activity, linearLayoutManager.getOrientation(), true, false));
        // Uses getContext() where the level list passes activity.
        adapter = new TurtleRankAdapter(getContext(), R.layout.item_turtle_ranklist, rankList);
        binding.recyclerView.setAdapter(adapter);
        ready = true;
        lazyLoad();
        return binding.getRoot();
    }

    @Override
    public void onRefresh() {
        // new Handler() binds to the calling thread's looper, so loadRanking runs as a later
        // message rather than inside the triggering callback.
        new Handler().post(this::loadRanking);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the view made again loads again, with its own empty view and header
        loaded = false;
        emptyView = null;
        reloadBound = false;
        headerView = null;
    }

    @Override
    protected void lazyLoad() {
        // isHidden follows the parent's show and hide transactions, so a hidden tab does not load
        // here; loaded and ready block a repeat.
        if (ready && !loaded && !isHidden()) {
            // Posting defers setRefreshing(true) until the refresh layout's queue runs, after the
            // root has been returned.
            binding.refreshLayout.post(this::showRefreshing);
            onRefresh();
            loaded = true;
            ready = false;
        }
    }

    private void showRefreshing() {
        binding.refreshLayout.setRefreshing(true);
    }

    /**
     * Reads the row through the adapter field and passes its uid and username as the "uid" and
     * "name" extras.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra("uid", this.adapter.getItem(position).getUid());
        intent.putExtra("name", this.adapter.getItem(position).getUsername());
        startActivity(intent);
    }

    private void showHeaderTip(String s) {
        // The early return keeps a single header: once one is added, later loads neither add
        // another nor change its text.
        if (adapter.getHeaderViewCount() > 0) {
            return;
        }
        if (headerView == null) {
            // Inflating with a null parent gives the view no layout params, so full width and
            // wrapped height are set here explicitly.
            headerView = activity.getLayoutInflater().inflate(R.layout.view_turtle_rank_header, null);
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            headerTipView = headerView.findViewById(R.id.userRankTipHeader);

        }
        headerTipView.setText(Html.fromHtml(s));
        adapter.addHeaderView(headerView);
    }

    private void loadRanking() {
        // The request gets this subscriber and "point"; its subscription is registered through
        // addSubscription below.
        RosettaRequest req = new RosettaRequest(new Subscriber<TurtleRankData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }

            @Override
            public void onNext(TurtleRankData response) {
                // Read from the "returnmessage" preferences when the response arrives; any msg_val
                // other than "none", the absent-key default included, shows msg_str and hides
                // nothing else.
                String msg_val = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String msg_str = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");
                if (!msg_val.equals("none")) {
                    showMessage(msg_str, R.drawable.place_holder_common, false);
                } else if (response.list == null || response.list.size() == 0) {
                    showMessage("暂无排名", R.drawable.place_holder_common, false);
                } else {
                    hideEmptyView();
                    List<TurtleRanklist> ranklist = new ArrayList<>();
                    for (TurtleRankData.L o : response.list) {
                        // Every row gets a leading 2; the level and time lists pass 1 and 3 with
                        // the same fields.
                        ranklist.add(new TurtleRanklist(2, o.uid,o.level,o.point,o.order,o.avgtime,o.username,o.grouptitle,o.osspath));
                    }
                    adapter.setNewData(ranklist);
                    // Added only when rows arrive, so the tip is missing while an error, message
                    // or empty list is shown.
                    showHeaderTip("积分指解答题目后所获得的脑洞");
                }
                // Runs after every branch, so the spinner stops and swiping works again whatever
                // was shown.
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }
        },"point");
        addSubscription(req.getSubscription());
        adapter.setOnItemClickListener(this::onItemClick);
    }

    /**
     * Does nothing until an error or message has inflated the empty view.
     */
    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the level list, inflating here binds no click; showReloadButton binds it when a retry
     * is first offered.
     */
    private void showError(int stringResId, int imageResId, boolean offerRetry) {
        // Once inflated, later calls reveal the empty view again and update its text, image and
        // button state.
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            ViewStub stub = binding.errorLayoutStub;
            emptyView = stub.inflate();
        }
        ((TextView) emptyView.findViewById(R.id.error_text)).setText(stringResId);
        ((ImageView) emptyView.findViewById(R.id.error_img)).setImageResource(imageResId);
        if (offerRetry) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    /**
     * Counterpart of showError for a ready string; it is always called with offerRetry false, so a
     * message screen never binds the reload click.
     */
    private void showMessage(String msg, int imageResId, boolean offerRetry) {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            ViewStub stub = binding.errorLayoutStub;
            emptyView = stub.inflate();
        }
        ((TextView) emptyView.findViewById(R.id.error_text)).setText(msg);
        ((ImageView) emptyView.findViewById(R.id.error_img)).setImageResource(imageResId);
        if (offerRetry) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    /**
     * Called only for the network error, so reloadBound flips to true only after a failed request.
     */
    private void showReloadButton() {
        emptyView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        View reload = emptyView.findViewById(R.id.error_reload);
        // The click binding is added once per inflated empty view.
        if (!reloadBound) {
            reloadBound = true;
            addDisposable(AppUtils.bindClick(reload, this::onReloadClick));
        }
    }

    /**
     * Follows the same path as a swipe: post the spinner, then call onRefresh.
     */
    private void onReloadClick(View v) {
        binding.refreshLayout.post(this::showRefreshingIndicator);
        onRefresh();
    }

    private void showRefreshingIndicator() {
        binding.refreshLayout.setRefreshing(true);
    }

    private void hideReloadButton() {
        emptyView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }
}
