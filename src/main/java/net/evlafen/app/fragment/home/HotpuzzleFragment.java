/*
 * Shows a refreshable list of hot threads fetched with a HotRequest for "puzzle" and opens
 * ViewthreadActivity for a tapped row. onCreateView wires the swipe layout, the list and the
 * adapter, then calls lazyLoad, which starts only the first load. The first load, a pull and the
 * error view's reload button all run onRefresh, which posts reload and so calls loadThreads. Its
 * subscriber either swaps new rows into the adapter or shows an error view inflated once from a
 * stub. In every case it then stops the spinner and re-enables the swipe layout.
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

public class HotpuzzleFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    private AppCompatActivity activity;

    private FragmentBaseRecyclerviewRefreshBinding binding;
    /**
     * Set in onCreateView and cleared after the first load, so lazyLoad does nothing until a view
     * exists.
     */
    private boolean viewCreated;
    /**
     * Set once lazyLoad starts a load, so later lazyLoad calls skip loading while onRefresh still
     * can load.
     */
    private boolean dataLoaded;

    private HotthreadAdapter adapter;
    /**
     * Starts empty and is the list the adapter is built with; loaded data reaches the adapter
     * through setNewData.
     */
    private List<Hotthreadlist> threads = new ArrayList<>();
    private View errorView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentBaseRecyclerviewRefreshBinding.inflate(inflater, container, false);
        activity = (AppCompatActivity) getActivity();
        // init ui
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.newBlue);
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.addItemDecoration(new HeaderItemDecoration(getActivity(), manager.getOrientation(), true, false));
        adapter = new HotthreadAdapter(getActivity(), R.layout.item_hotthread, threads);
        binding.recyclerView.setAdapter(adapter);
        // start loading
        viewCreated = true;
        lazyLoad();
        return binding.getRoot();
    }

    // 获取数据
    private void loadThreads(final boolean refresh) {
        HotRequest hotRequest = new HotRequest(new Subscriber<HotThreadData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // A failed request shows the network error with a reload button, so the user can
                // retry without pulling.
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }

            @Override
            public void onNext(HotThreadData hot) {
                // A null or empty list shows the no-post placeholder without a reload button and
                // leaves the adapter's current rows as they are.
                if (hot.threaddata == null || hot.threaddata.size() == 0) {
                    showError(R.string.error_nopost, R.drawable.place_holder_thread, false);
                } else {
                    hideErrorView();
                    // Each server item is copied into a Hotthreadlist, and setNewData then swaps
                    // in the whole new list, so 20 items give 20 rows.
                    List<Hotthreadlist> list = new ArrayList<>();
                    for (HotThreadData.T item : hot.threaddata) {
                        list.add(new Hotthreadlist(item.tid, item.authorid, item.heat, item.rank, item.subject, item.author, item.type, item.threadimage, item.osspath));
                    }
                    adapter.setNewData(list);
                }
                // The spinner is stopped for both empty and non-empty data, as onError also does.
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }
        }, "puzzle");
        this.addSubscription(hotRequest.getSubscription());


        // The tapped row's tid is read from the adapter at click time and passed to
        // ViewthreadActivity as the "tid" extra.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(activity, ViewthreadActivity.class);
            intent.putExtra("tid", this.adapter.getItem(position).getTid());
            startActivity(intent);
        });

    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * The error view is inflated from its stub only once. Every call makes it visible and sets
     * its text, image and reload-button state.
     */
    private void showError(@StringRes int resId, @DrawableRes int drawableResId, boolean isNeedNewBtn) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorLayoutStub.inflate();
            // One click subscription is added when the error view is first inflated.
            addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload),
                    view -> HotpuzzleFragment.this.onRetryClick()));
        }
        TextView textView = errorView.findViewById(R.id.error_text);
        textView.setText(resId);
        ImageView imageView = errorView.findViewById(R.id.error_img);
        imageView.setImageResource(drawableResId);

        if (isNeedNewBtn) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void onRetryClick() {
        // The spinner is set through the layout's queue rather than directly, and onRefresh then
        // queues the load itself.
        binding.refreshLayout.post(this::showRefreshing);
        onRefresh();
    }

    private void showRefreshing() {
        binding.refreshLayout.setRefreshing(true);
    }

    private void reload() {
        loadThreads(true);
    }

    @Override
    public void onRefresh() {
        // Posting defers the request to a later pass of the current thread's message loop instead
        // of running it inside the caller.
        new Handler().post(this::reload);
    }

    @Override
    protected void lazyLoad() {
        // All three conditions must hold. A view created while isVisibleToUser is false returns
        // here, and nothing loads until lazyLoad is called again with the gate open.
        if (!viewCreated || dataLoaded || !isVisibleToUser) {
            return;
        }
        binding.refreshLayout.post(this::showRefreshing);
        onRefresh();
        dataLoaded = true;
        // Because dataLoaded is never cleared in this class, lazyLoad starts at most one load per
        // fragment instance, and later loads come only through onRefresh.
        viewCreated = false;
    }

}
