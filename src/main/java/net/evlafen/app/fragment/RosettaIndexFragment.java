/*
 * Shows puzzles in a two-column grid, fetched one page at a time through ApiRequest and inserted
 * into a list that the adapter wraps. onCreateView builds the view, registers on the EventBus and
 * calls lazyLoad, which starts the first request only when a load is pending, nothing is loaded
 * yet and the fragment is visible. When a completed response reports more than one page, load-more
 * is turned on; its listener raises currentPage and requests the next page. A failed or refused
 * response inflates the error stub, and network errors add a reload button. PuzzleUpdateEvent
 * posts patch single list items in place.
 */
package net.evlafen.app.fragment;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.RosettaPuzzleAdapter;
import net.evlafen.app.network.api.ApiRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.RosettaPuzzlelist;
import net.evlafen.app.event.PuzzleUpdateEvent;
import net.evlafen.app.data.RosettaIndexData;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.dialogfragment.RosettaViewFragment;

public class RosettaIndexFragment extends BaseLazyFragment {

    @BindView(R.id.rv) RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;

    private RosettaPuzzleAdapter adapter;
    /**
     * Belongs to the fragment rather than the view, so a recreated view gets a new adapter over
     * the items already fetched.
     */
    private List<RosettaPuzzlelist> puzzles = new ArrayList<>();
    /**
     * 1-based page number of the latest request; maxPage is overwritten from each accepted
     * response.
     */
    private int currentPage = 1;
    private int maxPage = 1;
    private View errorView;
    private AppCompatActivity activity;
    /**
     * Each onCreateView sets pendingLoad and lazyLoad clears it. dataLoaded stays true after the
     * first load, so later views reuse puzzles instead of fetching again.
     */
    private boolean pendingLoad, dataLoaded;
    private int oproId = 0;

