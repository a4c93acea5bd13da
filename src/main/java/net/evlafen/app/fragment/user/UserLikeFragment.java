/*
 * Shows a paged, pull-to-refresh list of threads for the uid given to newInstance, fetched through
 * UserActivityApi, and opens a tapped thread in one of three screens chosen by its tid and typeid.
 * onCreateView reads the arguments, wires the SwipeRefreshLayout and the adapter, then calls
 * lazyLoad, which starts the first request at most once per created view and only when the view is
 * visible and a user is logged in. Every load runs through requestPage using the shared page and
 * hasMore fields. onRefresh resets page to 1, and the adapter's load-more callback advances it;
 * that callback is registered only after a reply that filled a whole page. Network errors, empty
 * results and the logged-out state all reuse one lazily inflated error view.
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

public class UserLikeFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * View binding created in onCreateView; every method that touches refreshLayout, recyclerView
     * or the error stub needs it to be set first.
     */
    private FragmentBaseRecyclerviewRefreshBinding binding;

    private int uid;
    /**
     * Count passed to newInstance; a value of 0 together with isProfile makes lazyLoad show the
     * no-post view without sending any request.
     */
    private int likes;
    private boolean isProfile;
    private ViewThreadlistAdapter adapter;

    private View errorView;
    /**
     * Set at the end of onCreateView and cleared by lazyLoad once its guards pass, so lazyLoad
     * does real work at most once per created view; dataLoaded also blocks it after a logged-in
     * start.
     */
    private boolean viewCreated;
    private boolean dataLoaded;
    private AppCompatActivity activity;

    /**
     * Backing list handed to the adapter when it is constructed; later pages reach the adapter
     * through setNewData and addAll, not through this field.
     */
    private List<Viewthreadlist> threadList = new ArrayList<>();

    /**
     * 1-based page sent with the next request; onNext also reads it to drop stale replies and to
     * choose between replacing and appending.
     */
    private int page = 1;
    /**
     * Set from each non-empty reply as count == tpp, e.g. 20 of 20 keeps paging on while 13 of 20
     * makes the next load-more call end the list.
     */
    private boolean hasMore;


    /**
     * Because && binds tighter than ||, this reads as (tid >= 54886 && typeid == 71) || typeid == 17, so
     * type 17 counts at any tid and type 71 only from that tid on.
     */
    private boolean isPuzzleThread(int tid, int typeid){
        if(tid>=54886 && typeid==71||typeid==17){
            return true;
        }
        return false;
    }

    private boolean isAnswerThread(int tid, int typeid){
        // Same grouping as isPuzzleThread: (tid >= 54885 && typeid == 72) || typeid == 15, so type 15
        // qualifies at any tid.
        if(tid>=54885 && typeid==72||typeid==15){
            return true;
        }
        return false;
    }

    /**
     * Puzzle types are checked before answer types, and anything else opens ViewthreadActivity.
     * For tid 50000 with typeid 71 the tid guard in isPuzzleThread fails and the plain screen
     * opens, while typeid 17 opens the puzzle screen at any tid. Only the tid is passed as an
     * extra.
     */
    private void openThread(BaseQuickAdapter quickAdapter, View view, int position){
        //按帖子类型打开对应的页面
        Intent intent;
        if(isPuzzleThread(adapter.getItem(position).getTid(),adapter.getItem(position).getTypeid())){
            intent = new Intent(activity,ViewthreadPuzzleActivity.class);
        }else if(isAnswerThread(adapter.getItem(position).getTid(),adapter.getItem(position).getTypeid())){
            intent = new Intent(activity,ViewthreadAnswerActivity.class);
        }else{
            intent = new Intent(activity,ViewthreadActivity.class);
        }
        intent.putExtra("tid", adapter.getItem(position).getTid());
        startActivity(intent);
    }

    private void handleLoadMore() {
        // When no page is left, the adapter gets loadMoreEnd(true) on the next main-loop pass rather than
        // from inside its own load-more callback.
        if(!hasMore){//没有更多页
            new Handler().post(this::endLoadMore);
        }else{//获取下页帖子列表
            new Handler().post(this::loadNextPage);
        }
    }

    /**
     * Reached only from handleLoadMore when hasMore is false.
     */
    private void endLoadMore(){
        adapter.loadMoreEnd(true);
    }

    /**
     * Page 1 makes onNext replace the list through setNewData instead of appending, and it is the only
     * page on which an empty result shows the no-post view.
     */
    private void reloadFirstPage(){
        page = 1;
        requestPage();
    }

    /**
     * Reached only from handleLoadMore when hasMore was true; page is incremented before
     * requestPage snapshots it.
     */
    private void loadNextPage(){
        page ++;
        requestPage();
    }

    /**
     * Bound to the error view's reload button, which is shown only after a network error; it shows
     * the spinner and reloads from page 1.
     */
    private void onRetryClicked(View view){
        binding.refreshLayout.post(this::showRefreshingView);
        onRefresh();//重新加载
    }

    /**
     * Posted to refreshLayout rather than called directly, so the spinner is set on a later pass
     * of the view's message queue.
     */
    private void showRefreshingView(){
        binding.refreshLayout.setRefreshing(true);
    }

    /**
     * Sends one request for the current page. requestedPage snapshots page so onNext can ignore a
     * reply once page has moved on, e.g. a late page-3 reply that arrives after a pull-to-refresh
     * has reset page to 1. The item click listener is set again on every call.
     */
    private void requestPage() {
        final int requestedPage = page;
        addSubscription(new UserActivityApi(new Subscriber<UserthreadData>() {
            @Override
            public void onCompleted() {
                // hasMore comes from onNext, so load-more is registered only after a full page; a
                // first page shorter than tpp never triggers paging.
                if(hasMore)setupLoadMore();//没有更多则不调用
            }

            @Override
            public void onError(Throwable e) {
                // Only this path offers a reload button; showError sets its text, image and
                // button on every call.
                adapter.loadMoreEnd(false);
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }

            @Override
            public void onNext(UserthreadData threadData) {
                if (requestedPage != page) {
                    return;
                }
                // A uid of 0 from AppUtils is treated as logged out; the reply is then discarded
                // and the no-login view is shown.
                if (AppUtils.getUid(activity) == 0){//没登录
                    showError(R.string.error_nologin, R.drawable.place_holder_common, false);
                    binding.refreshLayout.setRefreshing(false);
                    binding.refreshLayout.setEnabled(true);
                }else {
                    // An empty reply on a later page takes the else branch: hasMore becomes false
                    // unless tpp is also 0, and an empty list is appended.
                    if(threadData.count == 0 && page == 1){//全部帖子为0
                        showError(R.string.error_nopost, R.drawable.place_holder_thread, false);
                    }else {
                        hideErrorView();
                        hasMore = threadData.count == threadData.tpp;
                        List<Viewthreadlist> l = new ArrayList<>();
                        for (UserthreadData.F t : threadData.data) {
                            l.add(new Viewthreadlist(t.lastpost, t.subject, t.tid, t.allreplies, t.views, t.recommend_add, t.typeid));
                        }
                        // Page 1 replaces everything shown, which is how a refresh drops earlier
                        // pages; every other page appends.
                        if(page == 1){
                            adapter.setNewData(l);//刷新adapter回调方法
                        }else {
                            adapter.addAll(l);//向下刷新的adapter回调方法
                        }
                    }
                    // Runs for both logged-in outcomes, so the spinner stops and the load-more
                    // state completes once a reply for the current page arrives.
                    adapter.loadMoreComplete();//加载完成回调
                    binding.refreshLayout.setRefreshing(false);
                    binding.refreshLayout.setEnabled(true);
                }
            }
        }, page, uid, true, false).getSubscription());

        //事件监听
        adapter.setOnItemClickListener(this::openThread);
    }

    /**
     * Stores the arguments under the keys read back in onCreateView; likes and isProfile only
     * decide whether lazyLoad skips the first request.
     */
    public static UserLikeFragment newInstance(int uid, boolean isProfile, int likes) {

        Bundle args = new Bundle();
        args.putInt("likes", likes);
        args.putInt("uid", uid);
        args.putBoolean("isProfile", isProfile);

        UserLikeFragment fragment = new UserLikeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needs arguments set by newInstance, since getArguments() is dereferenced without a
        // check.
        binding = FragmentBaseRecyclerviewRefreshBinding.inflate(inflater, container, false);
        uid = getArguments().getInt("uid",0);
        likes = getArguments().getInt("likes",0);
        isProfile = getArguments().getBoolean("isProfile",false);
        activity = (AppCompatActivity) getActivity();

        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.newBlue);//设置 SwipeRefreshLayout 的颜色主题
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(layoutManager);//给RecyclerView添加管理器
        binding.recyclerView.addItemDecoration(new HeaderItemDecoration(activity,layoutManager.getOrientation(),true,false));
        // The adapter exists before lazyLoad runs below, because any request it starts calls back
        // into the adapter.
        adapter = new ViewThreadlistAdapter(activity, R.layout.item_viewthread, threadList);//初始化adapter
        binding.recyclerView.setAdapter(adapter);

        // Must be set before lazyLoad, which otherwise returns at once.
        viewCreated = true;
        lazyLoad();//判断加载
        return binding.getRoot();
    }

    @Override
    public void onRefresh(){
        // Reloads page 1 on a later main-loop pass instead of inside the swipe callback; lazyLoad
        // and the retry button also call this.
        new Handler().post(this::reloadFirstPage);
    }

    @Override
    protected void lazyLoad() {//视图已创建且可见时只加载一次
        // Each guard blocks a load: there is no fresh view, a load has already started, the
        // fragment is not visible to the user, or it is hidden by a fragment transaction.
        if (!viewCreated || dataLoaded || !isVisibleToUser || isHidden()) {
            return;
        }
        if (AppUtils.getUid(activity) > 0){
            if (likes == 0 && isProfile){//点赞为0
                showError(R.string.error_nopost, R.drawable.place_holder_thread, false);//前面是string文本ID值，后面是显示图片的ID值
            }else {
                binding.refreshLayout.post(this::showRefreshing);
                onRefresh();
            }
            dataLoaded = true;
        }else{
            showError(R.string.error_nologin, R.drawable.place_holder_common, false);//前面是string文本ID值，后面是显示图片的ID值
        }
        // When logged out, dataLoaded stays false, but clearing this still stops further attempts
        // until onCreateView runs again.
        viewCreated = false;
    }

    private void showRefreshing() {
        binding.refreshLayout.setRefreshing(true);
    }

    private void setupLoadMore() {
        adapter.setOnLoadMoreListener(this::handleLoadMore, binding.recyclerView);
    }


    /**
     * textId and iconId are string and drawable resources; showReload decides whether the retry
     * button is visible.
     */
    private void showError(int textId, int iconId, boolean showReload){
        // Once the stub is inflated, it is shown again and its text, image and button are
        // updated.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorLayoutStub.inflate();
        }
        TextView textView = errorView.findViewById(R.id.error_text);
        textView.setText(textId);
        ImageView img = errorView.findViewById(R.id.error_img);
        img.setImageResource(iconId);
        if (showReload) {
            showRetryButton();
        } else {
            hideErrorReload();
        }
    }

    /**
     * Expects errorView to be inflated already; it is called only from showError after that has
     * happened.
     */
    private void hideErrorReload(){
        View reload = errorView.findViewById(R.id.error_reload);
        reload.setVisibility(View.GONE);
    }

    /**
     * Makes the reload button visible and binds its click to onRetryClicked, passing the binding
     * to addDisposable on every call.
     */
    private void showRetryButton(){
        TextView textView = errorView.findViewById(R.id.error_reload);
        textView.setVisibility(View.VISIBLE);
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onRetryClicked));
    }

    /**
     * Does nothing when the stub has never been inflated.
     */
    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

}
