/*
 * Shows the level ranking in a pull-to-refresh vertical list and opens a user profile when an
 * entry is tapped. The first load comes from lazyLoad once the views exist and the fragment is not
 * hidden. It starts the spinner and goes through onRefresh, the same path that a pull or the
 * reload button takes. onRefresh waits 200 ms and calls loadRanks, which requests the "level"
 * ranking and on success replaces the adapter's contents. Status messages from the returnmessage
 * preferences, empty results and network errors appear in an error view inflated from a stub, and
 * both the data path and the error path stop the spinner.
 */
package net.evlafen.app.fragment;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.TurtleRankAdapter;
import net.evlafen.app.api.request.TurtleRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.TurtleRanklist;
import net.evlafen.app.data.TurtleRankData;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.HeaderItemDecoration;

public class TurtleRankLevelFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;

    private View placeholderView;
    private TextView placeholderText;
    private View errorView;
    private AppCompatActivity activity;
    private TurtleRankAdapter adapter;
    /**
     * The adapter is built over this list in onCreateView.
     */
    private List<TurtleRanklist> rankList = new ArrayList<>();


    private boolean isPrepared;
    private boolean isLoaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mainhome_child, container, false);
        ButterKnife.bind(this, view);
        activity = (AppCompatActivity) getActivity();

        // This fragment is its own refresh listener, so a pull gesture calls onRefresh.
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new HeaderItemDecoration(activity, linearLayoutManager.getOrientation(), true, false));

        adapter = new TurtleRankAdapter(getContext(), R.layout.item_turtle_ranklist, rankList);
        mRecyclerView.setAdapter(adapter);

        // The same lazy-load gate as in the index fragment; here the visibility check uses isHidden().
        isPrepared = true;
        lazyLoad();
        return view;
    }

    private void loadRanks() {
        // Requests the "level" ranking with no page parameter, so the whole list arrives in one
        // response.
        addSubscription(new TurtleRequest(new Subscriber() {
            @Override
            public void onNext(Object o) {
                bindData((TurtleRankData) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(activity, e);
                showErrorResource(R.string.error_network, R.drawable.place_holder_neterror, true);
                // Stopping the spinner and re-enabling the layout lets the user pull again to
                // retry.
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            void bindData(TurtleRankData data){
                String msg_val = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String msg_str = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");

                // Any msg_val other than "none" means the request left a status message, and
                // msg_str is shown in place of the list.
                if (!msg_val.equals("none")) {
                    showErrorMessage(msg_str, R.drawable.place_holder_common, false);
                }else{
                    // A null or empty list shows a fixed placeholder message without a reload
                    // button.
                    if (data.list == null || data.list.size() == 0){
                        showErrorMessage("暂无排名", R.drawable.place_holder_common, false);
                    }else {
                        hideError();
                        // Cleared first, so each refresh replaces the list instead of appending to
                        // it. With the adapter empty, num places the entries at 0, 1, 2 and onward
                        // in response order.
                        adapter.clear();
                        int num = 0;
                        for (TurtleRankData.L item: data.list) {
                            TurtleRanklist ranklist = new TurtleRanklist(1, item.uid, item.level, item.point, item.order, item.avgtime, item.username, item.grouptitle);
                            adapter.addItem(num, ranklist);
                            num++;
                        }
                    }
                }
                // Runs after every branch, so the spinner stops whether data, a status message or
                // an empty result arrived.
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }
        }, "level").execute());

        // Opens the tapped user's profile, passing that entry's uid and username as the intent
        // extras "uid" and "name".
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(activity, UserProfileActivity.class);
                intent.putExtra("uid", adapter.getItem(position).getUid());
                intent.putExtra("name", adapter.getItem(position).getUsername());
                startActivity(intent);
            }
        });
    }

    private void showErrorMessage(String msg, int placeholder, boolean reload) {

        // the error view is inflated once and then reused for every later error
        if (errorView == null) {
            errorView = stub_error.inflate();
        }
        errorView.setVisibility(View.VISIBLE);

        ((TextView)errorView.findViewById(R.id.error_text)).setText(msg);
        ((ImageView)errorView.findViewById(R.id.error_img)).setImageResource(placeholder);
        if (reload) {
            showReload();
        }else{
            hideReload();
        }
    }

    private void showErrorResource(int msg, int placeholder, boolean reload) {

        // the error view is inflated once and then reused for every later error
        if (errorView == null) {
            errorView = stub_error.inflate();
        }
        errorView.setVisibility(View.VISIBLE);

        ((TextView)errorView.findViewById(R.id.error_text)).setText(msg);
        ((ImageView)errorView.findViewById(R.id.error_img)).setImageResource(placeholder);
        if (reload) {
            showReload();
        }else{
            hideReload();
        }
    }

    private void hideReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The spinner start is posted to the layout's queue, while onRefresh schedules the
                // actual load 200 ms later.
                mSwipeLayout.post(new Runnable() {

                    @Override
                    public void run() {
                        mSwipeLayout.setRefreshing(true);
                    }
                });

                onRefresh();
            }
        });
    }

    private void hideError() {

        if (errorView != null) errorView.setVisibility(View.GONE);
    }

    @Override
    protected void lazyLoad() {
        // Checks isHidden rather than isVisibleToUser, so a child that is shown or hidden through
        // fragment transactions is gated by that state.
        if (!isPrepared || isLoaded || isHidden()) {
            return;
        }
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
            }
        });
        // The first load goes through onRefresh, the same route as a pull, so it gets the same
        // delay and spinner handling.
        onRefresh();
        isLoaded = true;
        isPrepared = false;
    }

    @Override
    public void onRefresh() {
        // Each call schedules its own delayed loadRanks on a new Handler, so two quick refreshes
        // send two requests.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadRanks();
            }
        }, 200);
    }
}
