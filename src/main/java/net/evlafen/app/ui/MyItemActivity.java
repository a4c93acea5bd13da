/*
 * Base for drawer screens that show a vertical, divided list in the recycler view with id rv.
 * Subclasses override loadPage to fetch a page and share the page and maxPage counters with
 * setupLoadMore, whose listener advances page and calls loadPage until maxPage is reached.
 * showErrorView and hideErrorView toggle a placeholder inflated lazily from a ViewStub.
 */
package net.evlafen.app.ui;

import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.DrawerActivity;

public  class MyItemActivity extends DrawerActivity {

    @BindView(R.id.rv) protected RecyclerView mRecyclerView;
    private View errorView;
    /**
     * Page counters shared with subclasses: page is the 1-based page last requested, maxPage the
     * total from the latest response and 1 before any, which keeps load-more off.
     */
    protected int page = 1;
    protected int maxPage = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_myitem;
    }

    @Override
    protected boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onToolbarClick() {
        mRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
    }

    /**
     * Does nothing here; subclasses fetch the given page.
     */
    protected void loadPage(int mpage){
    }

    protected void highlightNavigationItem(int id, int resIcon, int resText) {
        navigationView.getMenu().findItem(id).setEnabled(false);
        navigationView.setCheckedItem(id);
        navigationView.setItemIconTintList(getResources().getColorStateList(resIcon));
        navigationView.setItemTextColor(getResources().getColorStateList(resText));
    }

    // 上拉加载功能设置
    protected void setupLoadMore(final BaseQuickAdapter adapter) {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With maxPage 3, a request at page 1 or 2 fetches the next page after a 1000 ms
                // delay, while at page 3 load-more is switched off. Both changes are posted to a
                // handler rather than made inside the callback.
                if (page >= maxPage) {
                    // 已经是最后的页数
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setLoadMoreEnabled(false);
                        }
                    });
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page++;
                            loadPage(page);
                            adapter.setLoadMoreEnabled(true);
                        }
                    }, 1000);
                }

            }
        });
    }

    // 错误提示设置
    protected void showErrorView(int errorText, int drawableId) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            // The stub can be inflated once; later calls reuse the stored view and only make it
            // visible again.
            errorView = ((ViewStub) findViewById(R.id.error_layout)).inflate();
        }

        TextView errorTextView = (TextView) errorView.findViewById(R.id.error_text);
        errorTextView.setText(errorText);

        ImageView errorImageView = (ImageView) errorView.findViewById(R.id.error_img);
        errorImageView.setImageResource(drawableId);
    }

    protected void hideErrorView() {
        // Before the first showErrorView there is nothing to hide, so this is a no-op.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
}
