/*
 * Shows puzzles in a two-column grid, loading them page by page from TurtleRequest once the
 * fragment is both created and visible. onCreateView binds the views, registers with the event
 * bus, builds the adapter over puzzleList and calls lazyLoad, which starts loadPuzzles only when
 * isPrepared and isVisibleToUser are set and nothing has been loaded yet. Each response is checked
 * against the returnmessage preferences before its items are inserted, and after a completed
 * request with more than one page, onLoadMore installs a listener that advances page and loads
 * again. A GradeChangedEvent updates the grade of one listed item, and errors appear in an error
 * view inflated from a stub, with an optional reload button.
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
import net.evlafen.app.adapter.TurtlePuzzleAdapter;
import net.evlafen.app.api.request.TurtleRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.TurtlePuzzlelist;
import net.evlafen.app.event.GradeChangedEvent;
import net.evlafen.app.data.TurtleIndexData;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.dialogfragment.TurtleViewFragment;

public class TurtleIndexFragment extends BaseLazyFragment{

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;

    private View errorView;
    private AppCompatActivity activity;
    private TurtlePuzzleAdapter adapter;
    /**
     * The adapter is constructed over this list in onCreateView.
     */
    private List<TurtlePuzzlelist> puzzleList = new ArrayList<>();

    /**
     * Page to request next, starting at 1; maxPage is overwritten from each response's maxpage.
     */
    private int page = 1;
    private int maxPage = 1;
    /**
     * isPrepared says the views exist; isLoaded keeps lazyLoad from starting the first fetch
     * twice.
     */
    private boolean isPrepared;
    private boolean isLoaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranklist, container, false);
        ButterKnife.bind(this, view);
        // Reset for each new view, because an error view inflated into an earlier view hierarchy
        // must not be reused here.
        errorView = null;
        // Paired with the unregister in onDestroyView(); onGradeEvent is only delivered between the two
        // calls.
        EventBus.getInstance().register(this);

        activity = (AppCompatActivity) getActivity();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        adapter = new TurtlePuzzleAdapter(getContext(), R.layout.item_turtlesoup_puzzle, puzzleList);
        mRecyclerView.setAdapter(adapter);

        // Marks the views as ready; lazyLoad still returns early if the fragment is not yet
        // visible to the user.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    private void loadPuzzles() {
        // The request is registered through addSubscription and is built with the current value of
        // page.
        addSubscription(new TurtleRequest(new Subscriber() {
            @Override
            public void onNext(Object o) {
                bindData((TurtleIndexData) o);
            }

            @Override
            public void onCompleted() {
                // Only multi-page results get a load-more listener; with maxPage 1 the list ends
                // after the first page. The listener is installed again after each completed page.
                if (maxPage > 1) onLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                showErrorResource(R.string.error_network, R.drawable.place_holder_neterror, true);
                MobclickAgent.reportError(activity, e);
            }

            void bindData(TurtleIndexData data){
                String msg_val = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String msg_str = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");

                // Any msg_val other than "none" means the request left a status message, and
                // msg_str is shown in place of the data.
                if (!msg_val.equals("none")) {
                    showErrorMessage(msg_str, R.drawable.place_holder_common, false);
                }else{

                    hideError();
                    maxPage = data.maxpage;
                    // position of this page's first item in the list
                    int num = page * data.tpp - data.tpp;
                    for (TurtleIndexData.D item : data.data) {
                        TurtlePuzzlelist puzzlelist = new TurtlePuzzlelist(item.subject, item.puzzleid, item.level, item.reward, item.price, item.grade);
                        // Items are inserted at consecutive positions from num, keeping the
                        // response order.
                        adapter.addItem(num, puzzlelist);
                        num++;
                    }
                }
            }
        }, page).execute());

        // Tapping an item opens a TurtleViewFragment dialog built from that puzzle's id and its
        // list position.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                TurtleViewFragment dialogFragment = new TurtleViewFragment();
                TurtlePuzzlelist puzzlelist = adapter.getItem(position);
                int puzzleid = puzzlelist.getPuzzleid();
                dialogFragment = TurtleViewFragment.newInstance(puzzleid, position);
                dialogFragment.show(getActivity().getSupportFragmentManager(), "turtle_view");
            }
        });
    }

    /**
     * Only installs the adapter's load-more callback; nothing is fetched until the adapter calls
     * it.
     */
    protected void onLoadMore() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // On the last page load-more is switched off; otherwise the next page is requested
                // after a one-second delay. Both branches post their work, so it runs after this
                // callback has returned.
                if (page >= maxPage) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setLoadMoreEnabled(false);
                        }
                    });
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // page is raised before loadPuzzles reads it. For example, with page 2
                            // and maxPage 4, page 3 is fetched.
                            page++;
                            loadPuzzles();
                            adapter.setLoadMoreEnabled(true);
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Delivered by the event bus only while this fragment is registered. The event's position is
     * used as an adapter index, so the item at that position receives the new grade.
     */
    @Subscribe
    public void onGradeEvent(GradeChangedEvent gradeEvent){
        TurtlePuzzlelist puzzlelist = adapter.getItem(gradeEvent.getPosition());
        puzzlelist.setGrade(gradeEvent.getGrade());
        adapter.d(gradeEvent.getPosition());
    }

    /**
     * Takes the message as text, while showErrorResource takes a string resource id; the two
     * otherwise do the same work.
     */
    private void showErrorMessage(String msg, int placeholder, boolean reload) {

        // an already inflated error view is shown again and refreshed
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub_error.inflate();
        }

        ((TextView)errorView.findViewById(R.id.error_text)).setText(msg);
        ((ImageView)errorView.findViewById(R.id.error_img)).setImageResource(placeholder);
        if (reload) {
            showReload();
        }else{
            hideReload();
        }
    }

    private void showErrorResource(int msg, int placeholder, boolean reload) {

        // an already inflated error view is shown again and refreshed
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub_error.inflate();
        }

        ((TextView)errorView.findViewById(R.id.error_text)).setText(msg);
        ((ImageView)errorView.findViewById(R.id.error_img)).setImageResource(placeholder);
        if (reload) {
            showReload();
        }else{
            hideReload();
        }
    }

    /**
     * Needs errorView to exist, and it is only called from the two show methods after they have
     * ensured that.
     */
    private void hideReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // A tap on reload retries the current page through loadPuzzles.
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadPuzzles();
            }
        });
    }

    private void hideError() {

        // Before any error has been shown there is no error view to hide.
        if (errorView != null) errorView.setVisibility(View.GONE);
    }

    @Override
    protected void lazyLoad() {
        // All three must hold: the views are created, the first page is not yet loaded, and the
        // fragment is visible. onCreateView also calls this, at a point where isVisibleToUser may
        // still be false.
        if (!isPrepared || isLoaded || !isVisibleToUser) {
            return;
        }
        loadPuzzles();
        isLoaded = true;
        // Clearing isPrepared means only a new onCreateView can arm lazyLoad again.
        isPrepared = false;
    }

    @Override
    public void ae() {
        super.ae();
        EventBus.getInstance().unregister(this);
    }
}
