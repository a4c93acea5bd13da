/*
 * Shows a swipe-to-refresh list of hot threads. The list is fetched the first time the fragment
 * becomes visible, and again on each pull or reload tap. onCreateView binds the views and attaches
 * the adapter. lazyLoad, a pull gesture and the error view's reload button all go through
 * onRefresh, which waits briefly and then calls loadThreads with refresh set. The request's
 * subscriber either fills the adapter or shows the shared error stub with a message, and it stops
 * the spinner on both paths. Tapping a row opens the thread viewer for that row's tid.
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
import net.evlafen.app.adapter.HotThreadAdapter;
import net.evlafen.app.network.request.HotThreadRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Hotthreadlist;
import net.evlafen.app.data.HotThreadData;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.utils.AppUtils;

public class HotThreadFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;
    /**
     * Null until the error stub is first inflated. It is reset in onCreateView because each new
     * view tree has its own stub that has not been inflated yet.
     */
    private View errorView;
    private List<Hotthreadlist> threads = new ArrayList<>();
    private HotThreadAdapter adapter;
    private AppCompatActivity activity;
    /**
     * Set once the first load has started, so lazyLoad fetches only the first time the fragment is
     * visible. onCreateView does not reset it.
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
        adapter = new HotThreadAdapter(getContext(), R.layout.item_hotthread, threads);
        mRecyclerView.setAdapter(adapter);

        return v;
    }

    /**
     * Fetches hot threads through HotThreadRequest of type "normalthread" and registers the
     * subscription with the base fragment. refresh decides whether the current rows are cleared
     * before new ones are added; the callers shown always pass true. The row click listener is set
     * again on every call.
     */
    private void loadThreads(final boolean refresh) {
        addSubscription(new HotThreadRequest(new Subscriber<HotThreadData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(activity, e);
                // A network failure keeps the reload button visible, so the user can retry without
                // swiping.
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);

                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            @Override
            public void onNext(HotThreadData httData) {
                showThreads(httData);
            }

            public void showThreads(HotThreadData httData) {
                // A null list and an empty list are both treated as no data.
                if (httData.threaddata != null && httData.threaddata.size() != 0) {
                    hideErrorView();
                    if (refresh) {
                        adapter.clear();
                    }
                    // add receives the indexes 0, 1, 2 and so on, so the batch keeps the server's
                    // order starting at the top of the list.
                    int start = 0;
                    for (HotThreadData.T item : httData.threaddata) {
                        Hotthreadlist data = new Hotthreadlist(item.tid, item.authorid, item.heat, item.rank, item.subject, item.author, item.type, item.threadimage);
                        adapter.add(start, data);
                        start++;
                    }
                } else {
                    // An empty result on refresh still clears the old rows so they don't stay
                    // behind the no-posts message. That message has no reload button, but a pull
                    // still refreshes.
                    if (refresh) {
                        adapter.clear();
                    }
                    showErrorView(R.string.error_nopost, R.drawable.place_holder_thread, false);
                }

                // Reached from both branches, so the spinner stops whether rows or the empty
                // message were shown.
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }
        }, "normalthread").getSubscription());

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(activity, ViewthreadActivity.class);
                // The item is read from the adapter when the row is clicked, so the tid belongs to
                // the row currently shown at that position.
                intent.putExtra("tid", adapter.getItem(position).getTid());
                startActivity(intent);
            }
        });
    }

    /**
     * Only the first call inflates the stub. Every call sets the text, image and reload button,
     * and later calls also make the existing view visible again.
     */
    private void showErrorView(int message, int image, boolean reload) {
        // A ViewStub can be inflated only once, so later calls reuse the cached errorView.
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
     * Each call attaches a new listener. A tap shows the spinner and reloads through onRefresh,
     * just as a pull does.
     */
    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The indicator change is posted to the view's message queue rather than applied
                // right away, matching lazyLoad.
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
        // The null check covers loads that succeed before any error was ever shown.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // The Handler belongs to the calling thread's looper, the UI thread here. After 200 ms it
        // runs a full reload with refresh set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadThreads(true);
            }
        }, 200);
    }

    @Override
    protected void lazyLoad() {
        // isVisibleToUser comes from BaseLazyFragment. Together with hasLoaded it makes the first
        // visible call start a load and every later call do nothing.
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
