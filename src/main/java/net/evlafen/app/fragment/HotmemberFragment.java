/*
 * Shows a swipe-to-refresh list of hot members and lets the user follow or unfollow each member in
 * place. The list loads the first time the fragment is visible and reloads on a pull or a tap on
 * the error view's reload button. onRefresh waits briefly and then calls loadMembers, whose
 * subscriber fills the adapter or shows the shared error stub. Tapping a row opens that user's
 * profile by uid. Tapping a row's follow control calls followUser, or calls unfollowUser after a
 * confirmation dialog. Both follow requests swap the row's label for a progress wheel while they
 * run, and on a success code they update the member's follow flag and redraw only that row.
 */
package net.evlafen.app.fragment;

import android.content.DialogInterface;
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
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
import net.evlafen.app.adapter.HotMemberAdapter;
import net.evlafen.app.network.request.FollowRequest;
import net.evlafen.app.network.request.HotThreadRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Hotmemberlist;
import net.evlafen.app.data.FollowMessageData;
import net.evlafen.app.data.HotMemberData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.ProgressWheel;

public class HotmemberFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener  {

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;
    /**
     * Null until the error stub is first inflated. onCreateView clears it because a recreated
     * layout brings a new stub that has not been inflated.
     */
    private View errorView;
    private List<Hotmemberlist> members = new ArrayList<>();
    private HotMemberAdapter adapter;
    private AppCompatActivity activity;
    /**
     * Marks that the first lazy load has started. The view code never clears it, so later
     * visibility changes do not refetch.
     */
    private boolean hasLoaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mainhome_child, container, false);
        ButterKnife.bind(this, v);
        errorView = null;
        activity = (AppCompatActivity) getActivity();

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new net.evlafen.app.widget.DividerItemDecoration(
                getContext(), linearLayoutManager.getOrientation(),true,false));
        adapter = new HotMemberAdapter(getContext(), R.layout.item_hotmember, members);
        mRecyclerView.setAdapter(adapter);

        return v;
    }

    /**
     * Requests the hot-member list with HotThreadRequest and registers the subscription with the
     * base fragment. When refresh is set, existing rows are cleared first; the callers shown
     * always pass true. The child-click and row-click listeners are both set again on every call.
     */
    private void loadMembers(final boolean refresh) {
        addSubscription(new HotThreadRequest(new Subscriber<HotMemberData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(activity, e);
                // A network error shows the reload button, so the list can be retried from the
                // error view.
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);

                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            @Override
            public void onNext(HotMemberData hmData) {
                showMembers(hmData);
            }

            public void showMembers(HotMemberData memberData) {
                // A null list and an empty list both count as no data and lead to the else branch.
                if (memberData.memberdata != null && memberData.memberdata.size() != 0) {
                    hideErrorView();
                    if (refresh) {
                        adapter.clear();
                    }
                    // Indexes rise from 0, so the members are added in the server's order starting
                    // at the top of the list.
                    int start = 0;
                    for (HotMemberData.M item : memberData.memberdata) {
                        // Only the uid, rank, follow flag, name and bio are copied into each row
                        // object.
                        Hotmemberlist data = new Hotmemberlist(item.uid, item.rank, item.isfollow, item.username, item.bio);
                        adapter.add(start, data);
                        start++;
                    }
                } else {
                    // On refresh, old rows are removed even when nothing came back, so only the
                    // no-data message shows. That message offers no reload button.
                    if (refresh) {
                        adapter.clear();
                    }
                    showErrorView(R.string.error_nodata, R.drawable.place_holder_common, false);
                }

                // Runs after either branch, so the spinner stops and pulling is enabled again for
                // both data and empty results.
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }
        }).getSubscription());

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                      @Override
                      public void onItemChildClick(final BaseQuickAdapter adapter, final View view,
                                    final int position) {
                          // The clicked child view holds both the label and the progress wheel, so
                          // both are found from it.
                          final TextView follow_text = (TextView) view.findViewById(R.id.add_follow_text);
                          final ProgressWheel follow_pb = (ProgressWheel) view.findViewById(R.id.add_follow_pb);
                          // The label's text is the only follow-state test here. When it matches
                          // the follow label, a follow request is sent at once; any other text
                          // asks for confirmation before unfollowing.
                          if (follow_text.getText().equals("+ 关注")) {
                              // HotmemberFragment.this is needed because the callback's parameter
                              // named adapter hides the field.
                              followUser(HotmemberFragment.this.adapter.getItem(position).getUid(), position, view, follow_text, follow_pb);
                          } else {
                              AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                              builder.setTitle("提示");
                              builder.setMessage("确定取消关注" +
                                      HotmemberFragment.this.adapter.getItem(position).getUsername() + "？");
                              builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                                  @Override
                                  public void onClick(DialogInterface dialog, int which) {
                                      // The uid is looked up when Yes is tapped, using the
                                      // position captured at the original click.
                                      unfollowUser(HotmemberFragment.this.adapter.getItem(position).getUid(), position, view, follow_text, follow_pb);
                                      dialog.dismiss();
                                  }
                              });
                              builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                                  @Override
                                  public void onClick(DialogInterface dialog, int which) {
                                      // No is tapped: the dialog closes and nothing is sent.
                                      dialog.dismiss();
                                  }
                              });
                              builder.create().show();
                          }
                      }
                  });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(activity, UserProfileActivity.class);
                // Here adapter is the field, because this callback's parameter is named
                // quickAdapter.
                intent.putExtra("uid", adapter.getItem(position).getUid());
                startActivity(intent);
            }
        });
    }

    /**
     * Hides the label, shows the progress wheel and blocks clicks on the row until the request
     * completes. onCompleted or onError restores the label and clicks.
     */
    private void followUser(final int uid, final int position, final View view, final TextView follow_text, final ProgressWheel follow_pb) {
        follow_text.setVisibility(View.GONE);
        follow_pb.setVisibility(View.VISIBLE);
        // Clicks on the child view are blocked so it can't send a second request while this one
        // runs.
        view.setClickable(false);
        // Sends the uid along with the form hash taken from AppUtils.
        addSubscription(new FollowRequest(new Subscriber<FollowMessageData>() {
            @Override
            public void onCompleted() {
                follow_text.setVisibility(View.VISIBLE);
                follow_pb.setVisibility(View.GONE);
                view.setClickable(true);
            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(activity, e);
                ToastUtils.show(R.string.error_network);
                follow_text.setVisibility(View.VISIBLE);
                follow_pb.setVisibility(View.GONE);
                view.setClickable(true);
            }

            @Override
            public void onNext(FollowMessageData followMessageData) {
                showFollowResult(followMessageData);
            }

            public void showFollowResult(FollowMessageData followMessageData) {
                // The outcome is read from the "returnmessage" preferences, not from the response
                // object. Any msg_val other than follow_add_succeed shows msg_str as a toast.
                String msgval = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String msgstr = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");
                if (msgval.equals("follow_add_succeed")) {
                    // On success the member's follow flag takes the response's mutual value.
                    // notifyItemChanged then rebinds only this row, so its label reflects the new
                    // state.
                    adapter.getItem(position).setIsfollow(followMessageData.mutual);
                    adapter.notifyItemChanged(position); //局部刷新
                } else {
                    ToastUtils.show(msgstr);
                }
            }
        }, uid, AppUtils.getFormhash(activity)).getSubscription());
    }

    /**
     * Uses the same in-row progress handling as followUser, but sends only the uid. The outcome is
     * read from the response's own message fields.
     */
    private void unfollowUser(final int uid, final int position, final View view, final TextView follow_text, final ProgressWheel follow_pb) {
        follow_text.setVisibility(View.GONE);
        follow_pb.setVisibility(View.VISIBLE);
        view.setClickable(false);
        addSubscription(new FollowRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
                follow_text.setVisibility(View.VISIBLE);
                follow_pb.setVisibility(View.GONE);
                view.setClickable(true);
            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(activity, e);
                ToastUtils.show(R.string.error_network);
                follow_text.setVisibility(View.VISIBLE);
                follow_pb.setVisibility(View.GONE);
                view.setClickable(true);
            }

            @Override
            public void onNext(MessageData messageData) {
                showUnfollowResult(messageData);
            }

            public void showUnfollowResult(MessageData messageData) {
                String msgval = messageData.messageval;
                String msgstr = messageData.messagestr;
                // Only follow_cancel_succeed counts as success; any other value shows the server's
                // message string.
                if (msgval.equals("follow_cancel_succeed")) {
                    // Stores -1 as the follow flag after a successful cancel, then rebinds just
                    // this row.
                    adapter.getItem(position).setIsfollow(-1);
                    adapter.notifyItemChanged(position); //局部刷新
                } else {
                    ToastUtils.show(msgstr);
                }
            }
        }, uid).getSubscription());
    }

    /**
     * Only the first call inflates the stub. Every call sets the text, image and reload button,
     * and later calls also make the view visible again.
     */
    private void showErrorView(int message, int image, boolean reload) {
        // A ViewStub can be inflated only once, so later calls reuse the view it produced.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub_error.inflate();
        }

        ((TextView) errorView.findViewById(R.id.error_text)).setText(message);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(image);

        if (reload) {
            showReloadButton();
        } else {
            hideReloadButton();
        }

    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * A new listener is attached each time the button is shown. A tap shows the spinner and
     * reloads through onRefresh.
     */
    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted to the layout's message queue rather than set right away, just as
                // lazyLoad does.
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
        // The check is needed when a load succeeds before the stub was ever inflated.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // The Handler uses the calling thread's looper. After 200 ms it reloads the whole list
        // with refresh set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMembers(true);
            }
        }, 200);
    }

    @Override
    protected void lazyLoad() {
        // isVisibleToUser comes from BaseLazyFragment. The first call made while visible starts
        // the load and sets hasLoaded, so later calls do nothing.
        if (!hasLoaded && isVisibleToUser) {
            mSwipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.setRefreshing(true);
                }
            });
            onRefresh();
            hasLoaded = true;
        }
    }

}
