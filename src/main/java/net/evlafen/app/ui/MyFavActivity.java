/*
 * Shows the user's favorite threads in a paged, pull-to-refresh list that can be filtered by
 * forum. onRefresh resets to page 1, and loadFavorites then requests a page for the current
 * forumId. A response clears the list on page 1, inserts that page's items at the page's offset
 * and records maxpage. It also fills the forum filter list once, from the first non-empty
 * response. When there is more than one page, a load-more listener fetches further pages up to
 * maxPage. Deletion goes through a popup menu and a confirmation dialog, and the row is removed
 * only when the server reports success.
 */
package net.evlafen.app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.FavoriteAdapter;
import net.evlafen.app.network.request.FavoriteRequest;
import net.evlafen.app.base.ToolbarSwipeActivity;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.FavoriteForumlist;
import net.evlafen.app.bean.Favoritelist;
import net.evlafen.app.data.FavoriteData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.widget.utils.AppUtils;

public class MyFavActivity extends ToolbarSwipeActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;
    @BindView(R.id.selectForum)
    TextView selectForum;

    private View errorView;
    /**
     * page is the 1-based page last requested, and maxPage comes from the latest response and
     * limits load-more.
     */
    private int page = 1, maxPage = 1;
    /**
     * 0 selects the fixed all-forums entry at index 0 of forumList; it is sent with page on every
     * list request.
     */
    private int forumId = 0;
    private FavoriteAdapter adapter;
    /**
     * This list is handed to the adapter, so adapter clears and inserts change it, and the
     * insertion offset reads its size.
     */
    private List<Favoritelist> favorites = new ArrayList<>();
    private List<FavoriteForumlist> forumList = new ArrayList<>();
    /**
     * Ensures forums from the server are added only once, so later pages or filtered responses add
     * no duplicates.
     */
    private boolean forumsLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.app_myfav);
        ButterKnife.bind(this);

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(MyFavActivity.this, R.color.SwipeColor));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyFavActivity.this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(MyFavActivity.this, linearLayoutManager.getOrientation()));
        mRecyclerView.setHasFixedSize(true);
        adapter = new FavoriteAdapter(this, R.layout.item_favorite, favorites);
        mRecyclerView.setAdapter(adapter);
        // This entry must sit at index 0 before any response, since server forums are inserted
        // from index 1 after it.
        forumList.add(0, new FavoriteForumlist("所有版块", 0));
        // The spinner is switched on by a posted task, and onRefresh itself starts the request 200
        // ms later.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
            }
        });
        onRefresh();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myfav;
    }

    private void showForumMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        fillForumMenu(popup.getMenu());
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The item's order is its index in forumList
                selectForum.setText(forumList.get(menuItem.getOrder()).getName());
                // Choosing a forum reloads from page 1; forumList was filled only once, so the
                // menu still lists every forum after filtering.
                forumId = forumList.get(menuItem.getOrder()).getFid();

                mSwipeLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeLayout.setRefreshing(true);
                    }
                });
                onRefresh();
                return true;
            }
        });
    }

    private void showMoreMenu(View v, final int position) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.getMenuInflater().inflate(R.menu.menu_myrepeat_more, popup.getMenu());
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // position is fixed when the menu opens, and the favorite id is read from the
                // adapter at that position when the item is tapped.
                confirmDelete(position, adapter.getItem(position).getFavid());
                return true;
            }
        });
    }


    private void loadFavorites() {
        FavoriteRequest favoriteRequest = new FavoriteRequest(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleFavorites((FavoriteData) o);
            }

            @Override
            public void onCompleted() {
                // Load-more is installed only after a completed response that reports more than
                // one page.
                if (maxPage > 1) {
                    setLoadMoreListener();
                }
            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(MyFavActivity.this, e);
                // Stepping back after a failed load-more makes the next attempt request the same
                // page; on page 1 page stays 1.
                if (page > 1) {
                    page = page - 1;
                }
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
                mSwipeLayout.setRefreshing(false);

                mSwipeLayout.setEnabled(true);
            }

            private void handleFavorites(FavoriteData favoriteData) {
                // Page 1 replaces the whole list, while later pages are inserted into it.
                if (page == 1 ) {
                    adapter.clear();
                }
                // An empty result shows the no-favorites placeholder without a reload button.
                if (favoriteData.count == 0) {
                    showErrorView(R.string.error_nofav, R.drawable.place_holder_favorite, false);
                } else {
                    hideErrorView();
                    // Position of the first item of this page
                    int i = Math.min(page * favoriteData.tpp - favoriteData.tpp, favorites.size());
                    maxPage = favoriteData.maxpage;
                    for (FavoriteData.F f : favoriteData.list) {
                        adapter.addData(i, new Favoritelist(f.title, f.realdateline, f.author, f.id, f.favid));
                        i++;
                    }

                    if (!forumsLoaded) {
                        // j starts at 1, so server forums follow the all-forums entry in response
                        // order.
                        int j = 1;
                        for (FavoriteData.FO fo : favoriteData.forumlist) {
                            forumList.add(j, new FavoriteForumlist(fo.name, fo.fid));
                            j++;
                        }
                        forumsLoaded = true;
                    }
                }
                // Both the empty and the non-empty outcomes stop the spinner and re-enable the
                // swipe gesture.
                mSwipeLayout.setRefreshing(false);

                mSwipeLayout.setEnabled(true);
            }
        }, page, forumId);

        addSubscription(favoriteRequest.execute());
        // These listeners are registered on every load. The more button opens the delete menu, and
        // a row tap opens ViewthreadActivity with the thread id as "tid".
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseRecyclerAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.more_button:
                        showMoreMenu(view, position);
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent viewthreadPost = new Intent(MyFavActivity.this, ViewthreadActivity.class);
                viewthreadPost.putExtra("tid", adapter.getItem(position).getId());
                startActivity(viewthreadPost);
            }
        });
    }

    @OnClick(R.id.selectForum)
    public void showForums() {
        showForumMenu(selectForum);
    }

    private void fillForumMenu(Menu menu) {
        // The menu is cleared so that repeated opens do not pile up items.
        menu.clear();

        int index = 0;
        for (FavoriteForumlist  forum : forumList) {
            // Every item shares group and id 0, so its order is the only value that tells the
            // items apart on click.
            menu.add(0, 0, index, forum.getName());
            index += 1;
        }
    }

    private void confirmDelete(final int position, final int id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定删除该收藏？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The delete request is sent only from the positive button; the negative button
                // only dismisses the dialog.
                deleteFavorite(position, id);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void deleteFavorite(final int position, final int id) {
        Subscriber resultSubscriber = new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleDeleteResult((MessageData) o);
            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(MyFavActivity.this, e);
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onCompleted() {
            }

            private void handleDeleteResult(MessageData messageData) {
                String messageval = messageData.messageval;
                String messagestr = messageData.messagestr;

                // Only "do_success" removes the row at the captured position; any other value
                // shows the server's message instead.
                if (messageval.equals("do_success")) {
                    adapter.remove(position);
                } else {
                    ToastUtils.show(messagestr);
                }
            }

        };

        // This overload takes the form hash and the favorite id, unlike the page and forumId
        // request in loadFavorites.
        FavoriteRequest favoriteRequest = new FavoriteRequest(resultSubscriber, AppUtils.getFormhash(this), id);
        addSubscription(favoriteRequest.execute());
    }




    protected void setLoadMoreListener() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once the last page is loaded, load-more is turned off in a posted task rather
                // than inside the callback.
                if (page >= maxPage) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setLoadMoreEnabled(false);
                        }
                    });
                    return;
                }
                // page is incremented inside the delayed task, so the request made one second
                // later asks for the next page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = page + 1;
                        loadFavorites();
                        adapter.setLoadMoreEnabled(true);
                    }
                }, 1000);

            }
        });
    }



    @Override
    public void onRefresh() {
        // page is reset inside the delayed task, so refreshes from onCreate, forum selection and
        // the reload button all start from page 1 after 200 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                loadFavorites();
            }
        }, 200);
    }



    /**
     * Once the stub is inflated, later calls make it visible again. The text, image and
     * reload button are set on every call.
     */
    private void showErrorView(int textResId, int imageResId, boolean showBtn) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            // A ViewStub can be inflated only once, so the inflated view is kept in errorView for
            // later calls.
            errorView = stub_error.inflate();
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(textResId);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imageResId);

        if (showBtn) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    private void hideReloadButton() {
        // This is called only from showErrorView, after errorView has been set.
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // Reload turns on the spinner and refreshes from page 1; the listener is set again each
        // time the button is shown.
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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


    private void hideErrorView() {
        // If no error or empty result has occurred yet, the stub was never inflated and there is
        // nothing to hide.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

}
