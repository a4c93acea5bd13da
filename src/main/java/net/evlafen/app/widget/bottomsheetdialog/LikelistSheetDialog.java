/*
 * Fetches the like list one page at a time and appends each page to the adapter. The constructor
 * sets up the list and starts load for page 1. Each load whose stream completes sets loadMore as
 * the adapter's load-more listener, and loadMore either moves to the next page and loads again or
 * ends loading once page has reached maxPage. The latest Subscription is kept so that dismiss can
 * cancel the request still in flight.
 */
package net.evlafen.app.widget.bottomsheetdialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.LikelistAdapter;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.model.EngramModel;
import net.evlafen.app.base.BaseBottomSheetDialog;
import net.evlafen.app.bean.Likelist;
import net.evlafen.app.data.EngramRecommendlistData;
import net.evlafen.app.databinding.DialogLikelistBinding;
import net.evlafen.app.databinding.ViewErrorBinding;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Bottom sheet listing who liked a thread, or an engram when engram is true, page by page.
 */
public class LikelistSheetDialog extends BaseBottomSheetDialog {
    private DialogLikelistBinding binding;
    private LikelistAdapter adapter;
    private Subscription subscription;
    private int id;
    private boolean engram;
    /**
     * page is the last page requested; maxPage is the last page the server reported, and it stays
     * 1 until a non-empty page arrives.
     */
    private int page = 1;
    private int maxPage = 1;

    public LikelistSheetDialog(@NonNull Context context, int id, boolean engram) {
        super(context);
        this.id = id;
        this.engram = engram;
        binding = DialogLikelistBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getDelegate().findViewById(R.id.design_bottom_sheet).setBackground(new ColorDrawable(Color.TRANSPARENT));

        LinearLayoutManager manager = new LinearLayoutManager(context);
        binding.rv.setLayoutManager(manager);
        binding.rv.addItemDecoration(new DividerItemDecoration(context, manager.getOrientation()));
        adapter = new LikelistAdapter(context, R.layout.item_likelist, new ArrayList<>());
        binding.rv.setAdapter(adapter);
        addDisposable(AppUtils.bindClick(binding.closeButton, v -> dismiss()));
        load();
    }

    private void loadMore() {
        // With maxpage 3, scrolling loads page 2, then page 3, and the next call ends loading;
        // loading also ends at once if no page has raised maxPage above 1.
        if (page >= maxPage) {
            adapter.loadMoreEnd(true);
        } else {
            page++;
            load();
        }
    }

    private void load() {
        Subscriber<EngramRecommendlistData> subscriber = new Subscriber<EngramRecommendlistData>() {
            @Override
            public void onCompleted() {
                // Set only after a completed load, so paging cannot start before the first
                // response. Rx does not call onCompleted after onError, so the listener is never
                // set after a failure.
                adapter.setOnLoadMoreListener(LikelistSheetDialog.this::loadMore);
            }

            @Override
            public void onError(Throwable e) {
                // A failed request replaces the title with the network error text and stops
                // further paging.
                binding.title.setText(R.string.error_network);
                adapter.loadMoreEnd(true);
            }

            @Override
            public void onNext(EngramRecommendlistData data) {
                // A missing or empty list, or a zero count, counts as no likes: the error stub is
                // inflated with its reload button hidden, paging ends, and maxPage is left
                // unchanged.
                if (data.list == null || data.list.size() == 0 || data.count == 0) {
                    binding.title.setText("点赞列表");
                    ViewErrorBinding error = ViewErrorBinding.bind(binding.errorLayout.inflate());
                    error.errorText.setText(R.string.error_nolike);
                    error.errorImg.setImageResource(R.drawable.place_holder_common);
                    error.errorReload.setVisibility(View.GONE);
                    adapter.loadMoreEnd(true);
                    return;
                }
                // The title uses the server's total count, not the number of rows loaded so far.
                maxPage = data.maxpage;
                binding.title.setText(data.count + " 人点赞");
                List<Likelist> likes = new ArrayList<>();
                for (EngramRecommendlistData.R r : data.list) {
                    likes.add(new Likelist(r.recommenduid, r.username, r.dateline, r.osspath));
                }
                adapter.addAll(likes);
                adapter.loadMoreComplete();
            }
        };
        // When engram is true, the request runs on the io scheduler and the result is delivered on
        // the main thread and mapped there with DataMapper. Otherwise EngramModel builds the
        // subscription for the same subscriber.
        if (engram) {
            subscription = ApiClient.getInstance().getApiService().getEngramRecommend(id, page)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new DataMapper<>())
                    .subscribe(subscriber);
        } else {
            subscription = new EngramModel(subscriber, id, page).getSubscription();
        }
    }

    @Override
    public void dismiss() {
        // Each load overwrites subscription, so only the latest request is cancelled here.
        if (subscription != null) subscription.unsubscribe();
        super.dismiss();
    }
}
