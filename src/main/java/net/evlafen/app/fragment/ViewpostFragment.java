/*
 * Shows either a user's threads (page type 1) or replies (page type 2) in one RecyclerView, for
 * the uid supplied by the host UserPostActivity. onCreateView picks the adapter for the type and
 * marks the fragment prepared, and lazyLoad requests page 1 once the fragment is also visible.
 * Each response inserts its items at the offset of its page and records whether the page was full.
 * On completion, a full page installs a load-more listener that fetches the next page after a
 * one-second delay. A failed request rolls the page counter back and, like an empty first page,
 * shows the inflated error stub.
 */
package net.evlafen.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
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
import net.evlafen.app.adapter.ViewPostlistAdapter;
import net.evlafen.app.adapter.ViewThreadlistAdapter;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Viewpostlist;
import net.evlafen.app.bean.Viewthreadlist;
import net.evlafen.app.data.UserpostData;
import net.evlafen.app.data.UserthreadData;
import net.evlafen.app.api.model.UserActivityApi;
import net.evlafen.app.ui.my.UserPostActivity;
import net.evlafen.app.ui.ViewthreadActivity;

public class ViewpostFragment extends BaseLazyFragment {

    public static final String ARG_PAGE = "ARG_PAGE";
    /**
     * These lists back the thread adapter and the reply adapter; only the one matching pageType is
     * attached.
     */
    private List<Viewthreadlist> tdatas = new ArrayList<>();
    private ViewThreadlistAdapter tAdapter;
    private List<Viewpostlist> pdatas = new ArrayList<>();
    private ViewPostlistAdapter pAdapter;

    private boolean isPrepared;
    private View errorView;
    private UserPostActivity activity;
    @BindView(R.id.rv) RecyclerView mRecyclerView;
    @BindView(R.id.error_layout) ViewStub stub_error;

    /**
     * 1 builds the thread list and 2 the reply list; any other value leaves both adapters null.
     */
    private int pageType;
    private int uid;
    /**
     * Last thread page requested. It is rolled back by one when a later page fails, so the next
     * load-more asks for the same page again.
     */
    private int tpage = 1;
    private int ppage = 1;
    /**
     * True when the last thread page came back full, so another page may exist; read by
     * onCompleted and by the load-more listener.
     */
    private boolean isTLoad;
    private boolean isPLoad;

