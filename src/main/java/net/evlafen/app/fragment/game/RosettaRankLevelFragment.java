/*
 * Shows the level ranking as a pull-to-refresh list, loading it the first time the view is built
 * and not hidden, and again on every swipe or reload click. Each of these paths goes through
 * onRefresh, which posts loadRanking. The request's subscriber then either fills the adapter or
 * shows the stub-inflated empty view, with a network error and reload button or a message without
 * one, and on both onNext and onError it stops the refresh indicator. A tap on a row opens
 * UserProfileActivity for that row's user.
 */
package net.evlafen.app.fragment.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

public class RosettaRankLevelFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set at the end of onCreateView and cleared once lazyLoad starts a load, so later lazyLoad
     * calls wait for the next onCreateView.
     */
    private boolean ready;
    private boolean loaded;

    private AppCompatActivity activity;
    private FragmentBaseRecyclerviewRefreshBinding binding;
    private TurtleRankAdapter adapter;
    /**
     * Initial backing list for the adapter; each successful load passes a freshly built list to
     * setNewData instead.
     */
    private List<TurtleRanklist> rankList = new ArrayList<>();
    /**
     * Inflated from errorLayoutStub when first needed and then reused; set to null after
     * onDestroyView so the next view inflates its own stub.
     */
    private View emptyView;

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
        // A new adapter is made for each view, so its rows and the click listener set in
        // loadRanking belong to that view.
        adapter = new TurtleRankAdapter(activity, R.layout.item_turtle_ranklist, rankList);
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
        // the view made again loads again, with its own empty view
        loaded = false;
        emptyView = null;
    }

    @Override
    protected void lazyLoad() {
        // isHidden reflects the parent's hide and show transactions, so a hidden tab does not load
        // here; loaded and ready together block a second automatic load.
        if (ready && !loaded && !isHidden()) {
            // Posting defers setRefreshing(true) to the refresh layout's queue, which runs after
            // onCreateView has returned the root.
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
     * Reads the row through the adapter field, not the parameter, and passes its uid and username
     * as the "uid" and "name" extras.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra("uid", this.adapter.getItem(position).getUid());
        intent.putExtra("name", this.adapter.getItem(position).getUsername());
        startActivity(intent);
    }

    private void loadRanking() {
        // The request gets this subscriber and "level"; its subscription is handed to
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
                // Both values are read from the "returnmessage" preferences when the response
                // arrives; any msg_val other than "none", including the default used when the key
                // is absent, shows msg_str in place of the list.
                String msg_val = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String msg_str = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");
                if (!msg_val.equals("none")) {
                    showMessage(msg_str, R.drawable.place_holder_common, false);
                } else if (response.list == null || response.list.size() == 0) {
                    // A null or empty list shows fixed placeholder text with no reload button.
                    showMessage("暂无排名", R.drawable.place_holder_common, false);
                } else {
                    hideEmptyView();
                    List<TurtleRanklist> ranklist = new ArrayList<>();
                    for (TurtleRankData.L o : response.list) {
                        // Every row gets a leading 1; the point and time lists pass 2 and 3 with
                        // the same fields.
                        ranklist.add(new TurtleRanklist(1, o.uid,o.level,o.point,o.order,o.avgtime,o.username,o.grouptitle,o.osspath));
                    }
                    adapter.setNewData(ranklist);
                }
                // Reached on all three branches, so the spinner stops and swiping is enabled again
                // even when no list is shown.
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }
        },"level");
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
     * offerRetry is true only for the network error in onError, where the reload button is shown;
     * server messages and the empty list pass false and hide it.
     */
    private void showError(int stringResId, int imageResId, boolean offerRetry) {
        // Once inflated, the empty view is reused; its text, image and reload button are set on
        // every call.
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            ViewStub stub = binding.errorLayoutStub;
            // A ViewStub can be inflated only once, which is why emptyView is cached and checked
            // above; its reload click is bound then.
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
