/*
 * Shows, in a bottom sheet, the threads of one collection (ctid) and marks the thread tid among
 * them, paging both up and down. onCreateView checks the arguments from newInstance, builds the
 * list and makes an opening request for page 0 with the given row. The answer to that request
 * fixes the starting page; after it, up-fetch calls loadPrevPage and load-more calls
 * loadMoreOrEnd, and both end in loadPage. The paging fields are shared between these callbacks
 * and the subscriber in loadPage, which puts each page's items before or after the rows already
 * listed. Tapping a thread opens it and closes the sheet, and onStart sizes the sheet.
 */
package net.evlafen.app.widget.dialogfragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.CollectionViewDialogAdapter;
import net.evlafen.app.api.model.CollectionApi;
import net.evlafen.app.base.BaseBottomSheetDialogFragment;
import net.evlafen.app.bean.CollectionViewlist;
import net.evlafen.app.data.CollectionViewDialogData;
import net.evlafen.app.databinding.DialogCollectionViewBinding;
import net.evlafen.app.ui.CollectionViewActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.utils.ScreenUtils;

import rx.Subscriber;

public class CollectionDialogFragment extends BaseBottomSheetDialogFragment {

    private DialogCollectionViewBinding binding;

    /**
     * Only the opening request carries a nonzero row; onNext sets it to 0, so every later request
     * passes row 0 with its page number.
     */
    private int row;
    private int tid;
    private int ctid;
    /**
     * Total page count as reported by the latest answer.
     */
    private int maxPage = 1;
    /**
     * Highest page loaded so far. The value 0 means the opening answer has not arrived yet, and
     * both loadMoreOrEnd and onNext test for this.
     */
    private int currentPage = 0;
    /**
     * prevPage and nextPage are the last pages asked for upward and downward. Both start at the
     * page of the opening answer, move by one per request, and are stepped back by onError when a
     * request fails.
     */
    private int prevPage = 0;
    private int nextPage = 0;
    /**
     * Set once page 1 has been asked for or loaded; after that no upward request is made.
     */
    private boolean reachedFirstPage = false;

    private CollectionViewDialogAdapter adapter;
    private AppCompatActivity activity;
    private List<CollectionViewlist> viewList = new ArrayList<>();
    private Dialog dialog;
    private BottomSheetBehavior bottomSheet;

    /**
     * Reads the tapped thread's tid through the field adapter, not the parameter of the same name,
     * then closes the sheet after starting the thread.
     */
    private void openThread(BaseQuickAdapter adapter, View view, int position) {
        Intent toView = new Intent(activity, ViewthreadActivity.class);
        toView.putExtra("tid", CollectionDialogFragment.this.adapter.getItem(position).getTid());
        activity.startActivity(toView);
        dismiss();
    }

    /**
     * Example: the opening answer is page 3, so prevPage is 3. The first call asks for page 2. The
     * next call lowers prevPage to 1, sets reachedFirstPage, turns up-fetch off and asks for page
     * 1. Any later call returns at once.
     */
    private void loadPrevPage() {
        if (adapter.isUpFetching() || reachedFirstPage) return;
        prevPage--;
        if (prevPage == 1) {
            reachedFirstPage = true;
            adapter.setUpFetchEnable(false);
        }
        loadPage(prevPage);
    }

    /**
     * Starts the upward load 50 ms later through a Handler on the current thread, not inside the
     * up-fetch callback itself.
     */
    private void loadPrevPageDelayed() {
        new Handler().postDelayed(this::loadPrevPage, 50);
    }

    private void showLoadEnd() {
        adapter.loadMoreEnd(true);
    }

    /**
     * nextPage is raised before the request is sent; if the request fails, onError lowers it
     * again, so the same page is asked for next time.
     */
    private void loadNextPage() {
        nextPage++;
        loadPage(nextPage);
    }

    /**
     * If currentPage has reached maxPage only the end state is shown; otherwise the next page is
     * loaded on a later message-loop pass. Before the first page has arrived (currentPage 0)
     * nothing is asked: that page's answer sets the paging, and a sheet drawn before it came
     * would otherwise ask for page 1 as well and list it twice.
     */
    private void loadMoreOrEnd() {
        if (currentPage == 0) return;
        if (currentPage >= maxPage) {
            new Handler().post(this::showLoadEnd);
        } else {
            new Handler().post(this::loadNextPage);
        }
    }

    /**
     * Opens the whole collection by ctid; unlike openThread, this leaves the sheet open.
     */
    private void openCollection(View view) {
        Intent toView = new Intent(activity, CollectionViewActivity.class);
        toView.putExtra("ctid", ctid);
        activity.startActivity(toView);
    }

