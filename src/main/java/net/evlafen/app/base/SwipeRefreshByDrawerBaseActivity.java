/*
 * Adds pull-to-refresh to drawer activities. It binds swipe_container with ButterKnife, colours
 * the spinner and routes a swipe to startRefresh, which subclasses override. The refreshing flag,
 * read through isRefreshing, is set by startRefresh and cleared by setRefreshing(false). Showing
 * the spinner takes effect at once, while hiding it is delayed by one second.
 */
package net.evlafen.app.base;

import android.os.Bundle;
import android.os.PersistableBundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.evlafen.app.R;

public abstract class SwipeRefreshByDrawerBaseActivity extends DrawerActivity implements RefreshableView {

    @BindView(R.id.swipe_container)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    private boolean refreshing = false;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after DrawerActivity.onCreate has called setContentView, so swipe_container can be
        // found.
        ButterKnife.bind(this);
        setupSwipeRefresh();
    }

    void setupSwipeRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setColorSchemeResources(R.color.Blue);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    startRefresh();
                }
            });
        }
    }

    @Override
    public void startRefresh() {
        // The base version only records the state; the swipe gesture itself already shows the
        // spinner.
        refreshing = true;
    }

    @Override
    public void setRefreshing(final boolean refreshing) {
        if (mSwipeRefreshLayout != null) {
            if (!refreshing) {
                this.refreshing = false;
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSwipeRefreshLayout != null)
                            mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 1000);
            } else {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        }
    }

    @Override
    public void setProgressViewOffset(boolean scale, int start, int end) {
        // Unlike setRefreshing, this has no null check, so it requires the layout to be bound
        // already.
        mSwipeRefreshLayout.setProgressViewOffset(scale, start, end);
    }

    public boolean isRefreshing() {
        return refreshing;
    }
}
