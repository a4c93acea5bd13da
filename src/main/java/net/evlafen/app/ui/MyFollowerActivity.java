/*
 * Shows a paged list of the followers of the user whose id arrives in the intent, and lets the
 * viewer follow or unfollow each listed user or open their profile or a private message. onCreate
 * wires the swipe layout and adapter, then onRefresh resets page to 1 and calls loadFollowers. The
 * subscriber in loadFollowers fills the adapter and, when the server reports more than one page,
 * installs the load-more listener that advances page. page and maxPage are shared by
 * loadFollowers, its subscriber and that listener. One inflated error stub is reused both for
 * network failures and for empty results.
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
import net.evlafen.app.adapter.FollowAdapter;
import net.evlafen.app.network.request.FollowRequest;
import net.evlafen.app.base.ToolbarSwipeActivity;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Followlist;
import net.evlafen.app.data.FollowData;
import net.evlafen.app.data.FollowMessageData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.ProgressWheel;

public class MyFollowerActivity extends ToolbarSwipeActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;
    /**
     * Null until showError first inflates stub_error; hideErrorView checks for null because an
     * error may never have been shown.
     */
    private View errorView;

    protected FollowAdapter adapter;
    /**
     * page is the 1-based page to fetch next. maxPage comes from the latest response and bounds
     * the load-more listener. Both start at 1, so a fresh screen asks for a single page.
     */
    private int page = 1;
    private int maxPage = 1;

    private int profileUid;

    /**
     * Passed to FollowAdapter. The follow and unfollow callbacks look items up in this list with
     * indexOf to find the row they should redraw.
     */
    private List<Followlist> followList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        profileUid = intent.getIntExtra("uid", 0);
        // The uid extra defaults to 0. It is compared with the logged-in uid from AppUtils to
        // choose between the own-profile title and a title built from the name extra.
        if (profileUid == AppUtils.getUid(this)) {
            setTitle("我的粉丝");
        } else {
            setTitle(intent.getStringExtra("name") + "的粉丝");
        }

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(this, R.color.SwipeColor));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));

        adapter = new FollowAdapter(this, R.layout.item_follow, followList);
        mRecyclerView.setAdapter(adapter);

        // The spinner is turned on in a posted task, after the view has been laid out. The load
        // itself starts from the delayed post inside onRefresh.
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
        return R.layout.activity_follow;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Fetches page number page for profileUid through addSubscription. Each call also sets the
     * adapter's child-click and item-click listeners.
     */
    private void loadFollowers() {
        addSubscription(new FollowRequest(new Subscriber<FollowData>() {
            @Override
            public void onNext(FollowData followData) {
                handleFollowData(followData);
            }

            @Override
            public void onCompleted() {
                // RxJava delivers onNext before onCompleted, so maxPage already holds the
                // response's maxpage here. For example, maxpage 3 installs load-more, while
                // maxpage 1 never does.
                if (maxPage > 1) {
                    setupLoadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(MyFollowerActivity.this, e);
                // Network failures show the reload button so the user can retry. The spinner is
                // stopped and swiping re-enabled on both the error path and the success path.
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            public void handleFollowData(FollowData followData) {
                // Page 1 means a refresh, so old rows are dropped before adding; later pages are
                // appended after the rows already present.
                if (page == 1) {
                    adapter.clearData();
                }

                // An empty result shows a no-follower message without a reload button, worded by
                // whether the profile is the viewer's own.
                if (followData.count == 0) {
                    if (profileUid == AppUtils.getUid(MyFollowerActivity.this)) {
                        showError(R.string.error_nofollower, R.drawable.place_holder_common, false);
                    } else {
                        showError(R.string.error_nofollower_ta, R.drawable.place_holder_common, false);
                    }
                } else {
                    hideErrorView();

                    // Start row for this page is (page-1)*tpp. For example, page 3 with tpp 20
                    // inserts from row 40, and num counts up by one for each user.
                    int num = page * followData.tpp - followData.tpp;
                    maxPage = followData.maxpage;
                    for (FollowData.FollowUser item:followData.list) {
                        // the logged-in user's own entry gets mutual state -2
                        if (item.uid == AppUtils.getUid(MyFollowerActivity.this)) {
                            adapter.addItem(num, new Followlist(item.username, item.fusername, item.bio,
                                    item.uid, item.followuid, -2, item.post, item.follower, item.status));
                        } else {
                            adapter.addItem(num, new Followlist(item.username, item.fusername, item.bio,
                                    item.uid, item.followuid, item.mutual, item.post, item.follower, item.status));
                        }
                        num++;
                    }
                }

                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }
        }, "follower", profileUid, page).build());

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The label and progress wheel are looked up inside the tapped child view. The
                // label's current text, not the item's mutual field, decides whether the tap
                // follows directly or asks before unfollowing.
                final TextView followText = (TextView) view.findViewById(R.id.follow_button_add_text);
                final ProgressWheel progressWheel = (ProgressWheel) view.findViewById(R.id.follow_button_add_pb);
                if (followText.getText().equals("+ 关注")) {
                    addFollow(MyFollowerActivity.this.adapter.getItem(position).getUid(), position, view, followText, progressWheel);
                } else {
                    final Followlist tapped = MyFollowerActivity.this.adapter.getItem(position);
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyFollowerActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("确定取消关注" +  MyFollowerActivity.this.adapter.getItem(position).getUsername() + "？");
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The row's item was captured when tapped; its current position is
                            // looked up again, and nothing is sent if it is no longer listed.
                            int current = followList.indexOf(tapped);
                            if (current >= 0) {
                                cancelFollow(tapped.getUid(), current, view, followText, progressWheel);
                            }
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        });

        // A row tap offers two choices: which 0 opens the profile and which 1 opens a private
        // message. Both pass the uid and name of the item at the tapped position.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, final int position) {
                String[] items = {"查看资料", "发送私信"};
                new AlertDialog.Builder(MyFollowerActivity.this)
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    Intent intent = new Intent(MyFollowerActivity.this, UserProfileActivity.class);
                                    intent.putExtra("uid", adapter.getItem(position).getUid());
                                    intent.putExtra("name", adapter.getItem(position).getUsername());
                                    startActivity(intent);
                                } else if (which == 1) {
                                    Intent intent = new Intent(MyFollowerActivity.this, PmviewActivity.class);
                                    intent.putExtra("touid", adapter.getItem(position).getUid());
                                    intent.putExtra("name", adapter.getItem(position).getUsername());
                                    startActivity(intent);
                                }
                            }
                        })
                        .create().show();
            }
        });
    }

    /**
     * Hides the label, shows the progress wheel and blocks taps on the button until the request
     * completes or fails. The item is fetched up front so the response updates that same object
     * even if the rows have shifted.
     */
    private void addFollow(int toUid, final int position, final View v, final TextView t, final ProgressWheel pb) {
        final Followlist item = adapter.getItem(position);
        t.setVisibility(View.GONE);
        pb.setVisibility(View.VISIBLE);
        v.setClickable(false);
        addSubscription(new FollowRequest(new Subscriber<FollowMessageData>() {
            @Override
            public void onNext(FollowMessageData followMessageData) {
                handleFollowMessage(followMessageData);
            }

            @Override
            public void onCompleted() {
                t.setVisibility(View.VISIBLE);
                pb.setVisibility(View.GONE);
                v.setClickable(true);
            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(MyFollowerActivity.this, e);
                ToastUtils.show(R.string.error_network);
                t.setVisibility(View.VISIBLE);
                pb.setVisibility(View.GONE);
                v.setClickable(true);
            }

            public void handleFollowMessage(FollowMessageData followMessageData) {
                // The outcome is read from the returnmessage preferences rather than from
                // followMessageData. Only the new mutual value comes from the response.
                String messageval = AppUtils.getPreferences(MyFollowerActivity.this, "returnmessage").getString("msg_val", "");
                String messagestr = AppUtils.getPreferences(MyFollowerActivity.this, "returnmessage").getString("msg_str", "");
                if (messageval.equals("follow_add_succeed")) {
                    item.setMutual(followMessageData.mutual);
                    // On success the follower count is raised by one locally instead of reloading.
                    // The row is redrawn at wherever the item now sits, and nothing is redrawn if
                    // it is no longer listed.
                    item.setFollower(item.getFollower() + 1);
                    int index = followList.indexOf(item);
                    if (index >= 0) {
                        adapter.refreshItem(index);
                    }
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        }, toUid, AppUtils.getFormhash(this)).build());
    }

    /**
     * Uses the same button handling as addFollow, but the outcome comes from the MessageData
     * fields. Success sets mutual to -1 and lowers the follower count by one.
     */
    private void cancelFollow(int toUid, final int position, final View v, final TextView t, final ProgressWheel pb) {
        final Followlist item = adapter.getItem(position);
        t.setVisibility(View.GONE);
        pb.setVisibility(View.VISIBLE);
        v.setClickable(false);
        addSubscription(new FollowRequest(new Subscriber<MessageData>() {
            @Override
            public void onNext(MessageData messageData) {
                handleMessage(messageData);
            }

            @Override
            public void onCompleted() {
                t.setVisibility(View.VISIBLE);
                pb.setVisibility(View.GONE);
                v.setClickable(true);
            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(MyFollowerActivity.this, e);
                ToastUtils.show(R.string.error_network);
                t.setVisibility(View.VISIBLE);
                pb.setVisibility(View.GONE);
                v.setClickable(true);
            }

            public void handleMessage(MessageData messageData) {
                String messageval = messageData.messageval;
                String messagestr = messageData.messagestr;
                if (messageval.equals("follow_cancel_succeed")) {
                    item.setMutual(-1);
                    item.setFollower(item.getFollower() - 1);
                    int index = followList.indexOf(item);
                    if (index >= 0) {
                        adapter.refreshItem(index);
                    }
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        }, toUid).build());
    }

    /**
     * Runs from onCompleted of every load with maxPage > 1, so the listener is set again after
     * each such page.
     */
    private void setupLoadMore() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // On the last page load-more is switched off: for example, page 2 with maxPage 2
                // stops. Otherwise, after a 1 s delay, the next page is fetched and load-more is
                // re-enabled.
                if (page >= maxPage) {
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
                            // page is advanced before loadFollowers so the request and the row
                            // offset in handleFollowData both use the new value.
                            page++;
                            loadFollowers();
                            adapter.setLoadMoreEnabled(true);
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // page is reset inside the delayed task, so the response clears the old rows. The 200 ms
        // delay applies to every refresh, including the first one from onCreate and the one from
        // the reload button.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                loadFollowers();
            }
        }, 200);
    }

    /**
     * The stub inflates only once; afterwards the view is just made visible again, and text, image
     * and reload button are set on every call.
     */
    private void showError(int text, int error, boolean hasReload) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub_error.inflate();
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(text);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(error);
        if (hasReload) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    /**
     * Both reload helpers assume errorView is set, which showError ensures by inflating the stub
     * first.
     */
    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // A listener is set on each showReloadButton call. A tap shows the spinner and reruns
        // onRefresh, reloading from page 1.
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Does nothing if the stub was never inflated.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
}