    /**
     * 新建实例
     */
    public static ViewpostFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        ViewpostFragment fragment = new ViewpostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageType = getArguments().getInt(ARG_PAGE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 初始化控件
        View view = inflater.inflate(R.layout.fragment_viewpost,container,false);
        ButterKnife.bind(this, view);
        // A new view comes with a new stub, so an error view inflated into an earlier view must
        // not be reused.
        errorView = null;

        activity = (UserPostActivity) getActivity();
        // The host must be a UserPostActivity; its uid is read once here and used by every
        // request.
        uid = activity.getUid();
        LinearLayoutManager layoutManager = new LinearLayoutManager(BaseApplication.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), layoutManager.getOrientation()));
        switch (pageType) {
            case 1:
                tAdapter = new ViewThreadlistAdapter(BaseApplication.getContext(), R.layout.item_viewthread, tdatas);
                mRecyclerView.setAdapter(tAdapter);
                break;
            case 2:
                pAdapter = new ViewPostlistAdapter(BaseApplication.getContext(), R.layout.item_viewpost, pdatas);
                mRecyclerView.setAdapter(pAdapter);
                break;
        }

        isPrepared = true;
        lazyLoad();

        return view;
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisibleToUser) {
            return;
        }
        loadFirstPage();
        // Cleared after loading, so later calls do nothing until onCreateView runs again.
        isPrepared = false;
    }

    private void loadFirstPage() {
        switch (pageType) {
            case 1:
                // Resetting to 1 makes a reload start from the first page even after load-more has
                // advanced the counter.
                tpage = 1;
                loadThreadPage(tpage);
                break;
            case 2:
                ppage = 1;
                loadPostPage(ppage);
                break;
        }
    }

    /**
     * 请求更多主题
     */
    void loadThreadPage(final int page) {
        Subscriber mSubscriber = new Subscriber<UserthreadData>() {
            @Override
            public void onCompleted() {
                // Only a full page installs the load-more listener here; a short page leaves the
                // current listener as it was.
                if (isTLoad) {
                    setupThreadLoadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(activity,e);
                // Example: a failure on page 3 sets tpage to 2, so the next load-more increments
                // it back to 3. A failed first page leaves tpage at 1.
                if (page > 1) tpage = page - 1;
                showError(R.string.error_network, R.drawable.place_holder_network_error);
            }

            @Override
            public void onNext(UserthreadData userthreadData) {
                handleThreadData(userthreadData);
            }

            private void handleThreadData(final UserthreadData data) {

                // Zero results show the placeholder only on the first page. An empty later page
                // falls into the else branch, adds nothing, and clears isTLoad when tpp is
                // non-zero.
                if(data.count == 0 && page == 1) {
                    showError(R.string.error_nopost, R.drawable.place_holder_read);
                }
                else {
                    // A full page means count equals the page size tpp, for example 20 of 20,
                    // which suggests more may follow.
                    isTLoad = data.count == data.tpp;
                    // Start index of this page in the list: page 3 with tpp 20 gives 3*20-20 = 40,
                    // so its items go to positions 40 to 59.
                    int pos = page * data.tpp - data.tpp;
                    for(UserthreadData.F item : data.data) {
                        tAdapter.addItem(pos, new Viewthreadlist(item.lastpost, item.subject, item.tid, item.allreplies, item.views, item.recommend_add, item.typeid));
                        pos++;
                    }
                }
            }
        };
        addSubscription(new UserActivityApi(mSubscriber, page, uid,true).getSubscription());
        // The listener is set again on every page load. A click opens ViewthreadActivity with the
        // clicked thread's tid as the "tid" extra.
        tAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(activity,ViewthreadActivity.class);
                intent.putExtra("tid",tAdapter.getItem(position).getTid());
                startActivity(intent);
            }
        });
    }

    void setupThreadLoadMore() {
        tAdapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The last page was not full, so load-more is switched off. Posting through a
                // Handler runs this after the current callback returns.
                if (!isTLoad) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            //没有新数据
                            tAdapter.setLoadMoreEnabled(false);
                        }
                    });
                } else {
                    // Waits 1000 ms, then advances tpage and requests that page before re-enabling
                    // load-more.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tpage++;
                            loadThreadPage(tpage);
                            tAdapter.setLoadMoreEnabled(true);
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * 请求更多回帖
     */
    void loadPostPage(final int page) {
        Subscriber mSubscriber = new Subscriber<UserpostData>() {
            @Override
            public void onCompleted() {
                if (isPLoad) {
                    setupPostLoadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(activity,e);
                if (page > 1) ppage = page - 1;
                showError(R.string.error_network, R.drawable.place_holder_network_error);
            }

            @Override
            public void onNext(UserpostData data) {
                handlePostData(data);
            }

            private void handlePostData(final UserpostData data) {

                // Same rules as the thread tab: the placeholder shows only for an empty first
                // page, and items are placed from page*tpp - tpp.
                if(data.count == 0 && page == 1) {
                    showError(R.string.error_nopost, R.drawable.place_holder_read);
                }
                else {
                    isPLoad = data.count == data.tpp;
                    int pos = page * data.tpp - data.tpp;
                    for(UserpostData.F item : data.data) {
                        pAdapter.addItem(pos, new Viewpostlist(item.author, item.subject, item.tid, item.pid, item.allreplies, item.views, item.posts));
                        pos++;
                    }
                }
            }
        };
        addSubscription(new UserActivityApi(mSubscriber, page, uid).getSubscription());
        pAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(activity,ViewthreadActivity.class);
                intent.putExtra("tid",pAdapter.getItem(position).getTid());
                startActivity(intent);
            }
        });
    }

    /**
     * Mirrors setupThreadLoadMore for replies, using isPLoad, ppage and pAdapter.
     */
    void setupPostLoadMore() {
        pAdapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!isPLoad) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            //没有新数据
                            pAdapter.setLoadMoreEnabled(false);
                        }
                    });
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ppage++;
                            loadPostPage(ppage);
                            pAdapter.setLoadMoreEnabled(true);
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Only the first call inflates the view; every call sets the text and image, so the message
     * shown is the one for this call.
     */
    private void showError(int messageRes, int imgRes) {
        if(errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
        else {
            // Inflating puts the error layout into the view tree in the stub's place; the
            // reference is kept so later calls reuse it.
            errorView = stub_error.inflate();
        }
        TextView text = (TextView) errorView.findViewById(R.id.error_text);
        text.setText(messageRes);
        ImageView img = (ImageView) errorView.findViewById(R.id.error_img);
        img.setImageResource(imgRes);
    }

    private void hideError() {
        if(errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

}
