/*
 * Shows one of two paged lists inside NoticeActivity, chosen by the int argument from newInstance:
 * type 1 lists notices and type 2 lists private-message conversations. The first lazyLoad and
 * every swipe both go through onRefresh, which waits one second, hides any error and loads page 1.
 * Each load's subscriber clears the adapter on page 1, inserts items at the page offset, records
 * the page limit capped at 20 and stops the refresh spinner. After a completed load with more than
 * one page, a load-more listener fetches the next page after one second, until the counter reaches
 * the limit. A notice click opens a profile, does nothing or resolves the post by its from_idtype;
 * a conversation click opens PmviewActivity.
 */
package net.evlafen.app.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import rx.Subscriber;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.network.request.NoticeRequest;
import net.evlafen.app.network.request.PmlistRequest;
import net.evlafen.app.adapter.NoticelistAdapter;
import net.evlafen.app.adapter.PmlistAdapter;
import net.evlafen.app.event.NoticeCountEvent;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Noticelist;
import net.evlafen.app.bean.Pmlist;
import net.evlafen.app.data.NoticeData;
import net.evlafen.app.data.PmlistData;
import net.evlafen.app.ui.NoticeActivity;
import net.evlafen.app.ui.PmviewActivity;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.FindPostRedirect;

public class NoticeFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String PAGE_ARG = "ARG_PAGE";

    private NoticelistAdapter noticeAdapter;
    private PmlistAdapter pmAdapter;
    private int pageType;
    private boolean viewCreated;
    /**
     * Cast in onCreateView, so the host must be a NoticeActivity. It serves as the context for
     * intents, FindPostRedirect and error reports.
     */
    private NoticeActivity activity;

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.error_layout)
    ViewStub stub_error;

    private View errorView;

    /**
     * Last page requested for each list, starting at 1 and stepped back by one when a later page
     * fails.
     */
    private int noticePage = 1;
    private int pmPage = 1;
    /**
     * Page limit from the last response, capped at 20; load-more stops once the matching page
     * counter reaches it.
     */
    private int noticeMaxPage = 1;
    private int pmMaxPage = 1;
    private List<Noticelist> notices = new ArrayList<>();
    private List<Pmlist> pms = new ArrayList<>();

    public static NoticeFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(PAGE_ARG, type);
        NoticeFragment fragment = new NoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageType = getArguments().getInt(PAGE_ARG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_notice, container, false);
        ButterKnife.bind(this, contentView);
        activity = (NoticeActivity)getActivity();

        // With this fragment as listener, a swipe calls onRefresh and reloads page 1.
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.Blue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(BaseApplication.getColorValue(R.color.SwipeColor));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(BaseApplication.getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), mLayoutManager.getOrientation()));

        // One adapter is made per view, over the fragment's own list, and all loads and click
        // handlers use it.
        switch (pageType) {
            case 1:
                noticeAdapter = new NoticelistAdapter(BaseApplication.getContext(), R.layout.item_notice, notices);
                mRecyclerView.setAdapter(noticeAdapter);
                break;
            case 2:
                pmAdapter = new PmlistAdapter(BaseApplication.getContext(), R.layout.item_pmlist, pms);
                mRecyclerView.setAdapter(pmAdapter);
                break;
        }

        // Setting the flag before calling lazyLoad lets this call load at once if isVisibleToUser
        // is already true; otherwise the flag stays set for a later lazyLoad call.
        viewCreated = true;
        lazyLoad();
        return contentView;
    }

    @Override
    protected void lazyLoad() {
        if (viewCreated && isVisibleToUser) {
            // View.post queues this until the layout is attached, so the spinner also shows for
            // this programmatic load; a swipe starts the spinner itself.
            mSwipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.setRefreshing(true);
                }
            });
            onRefresh();
            viewCreated = false;
        }
    }

    /**
     * Resets the page counter for the list type to 1 and loads that page. The adapter is not
     * cleared here but in onResult when page 1 arrives, so old items stay visible until they are
     * replaced.
     */
    private void loadFirstPage() {
        switch (pageType) {
            case 1:
                noticePage = 1;
                loadNotices(noticePage);
                break;
            case 2:
                pmPage = 1;
                loadPms(pmPage);
                break;
        }
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                hideError();
                loadFirstPage();
            }
        }, 1000);
    }

    /**
     * Requests one notice page. page decides whether the adapter is cleared, where the items go
     * and what noticePage rolls back to on error. The item click listener is set again on every
     * call.
     */
    void loadNotices(final int page) {

        Subscriber subscriber = new Subscriber() {

            @Override
            public void onNext(Object o) {
                onResult((NoticeData) o);
            }

            public void onResult(NoticeData data) {
                if (page == 1) noticeAdapter.clear();
                // A count of zero shows the empty-notice placeholder on any page and leaves
                // noticeMaxPage unchanged.
                if (data.count == 0) {
                    showError(R.string.error_notice, R.drawable.place_holder_dynamic);
                } else {
                    // maxpage is capped at 20: 35 gives 20 and 4 gives 4.
                    noticeMaxPage = data.maxpage > 20 ? 20 : data.maxpage;
                    // Offset example: page 2 with perpage 15 gives 2*15-15 = 15, so the items come
                    // after the 15 items of page 1.
                    int itemPosition = (page * data.perpage) - data.perpage;
                    for (NoticeData.NoticeItem f : data.list) {
                        noticeAdapter.add(itemPosition, new Noticelist(f.from_idtype, f.omessage, f.message, f.pid, f.tid, f.isnew));
                        itemPosition++;
                    }
                }
                // Each successful response, including an empty one, resets the unread count: a
                // NoticeCountEvent with 0 goes on the bus, and noticenum in the memberinfo
                // preferences is set to 0.
                EventBus.getInstance().post(new NoticeCountEvent(0, false));
                SharedPreferences.Editor edit = BaseApplication.getPreferences("memberinfo").edit();
                edit.putInt("noticenum", 0);
                edit.apply();
                // Stops the spinner for both refresh and load-more responses and leaves swiping
                // enabled.
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            @Override
            public void onCompleted() {
                // With noticeMaxPage at 1, no listener is installed and page 2 is never requested.
                if (noticeMaxPage > 1)
                    setupNoticeLoadMore();

            }

            @Override
            public void onError(Throwable e) {
                // If page 3 fails, noticePage becomes 2, so the next load-more asks for 3 again.
                if (page > 1) noticePage = page - 1;
                showError(R.string.error_network, R.drawable.place_holder_network_error);
                MobclickAgent.reportError(activity, e);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }
        };

        addSubscription(new NoticeRequest(subscriber, page).subscribe());

        noticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // friendrequest, doid and pokequery notices open UserProfileActivity, with the
                // value from getTid sent as the uid extra. other, wkpost, changeusergroup and
                // newreport notices ignore the click.
                if (noticeAdapter.getItem(position).getFrom_idtype().equals("friendrequest") || noticeAdapter.getItem(position).getFrom_idtype().equals("doid") || noticeAdapter.getItem(position).getFrom_idtype().equals("pokequery")) {
                    Intent intent = new Intent(activity, UserProfileActivity.class);
                    intent.putExtra("uid", noticeAdapter.getItem(position).getTid());
                    startActivity(intent);
                } else if (noticeAdapter.getItem(position).getFrom_idtype().equals("other") || noticeAdapter.getItem(position).getFrom_idtype().equals("wkpost") || noticeAdapter.getItem(position).getFrom_idtype().equals("changeusergroup") || noticeAdapter.getItem(position).getFrom_idtype().equals("newreport")) {
                } else {
                    // Every other from_idtype is resolved by FindPostRedirect from tid and pid,
                    // and its subscription is added like a list request.
                    FindPostRedirect mtam = new FindPostRedirect(activity,
                            noticeAdapter.getItem(position).getTid(),
                            noticeAdapter.getItem(position).getPid());
                    addSubscription(mtam.getSubscription());
                }
            }
        });
    }

    /**
     * Installs the adapter's load-more callback. At noticePage >= noticeMaxPage it posts
     * notifyDataChangedAfterLoadMore(false) so it runs after the callback returns. Otherwise,
     * after one second, it advances noticePage and loads that page. Example: with a limit of 3 and
     * page 2 loaded, the next call fetches page 3, and the call after that stops.
     */
    void setupNoticeLoadMore() {
        noticeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (noticePage >= noticeMaxPage) {
                    new Handler().post(new Runnable() {
                        public void run() {
                            noticeAdapter.notifyDataChangedAfterLoadMore(false);
                        }
                    });
                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            noticePage++;
                            loadNotices(noticePage);
                            noticeAdapter.notifyDataChangedAfterLoadMore(true);
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Same flow as loadNotices for conversations, using pmPage and pmMaxPage. It leaves the unread
     * count alone and sets the click listener in onCompleted.
     */
    void loadPms(final int page) {

        Subscriber subscriber = new Subscriber() {

            @Override
            public void onNext(Object o) {
                onResult((PmlistData) o);
            }

            public void onResult(PmlistData data) {
                if (page == 1) pmAdapter.clear();
                if (data.count == 0) {
                    showError(R.string.error_nomsg, R.drawable.place_holder_dynamic);
                } else {
                    // Same cap as notices: a maxpage of 25 gives 20.
                    pmMaxPage = data.maxpage > 20 ? 20 : data.maxpage;
                    // Offset example: page 3 with perpage 10 gives 3*10-10 = 20.
                    int itemPosition = (page * data.perpage) - data.perpage;
                    for (PmlistData.PmListItem f : data.list) {
                        pmAdapter.add(itemPosition, new Pmlist(f.lastsummary, f.tousername, f.lastdateline, f.lastauthor, f.subject, f.touid, f.plid, f.isnew, f.members, f.pmtype));
                        itemPosition++;
                    }
                }
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            @Override
            public void onCompleted() {
                if (pmMaxPage > 1)
                    setupPmLoadMore();

                // Set only when a request completes, so clicks have a handler once any page has
                // loaded.
                pmAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                        Intent intent = new Intent(activity, PmviewActivity.class);
                        // pmtype 2 sends type 1, with plid as touid and a name built from the
                        // member count; any other pmtype sends type 0, with the other user's touid
                        // and name.
                        if (pmAdapter.getItem(position).getPmtype() == 2) { //群聊
                            intent.putExtra("type", 1);
                            intent.putExtra("touid", pmAdapter.getItem(position).getPlid());
                            intent.putExtra("name", pmAdapter.getItem(position).getMembers() + "人话题");
                        } else { //单聊
                            intent.putExtra("type", 0);
                            intent.putExtra("touid", pmAdapter.getItem(position).getTouid());
                            intent.putExtra("name", pmAdapter.getItem(position).getTousername());
                        }
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // If page 2 fails, pmPage becomes 1, so the next load-more retries page 2.
                if (page > 1) pmPage = page - 1;
                showError(R.string.error_network, R.drawable.place_holder_network_error);
                MobclickAgent.reportError(activity, e);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }
        };

        addSubscription(new PmlistRequest(subscriber, page).subscribe());
    }

    /**
     * Conversation version of setupNoticeLoadMore: it stops at pmPage >= pmMaxPage, and otherwise
     * loads pmPage + 1 after one second.
     */
    void setupPmLoadMore() {
        pmAdapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (pmPage >= pmMaxPage) {
                    new Handler().post(new Runnable() {
                        public void run() {
                            pmAdapter.notifyDataChangedAfterLoadMore(false);
                        }
                    });
                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            pmPage++;
                            loadPms(pmPage);
                            pmAdapter.notifyDataChangedAfterLoadMore(true);
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * The stub is inflated only on the first call. Later calls reuse that view with the new
     * message and image.
     */
    private void showError(int msgRes, int imgRes) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub_error.inflate();
        }
        TextView errorTxt = (TextView) errorView.findViewById(R.id.error_text);
        ImageView errorImg = (ImageView) errorView.findViewById(R.id.error_img);
        errorTxt.setText(msgRes);
        errorImg.setImageResource(imgRes);
    }

    /**
     * Does nothing before the stub has first been inflated, since there is no view to hide yet.
     */
    private void hideError() {
        if (errorView != null) errorView.setVisibility(View.GONE);
    }
}
