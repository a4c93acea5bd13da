/*
 * Shows one collection: a header with image, title, description and follower count above a paged
 * list of threads. onCreate reads the collection id, sets up the collapsing header and the list,
 * and requests page 1 through loadCollection. Each page reply passes through CollectionViewHandler
 * into the adapter. On completion, setupLoadMore installs a listener that advances currentPage and
 * calls loadCollection again until maxPage is reached. The follow button sends a follow or
 * unfollow request, and FollowCollectionHandler flips the local followed flag and count on
 * success; these fields and the page counters are shared by all the callbacks.
 */
package net.evlafen.app.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hjq.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.CollectionViewAdapter;
import net.evlafen.app.api.model.CollectionApi;
import net.evlafen.app.network.request.ApiRequest3;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.ToolbarSwipeActivity;
import net.evlafen.app.bean.CollectionViewlist;
import net.evlafen.app.data.CollectionViewData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.widget.utils.AppUtils;

public class CollectionViewActivity extends ToolbarSwipeActivity {

    @BindView(R.id.app_bar_layout) AppBarLayout app_bar_layout;
    @BindView(R.id.collapsing_toolbar_layout) CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.collection_main) ConstraintLayout collectionInfoMain;
    @BindView(R.id.collection_image) ImageView collectionImage;
    @BindView(R.id.error_layout) ViewStub stub_error;
    @BindView(R.id.rv) RecyclerView mRecyclerView;
    @BindView(R.id.collection_title) TextView collectionTitle;
    @BindView(R.id.collection_desc) TextView collectionDesc;
    @BindView(R.id.collection_follow_num) TextView collectionFollowNum;
    @BindView(R.id.collection_follow_btn) TextView followBtn;

    /**
     * This list is handed to the adapter when the adapter is created.
     */
    private List<CollectionViewlist> collectionItems = new ArrayList<>();
    private CollectionViewAdapter adapter;
    private int collectionId;
    private int followNum;
    private boolean followed;
    private String collectionName;
    /**
     * maxPage starts at 1, so until the first reply arrives the load-more check treats page 1 as
     * the last page.
     */
    private int maxPage = 1;
    private int currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // A missing extra yields 0, and that id is used as is for both the image URL and the API
        // requests.
        collectionId = getIntent().getIntExtra("ctid", 0);

        // setStatusBarColor exists from API 21. The layout flags let the header draw under the now
        // transparent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } //注意是用透明色

        // One animator is reused, so each new alpha animation replaces the one still running on
        // the same view.
        final ViewPropertyAnimator animator = collectionInfoMain.animate(); //隐藏动画
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
                // collapses. For an info block 400 px high, the threshold is -400/2 = -200. At
                // offset -250 the title shows and the info fades out; at -150 the title is cleared
                // and the info fades back in.
                if (verticalOffset <= -collectionInfoMain.getHeight() / 2) {
                    // collectionName stays null until the first page reply sets it.
                    collapsingToolbar.setTitle(collectionName);
                    animator.alpha(0f).setDuration(200).start();
                } else {
                    collapsingToolbar.setTitle("");
                    animator.alpha(1f).setDuration(200).start();
                }
            }
        });

        // The image URL is built from collectionId. The DATA strategy caches the fetched source
        // data on disk, and the placeholder colour shows until the image arrives.
        Glide.with(this).load("http://images.example/collection/collection_" + collectionId + ".jpg!/both/328x395").centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.color.placeholderColor).into(collectionImage);
        collectionImage.setColorFilter(AppUtils.getColor(this, R.color.UserProfileFilterColor2));  //滤镜效果

        LinearLayoutManager layoutManager = new LinearLayoutManager(this); //默认垂直
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new CollectionViewAdapter(this, R.layout.item_collection_view, collectionItems);
        mRecyclerView.setAdapter(adapter);
        loadCollection();
    }

    private void loadCollection() {
        // Each call starts a new request for whatever currentPage holds now. The item click
        // listeners below are set again on every page load.
        addSubscription(new CollectionApi(new CollectionViewHandler(), collectionId, currentPage).getSubscription());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(CollectionViewActivity.this, ViewthreadActivity.class);
                // The thread id is read from the adapter's item at the clicked position and passed
                // to the thread screen.
                intent.putExtra("tid", adapter.getItem(position).getTid());
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Rows whose author id is 0 or negative open no profile.
                if (adapter.getItem(position).getAuthorid() > 0 ) {
                    Intent profileIntent = new Intent(CollectionViewActivity.this, UserProfileActivity.class);
                    profileIntent.putExtra("uid", adapter.getItem(position).getAuthorid());
                    startActivity(profileIntent);
                }
            }
        });
    }

    class CollectionViewHandler extends Subscriber<CollectionViewData> {

        @Override
        public void onNext(CollectionViewData collectionViewData) {
            onCollectionLoaded(collectionViewData);
        }

        @Override
        public void onCompleted() {
            // The load-more listener is installed only after a page request completes, so
            // scrolling cannot request page 2 before page 1 has set maxPage; the loading row asks
            // for the next page only once this one has arrived.
            adapter.loadMoreComplete();
            setupLoadMore();
        }

        @Override
        public void onError(Throwable e) {
            // On failure the page number is stepped back so the same page is requested again,
            // and the loading row goes away rather than asking again at once.
            if (currentPage > 1) currentPage = currentPage - 1;
            adapter.loadMoreEnd(false);
            ToastUtils.show(R.string.error_network);
            MobclickAgent.reportError(CollectionViewActivity.this, e);
        }

        public void onCollectionLoaded(CollectionViewData result){
            // maxPage and the header fields are overwritten from every page reply, not just the
            // first.
            maxPage = result.maxpage;//最大页
            collectionName = result.name;//专题名
            followNum = result.follownum; //关注数
            collectionTitle.setText(Html.fromHtml(collectionName));
            collectionDesc.setText(Html.fromHtml(result.desc));
            collectionFollowNum.setText("已有 " + followNum + " 人订阅");
            // Only isfollow == 1 counts as followed. The button is restyled only in the followed
            // case; otherwise it keeps its layout styling.
            followed = result.isfollow == 1;
            if(followed) {
                followBtn.setText("取消订阅");
                followBtn.setBackgroundResource(R.drawable.bg_collection_unfollow_btn);
                followBtn.setTextColor(getResources().getColor(R.color.White));
            }
            // An empty page leaves the list untouched, although the header is still refreshed.
            if (!result.data.isEmpty()) {

                // Reloading page 1 clears the list first, so a repeated first page does not
                // duplicate rows.
                if (currentPage == 1) adapter.clearAll();

                // The first insert index is (page - 1) × tpp. For page 3 with tpp 20, items land
                // at positions 40 through 59.
                int i = currentPage * result.tpp - result.tpp; //第一页从0开始
                for (CollectionViewData.C i_list : result.data) {
                    adapter.addItem(i, new CollectionViewlist(i_list.tid, i_list.price, i_list.authorid, i_list.recommend_add, i_list.allreplies, i_list.typeid, i_list.dateline, i_list.reason, i_list.subject, i_list.author, i_list.authoravt));
                    i++;
                }
            }
        }
    }

    @OnClick(R.id.collection_follow_btn)
    void toFollow() {
        // The action sent depends on the current local state: "unfo" when followed, "follow"
        // otherwise.
        String action = followed? "unfo":"follow";
        // The formhash from AppUtils is passed along with the action and the collection id.
        addSubscription(new ApiRequest3(new FollowCollectionHandler(), action, collectionId, AppUtils.getFormhash(this)).getSubscription());
    }

    class FollowCollectionHandler extends Subscriber<MessageData> {

        @Override
        public void onNext(MessageData messageData) {
            onFollowResult(messageData);
        }

        @Override
        public void onCompleted() {
            // A finished follow request also reinstalls the load-more listener, just as a finished
            // page request does.
            setupLoadMore();
        }

        @Override
        public void onError(Throwable e) {
            ToastUtils.show(R.string.error_network);
            MobclickAgent.reportError(CollectionViewActivity.this, e);
        }

        public void onFollowResult(MessageData result){
            String messageval = result.messageval;
            String messagestr = result.messagestr;
            // The same success code confirms both follow and unfollow, so the new state comes from
            // flipping the local flag. For example, followed with 10 followers becomes unfollowed
            // with 9. Any other code shows the server's message and leaves the state unchanged.
            if (messageval.equals("collection_follow_succ")) {
                if (followed) {
                    followed = false;
                    followNum--;
                    followBtn.setText("订阅专题");
                    collectionFollowNum.setText("已有 " + followNum + " 人订阅");
                    followBtn.setBackgroundResource(R.drawable.bg_collection_follow_btn);
                    followBtn.setTextColor(getResources().getColor(R.color.Second_Text));
                } else {
                    followed = true;
                    followNum++;
                    collectionFollowNum.setText("已有 " + followNum + " 人订阅");
                    followBtn.setText("取消订阅");
                    followBtn.setBackgroundResource(R.drawable.bg_collection_unfollow_btn);
                    followBtn.setTextColor(getResources().getColor(R.color.White));
                }
            } else {
                ToastUtils.show(messagestr);
            }
        }
    }

    private void setupLoadMore() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With currentPage 3 and maxPage 3, loading is switched off. The change is posted
                // so that it runs after the adapter's current callback returns.
                if(currentPage >= maxPage){
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {

                            adapter.setLoadMoreEnabled(false);
                        }
                    });
                } else {
                    // The page number is advanced only inside the delayed runnable, one second
                    // later. A failed load then steps it back in onError.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            currentPage = currentPage + 1;
                            loadCollection();
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Returning true lets the user close this screen with the base class's swipe gesture.
        return true;
    }

}
