/*
 * Shows the time ranking as a pull-to-refresh list, loaded the first time the view is built and
 * not hidden, and again on each swipe or reload click through onRefresh, which posts loadRanking.
 * When rows arrive, the subscriber fills the adapter and adds one header tip above them. On a
 * server message, an empty list or a network error, it shows the stub-inflated empty view instead.
 * The reload click is bound when that view is inflated. The refresh indicator is stopped in both
 * onNext and onError, and a row tap opens UserProfileActivity for that user.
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

public class RosettaRankTimeFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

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
     * Inflated from errorLayoutStub on first need, with its reload click bound at that moment, and
     * reused afterwards.
     */
    private View emptyView;
    /**
     * Added to the adapter at most once; cleared in onDestroyView since the next view builds a new
     * adapter without it.
     */
    private View headerView;
    /**
     * Left as is in onDestroyView, but reassigned whenever headerView is inflated again.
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
        // message rather than inside the swipe, reload or lazyLoad callback.
        new Handler().post(this::loadRanking);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the view made again loads again, with its own empty view and header
        loaded = false;
        emptyView = null;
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
        // another nor update its text.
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
        // The request gets this subscriber and "time"; its subscription is registered through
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
                // other than "none", the absent-key default included, replaces the list with
                // msg_str.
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
                        // Every row gets a leading 3; the level and point lists pass 1 and 2 with
                        // the same fields.
                        ranklist.add(new TurtleRanklist(3, o.uid,o.level,o.point,o.order,o.avgtime,o.username,o.grouptitle,o.osspath));
                    }
                    adapter.setNewData(ranklist);
                    // The tip is fixed text and is set only the first time the header is added to
                    // this adapter.
                    showHeaderTip("每次解题的时长是从初次点开题目开始算起，到解题后结束，即便中途不进行任何操作或思考，也依然计算时间。");
                }
                // Runs after every branch, so the spinner stops and swiping works again whatever
                // was shown.
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }
        },"time");
        addSubscription(req.getSubscription());
        // Set on every load, so the listener is in place from the first load on.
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
     * offerRetry is true only for the network error in onError; server messages and the empty list
     * pass false, which hides the reload button.
     */
    private void showError(int stringResId, int imageResId, boolean offerRetry) {
        // Inflated once, with its reload click; every call sets the text, image and button state.
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            ViewStub stub = binding.errorLayoutStub;
            emptyView = stub.inflate();
            addDisposable(AppUtils.bindClick(emptyView.findViewById(R.id.error_reload), this::onReloadClick));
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
     * Counterpart of showError for a ready string instead of a string resource id.
     */
    private void showMessage(String msg, int imageResId, boolean offerRetry) {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            ViewStub stub = binding.errorLayoutStub;
            emptyView = stub.inflate();
            addDisposable(AppUtils.bindClick(emptyView.findViewById(R.id.error_reload), this::onReloadClick));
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
     * Relies on emptyView already being inflated; it is called only from showError and showMessage
     * after that step.
     */
    private void showReloadButton() {
        emptyView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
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
