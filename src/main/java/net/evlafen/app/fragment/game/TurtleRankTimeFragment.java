/*
 * Shows a ranking list fetched with the "time" key in a pull-to-refresh list, loaded lazily the
 * first time the view exists and the fragment is not hidden. lazyLoad and the error view's reload
 * button both start the spinner and call onRefresh, which queues loadRanks; the subscriber then
 * fills the adapter, shows an empty-state message or a server message, or shows a retryable
 * network error. Every outcome stops the spinner. The error view and header view are created once
 * per view and dropped in onDestroyView, so a recreated view builds and loads them again.
 */
package net.evlafen.app.fragment.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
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
import net.evlafen.app.adapter.TurtleRankAdapter;
import net.evlafen.app.api.model.TurtleModel;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.TurtleRanklist;
import net.evlafen.app.data.TurtleRankData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewRefreshBinding;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.widget.HeaderItemDecoration;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class TurtleRankTimeFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener{
    private AppCompatActivity activity;
    private TurtleRankAdapter adapter;
    private FragmentBaseRecyclerviewRefreshBinding binding;
    private View errorView;
    private List<TurtleRanklist> ranks = new ArrayList<>();
    private View headerView;
    private TextView rankTipView;
    /**
     * Set after the first lazy load and cleared in onDestroyView, so each created view loads only
     * once by itself.
     */
    private boolean loaded;
    /**
     * Set by onCreateView and cleared by lazyLoad, so lazyLoad runs only after a view exists.
     */
    private boolean viewCreated;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBaseRecyclerviewRefreshBinding.inflate(inflater, container, false);
        activity = (AppCompatActivity)getActivity();
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.newBlue);
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new HeaderItemDecoration(activity, layoutManager.getOrientation(), true, false));
        adapter = new TurtleRankAdapter(getContext(),R.layout.item_turtle_ranklist, ranks);
        binding.recyclerView.setAdapter(adapter);
        viewCreated = true;
        // Starts the first load at once if the fragment is visible; otherwise lazyLoad is left to
        // run again later.
        lazyLoad();
        return binding.getRoot();
    }

    @Override
    public void onRefresh() {
        // Queued on a Handler rather than called directly, so loadRanks runs after the current
        // callback returns.
        new Handler().post(this::loadRanks);
    }

    private void loadRanks(){
        Subscriber<TurtleRankData> subscriber = new Subscriber<TurtleRankData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showErrorRes(R.string.error_network, R.drawable.place_holder_neterror, true);
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }

            @Override
            public void onNext(TurtleRankData turtleRankData) {
                // The result is read from the "returnmessage" preferences: only a msg_val of
                // "none" shows the list, and any other value shows msg_str as the error text.
                String msgVal = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String msgStr = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");
                if (msgVal.equals("none")) {
                    // A null or empty list shows the empty-state text with no reload button, since
                    // a retry would not change it.
                    if(turtleRankData.list == null || turtleRankData.list.size() == 0) {
                        showError("暂无排名", R.drawable.place_holder_common, false);
                    } else {
                        hideError();
                        List<TurtleRanklist> data = new ArrayList<>();
                        for (TurtleRankData.L rankEntry : turtleRankData.list) {
                            // Each entry is copied into a row object, and the new list replaces
                            // the adapter's data.
                            data.add(new TurtleRanklist(3, rankEntry.uid, rankEntry.level, rankEntry.point, rankEntry.order, rankEntry.avgtime, rankEntry.username, rankEntry.grouptitle, rankEntry.osspath));
                        }
                        adapter.setNewData(data);
                        //添加头部提示
                        showTip("每次解题的时长是从初次点开题目开始算起，到解题后结束，即便中途不进行任何操作或思考，也依然计算时间。");
                    }
                } else {
                    showError(msgStr, R.drawable.place_holder_common, false);
                }
                // Reached on data, empty list or server message alike, so the spinner always stops
                // and pulling is enabled again.
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }
        };
        TurtleModel turtleModel = new TurtleModel(subscriber,"time");
        addSubscription(turtleModel.getSubscription());
        // Set on every load; a row click opens that user's profile.
        adapter.setOnItemClickListener(this::openUserProfile);
    }

    private void showTip(String text){
        // Returns at once when a header is already present, so repeated refreshes add no duplicate
        // header.
        if(adapter.getHeaderViewCount()>0) {
            return;
        }
        if(headerView == null){
            headerView = activity.getLayoutInflater().inflate(R.layout.view_turtle_rank_header, null);
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            rankTipView = headerView.findViewById(R.id.userRankTipHeader);
        }
        rankTipView.setText(Html.fromHtml(text));
        adapter.addHeaderView(headerView);
    }

    private void openUserProfile(BaseQuickAdapter adapter, View view, int i){
        Intent intent = new Intent(activity, UserProfileActivity.class);
        // Uses this.adapter, because the parameter named adapter hides the field.
        intent.putExtra("uid", this.adapter.getItem(i).getUid());
        intent.putExtra("name", this.adapter.getItem(i).getUsername());
        startActivity(intent);
    }

    /**
     * The error view is inflated on first use, with its reload click; later calls make it visible
     * again and replace its text, image and reload button state.
     */
    private void showError(String text, int img, boolean retryable){
        if(errorView != null){
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorLayoutStub.inflate();
            // The reload click is bound only when the view is first inflated, and its disposable
            // is kept by the fragment.
            addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload),this::onReloadClick));
        }
        ((TextView)errorView.findViewById(R.id.error_text)).setText(text);
        ((ImageView)errorView.findViewById(R.id.error_img)).setImageResource(img);
        if (retryable) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    private void showErrorRes(int res, int img, boolean retryable){
        showError(getString(res), img, retryable);
    }

    private void hideError(){
        if(errorView != null){
            errorView.setVisibility(View.GONE);
        }
    }

    private void showReloadButton(){
        // Needs errorView to be set; it is called only from showError, after that is done.
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
    }

    private void hideReloadButton(){
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void onReloadClick(View view){
        // The spinner is set through a post on the layout, and onRefresh then queues the reload
        // itself.
        binding.refreshLayout.post(this::restartRefreshing);
        onRefresh();
    }

    private void startRefreshing(){
        binding.refreshLayout.setRefreshing(true);
    }

    private void restartRefreshing(){
        binding.refreshLayout.setRefreshing(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the view made again loads again, with its own error view and header
        loaded = false;
        errorView = null;
        headerView = null;
    }

    @Override
    protected void lazyLoad() {
        if (!viewCreated || loaded || isHidden()) {
            return;
        }
        // Posted to the layout so the spinner is set once the new view is attached and laid out.
        binding.refreshLayout.post(this::startRefreshing);
        onRefresh();
        loaded = true;
        // Clearing viewCreated keeps later lazyLoad calls from loading again until onCreateView
        // runs for a new view.
        viewCreated = false;
    }
}
