/*
 * Shows the puzzle list as a two-column grid under a full-width header, loading pages from
 * TurtleModel once a view exists and the fragment is visible to the user. loadData sends the
 * current page to the model. Its subscriber either shows a server message read from preferences,
 * or turns each returned item into a TurtlePuzzlelist that can be entered when the player's level
 * plus one reaches the item's level. The first response replaces the adapter data and later ones
 * append. The page and maxPage returned by the server decide whether scrolling asks for another
 * page. Tapping an enterable puzzle opens a TurtleViewFragment dialog, and GradeEvent posts on the
 * Otto bus update that row's grade.
 */
package net.evlafen.app.fragment.game;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hjq.toast.ToastUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.TurtlePuzzleAdapter;
import net.evlafen.app.api.model.TurtleModel;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.TurtlePuzzlelist;
import net.evlafen.app.data.TurtleIndexData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewBinding;
import net.evlafen.app.event.GradeEvent;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.dialogfragment.TurtleViewFragment;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

/**
 * 海龟汤游戏 首页
 */

public class TurtleIndexFragment extends BaseLazyFragment {
    /**
     * Set in onCreateView from getActivity(); supplies the layout inflater for the header and the
     * context for reading preferences.
     */
    private AppCompatActivity activity;

    /**
     * Null until the first error inflates the stub, and set back to null in onDestroyView so a
     * recreated view inflates its own error layout.
     */
    @Nullable
    private View errorView;

    /**
     * viewCreated is true from onCreateView until lazyLoad starts a load. dataLoaded is true from
     * that load until onDestroyView. Together they allow one automatic load per view.
     */
    private boolean viewCreated;
    private boolean dataLoaded;
    private FragmentBaseRecyclerviewBinding binding;

    /**
     * Starting list handed to the adapter before any data has arrived.
     */
    private List<TurtlePuzzlelist> puzzles = new ArrayList<>();
    private TurtlePuzzleAdapter adapter;

    /**
     * page is -1 until the first response, and -1 marks a first load whose data replaces the list.
     * After each response it holds the page number the server returned. maxPage starts at 1 and
     * takes the server's maxpage.
     */
    private int page = -1, maxPage = 1, pageSize = 100, offset = 0;

    // 加载更多回调
    private void checkLoadMore() {
        // Example: the server returned page 2 with maxpage 3, so 2 < 3 and nextPage requests page
        // 3; once page 3 arrives, 3 >= 3 and the list is marked fully loaded. Both paths are
        // posted, so they run after the adapter's load-more callback has returned.
        if (page>=maxPage) {
            new Handler().post(() -> {
                setLoadEnd();
            });
        } else {
            new Handler().post(() -> {
                nextPage();
            });
        }
    }
    private void setLoadEnd() {
        adapter.loadMoreEnd(true);
    }
    private void nextPage() {
        // Incremented before loading, so the request asks for the page after the last one the
        // server returned.
        page++;
        loadData();
    }
    protected void setupLoadMore() {
        // Attached only from onCompleted, and only after a response reporting more than one page.
        adapter.setOnLoadMoreListener(this::checkLoadMore);
    }

