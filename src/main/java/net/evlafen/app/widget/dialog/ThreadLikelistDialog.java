/*
 * Shows the like list for uid in a bottom sheet, loaded page by page through EngramModel. The
 * constructor sets up the RecyclerView with a LikelistAdapter over likes and starts loadLikes for
 * page 1. Each response fills the adapter and the title, or else shows the error stub. Once a load
 * completes with more than one page, loadMore arms the adapter's load-more callback, which raises
 * page and calls loadLikes again. Every request's subscription joins one CompositeSubscription,
 * which cancel unsubscribes.
 */
package net.evlafen.app.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import rx.subscriptions.CompositeSubscription;
import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.LikelistAdapter;
import net.evlafen.app.bean.Likelist;
import net.evlafen.app.api.model.EngramModel;
import net.evlafen.app.data.EngramRecommendlistData;
import net.evlafen.app.ui.UserProfileActivity;

public class ThreadLikelistDialog extends BottomSheetDialog {
    @BindView(R.id.title) TextView title;
    @BindView(R.id.rv) RecyclerView mRecyclerView;
    @BindView(R.id.error_layout) ViewStub stub;

    private View errorView;

    private int uid;
    /**
     * page is the page to request next, starting at 1. maxPage comes from the latest response and
     * bounds the load-more callback.
     */
    private int page = 1;
    private int maxPage = 1;
    private Context context;
    private CompositeSubscription subscriptions;
    private List<Likelist> likes = new ArrayList<>();
    private LikelistAdapter adapter;

    public ThreadLikelistDialog(@NonNull final Context context,int uid) {
        super(context);
        setContentView(LayoutInflater.from(context).inflate(R.layout.fragment_recommend,null));
        ButterKnife.bind(this);
        this.uid = uid;
        this.context = context;
        // The sheet container is only present after setContentView. Its background is made
        // transparent so the inflated layout's own background shows.
        getDelegate().findViewById(R.id.design_bottom_sheet).setBackground(new ColorDrawable(Color.TRANSPARENT));

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context,layoutManager.getOrientation());
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new LikelistAdapter(context,R.layout.item_likelist,likes);
        mRecyclerView.setAdapter(adapter);
        // Runs last, so the adapter and the bound views exist before any response can arrive.
        loadLikes();
    }

    private void loadLikes() {
        addSubscription(new EngramModel(new Subscriber<EngramRecommendlistData>() {
            @Override
            public void onCompleted() {
                // onCompleted follows onNext, so maxPage already holds this response's value. With
                // maxPage 1, load-more is never armed.
                if (maxPage>1){
                    loadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                showErrorView(R.string.error_network,R.drawable.place_holder_neterror,true);
            }

            @Override
            public void onNext(EngramRecommendlistData data) {
                // Page 1 replaces the list, which covers both the first load and a retry, since a
                // retry resets page to 1.
                if (page == 1)
                    adapter.clearAll();

                // Either an empty list or a count of 0 means no likes, and the error view then
                // shows no retry button.
                if (data.list.size()==0 || data.count==0){
                    title.setText("点赞列表");
                    showErrorView(R.string.error_nolike,R.drawable.place_holder_common,false);
                }else{
                    hideErrorView();
                    // The offset is (page - 1) * tpp. With tpp 20 and page 3, the items go in at
                    // positions 40 to 59, after the first two pages.
                    int i=(page*data.tpp)-data.tpp; //本页第一项在列表中的位置
                    maxPage = data.maxpage;
                    title.setText(data.count + " 人点赞");
                    for (EngramRecommendlistData.R r: data.list){
                        adapter.addItem(i,new Likelist(r.recommenduid,r.username,r.dateline,r.osspath));
                        i++;
                    }
                }
            }
        },uid,page).getSubscription());

        // A tap opens UserProfileActivity with the tapped row's uid and username as extras.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            Intent intent = new Intent(context, UserProfileActivity.class);
            intent.putExtra("uid", adapter.getItem(position).getUid());
            intent.putExtra("name", adapter.getItem(position).getUsername());
            context.startActivity(intent);
        });
    }

    private void loadMore() {
        adapter.setOnLoadMoreListener(() -> {
            // For example, with maxPage 3, pages 1 and 2 each lead to a load one second later, and
            // at page 3 the adapter stops asking for more. The disable is posted to the calling
            // thread's Looper instead of running inside the callback.
            if (page >= maxPage) {
                new Handler().post(() -> adapter.setLoadMoreEnabled(false));
            } else {
                // page is raised only after the one-second delay, so during the wait it still
                // names the last loaded page.
                new Handler().postDelayed(() -> {
                    page++;
                    loadLikes();
                    adapter.setLoadMoreEnabled(true);
                }, 1000);
            }
        });
    }

    @OnClick(R.id.action_close)
    void close(){
        // Goes through cancel rather than dismiss, so the subscriptions are released as well.
        cancel();
    }

    public CompositeSubscription getSubscriptions() {
        // Created lazily; this getter and addSubscription share the same instance.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }

    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Override
    public void cancel() {
        // Once unsubscribed, the composite stays that way, and RxJava unsubscribes at once any
        // subscription added later, such as a delayed load-more that fires after the sheet has
        // closed.
        super.cancel();
        if(subscriptions!=null){
            subscriptions.unsubscribe();
        }
    }

    private void hideErrorView() {
        // Before the first showErrorView call there is no error view, so there is nothing to hide.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * The stub is inflated on the first call only; the message, image and retry button are set on
     * every call, so a later call shows the message for its own cause.
     */
    private void showErrorView(int messageRes, int imageRes, boolean showRetry) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            // ViewStub.inflate replaces the stub in the layout and works only once, which is why
            // the inflated view is cached in errorView.
            errorView = stub.inflate();
        }
        TextView textView = (TextView) errorView.findViewById(R.id.error_text);
        textView.setText(messageRes);
        ImageView imageView = (ImageView) errorView.findViewById(R.id.error_img);
        imageView.setImageResource(imageRes);
        if (showRetry) {
            showRetryButton();
        } else {
            hideRetryButton();
        }
    }

    private void hideRetryButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showRetryButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // The listener is set again on each show. A retry restarts from page 1, and onNext then
        // clears the adapter.
        errorView.findViewById(R.id.error_reload).setOnClickListener(v -> {
            page = 1;
            loadLikes();
        });
    }

}
