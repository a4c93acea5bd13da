/*
 * Shows the forum list in a pull-to-refresh RecyclerView and opens a screen for the tapped forum.
 * Loading starts from lazyLoad, a pull, the reload button or an IndexEvent2 on the event bus, and
 * each of these reaches onRefresh, which posts loadForums. Its subscriber either fills the adapter
 * through a diff or shows the network error view, and on both paths it stops the refresh spinner.
 * A scroll listener keeps atTop current, so a bus event scrolls back up first and refreshes only
 * when the list is already at the top. After a successful load the highlight guide is scheduled
 * each time until the user dismisses it.
 */
package net.evlafen.app.fragment;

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

import com.jakewharton.rxbinding4.recyclerview.RecyclerViewScrollEvent;
import com.jakewharton.rxbinding4.recyclerview.RxRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import me.samlss.lighter.Lighter;

import net.evlafen.app.R;
import net.evlafen.app.adapter.ForumsAdapter;
import net.evlafen.app.adapter.diffUtil.ForumsDiffCallback;
import net.evlafen.app.api.model.ForumListRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.Forumlist;
import net.evlafen.app.data.ForumData;
import net.evlafen.app.databinding.ActivityBaseRecyclerviewRefreshBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.event.IndexEvent2;
import net.evlafen.app.ui.forumdisplay.ForumComActivity;
import net.evlafen.app.ui.forumdisplay.ForumWeekActivity;
import net.evlafen.app.ui.forumdisplay.ForumdisplayActivity;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.GuideViewHelper;
import net.evlafen.app.widget.HeaderItemDecoration;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class ForumsFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Backing list handed to the adapter at creation; later data reaches the adapter through
     * applyDiff.
     */
    private List<Forumlist> forums = new ArrayList<>();
    /**
     * Set by lazyLoad after its first run, so the automatic load happens only once.
     */
    private boolean loaded;

    private Lighter guide;

    private View errorView;
    private ActivityBaseRecyclerviewRefreshBinding binding;
    private AppCompatActivity activity;

    private ForumsAdapter adapter;

    /**
     * True when the list cannot scroll further up; onScrolled keeps it current and onBusEvent
     * reads it.
     */
    private boolean atTop = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ActivityBaseRecyclerviewRefreshBinding.inflate(inflater, container, false);
        // The toolbar is bound from the same root view, so the inflated layout must contain it; a
        // null toolbar fails at once with an exception.
        ViewMtoolbarBinding mToolbarBinding = ViewMtoolbarBinding.bind(binding.getRoot());
        // Registration lets onBusEvent receive IndexEvent2 posts; onDestroy unregisters.
        EventBus.getInstance().register(this);
        activity = (AppCompatActivity) getActivity();
        if (mToolbarBinding.toolbar == null) {
            throw new IllegalStateException("No toolbar");
        }
        mToolbarBinding.toolbar.setTitle("版块");
        activity.setSupportActionBar(mToolbarBinding.toolbar);

        binding.swipeContainer.setOnRefreshListener(this);
        binding.swipeContainer.setColorSchemeResources(R.color.newBlue);
        binding.swipeContainer.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        binding.rv.setLayoutManager(linearLayoutManager);
        binding.rv.addItemDecoration(new HeaderItemDecoration(getContext(), linearLayoutManager.getOrientation(), true, false));
        adapter = new ForumsAdapter(R.layout.item_forumlist, forums);
        binding.rv.setAdapter(adapter);

        // Every scroll event recomputes atTop; the subscription is handed to the base class
        // through addDisposable.
        addDisposable(RxRecyclerView.scrollEvents(binding.rv).subscribe(this::onScrolled));

        return binding.getRoot();
    }

    private void onScrolled(RecyclerViewScrollEvent e) throws Throwable {
        // canScrollVertically(-1) is false only when nothing lies above the first row, e.g. at
        // scroll offset 0, which makes atTop true.
        atTop = !binding.rv.canScrollVertically(-1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    private void loadForums() {
        // The subscriber serves one request; both onError and onNext reset the swipe layout so
        // another pull can start.
        ForumListRequest request = new ForumListRequest(new Subscriber<ForumData>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(true);
            }

            @Override
            public void onNext(ForumData forumData) {
                hideErrorView();
                List<Forumlist> forumlists = new ArrayList<>();
                // Each ForumData.F becomes a Forumlist built from name, description, today's
                // posts, fid, posts and icon path, in that constructor order.
                for (ForumData.F forum : forumData.forumlist) {
                    forumlists.add(new Forumlist(forum.name, forum.description, forum.todayposts, forum.fid, forum.posts, forum.iconpath));
                }
                ForumsDiffCallback diffCallback = new ForumsDiffCallback(forumlists);
                // The diff callback is built only from the new list and applied by the adapter;
                // notifyDataSetChanged below then rebinds every row as well.
                adapter.applyDiff(diffCallback);
                if (!AppUtils.isGuideShown(activity, "index_forums")) {
                    // Posting to the swipe layout defers showGuide until after the new rows are
                    // laid out, because it looks up rows 2 and 4 by position.
                    binding.swipeContainer.post(this::showGuideDelayed);
                }
                adapter.notifyDataSetChanged();
                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(true);
            }

            private void showGuideDelayed() {
                showGuide();
            }

        });

        addSubscription(request.getSubscription());
        // Set again on every load; each time it routes taps to onItemClick.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onItemClick(baseQuickAdapter, view, position));
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // fid 7 and fid 42 open their own activities with no extras; any other fid opens the
        // generic forum display with fid and name as extras.
        if (adapter.getItem(position).getFid() == 7) {
            startActivity(new Intent(activity, ForumComActivity.class));
        } else if (adapter.getItem(position).getFid() == 42) {
            startActivity(new Intent(activity, ForumWeekActivity.class));
        } else {
            Intent intent = new Intent(activity, ForumdisplayActivity.class);
            intent.putExtra("forum_fid", adapter.getItem(position).getFid());
            intent.putExtra("forum_name", adapter.getItem(position).getName());
            startActivity(intent);
        }
    }

    /**
     * 显示错误，根据提供的错误信息和图片,数据为空不显示重试按钮
     */
    private void showErrorView(@StringRes int errorTextId, @DrawableRes int errorImgId, boolean isNetError) {
        // The view is inflated once, so later calls only make it visible again and keep the text,
        // image and reload state of the first call.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        errorView = binding.errorLayout.inflate();
        ((TextView) errorView.findViewById(R.id.error_text)).setText(errorTextId);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(errorImgId);
        if (isNetError) {
            showErrorReload();
        } else {
            hideErrorReload();
        }
    }

    /**
     * 隐藏错误，每次数据加载成功，调用该方法
     */
    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void showRefreshIndicator() {
        binding.swipeContainer.setRefreshing(true);
    }

    private void showErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // The click binding goes through the base disposables; a tap posts the spinner and calls
        // onRefresh.
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onReloadClick));
    }

    private void hideErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void onReloadClick(View view) {
        // Posting starts the spinner after the current frame; onRefresh also posts, so the load
        // follows it.
        binding.swipeContainer.post(this::startRefreshAnimation);
        onRefresh();
    }

    private void startRefreshAnimation() {
        binding.swipeContainer.setRefreshing(true);
    }

    private void showGuide() {
        guide = Lighter.with(activity)
                .setBackgroundColor(AppUtils.getColor(activity, R.color.transparent_65))
                .setOnLighterListener(new me.samlss.lighter.interfaces.OnLighterListener() {
                    @Override
                    public void onDismiss() {
                        // Recording the flag on dismiss is what stops onNext from scheduling the
                        // guide again.
                        AppUtils.setGuideShown(activity, "index_forums", true);
                    }

                    @Override
                    public void onShow(int step) {
                    }
                });
        // Whether row 4 is laid out decides the guide: if it is, rows 2 and 4 get two highlights;
        // if not, only row 2 gets one, with a third guide layout.
        if (binding.rv.getLayoutManager().findViewByPosition(4) != null) {
            guide.addHighlight(GuideViewHelper.create(binding.rv.getLayoutManager().findViewByPosition(2), R.layout.view_guide_forums1, 2),
                    GuideViewHelper.create(binding.rv.getLayoutManager().findViewByPosition(4), R.layout.view_guide_forums2, 2)
            );
        } else {
            guide.addHighlight(GuideViewHelper.create(binding.rv.getLayoutManager().findViewByPosition(2), R.layout.view_guide_forums3, 2)
            );
        }
        guide.show();

    }

    @Subscribe
    public void onBusEvent(IndexEvent2 event) {
        // Only index 1 is handled. A tap while scrolled down smooth-scrolls to row 0; a tap at the
        // top shows the spinner and refreshes.
        switch (event.getIndex()) {
            case 1:
                if (!atTop) {
                    binding.rv.smoothScrollToPosition(0);
                } else {
                    binding.swipeContainer.setRefreshing(true);
                    onRefresh();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A Handler created here uses the calling thread's looper, so loadForums runs after the
        // current callback returns.
        new Handler().post(this::loadForums);
    }

    @Override
    protected void lazyLoad() {
        // Runs the first load once, and only while visible; the spinner is posted so it shows once
        // the swipe layout can draw it.
        if (loaded) return;
        if (!isVisibleToUser) return;
        binding.swipeContainer.post(this::showRefreshIndicator);
        onRefresh();
        loaded = true;
    }
}