    /**
     * Every request passes through here. Page 0 is the opening request, and any other page comes
     * from the upward or downward path.
     */
    private void loadPage(int page) {
        addSubscription(new CollectionApi(new Subscriber<CollectionViewDialogData>() {
                    // RxJava calls this only when the stream ends without an error, so these flags
                    // are set only after a successful onNext.
                    @Override
                    public void onCompleted() {
                        // 如果到了最前页，就不允许继续向前加载
                        adapter.setUpFetchEnable(!reachedFirstPage);
                        // Load-more stays on only while there is more than one page and the
                        // highest loaded page is not the last one; for example, maxPage 5 with
                        // currentPage 3 keeps it on.
                        adapter.setLoadMoreEnabled(maxPage > 1 && currentPage != maxPage);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(R.string.error_network);
                        // A page above prevPage came from the downward path, so nextPage is undone
                        // and load-more is ended. A failed upward request restores prevPage and
                        // turns up-fetch back on, so that page can be asked for again. A failed
                        // opening request (page 0) only shows the toast.
                        if (page > prevPage) {
                            nextPage--;
                            adapter.loadMoreEnd(false);
                        } else if (page != 0) {
                            prevPage++;
                            reachedFirstPage = false;
                            adapter.setUpFetchEnable(true);
                        }
                    }

                    @Override
                    public void onNext(CollectionViewDialogData collectionViewDialogData) {
                        maxPage = collectionViewDialogData.maxpage;
                        binding.title.setText(collectionViewDialogData.name);

                        List<CollectionViewlist> tmpViewList = new ArrayList<>();
                        int pos = 0;
                        int index = 0;
                        // Each thread becomes a row, flagged when its tid matches the thread this
                        // sheet was opened for; pos keeps that row's index (0 if there is no
                        // match) for the first scroll.
                        for (CollectionViewDialogData.C viewThread : collectionViewDialogData.data) {
                            tmpViewList.add(new CollectionViewlist(viewThread.tid, viewThread.subject, viewThread.tid == tid));
                            if (viewThread.tid == tid) pos = index;
                            index++;
                        }
                        // The opening answer replaces the list and scrolls to the current thread,
                        // and its page becomes the starting point for both directions.
                        if (currentPage == 0) {
                            adapter.setNewData(tmpViewList);
                            binding.rv.scrollToPosition(pos);
                            nextPage = collectionViewDialogData.page;
                            prevPage = collectionViewDialogData.page;
                        } else {
                            // A page not above currentPage came from the upward path and goes to
                            // the top; any other page is appended. For example, with currentPage
                            // 3, page 2 is inserted at index 0 and page 4 is added at the end.
                            if (collectionViewDialogData.page < currentPage + 1) {
                                adapter.addData(0, tmpViewList);
                            } else {
                                adapter.addAll(tmpViewList);
                            }
                        }
                        // Pages put at the top leave currentPage unchanged, so it stays the
                        // highest page loaded.
                        currentPage = Math.max(currentPage, collectionViewDialogData.page);

                        // Covers an opening answer that is already page 1; once the flag is true
                        // it is never cleared here.
                        if (!reachedFirstPage) reachedFirstPage = currentPage == 1;

                        adapter.loadMoreComplete();
                        row = 0;
                    }
                }, ctid, row, page).getSubscription()
        );
        // The tap handler is set again on every request and always leads to openThread.
        adapter.setOnItemClickListener(this::openThread);
    }

    private void setListeners() {
        adapter.setUpFetchListener(this::loadPrevPageDelayed);
        adapter.setOnLoadMoreListener(this::loadMoreOrEnd, binding.rv);
    }


    /**
     * tid, ctid and row must all be nonzero, or onCreateView shows an error and closes the sheet.
     */
    public static CollectionDialogFragment newInstance(int tid, int ctid, int row) {
        CollectionDialogFragment fragment = new CollectionDialogFragment();
        Bundle args = new Bundle();
        args.putInt("tid", tid);
        args.putInt("ctid", ctid);
        args.putInt("row", row);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.PreplyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogCollectionViewBinding.inflate(inflater, container, false);
        tid = getArguments().getInt("tid", 0);
        ctid = getArguments().getInt("ctid", 0);
        row = getArguments().getInt("row", 0);
        activity = (AppCompatActivity) getActivity();
        dialog = getDialog();

        Window dialogWindow = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialogWindow != null)
            dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);

        // If any of the three is missing, the list and adapter are never built and the sheet
        // dismisses itself.
        if (ctid != 0 && row != 0 && tid != 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            binding.rv.setLayoutManager(linearLayoutManager);
            binding.rv.addItemDecoration(new DividerItemDecoration(activity, linearLayoutManager.getOrientation()));
            binding.rv.setHasFixedSize(true);
            adapter = new CollectionViewDialogAdapter(R.layout.item_collection_dialog, viewList);
            binding.rv.setAdapter(adapter);
            adapter.setStartUpFetchPosition(2);
            setListeners();

            // The page number reported in the opening answer seeds prevPage and nextPage.
            loadPage(0);

            addDisposable(AppUtils.bindClick(binding.more, this::openCollection));
        } else {
            ToastUtils.show("未知错误");
            dismiss();
        }

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the background of the bottom-sheet container so that only this layout's own
        // background shows.
        View bottomSheetInternal = dialog.findViewById(R.id.design_bottom_sheet);
        bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT);

        bottomSheet = BottomSheetBehavior.from((View) getView().getParent());
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);

        ViewGroup.LayoutParams params = getView().getLayoutParams();
        // Usable height is the screen height minus the status bar and the navigation bar. For
        // example, 2400 - 100 - 140 = 2160 px, which gives a content height of 1728 px, while the
        // peek height is the full 2160.
        int peekHeight = ScreenUtils.getScreenHeight(activity) - ScreenUtils.getStatusBarHeight()
                - ScreenUtils.getNavigationBarHeight(activity);
        params.height = (int) (peekHeight * 0.8);
        getView().setLayoutParams(params);
        bottomSheet.setPeekHeight(peekHeight);
    }
}
