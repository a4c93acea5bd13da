/*
 * Shows a single, unpaged list of hot threads. lazyLoad starts the first load once the page is
 * visible and its view exists. A pull or a reload click posts loadFirst, which sends a HotRequest;
 * its Subscriber either replaces every row, shows a no-post view when there are none, or shows a
 * network error view with a reload button. Tapping a row opens ViewthreadActivity with that
 * thread's tid.
 */
package net.evlafen.app.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.HotthreadAdapter;
import net.evlafen.app.api.model.HotRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.Hotthreadlist;
import net.evlafen.app.data.HotThreadData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewRefreshBinding;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.HeaderItemDecoration;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class HotThreadFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    private HotthreadAdapter adapter;
    private FragmentBaseRecyclerviewRefreshBinding binding;
    private List<Hotthreadlist> threadList = new ArrayList<>();
    private AppCompatActivity activity;
    /**
     * Set by the first lazyLoad call that starts a request; after that, only a pull or a reload
     * click loads again.
     */
    private boolean loaded; // 是否已加载数据
    private View errorView;

    @Override
    protected void lazyLoad() {
        // The binding check covers a lazyLoad call made before onCreateView; that early call does
        // nothing, and the call at the end of onCreateView retries.
        if(!loaded && isVisibleToUser && binding != null){
            binding.refreshLayout.post(this::startRefreshing);
            onRefresh();
            loaded = true;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentBaseRecyclerviewRefreshBinding.inflate(inflater, container, false);

        activity = (AppCompatActivity) getActivity();
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.newBlue);
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new HeaderItemDecoration(activity, layoutManager.getOrientation(), true, false));
        adapter = new HotthreadAdapter(activity, R.layout.item_hotthread, threadList);
        binding.recyclerView.setAdapter(adapter);
        // the pager may show this page before its view is made
        lazyLoad();

        return binding.getRoot();
    }

    @Override
    public void onRefresh() {
        // The request is posted so it starts after the refresh gesture's callback returns.
        new Handler().post(this::loadFirst);
    }

    private void loadFirst() {
        loadThreads(true);
    }

    private void startRefreshingLater() {
        binding.refreshLayout.setRefreshing(true);
    }

    private void startRefreshing() {
        binding.refreshLayout.setRefreshing(true);
    }

    // 加载列表内容，异常处理
    private void loadThreads(boolean refresh) {


        // The request's subscription is handed to addSubscription; the Subscriber below handles
        // its one reply or its error.
        addSubscription(
                new HotRequest(new Subscriber<HotThreadData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure shows the error view with its reload button and stops
                        // the spinner. The pull gesture also stays enabled as another way to
                        // retry.
                        showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                        binding.refreshLayout.setRefreshing(false);
                        binding.refreshLayout.setEnabled(true);
                    }

                    @Override
                    public void onNext(HotThreadData data) {
                        // A null or empty list shows the no-post view without a reload button, and
                        // the adapter keeps whatever rows it already had.
                        if(data.threaddata==null||data.threaddata.size()==0){
                            showError(R.string.error_nopost, R.drawable.place_holder_thread, false);
                        }else {
                            hideError();
                            List<Hotthreadlist> list = new ArrayList<>();
                            for (HotThreadData.T t : data.threaddata) {
                                list.add(new Hotthreadlist(t.tid,
                                        t.authorid,
                                        t.heat,
                                        t.rank,
                                        t.subject,
                                        t.author,
                                        t.type,
                                        t.threadimage,
                                        t.osspath));
                            }

                            // Replaces every row; this list has no pages to append.
                            adapter.setNewData(list);
                        }
                        // The spinner is stopped in both branches, the empty one and the filled
                        // one.
                        binding.refreshLayout.setRefreshing(false);
                        binding.refreshLayout.setEnabled(true);
                    }
                }, "normalthread").getSubscription());
        // The listener looks up the row at click time and passes its tid to ViewthreadActivity.
        adapter.setOnItemClickListener((d, v, position) -> {
            Intent intent = new Intent(activity, ViewthreadActivity.class);
            intent.putExtra("tid", adapter.getItem(position).getTid());
            startActivity(intent);
        });
    }

    /**
     * 点击加载
     */
    private void onReloadClick(View v) {
        // Shows the spinner, then reloads the whole list.
        binding.refreshLayout.post(this::startRefreshingLater);
        onRefresh();
    }

    /**
     * 重新加载响应
     */
    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载响应
     */
    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * 显示错误提示页面
     * 以及是否显示重新加载按钮
     */
    private void showError(@StringRes int textId, @DrawableRes int imgId, boolean reload) {
        // Later errors reuse the first inflated view and update its text, image and reload button.
        if (errorView == null) {
            // 第一次使用ViewStub
            errorView = binding.errorLayoutStub.inflate();
            // One click subscription is added when the error view is first inflated.
            addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onReloadClick));
        }
        // Needed on every call because hideError may have hidden the view after an earlier error.
        errorView.setVisibility(View.VISIBLE);
        // 初始值
        TextView textView = errorView.findViewById(R.id.error_text);
        textView.setText(textId);
        ImageView imageView = errorView.findViewById(R.id.error_img);
        imageView.setImageResource(imgId);
        // Network errors pass true and show the button; the empty case passes false and hides it.
        if (reload)
            showReloadButton();
        else hideReloadButton();
    }

    /**
     * 隐藏错误提示页面
     */
    private void hideError() {
        if (errorView != null)
            errorView.setVisibility(View.GONE);
    }
}
