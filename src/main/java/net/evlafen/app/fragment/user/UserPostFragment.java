/*
 * Shows a paged, pull-to-refresh list of a user's replies, where each entry carries a tid and a
 * pid, and hands a tapped entry to FindPostRedirect. onCreateView reads the newInstance arguments
 * and calls lazyLoad. onRefresh resets page to 1, and a reply that fills a whole page registers
 * the adapter's load-more callback, which advances page. The subscriber in requestPage replaces or
 * appends data and drives one lazily inflated error view. When isProfile is set, lazyLoad also
 * starts while the fragment is not visible, so the tab embedded in a profile loads as soon as its
 * view exists.
 */
package net.evlafen.app.fragment.user;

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
import net.evlafen.app.adapter.ViewPostlistAdapter;
import net.evlafen.app.api.model.UserActivityApi;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.Viewpostlist;
import net.evlafen.app.data.UserpostData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewRefreshBinding;
import net.evlafen.app.widget.FindPostRedirect;
import net.evlafen.app.widget.HeaderItemDecoration;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class UserPostFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    private FragmentBaseRecyclerviewRefreshBinding binding;

    private int uid;
    /**
     * Reply count from newInstance; a value of 0 together with isProfile makes lazyLoad show the
     * no-reply view without requesting anything.
     */
    private int replyNum;
    private boolean isProfile;
    private ViewPostlistAdapter adapter;

    private View errorView;
    /**
     * Gate pair for lazyLoad: viewCreated is set by onCreateView and cleared after one pass, and
     * dataLoaded is set once a logged-in user got a request or the empty view.
     */
    private boolean viewCreated;
    private boolean dataLoaded;
    private AppCompatActivity activity;

    private List<Viewpostlist> postList = new ArrayList<>();

    /**
     * 1-based page for the next request; onNext compares it with its snapshot and treats page 1 as
     * replace rather than append.
     */
    private int page = 1;
    /**
     * Set from each non-empty reply as count == tpp, e.g. 20 of 20 keeps paging on and 7 of 20
     * stops it.
     */
    private boolean hasMore;



    /**
     * Reads the tid and pid of the tapped entry, builds a FindPostRedirect from them and passes
     * its subscription to addSubscription.
     */
    private void openPost(BaseQuickAdapter quickAdapter, View view, int position){
        addSubscription(new FindPostRedirect(activity,adapter.getItem(position).getTid(), adapter.getItem(position).getPid()).getSubscription());
    }

    /**
     * The adapter gets loadMoreEnd(true) when nothing is left and the next page otherwise, both posted to a
     * later main-loop pass.
     */
    private void handleLoadMore() {
        if(!hasMore){//没有更多页
            new Handler().post(this::endLoadMore);
        }else{//获取下页帖子列表
            new Handler().post(this::loadNextPage);
        }
    }

    private void endLoadMore(){
        adapter.loadMoreEnd(true);
    }

    //重置page
    private void reloadFirstPage(){
        page = 1;
        requestPage();
    }

    /**
     * Called only when hasMore was true; page is incremented before requestPage snapshots it.
     */
    private void loadNextPage(){
        page ++;
        requestPage();
    }

    /**
     * Handler for the reload button, which appears only after a network error.
     */
    private void onRetryClicked(View view){
        binding.refreshLayout.post(this::showRefreshingView);
        onRefresh();//重新加载
    }

    private void showRefreshingView(){
        binding.refreshLayout.setRefreshing(true);
    }

    /**
     * Fetches the current page. requestedPage lets onNext drop a reply that arrives after page has
     * changed, such as a page-2 reply that lands after a refresh set page back to 1.
     */
    private void requestPage() {
        final int requestedPage = page;
        addSubscription(new UserActivityApi(new Subscriber<UserpostData>() {
            @Override
            public void onCompleted() {
                // Depends on hasMore from onNext, so paging is enabled only after a reply that
                // filled a whole page.
                if(hasMore)setupLoadMore();//没有更多则不调用
            }

            @Override
            public void onError(Throwable e) {
                // A failure on any page ends load-more and shows the network error with a reload
                // button.
                adapter.loadMoreEnd(false);
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }

            @Override
            public void onNext(UserpostData postData) {
                if (requestedPage != page) return;
                if (AppUtils.getUid(activity) == 0){//没登录
                    showError(R.string.error_nologin, R.drawable.place_holder_common, false);
                    binding.refreshLayout.setRefreshing(false);
                    binding.refreshLayout.setEnabled(true);
                }else {
                    // A count of 0 on a later page goes to the else branch: hasMore turns false
                    // unless tpp is 0, and an empty list is appended.
                    if(postData.count == 0 && page == 1){//全部帖子为0
                        showError(R.string.error_nopost, R.drawable.place_holder_reply, false);
                    }else {
                        hideErrorView();
                        hasMore = postData.count == postData.tpp;
                        List<Viewpostlist> l = new ArrayList<>();
                        for (UserpostData.F t : postData.data) {
                            l.add(new Viewpostlist(t.author,t.subject, t.tid, t.pid,t.allreplies,t.views,t.posts));
                        }
                        // Page 1 replaces the data shown, so a refresh drops every page appended
                        // before it.
                        if(page == 1){
                            adapter.setNewData(l);//刷新adapter回调方法
                        }else {
                            adapter.addAll(l);//向下刷新的adapter回调方法
                        }
                    }
                    adapter.loadMoreComplete();//加载完成回调
                    binding.refreshLayout.setRefreshing(false);
                    binding.refreshLayout.setEnabled(true);
                }
            }
        }, page, uid).getSubscription());

        //事件监听
        adapter.setOnItemClickListener(this::openPost);
    }

    /**
     * The reply count is stored under the key replynum, which is the key onCreateView reads back.
     */
    public static UserPostFragment newInstance(int uid, boolean isProfile, int replyNum) {

        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putInt("replynum", replyNum);
        args.putBoolean("isProfile", isProfile);

        UserPostFragment fragment = new UserPostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentBaseRecyclerviewRefreshBinding.inflate(inflater, container, false);
        uid = getArguments().getInt("uid",0);
        replyNum = getArguments().getInt("replynum",0);
        isProfile = getArguments().getBoolean("isProfile",false);
        activity = (AppCompatActivity) getActivity();

        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.newBlue);//设置 SwipeRefreshLayout 的颜色主题
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);//给RecyclerView添加管理器
        binding.recyclerView.addItemDecoration(new HeaderItemDecoration(getContext(),layoutManager.getOrientation(),true,false));
        adapter = new ViewPostlistAdapter(getContext(), R.layout.item_viewpost, postList);//初始化adapter
        binding.recyclerView.setAdapter(adapter);

        // Must be true before lazyLoad, which otherwise returns at once.
        viewCreated = true;
        lazyLoad();//判断加载
        return binding.getRoot();
    }

    @Override
    public void onRefresh() {
        new Handler().post(this::reloadFirstPage);
    }

    @Override
    protected void lazyLoad() {//视图已创建且可见（或在个人主页中）时只加载一次
        // isProfile lets the load run while the fragment is not marked visible to the user; a
        // hidden fragment is still blocked.
        if (!viewCreated || dataLoaded || (!isVisibleToUser && !isProfile) || isHidden()) {
            return;
        }
        if (AppUtils.getUid(activity) > 0){
            if (replyNum == 0 && isProfile){//回复为0
                showError(R.string.error_nopost, R.drawable.place_holder_reply, false);//前面是string文本ID值，后面是显示图片的ID值
            }else {
                binding.refreshLayout.post(this::showRefreshing);
                onRefresh();
            }
            dataLoaded = true;
        }else{
            showError(R.string.error_nologin, R.drawable.place_holder_common, false);//前面是string文本ID值，后面是显示图片的ID值
        }
        // When logged out, only this is cleared, so nothing is retried until onCreateView runs
        // again.
        viewCreated = false;
    }

    private void showRefreshing() {
        binding.refreshLayout.setRefreshing(true);
    }

    private void setupLoadMore() {
        adapter.setOnLoadMoreListener(this::handleLoadMore, binding.recyclerView);
    }

    /**
     * Shows the error panel with the given string and drawable resources, and shows or hides the
     * reload button according to showReload.
     */
    private void showError(int textId, int iconId, boolean showReload){
        // The stub is inflated only once; every call sets its text, image and button.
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
     * Assumes errorView is already inflated; it is reached only through showError.
     */
    private void hideErrorReload(){
        View reload = errorView.findViewById(R.id.error_reload);
        reload.setVisibility(View.GONE);
    }

    /**
     * Binds the reload button to onRetryClicked each time it is shown and passes the binding to
     * addDisposable.
     */
    private void showRetryButton(){
        TextView textView = errorView.findViewById(R.id.error_reload);
        textView.setVisibility(View.VISIBLE);
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onRetryClicked));
    }

    /**
     * No-op before the stub is first inflated.
     */
    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
}