    public static RosettaIndexFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("oproid", id);
        RosettaIndexFragment fragment = new RosettaIndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_ranklist, container, false);
        ButterKnife.bind(this, v);
        // Registered here and unregistered in onDestroyView(), so each created view registers exactly once.
        EventBus.getInstance().register(this);
        activity = (AppCompatActivity) getActivity();
        // Non-zero when newInstance was given a puzzle id; lazyLoad then builds a
        // RosettaViewFragment for that id right after the first request.
        oproId = getArguments().getInt("oproid", 0);

        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(manager);

        mRecyclerView.setHasFixedSize(true);
        adapter = new RosettaPuzzleAdapter(getContext(), R.layout.item_rosetta_puzzle, puzzles);
        mRecyclerView.setAdapter(adapter);
        // On a recreated view the first request is skipped, so load-more has to be restored here
        // from the maxPage already known.
        if (dataLoaded && maxPage > 1) {
            enableLoadMore();
        }

        pendingLoad = true;
        lazyLoad();
        return v;
    }

    private void requestPuzzles(){
        ApiRequest apiRequest = new ApiRequest(new Subscriber() {
            @Override
            public void onCompleted() {
                // handleData set maxPage during onNext, so a single-page result leaves load-more
                // off.
                if(maxPage>1)
                    enableLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                // This network-error form shows the reload button, which repeats the request for
                // the same currentPage.
                showErrorResource(R.string.error_network, R.drawable.place_holder_neterror, true);
                MobclickAgent.reportError(activity, e);
            }

            @Override
            public void onNext(Object data) {
                handleData((RosettaIndexData) data);
            }

            void handleData(final RosettaIndexData data) {
                // The status comes from the "returnmessage" preferences, not from data. Any
                // msg_val other than "none", including a missing one, shows msg_str without a
                // reload button and adds no items.
                String msg_val = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String msg_str = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");
                if(!msg_val.equals("none")){
                    showErrorText(msg_str, R.drawable.place_holder_common, false);
                }else {
                    hideErrorView();
                    maxPage = data.maxpage;
                    // first list position of the current page
                    int position = currentPage*data.tpp-data.tpp;
                    // Example: with tpp 10 on page 3, position starts at 3*10-10 = 20, and the
                    // page's items fill positions 20 to 29 in response order.
                    for (RosettaIndexData.D p : data.data) {
                        adapter.addItem(position,
                                new RosettaPuzzlelist(p.roid, p.level, p.reward, p.price, p.starttime, p.endtime, p.point));
                        position++;
                    }
                }
            }
        },currentPage);
        addSubscription(apiRequest.execute());
        // Set again on every request. It passes the clicked item's roid and list position, and
        // onPuzzleUpdate later uses that position to find the item.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                new RosettaViewFragment();
                RosettaViewFragment.newInstance(adapter.getItem(position).getRoid(),position).a(getActivity().getSupportFragmentManager(), "rosetta_view");
            }
        });
    }

    /**
     * Only delivered while registered, which is between onCreateView and onDestroyView.
     */
    @Subscribe
    public void onPuzzleUpdate(PuzzleUpdateEvent event) {
        // a negative position means the puzzle was not opened from the list
        if(event.getPosition() >= 0){
            adapter.getItem(event.getPosition()).setEndtime(event.getEndtime());
            adapter.getItem(event.getPosition()).setStarttime(event.getStarttime());
            // A point of zero or less keeps the item's current point, while the start and end
            // times are always copied.
            if(event.getPoint() > 0)
                adapter.getItem(event.getPosition()).setPoint(event.getPoint());
            adapter.d(event.getPosition());
        }
    }

    protected void enableLoadMore() {

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with maxPage 3, calls on pages 1 and 2 schedule the next request. On
                // page 3 a Handler post only turns the loading indicator off.
                if (currentPage >= maxPage) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setLoadingMore(false);
                        }
                    });
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // currentPage is raised before requestPuzzles reads it, so both the
                            // request and the insert offset in handleData use the new page.
                            currentPage++;
                            requestPuzzles();
                            adapter.setLoadingMore(true);
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * The stub is inflated once; every call sets the text, image and reload button.
     */
    private void showErrorText(String text, int resId, boolean reloadOption) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);

        } else {
            // ViewStub.inflate replaces the stub in the layout and works only once, so the
            // inflated view is kept in errorView and only its visibility changes afterwards.
            errorView = stub_error.inflate();
        }
        ((TextView)errorView.findViewById(R.id.error_text)).setText(text);
        ((ImageView)errorView.findViewById(R.id.error_img)).setImageResource(resId);
        if (reloadOption) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    /**
     * Same steps as showErrorText, but the text is given as a string resource id.
     */
    private void showErrorResource(int text, int resId, boolean reloadOption) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);

        } else {
            errorView = stub_error.inflate();
        }
        ((TextView)errorView.findViewById(R.id.error_text)).setText(text);
        ((ImageView)errorView.findViewById(R.id.error_img)).setImageResource(resId);
        if (reloadOption) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }
    /**
     * Needs errorView to be set; both callers run it only after inflating or showing the error
     * view.
     */
    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Requests currentPage again unchanged; a successful response hides the error view
                // in handleData.
                requestPuzzles();
            }
        });
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void lazyLoad() {
        // isVisibleToUser comes from BaseLazyFragment. When it is false, the call from
        // onCreateView does nothing and the load waits for another lazyLoad call.
        if(!pendingLoad || dataLoaded || !isVisibleToUser){
            return;
        }
        requestPuzzles();
        if(oproId > 0){
            new RosettaViewFragment();
            // Position -1 marks a puzzle opened by id rather than from the list, so onPuzzleUpdate
            // ignores its updates.
            RosettaViewFragment.newInstance(oproId, -1).a(getActivity().getSupportFragmentManager(), "rosetta_view");
        }
        // Set as soon as the request starts, not on success, so after a failed first load only the
        // reload button requests again.
        dataLoaded = true;
        pendingLoad = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
        // Cleared so the next view inflates its own stub instead of reusing a view from the
        // destroyed layout.
        errorView = null;
    }
}
