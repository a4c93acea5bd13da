/*
 * Shows, as a bottom sheet, the users returned by the like-list request for targetUid, loading
 * them page by page into a LikelistAdapter. loadLikes fetches the current page and inserts its
 * rows at that page's offset. When the reply reports more than one page, onCompleted installs a
 * load-more listener that raises page and calls loadLikes again. Empty results and failures show
 * an inflated error layout, with a retry button only for network errors. Every request goes into
 * one CompositeSubscription, which cancel unsubscribes.
 */
package net.evlafen.app.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import rx.subscriptions.CompositeSubscription;
import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.LikelistAdapter;
import net.evlafen.app.bean.Likelist;
import net.evlafen.app.network.request.EngramLikelistRequest;
import net.evlafen.app.data.EngramRecommendlistData;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.widget.utils.ScreenUtils;

public class EngramLikelistDialog extends BottomSheetDialog {

    @BindView(R.id.title) TextView title;
    @BindView(R.id.rv) RecyclerView mRecyclerView;
    @BindView(R.id.error_layout) ViewStub stub;
    private View errorView;
    private CompositeSubscription subscriptions;

    private Context context;
    /**
     * page is the page being requested, starting at 1; maxPage comes from the last non-empty reply
     * and stays 1 until one arrives.
     */
    private int page = 1;
    private int maxPage = 1;
    private LikelistAdapter adapter;
    private List<Likelist> likes = new ArrayList<>();
    private int targetUid;

    public EngramLikelistDialog(@NonNull Context context, int targetUid) {
        super(context);
        //获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_recommend,null);
        setContentView(view);
        ButterKnife.bind(this);
        this.targetUid = targetUid;
        this.context = context;
        //透明背景
        getDelegate().findViewById(R.id.design_bottom_sheet).setBackground(new ColorDrawable(Color.TRANSPARENT));
        //完全展开界面
        View bottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        // For example, a 2000 px screen with a 60 px status bar and a 140 px navigation bar gives
        // 1800, so the sheet is 1440 px tall and a peek height of 1800 opens it fully.
        int height = ScreenUtils.getScreenHeight(this.context) - ScreenUtils.getStatusBarHeight() - ScreenUtils.getNavigationBarHeight(this.context);
        layoutParams.height = (int) (height * 0.8);
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setPeekHeight(height);

        //设置RecyclerView
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, mLinearLayoutManager.getOrientation()));
        adapter = new LikelistAdapter(context, R.layout.item_likelist, likes);
        mRecyclerView.setAdapter(adapter);
        // The first page is requested from the constructor, as soon as the dialog is created and
        // before it is shown.
        loadLikes();
    }

    private void loadLikes() {
        addSubscription(new EngramLikelistRequest(new Subscriber<EngramRecommendlistData>(){
            @Override
            public void onCompleted() {
                // Runs after every page, so the load-more listener is set again each time; it
                // reads page and maxPage only when load more fires.
                if (maxPage > 1){
                    loadNextPage();
                }
            }

            @Override
            public void onError(Throwable e) {
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
            }

            @Override
            public void onNext(EngramRecommendlistData data) {
                // Page 1 means a first load or a retry, so old rows are cleared before the new
                // ones are added.
                if (page == 1) {
                    adapter.clearAll();
                }
                if (data.list.size() != 0 && data.count != 0){
                    hideErrorView();
                    // Rows start at the page's offset: with tpp 20, page 3 starts at position 40.
                    int position = (page - 1) * data.tpp;
                    maxPage = data.maxpage;
                    title.setText(data.count + " 人点赞");
                    for (EngramRecommendlistData.R r : data.list) {
                        adapter.addItem(position, new Likelist(r.recommenduid, r.username, r.dateline, r.osspath));
                        position++;
                    }
                } else {
                    // A reply with no rows or a count of 0 is shown as an empty like list, even on
                    // a later page.
                    title.setText("点赞列表");
                    showErrorView(R.string.error_nolike, R.drawable.place_holder_common, false);
                }
            }
        },targetUid,page).getSubscription());
        // Set again on every load; a click opens UserProfileActivity with the row's uid and
        // username as the "uid" and "name" extras.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            Intent intent = new Intent(context, UserProfileActivity.class);
            intent.putExtra("uid", adapter.getItem(position).getUid());
            intent.putExtra("name", adapter.getItem(position).getUsername());
            context.startActivity(intent);
        });
    }

    private void loadNextPage() {
        adapter.setOnLoadMoreListener(() -> {
            // Once the last page is loaded, load more is switched off through a posted Handler
            // call rather than directly inside the callback.
            if (page >= maxPage) {
                new Handler()
                        .post(() -> adapter.setLoadMoreEnabled(false));
            } else {
                // After a one-second delay the page number goes up and the next page is fetched;
                // load more is turned back on at once, before that request answers.
                new Handler().postDelayed(() -> {
                    page += 1;
                    loadLikes();
                    adapter.setLoadMoreEnabled(true);
                }, 1000);
            }
        });
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void showRetryButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        errorView.findViewById(R.id.error_reload).setOnClickListener(v -> {
            // Resetting page makes the next reply clear the list before filling it again.
            this.page = 1;
            loadLikes();
        });
    }

    @OnClick(R.id.action_close) void close(){
        cancel();
    }

    @Override
    public void cancel() {
        super.cancel();
        if (subscriptions != null) {
            // Unsubscribing stops pending page requests from calling back into a cancelled dialog.
            subscriptions.unsubscribe();
        }
    }

    private void hideRetryButton() {
        // Like showRetryButton, this is only reached from showErrorView after errorView has been
        // inflated.
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    public CompositeSubscription getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }

    public void addSubscription(Subscription s) {
        if (this.subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(s);
    }

    private void showErrorView(@StringRes int msg, @DrawableRes int reason, boolean retry){
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            // The stub can be inflated only once; text, image and retry button are set on every
            // call, so a later call shows the message for its own cause.
            errorView = stub.inflate();
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(msg);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(reason);
        // Retry is offered only for network errors; for an empty list the button is hidden.
        if(retry){
            showRetryButton();
        } else {
            hideRetryButton();
        }
    }
}
