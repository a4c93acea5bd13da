/*
 * Shows a paged list of threads for the user given by the "uid" argument, in a swipe-to-refresh
 * RecyclerView. newInstance puts uid, thread count and the profile flag into the arguments, and
 * onCreateView reads them back, wires the refresh layout and adapter, then calls lazyLoad for the
 * first fetch. Pull-to-refresh, the reload button and load-more all end in loadThreads, which
 * requests the current page through UserActivityApi. Its subscriber replaces the list on page 1 or
 * appends otherwise, works out hasMore, and attaches the load-more listener once the request
 * completes. Failures, an empty first page and a missing login show the inflated error stub
 * instead of the list.
 */
package net.evlafen.app.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.ViewThreadlistAdapter;
import net.evlafen.app.api.model.UserActivityApi;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.Viewthreadlist;
import net.evlafen.app.data.UserthreadData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewRefreshBinding;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.ui.viewthread.ViewthreadAnswerActivity;
import net.evlafen.app.ui.viewthread.ViewthreadPuzzleActivity;
import net.evlafen.app.widget.HeaderItemDecoration;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

/**
 * Lazy-loading fragment that is also its own pull-to-refresh listener, so onRefresh is the single
 * entry point for reloading from page 1.
 */
public class UserThreadFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    // 列表数据
    private ViewThreadlistAdapter adapter;
    private FragmentBaseRecyclerviewRefreshBinding binding;
    /**
     * True when the last response was a full page (count equal to tpp). It decides whether
     * reaching the list end loads the next page or ends load-more.
     */
    private boolean hasMore;
    private int uid;
    /**
     * Thread count passed in by the caller. When it is 0 on a profile, lazyLoad shows the no-post
     * view without sending any request.
     */
    private int threadNum;
    private boolean isProfile;
    /**
     * Backing list given to the adapter at creation. After that, the adapter replaces or appends
     * to it.
     */
    private List<Viewthreadlist> threads = new ArrayList<>();
    /**
     * One-based page sent with the next request. reloadFirstPage resets it and loadNextPage
     * increments it.
     */
    private int page = 1;

    // 错误视图
    private View errorView;

    // 视图状态
    private boolean needsLoad;  // 是否需要加载数据
    /**
     * Together with needsLoad, this lets lazyLoad do its work at most once per onCreateView. Both
     * branches clear needsLoad, but loaded is set only when a user is logged in.
     */
    private boolean loaded;
    private AppCompatActivity activity;

    /**
     * 创建视图
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 初始化ViewBinding
        binding = FragmentBaseRecyclerviewRefreshBinding.inflate(inflater, container, false);
        // The reads expect arguments as set by newInstance. A missing key falls back to 0 or
        // false.
        uid = getArguments().getInt("uid", 0);
        threadNum = getArguments().getInt("threadnum", 0);
        isProfile = getArguments().getBoolean("isProfile", false);
        activity = (AppCompatActivity) getActivity();

        // SwipeRefreshLayout设置滑动刷新监听器
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.newBlue);
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(
                AppUtils.getColor(activity, R.color.SwipeColor));

        // RecyclerView设置布局管理器并添加分隔线
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(layoutManager);
        // 添加分割线
        binding.recyclerView.addItemDecoration(new HeaderItemDecoration(activity, layoutManager.getOrientation(), true, false));
        adapter = new ViewThreadlistAdapter(activity, R.layout.item_viewthread, threads);
        binding.recyclerView.setAdapter(adapter);

        // Marks a load as pending and tries it right away. lazyLoad does nothing unless its
        // visibility and state checks pass.
        needsLoad = true;
        lazyLoad();

        return binding.getRoot();
    }

    /**
     * 下拉刷新事件处理
     */
    @Override
    public void onRefresh() {
        // Handler() binds to the calling thread's looper, so the reload runs on a later turn
        // instead of inside the refresh callback.
        new Handler().post(this::reloadFirstPage);
    }

    /**
     * 懒加载数据入口
     */
    @Override
    protected void lazyLoad() {
        // isProfile skips the visibility check, so a profile tab can load before it is shown to
        // the user.
        if (needsLoad  && !loaded && (isVisibleToUser || isProfile) && !isHidden()) {
            // A uid of 0 from AppUtils counts as not logged in, and the no-login placeholder is
            // shown instead of any request.
            if (AppUtils.getUid(activity) > 0) {
                // 无发帖显示空白
                if(threadNum == 0 && isProfile){
                    showError(R.string.error_nopost, R.drawable.place_holder_thread, false);
                }else{
                    binding.refreshLayout.post(this::showRefreshing);
                    onRefresh(); // 手动刷新
                }
                loaded = true;
            }else{
                showError(R.string.error_nologin, R.drawable.place_holder_common, false);
            }
            needsLoad = false;
        }
    }


    // 显示下拉刷新动画
    private void showRefreshing(){
        binding.refreshLayout.setRefreshing(true);
    }

    // 创建实例
    public static UserThreadFragment newInstance(int uid, boolean isProfile, int threadnum){
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putInt("threadnum", threadnum);
        args.putBoolean("isProfile", isProfile);

        UserThreadFragment fragment = new UserThreadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // 设置加载更多
    private void attachLoadMore(){
        // Re-registered after every completed load that has more pages.
        adapter.setOnLoadMoreListener(this::runLoadMore, binding.recyclerView);
    }

    /**
     * 执行加载更多操作
     */
    private void runLoadMore(){
        if(!hasMore){
            new Handler().post(this::endLoadMore);
        }else{
            new Handler().post(this::loadNextPage);
        }
    }

    /**
     * 更新上拉加载状态
     */
    private void endLoadMore(){
        adapter.loadMoreEnd(true);
    }

    /**
     * 加载帖子列表第一页
     */
    private void reloadFirstPage(){
        page = 1;
        loadThreads();
    }

    /**
     * 加载下一页帖子数据
     */
    private void loadNextPage(){
        // The page is incremented before the request and is not restored if it fails; a failure
        // ends load more, and the reload starts again at page 1.
        page++;
        loadThreads();
    }

    /**
     * 加载帖子数据
     */
    private void loadThreads() {
        // Captures the page this request is for. onNext drops the response if page changed in the
        // meantime. Example: a page-2 request is in flight, the user refreshes, page resets to 1,
        // and the late page-2 result is ignored.
        final int requestPage = page;
        addSubscription(new UserActivityApi(new Subscriber<UserthreadData>() {
            @Override
            public void onCompleted() {
                if (hasMore) attachLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                adapter.loadMoreEnd(false);
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }

            @Override
            public void onNext(UserthreadData returnData) {
                if (requestPage != page) return;
                if (AppUtils.getUid(activity) == 0) {
                    showError(R.string.error_nologin, R.drawable.place_holder_common, false);
                    binding.refreshLayout.setRefreshing(false);
                    binding.refreshLayout.setEnabled(true);
                } else {
                    // A zero count on page 1 shows the empty view. A zero count on a later page
                    // falls through, appends nothing, and sets hasMore to false unless tpp is also
                    // 0.
                    if (returnData.count == 0 && page == 1) {
                        showError(R.string.error_nopost, R.drawable.place_holder_thread, false);
                    } else {
                        hideErrorView();
                        // Example: with tpp 10, a count of 10 means more pages may exist, while a
                        // count of 7 means this was the last page.
                        hasMore = (returnData.count == returnData.tpp);
                        List<Viewthreadlist> list = new ArrayList<>();
                        for (UserthreadData.F d : returnData.data) {
                            list.add(new Viewthreadlist(d.lastpost, d.subject, d.tid,
                                    d.allreplies, d.views, d.recommend_add, d.typeid));
                        }
                        // Page 1 replaces the adapter data, so a refresh discards earlier pages.
                        // Later pages append.
                        if(page == 1){
                            adapter.setNewData(list);
                        }else{
                            adapter.addAll(list);
                        }
                    }

                    // Runs for both the empty and the filled branch, so the load-more footer and
                    // the spinner are always reset after a logged-in response.
                    adapter.loadMoreComplete();
                    binding.refreshLayout.setRefreshing(false);
                    binding.refreshLayout.setEnabled(true);
                }
            }
        }, page, uid, true).getSubscription());
        // Set again on every load, each time replacing the previous listener.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    // 按帖子类型打开对应的帖子页面
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent;
        // The type ids in the two branches do not overlap, so at most one branch matches. Any
        // other item, including typeid 71 or 72 below its tid threshold, opens the generic thread
        // page.
        if((this.adapter.getItem(position).getTid() >= 54886 && this.adapter.getItem(position).getTypeid() == 71) || this.adapter.getItem(position).getTypeid() == 17) {
            intent = new Intent(activity, ViewthreadPuzzleActivity.class);
        }else if((this.adapter.getItem(position).getTypeid() == 72 && this.adapter.getItem(position).getTid() >= 54885) || this.adapter.getItem(position).getTypeid() == 15) {
            intent = new Intent(activity, ViewthreadAnswerActivity.class);
        } else {
            intent = new Intent(activity, ViewthreadActivity.class);
        }

        // Only the thread id is passed, so the opened activity must fetch everything else itself.
        intent.putExtra("tid", this.adapter.getItem(position).getTid());
        startActivity(intent);
    }

    /**
     * 显示错误界面并设置内容
     *
     * @param messageId     错误消息
     */
    private void showError(int messageId, int imgid, boolean showBtn){
        // The stub can be inflated only once. Its text, image and reload button are set on every
        // call.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            // The first call inflates the stub. Later calls reuse the inflated view and only make
            // it visible again.
            errorView = binding.errorLayoutStub.inflate();
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(messageId);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imgid);
        // Only the network-error path passes true. Empty and no-login states hide the reload
        // button.
        if(showBtn){
            showReloadButton();
        }else{
            hideReloadButton();
        }
    }

    // 加载按钮
    private void showReloadButton(){
        // 显示重试按钮
        errorView.findViewById(R.id.error_reload)
                .setVisibility(View.VISIBLE);
        // 监听重试按钮
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload),
                this::onReloadClick));
    }

    // 隐藏加载按钮
    private void hideReloadButton(){
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    // 点击加载按钮事件
    private void onReloadClick(View view) {
        // Sets the spinner through the refresh layout's queue, then reloads page 1 through the
        // same path as a swipe.
        binding.refreshLayout.post(this::showRefreshingPosted);
        onRefresh();
    }

    // 显示下拉刷新动画传递
    private void showRefreshingPosted(){
        binding.refreshLayout.setRefreshing(true);
    }

    /**
     * 隐藏错误视图
     */
    private void hideErrorView(){
        // Can run before any error was shown, when the stub has not been inflated yet.
        if(errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
}