    // 加载失败提示
    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
    @SuppressWarnings("SameParameterValue")
    private void showError(int errorStringRes, int errorImageRes, boolean enableRetry) {
        // The error layout is inflated once, with its retry click; every call applies the text,
        // image and retry flag.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            // A ViewStub can be inflated only once, which is why errorView is cached and checked.
            errorView = binding.errorLayoutStub.inflate();
            addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onRetryClick));
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(errorStringRes);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(errorImageRes);
        if (enableRetry) {
            showReloadButton();
        } else {
            hideErrorReload();
        }
    }
    /**
     * Same steps as showError, for text that is already a string, such as the server message kept
     * in preferences.
     */
    private void showErrorMessage(String errorString, int errorImageRes, boolean enableRetry) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorLayoutStub.inflate();
            addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onRetryClick));
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(errorString);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(errorImageRes);
        if (enableRetry) {
            showReloadButton();
        } else {
            hideErrorReload();
        }
    }
    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
    }
    private void hideErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }
    private void onRetryClick(View v) {
        // Reuses the current page value. A failed first load is retried as a first load with page
        // still -1, and a failed later page is requested again, because nextPage had already
        // incremented it.
        loadData();
    }

    // 首页增加小标题
    private void addHeader() {
        // With a null root the layout's own root params are dropped, so they are set here to fill
        // the width. Called from every successful onNext.
        View header = activity.getLayoutInflater().inflate(R.layout.view_game_header, null);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.addHeaderView(header);
    }

    private void loadData() {
        TurtleModel turtleModel = new TurtleModel(new Subscriber<TurtleIndexData>() {
            @Override public void onCompleted() {
                // Runs after onNext, so maxPage already holds the server's value when this check
                // is made.
                if (maxPage>1) {
                    setupLoadMore();
                }
            }

            @Override public void onError(Throwable e) {
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
            }

            @Override public void onNext(TurtleIndexData turtleData) {
                // The "returnmessage" preferences hold the server's status. Any msg_val other than
                // "none", the default included, shows msg_str with no retry button and leaves the
                // list untouched.
                String msg_val = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String msg_str = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");
                if (!msg_val.equals("none"))
                    showErrorMessage(msg_str, R.drawable.place_holder_common, false);
                else {
                    hideErrorView();
                    addHeader();
                    maxPage = turtleData.maxpage;
                    List<TurtlePuzzlelist> spuzzlelist = new ArrayList<>();

                    for(TurtleIndexData.D item : turtleData.data){
                        // Example: with mylevel 2, an item of level 3 gives 2 + 1 >= 3 and can be
                        // entered, while an item of level 4 cannot.
                        boolean isanswer = turtleData.mylevel+1 >= item.level; // 等级足够才能进入本题
                        TurtlePuzzlelist fortispuzzles
                                = new TurtlePuzzlelist(item.subject,item.puzzleid,item.level,item.reward,item.price,item.grade,item.cover,isanswer);
                        spuzzlelist.add(fortispuzzles);
                    }

                    // page is still -1 only for the first response after the view was made or
                    // recreated.
                    if(page == -1){
                        adapter.setNewData(spuzzlelist);
                        // Example: one header plus 100 puzzles gives 101 items, so the list
                        // scrolls to position 91.
                        binding.recyclerView.scrollToPosition(adapter.getItemCount() - 10);
                    }
                    else{
                        adapter.addAll(spuzzlelist);
                    }
                    // Taken from the server rather than counted here, so checkLoadMore compares
                    // the server's page with maxPage.
                    page = turtleData.page;
                    // Ends the current load-more round in the adapter once the new rows are in
                    // place.
                    adapter.loadMoreComplete();
                }
            }
        }, page);
        addSubscription(turtleModel.getSubscription());

        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onItemClick(baseQuickAdapter,view,i));
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Rows the player's level does not reach get only a toast.
        if(!adapter.getItem(i).isAnswer()){
            ToastUtils.show("您尚未解开之前的谜题，无法参与本题");
        }
        else{
            TurtleViewFragment turtleViewFragment = new TurtleViewFragment();
            turtleViewFragment.newInstance(adapter.getItem(i).getPuzzleid(),i).show(getChildFragmentManager(), "turtle_view");
        }
    }

    // 刷新分级状态
    @Subscribe
    public void onGradeChanged(GradeEvent gradeEvent) {
        // getPosition indexes the puzzle data, while notifyItemChanged takes an adapter position
        // that counts header rows first. With one header, puzzle 4 is adapter row 5.
        adapter.getItem(gradeEvent.getPosition()).setGrade(gradeEvent.getGrade());
        adapter.notifyItemChanged(gradeEvent.getPosition() + adapter.getHeaderViewCount());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentBaseRecyclerviewBinding.inflate(inflater, container, false);

        // Registered with its view and unregistered with it, so a recreated view registers once.
        EventBus.getInstance().register(this);
        activity = (AppCompatActivity) getActivity();

        // Two columns; the span lookup below makes header rows take both.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setHasFixedSize(true);

        adapter = new TurtlePuzzleAdapter(activity, R.layout.item_turtlesoup_puzzle, puzzles);
        // the header spans both columns, above the puzzles
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: with one header, position 0 spans 2 columns and every puzzle from
                // position 1 on spans 1.
                return position < adapter.getHeaderViewCount() ? 2 : 1;
            }
        });
        binding.recyclerView.setAdapter(adapter);

        viewCreated = true;
        // Loads at once only if the fragment is already visible to the user.
        lazyLoad();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
        // the view made again loads again, as a first load (which replaces the list), with its own error view
        dataLoaded = false;
        page = -1;
        errorView = null;
    }

    @Override
    protected void lazyLoad() {
        // Clearing viewCreated and setting dataLoaded turn later calls into no-ops until
        // onDestroyView and onCreateView reset them.
        if (viewCreated && !dataLoaded && isVisibleToUser) {
            loadData();

            dataLoaded = true;
            viewCreated = false;
        }
    }
}
