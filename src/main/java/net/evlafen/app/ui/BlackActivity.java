/*
 * Shows the user's blacklist as a paged list with pull-to-refresh, load-more and a per-row menu to
 * open a profile or remove the user. onRefresh resets page to 1 and calls loadBlacklist. Its
 * UserBlacklistRequest reply clears the adapter on page 1, inserts rows at the page's offset and
 * records maxPage; completion installs a load-more listener that bumps page and loads again until
 * maxPage is reached. Fields page, maxPage, userList, adapter and errorView are shared by these
 * callbacks, and errors or an empty list are shown in the inflated error stub.
 */
package net.evlafen.app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjq.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.FriendListAdapter;
import net.evlafen.app.network.request.UserBlacklistRequest;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.ToolbarSwipeActivity;
import net.evlafen.app.bean.Finduserlist;
import net.evlafen.app.data.FriendData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.widget.utils.AppUtils;

public class BlackActivity extends ToolbarSwipeActivity implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;
    protected FriendListAdapter adapter;
    private View errorView;
    /**
     * Page numbers start at 1; maxPage starts at 1, so no load-more listener is installed until a
     * reply reports more pages.
     */
    private int page=1;
    private int maxPage=1;
    /**
     * Backing list handed to the adapter; removeFromBlacklist searches it by uid.
     */
    private List<Finduserlist> userList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("管理黑名单");
        ButterKnife.bind(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(this, R.color.SwipeColor));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, mLayoutManager.getOrientation()));
        mRecyclerView.setHasFixedSize(true);
        adapter = new FriendListAdapter(this, R.layout.item_searchuserat, userList );
        mRecyclerView.setAdapter(adapter);
        // Posted so the spinner is set after the layout is attached; onRefresh then does the first
        // load 200 ms later.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
            }
        });
        onRefresh();
    }

    private void loadBlacklist(){
        addSubscription(new UserBlacklistRequest(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleResult((FriendData) o);
            }

            @Override
            public void onCompleted() {
                // Only multi-page results get a load-more listener; with one page the list stays
                // static.
                if (maxPage > 1) {
                    loadNextPage();
                }
            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(BlackActivity.this, e);
                // A network failure shows the error view with a reload button and re-enables
                // swiping.
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            protected void handleResult(FriendData data) {
                // A page-1 reply replaces the list, which is how refresh discards stale rows.
                if (page == 1) {
                    adapter.clear();
                }
                if(data.count == 0){
                    showError(R.string.error_noblacklist, R.drawable.place_holder_common, false);
                }else {
                    hideErrorView();
                    // Rows go at (page-1)*tpp, capped at the current size. For example, page 3
                    // with tpp 20 starts at 40, but with only 25 rows loaded they go at 25.
                    int i = Math.min((page * data.tpp) - data.tpp, userList.size());
                    maxPage = data.maxpage;
                    for (FriendData.F list: data.list) {
                        adapter.add(i,new Finduserlist(list.note, list.username, list.uid));
                        i++;
                    }
                }
                // The spinner is stopped on both the reply path and the error path.
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }
        },page).execute());

        // The click listener is set again on each load. Each click opens a two-item dialog where
        // index 0 opens the profile and index 1 removes the user.
        final String[] items = {"查看资料","移出黑名单"};
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, final int position) {
                        new AlertDialog.Builder(BlackActivity.this)
                                .setItems(items, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if(which==0){
                                            Intent intent = new Intent(BlackActivity.this, UserProfileActivity.class);
                                            // The row is read when the dialog item is chosen, so
                                            // it reflects the adapter at that moment.
                                            intent.putExtra("uid", adapter.getItem(position).getUid());
                                            intent.putExtra("name", adapter.getItem(position).getUsername());
                                            startActivity(intent);
                                        }else if(which==1){
                                            removeFromBlacklist(adapter.getItem(position).getUid(), position);
                                        }
                                    }

                                }).create().show();
            }
        });
    }

    /**
     * Removes the user on the server and, on success, removes that user's row.
     */
    private void removeFromBlacklist(int targetUid, final int pos) {
        // The row is found by matching uid in userList instead of by the clicked position, so the
        // right row goes even if the list shifted while the request was running.
        addSubscription(new UserBlacklistRequest(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleResult((MessageData) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(BlackActivity.this, e);
                ToastUtils.show(R.string.error_network);
            }

            protected void handleResult(MessageData data) {
                String messageVal = data.messageval;
                String messageStr = data.messagestr;
                if(messageVal.equals("do_success_1")){
                    //操作成功
                    for (int i = 0; i < userList.size(); i++) {
                        if (userList.get(i).getUid() == targetUid) {
                            adapter.remove(i);
                            break;
                        }
                    }
                    ToastUtils.show("操作完成");
                }else {
                    ToastUtils.show(messageStr);
                }
            }
        },targetUid,true).execute());
    }

    /**
     * Installs, rather than triggers, the load-more handler. When the adapter asks for more, it
     * either disables load-more at the last page or, after one second, increments page and loads
     * it.
     */
    protected void loadNextPage() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with maxPage 3, requests for more load pages 2 and 3; the next request
                // finds page 3 >= 3 and turns load-more off.
                if (page >= maxPage){
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setLoadMoreEnabled(false);
                        }
                    });
                }else{
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page++;
                            loadBlacklist();
                            adapter.setLoadMoreEnabled(true);
                        }
                    },1000);
                }

            }
        });
    }

    @Override
    public void onRefresh() {
        // Waits 200 ms, then restarts from page 1; called on start, on swipe and from the reload
        // button.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                loadBlacklist();
            }
        }, 200);
    }

    private void showError(int text, int img, boolean enableReload) {
        // The stub is inflated only once; later calls show it again with the given text, image
        // and reload button.
        if(errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub_error.inflate();
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(text);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(img);
        // The reload button appears only for network errors; the empty-blacklist state hides it.
        if(enableReload) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showReloadButton() {
        (((TextView)errorView.findViewById(R.id.error_reload))).setVisibility(View.VISIBLE);
        // A new listener replaces the previous one each time the error is shown; a tap shows the
        // spinner and reloads from page 1.
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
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

    /**
     * Does nothing before the stub has ever been inflated.
     */
    private void hideErrorView() {
        if(errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

}
