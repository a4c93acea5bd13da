/*
 * Shows the paged list of users that one account follows. The viewer can follow, unfollow, open a
 * profile or send a message, and on their own list can also set or clear special follow. onCreate
 * sets up the list and calls onRefresh, which after a short delay resets page to 1 and calls
 * loadFollowing. Each result clears the list on page 1 and inserts its rows at that page's offset.
 * When there is more than one page, a completed load installs a load-more listener that raises
 * page and calls loadFollowing again. page and maxPage are shared by the load, error and load-more
 * paths. Follow, unfollow and special-follow replies update the tapped row object, and the row is
 * redrawn only if it is still in the list.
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
import net.evlafen.app.adapter.FollowAdapter2;
import net.evlafen.app.api.model.FollowRequest;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.ToolbarSwipeActivity;
import net.evlafen.app.bean.Followlist;
import net.evlafen.app.data.FollowData;
import net.evlafen.app.data.FollowMessageData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.ProgressWheel;

/**
 * The activity is its own pull-to-refresh listener, so a swipe and the error screen's reload
 * button both go through onRefresh.
 */
public class MyFollowingActivity extends ToolbarSwipeActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;

    /**
     * Current 1-based page. onRefresh sets it to 1, the load-more callback raises it, and a failed
     * later page lowers it so the same page is requested again.
     */
    private int page = 1;
    /**
     * Last page number from the server. It stays 1 until a non-empty page arrives, and load-more
     * stops once page reaches it.
     */
    private int maxPage = 1;
    /**
     * Account whose follow list is shown, read from the "uid" extra; it is 0 when the extra is
     * missing. It is compared with the signed-in uid to choose the title, the empty-list text and
     * the row menu.
     */
    private int userId;

    protected FollowAdapter2 adapter;
    /**
     * Passed to the adapter as its initial data; rows are then added and cleared through the
     * adapter.
     */
    private List<Followlist> followList = new ArrayList<>();
    /**
     * Inflated error layout. It stays null until showError first runs; the reload-button helpers
     * rely on it being set.
     */
    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        userId = intent.getIntExtra("uid", 0);
        // The viewer's own list gets a fixed title. Another user's list uses the "name" extra, so
        // a missing extra shows as "null的关注".
        if (userId == AppUtils.getUid(this)) {
            setTitle("我的关注");
        } else {
            setTitle(intent.getStringExtra("name") + "的关注");
        }

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(
                R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(this, R.color.SwipeColor));
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, llm.getOrientation()));
        // The adapter is created once here; later loads only clear it or add rows to it.
        adapter = new FollowAdapter2(this, R.layout.item_follow, followList);

        mRecyclerView.setAdapter(adapter);

        // Posted so the spinner is switched on from the message queue after onCreate returns. The
        // load's callbacks switch it off again on success or failure.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
            }
        });
        onRefresh();
    }

    /**
     * Requests one page of userId's follow list using the current value of page, and on every call
     * also installs the row tap handlers. Callers set page first: onRefresh sets 1, and the
     * load-more callback raises it.
     */
    private void loadFollowing() {
        addSubscription(new FollowRequest(new Subscriber() {
            @Override
            public void onNext(Object response) {
                handleFollowData((FollowData) response);
            }

            @Override
            public void onCompleted() {
                // Load-more is wired up only when the result has more than one page, so a
                // single-page list never requests another page.
                if (maxPage > 1) {
                    loadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(MyFollowingActivity.this, e);
                // Undoes the raise done before a later page, so the next load-more asks for the
                // same page again. A failed page 3 leaves page at 2, and the retry raises it back
                // to 3. A failed page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                // Ends the load-more row, shows the network error with a reload button, and
                // re-enables the swipe so the user can try again.
                adapter.loadMoreEnd(false);
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            public void handleFollowData(FollowData r) {
                // A first page replaces all rows, whether it comes from the first open, a swipe or
                // a reload; later pages are added after the existing rows.
                if (page == 1) adapter.clearAll();
                // An empty result shows a message and leaves maxPage unchanged. The text depends
                // on whether the list belongs to the viewer.
                if (r.count == 0) {
                    if (userId == AppUtils.getUid(MyFollowingActivity.this)) {
                        showError(R.string.error_nofollowing, R.drawable.place_holder_common, false);
                    } else {
                        showError(R.string.error_nofollowing_ta, R.drawable.place_holder_common, false);
                    }
                } else {
                    hideError();
                    // pos = (page - 1) * r.tpp, so with page 3 and r.tpp of 20 the rows go in at
                    // 40, 41 and onward. pos advances by one for each row.
                    int pos = page * r.tpp - r.tpp;
                    // maxPage is updated from every non-empty page, so it follows the server's
                    // latest value.
                    maxPage = r.maxpage;
                    for (final FollowData.FollowUser temp : r.list) {
                        // 列表中的用户是自己时 mutual 记为 -2
                        if (temp.followuid == AppUtils.getUid(MyFollowingActivity.this)) {
                            adapter.addItem(pos, new Followlist(temp.username, temp.fusername, temp.bio, temp.uid, temp.followuid, -2, temp.post, temp.follower, temp.status, temp.osspath));
                        } else {
                            adapter.addItem(pos, new Followlist(temp.username, temp.fusername, temp.bio, temp.uid, temp.followuid, temp.mutual, temp.post, temp.follower, temp.status, temp.osspath));
                        }
                        pos++;
                    }
                }
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
                // The loading row asks for the next page only once this one has arrived.
                adapter.loadMoreComplete();
            }
        }, "following", userId, page).getSubscription());


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View v, int position) {
                TextView tv_follow = (TextView) v.findViewById(R.id.follow_button_add_text);
                ProgressWheel pw_follow = (ProgressWheel) v.findViewById(R.id.follow_button_add_pb);
                // The button label decides the action: "+ 关注" sends a follow at once, and any
                // other label asks for confirmation before unfollowing.
                if (tv_follow.getText().equals("+ 关注")) {
                    followUser(adapter.getItem(position).getFollowuid(), position, v, tv_follow, pw_follow);
                } else {
                    // The row object is kept instead of its position, so the confirm handler can
                    // look up where that row is now.
                    final Followlist tapped = adapter.getItem(position);
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyFollowingActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("确定取消关注" + adapter.getItem(position).getFusername() + "？");
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Nothing is sent if a reload has replaced the tapped row.
                            int current = adapter.getData().indexOf(tapped);
                            if (current >= 0) {
                                unfollowUser(tapped.getFollowuid(), current, v, tv_follow, pw_follow);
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

        // Row taps open a menu about the followed user (followuid and fusername), not about the
        // list owner.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View v, int position) {
                // Someone else's list offers only the profile and message options. The viewer's
                // own list adds a third option that sets or clears special follow.
                if (userId != AppUtils.getUid(MyFollowingActivity.this)) {
                    String[] dialogList = new String[]{"查看资料", "发送私信"};
                    new AlertDialog.Builder(MyFollowingActivity.this)
                            .setItems(dialogList, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    if (i == 0) {
                                        Intent intent = new Intent(MyFollowingActivity.this, UserProfileActivity.class);
                                        // The profile screen receives "uid" and the message screen
                                        // receives "touid"; both also get the followed user's
                                        // name.
                                        intent.putExtra("uid", adapter.getItem(position).getFollowuid());
                                        intent.putExtra("name", adapter.getItem(position).getFusername());
                                        startActivity(intent);
                                    } else if (i == 1) {
                                        Intent intent = new Intent(MyFollowingActivity.this, PmviewActivity.class);
                                        intent.putExtra("touid", adapter.getItem(position).getFollowuid());
                                        intent.putExtra("name", adapter.getItem(position).getFusername());
                                        startActivity(intent);
                                    }
                                }
                            }).create().show();
                } else {
                    String[] dialogList = new String[]{"查看资料", "发送私信", "添加特别关注"};
                    String[] dialogList2 = new String[]{"查看资料", "发送私信", "取消特别关注"};
                    AlertDialog specialdialog1 = new AlertDialog.Builder(MyFollowingActivity.this)
                            .setItems(dialogList, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    if (i == 0) {
                                        Intent intent = new Intent(MyFollowingActivity.this, UserProfileActivity.class);
                                        intent.putExtra("uid", adapter.getItem(position).getFollowuid());
                                        intent.putExtra("name", adapter.getItem(position).getFusername());
                                        startActivity(intent);
                                    } else if (i == 1) {
                                        Intent intent = new Intent(MyFollowingActivity.this, PmviewActivity.class);
                                        intent.putExtra("touid", adapter.getItem(position).getFollowuid());
                                        intent.putExtra("name", adapter.getItem(position).getFusername());
                                        startActivity(intent);
                                    } else {
                                        updateSpecialFollow(adapter.getItem(position).getFollowuid(), position, 1);
                                    }
                                }
                            }).create();
                    AlertDialog specialdialog2 = new AlertDialog.Builder(MyFollowingActivity.this)
                            .setItems(dialogList2, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    if (i == 0) {
                                        Intent intent = new Intent(MyFollowingActivity.this, UserProfileActivity.class);
                                        intent.putExtra("uid", adapter.getItem(position).getFollowuid());
                                        intent.putExtra("name", adapter.getItem(position).getFusername());
                                        startActivity(intent);
                                    } else if (i == 1) {
                                        Intent intent = new Intent(MyFollowingActivity.this, PmviewActivity.class);
                                        intent.putExtra("touid", adapter.getItem(position).getFollowuid());
                                        intent.putExtra("name", adapter.getItem(position).getFusername());
                                        startActivity(intent);
                                    } else {
                                        updateSpecialFollow(adapter.getItem(position).getFollowuid(), position, 2);
                                    }
                                }
                            }).create();
                    // Both menus are built, and the row's status picks one. Status 1 offers
                    // removal, which sends 2; any other status offers adding, which sends 1.
                    if (adapter.getItem(position).getStatus() == 1) {
                        specialdialog2.show();
                    } else {
                        specialdialog1.show();
                    }
                }
            }
        });

    }

    /**
     * Hides the label, shows the spinner and blocks taps on the row until the request ends either
     * way, then sends a follow for UID with the form hash.
     */
    private void followUser(int UID, final int position, View v, final TextView textView, final ProgressWheel progressWheel) {
        // The row is captured now and looked up again with indexOf when the reply comes, so a
        // reloaded list that no longer holds it is left unchanged.
        final Followlist item = adapter.getItem(position);
        textView.setVisibility(View.GONE);
        progressWheel.setVisibility(View.VISIBLE);
        v.setClickable(false);
        addSubscription(new FollowRequest(new Subscriber() {
            @Override
            public void onNext(Object response) {
                handleFollowResult((FollowMessageData) response);
            }

            @Override
            public void onCompleted() {
                textView.setVisibility(View.VISIBLE);
                progressWheel.setVisibility(View.GONE);
                // This is restored in onCompleted, and also in onError because onCompleted does
                // not run after an error.
                v.setClickable(true);
            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(MyFollowingActivity.this, e);
                ToastUtils.show(R.string.error_network);
                textView.setVisibility(View.VISIBLE);
                progressWheel.setVisibility(View.GONE);
                v.setClickable(true);
            }

            public void handleFollowResult(FollowMessageData res_data) {
                // The outcome is read from the "returnmessage" preferences, not from res_data;
                // only the mutual value comes from the response. On "follow_add_succeed" the row
                // gains one follower; any other value shows msg_str as a toast.
                String msgval = AppUtils.getPreferences(MyFollowingActivity.this, "returnmessage").getString("msg_val", "");
                String msgstr = AppUtils.getPreferences(MyFollowingActivity.this, "returnmessage").getString("msg_str", "");
                if (msgval.equals("follow_add_succeed")) {
                    item.setMutual(res_data.mutual);
                    item.setFollower(item.getFollower() + 1);
                    int index = adapter.getData().indexOf(item);
                    if (index >= 0) {
                        adapter.notifyItemChanged(index);
                    }
                } else {
                    ToastUtils.show(msgstr);
                }
            }
        }, UID, AppUtils.getFormhash(this)).getSubscription());
    }

    /**
     * Same steps as followUser, but the unfollow request takes no form hash, and its outcome comes
     * from the response's own messageval and messagestr.
     */
    private void unfollowUser(int UID, final int position, View v, final TextView textView, final ProgressWheel progressWheel) {
        final Followlist item = adapter.getItem(position);
        textView.setVisibility(View.GONE);
        progressWheel.setVisibility(View.VISIBLE);
        v.setClickable(false);
        addSubscription(new FollowRequest(new Subscriber() {
            @Override
            public void onNext(Object response) {
                handleUnfollowResult((MessageData) response);
            }

            @Override
            public void onCompleted() {
                textView.setVisibility(View.VISIBLE);
                progressWheel.setVisibility(View.GONE);
                v.setClickable(true);
            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(MyFollowingActivity.this, e);
                ToastUtils.show(R.string.error_network);
                textView.setVisibility(View.VISIBLE);
                progressWheel.setVisibility(View.GONE);
                v.setClickable(true);
            }

            public void handleUnfollowResult(MessageData r) {
                final String messageval = r.messageval;
                final String messagestr = r.messagestr;
                if (messageval.equals("follow_cancel_succeed")) {
                    // On success the row is marked with mutual -1 and loses one follower. Any
                    // other value only shows messagestr.
                    item.setMutual(-1);
                    item.setFollower(item.getFollower() - 1);
                    int index = adapter.getData().indexOf(item);
                    if (index >= 0) {
                        adapter.notifyItemChanged(index);
                    }
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        }, UID).getSubscription());
    }

    /**
     * A status of 1 adds special follow for UID and 2 removes it; a reply of "follow_add_succeed"
     * counts as success for both. There is no spinner or tap lock, and an error only shows a
     * toast.
     */
    private void updateSpecialFollow(int UID, final int position, final int status) {
        final Followlist item = adapter.getItem(position);
        addSubscription(new FollowRequest(new Subscriber() {
            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(MyFollowingActivity.this, e);
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Object response) {
                handleSpecialResult((MessageData) response);
            }

            public void handleSpecialResult(MessageData r) {
                final String messageval = r.messageval;
                final String messagestr = r.messagestr;
                if (messageval.equals("follow_add_succeed")) {
                    int result_status = 1;
                    // Maps the request to the row's new status: sending 2 leaves 0 and sending 1
                    // leaves 1. The row menu reads this value to pick which dialog to show next.
                    if (status == 2) result_status = 0;
                    item.setStatus(result_status);
                    int index = adapter.getData().indexOf(item);
                    if (index >= 0) {
                        adapter.notifyItemChanged(index);
                    }
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        }, UID, AppUtils.getFormhash(this), status).getSubscription());
    }

    /**
     * Installs the load-more listener. It is called again after every completed load when maxPage
     * is greater than 1.
     */
    private void loadMore() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once the last page is loaded, load-more is switched off on a later message-loop
                // pass instead of inside the callback; for example, page 5 of 5 stops here.
                if (page >= maxPage) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setLoadMoreEnabled(false);
                        }
                    });
                } else {
                    // 稍作延迟后加载下一页
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // page is raised only when the delayed task runs, just before
                            // loadFollowing reads it, and onError lowers it again if that page
                            // fails.
                            page++;
                            loadFollowing();
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Resets to the first page after a 200 ms delay. The page-1 result clears the old rows before
     * adding new ones, so a refresh does not duplicate the list.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                loadFollowing();
            }
        }, 200);
    }

    /**
     * The stub can only be inflated once, so later calls make the view visible again. Every call
     * sets the text, image and reload button from its arguments.
     */
    private void showError(int stringId, int imageId, boolean isReloadVisible) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub_error.inflate();
        }

        TextView errorText = (TextView) errorView.findViewById(R.id.error_text);
        ImageView errorImage = (ImageView) errorView.findViewById(R.id.error_img);
        errorText.setText(stringId);
        errorImage.setImageResource(imageId);
        if (isReloadVisible) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    /**
     * Needs errorView to be set; it is called only from showError, after the stub has been
     * inflated.
     */
    private void hideReloadButton() {
        View errorReload = errorView.findViewById(R.id.error_reload);
        errorReload.setVisibility(View.GONE);
    }

    /**
     * The listener is set again on every call. A tap shows the spinner and reruns onRefresh, which
     * starts over at page 1.
     */
    private void showReloadButton() {
        View errorReload = errorView.findViewById(R.id.error_reload);
        errorReload.setVisibility(View.VISIBLE);
        errorReload.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Does nothing before the error view exists. It runs for every non-empty page.
     */
    private void hideError() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow;
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }
}
