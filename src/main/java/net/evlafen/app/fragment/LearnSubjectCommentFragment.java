/*
 * Shows the comments on one subject, starting from a first page passed in through the arguments,
 * loads further pages from the server, and lets the user post a comment. newInstance stores the
 * comments, page count, subject id and purchase flags, and onCreateView reads them back to set up
 * the list, the placeholder and the progress HUD. Posting goes through the event bus: addComment
 * opens a dialog tagged with requestKey, and onSendComment handles the matching send event and
 * submits the comment. loadCommentById then fetches the new comment and puts it at the top.
 * postedRids records these comments, so later pages skip them and shift their positions by their
 * count.
 */
package net.evlafen.app.fragment;

import com.squareup.otto.Subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import rx.Subscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.LearnSubjectCommentAdapter;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.LearnSubjectCommentlist;
import net.evlafen.app.network.request.BuyLessonRequest;
import net.evlafen.app.network.request.LearnIndexCall;
import net.evlafen.app.event.CommentPostedEvent2;
import net.evlafen.app.event.CommentSendEvent;
import net.evlafen.app.data.LearnAddCommentData;
import net.evlafen.app.data.LearnCommentSingleData;
import net.evlafen.app.data.LearnSubjectCommentData;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.dialogfragment.AddLearnCommentFragment;

public class LearnSubjectCommentFragment extends BaseLazyFragment {

    @BindView(R.id.addComment)
    TextView addComment;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    /**
     * Created in onCreateView and shown only while a comment is being sent.
     */
    private KProgressHUD hud;
    private AppCompatActivity activity;

    private List<LearnSubjectCommentlist> comments = new ArrayList<>();
    private LearnSubjectCommentAdapter adapter;
    private View errorView;
    @BindView(R.id.error_layout)
    ViewStub stub;

    private int maxPage = 1;
    /**
     * Page last requested. It starts at 1 because the first page arrives through the arguments.
     */
    private int page = 1;
    // Comments posted here and placed at the top of the list
    private List<Integer> postedRids = new ArrayList<>();

    // Identifies the send events that belong to the dialog opened by this fragment
    private double requestKey;
    private boolean loaded;
    private int sid;
    /**
     * With buyed 0 and isPrice above 0, addComment refuses to open the comment dialog.
     */
    private int buyed;
    private int isPrice;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_learnsubject_comment, container, false);
        ButterKnife.bind(this, view);
        // Registering here lets onSendComment receive send events; onDestroy removes the
        // registration.
        EventBus.getInstance().register(this);
        activity = (AppCompatActivity) getActivity();

        // This needs the arguments set by newInstance, and the cast expects the Serializable
        // stored there to be an ArrayList of LearnSubjectCommentlist.
        comments = (ArrayList<LearnSubjectCommentlist>) getArguments().getSerializable("commentdata");
        maxPage = getArguments().getInt("maxpage", 1);
        sid = getArguments().getInt("sid", 0);
        buyed = getArguments().getInt("buyed", 0);
        isPrice = getArguments().getInt("isprice", 0);

        // A new random key is made for each created view. The dialog hands it back in
        // CommentSendEvent, so other fragment instances ignore the event.
        requestKey = Math.random();

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(activity, layoutManager.getOrientation()));
        adapter =  new LearnSubjectCommentAdapter(getContext(), R.layout.item_learnsubject_comment, comments);

        mRecyclerView.setAdapter(adapter);
        // An empty first page shows the no-comment placeholder at once; this fragment has no
        // pull-to-refresh.
        if (comments.size() == 0) {
            showErrorView(R.string.error_learn_nocomment, R.drawable.place_holder_common);
        } else {
            hideErrorView();
        }
        // Paging is armed only if the first page reported more than one page.
        if (maxPage > 1) loadMore();

        adapter.setOnItemChildClickListener((baseQuickAdapter, view1, position) -> {
            Intent intent = new Intent(activity, UserProfileActivity.class);
            intent.putExtra("uid", adapter.getItem(position).getUid());
            startActivity(intent);
        });

        hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setBackgroundColor(AppUtils.getColor(activity, R.color.hud_bg_color))
                .setDimAmount(0.6f);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    /**
     * Factory that carries all of the state the fragment needs in its arguments, which
     * onCreateView reads back.
     */
    public static LearnSubjectCommentFragment newInstance(Serializable comments, int maxpage, int sid, int buyed, int isprice) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("commentdata", comments);
        arguments.putInt("maxpage", maxpage);
        arguments.putInt("sid", sid);
        arguments.putInt("buyed", buyed);
        arguments.putInt("isprice", isprice);
        LearnSubjectCommentFragment fragment = new LearnSubjectCommentFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // Only records that the fragment has become visible; no fetch starts here because the data
        // comes from the arguments.
        if (!loaded && isVisibleToUser) {
            loaded = true;
        }
    }

    private void loadComments() {
        addSubscription(new LearnIndexCall(new Subscriber<LearnSubjectCommentData>() {
            @Override
            public void onNext(LearnSubjectCommentData data) {
                // An empty page adds nothing and leaves maxPage unchanged.
                if (data.commentlist.size() > 0) {
                    maxPage = data.maxpage;
                    // Position of the first comment of the current page
                    int position = ((page*data.per)-data.per) + postedRids.size();
                    // With per 10, page 2 and two comments posted here, position starts at 12: the
                    // two posted comments take rows 0 and 1, and the first page moves down to rows
                    // 2 to 11.
                    for (LearnSubjectCommentData.CommentItem commentdata : data.commentlist) {
                        // A comment already placed at the top is skipped, and position does not
                        // advance for it.
                        if (postedRids.contains(commentdata.rid)) continue;
                        adapter.addItem(position, new LearnSubjectCommentlist(commentdata.reply, commentdata.dateline, commentdata.username, commentdata.rid, commentdata.uid));
                        position++;
                    }
                }
                adapter.loadMoreComplete();
            }
            @Override
            public void onError(Throwable ex) {
                ToastUtils.show(R.string.error_network);
                // The page counter goes back on failure and paging ends, so the loading row does
                // not stay spinning nor ask again every second while the network fails.
                page--;
                adapter.loadMoreEnd(false);
            }
            @Override
            public void onCompleted() {
                // Runs only after a successful fetch, so paging is armed again only when data has
                // arrived.
                if (maxPage > 1) loadMore();
            }

        }, sid, page, true).getSubscription());
    }

    private void loadMore() {
        adapter.setOnLoadMoreListener(() -> {
            // Same paging scheme as the subject list: disabling is posted once page reaches
            // maxPage, and otherwise page is raised and the next page fetched after one second.
            if (page >= maxPage) {
                new Handler().post(() -> adapter.setLoadMoreEnabled(false));
            } else {
                new Handler().postDelayed(() -> {
                    page++;
                    loadComments();
                }, 1000);
            }
        });
    }

    /**
     * Text and icon are set only when the stub is first inflated; later calls just make the view
     * visible again.
     */
    private void showErrorView(int stringResId, @DrawableRes int iconResId) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub.inflate();
            ((TextView) errorView.findViewById(R.id.error_text)).setText(stringResId);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(iconResId);
        }
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.addComment})
    public void addComment() {
        // Comments are refused with a toast when the course has a price and has not been bought.
        if (buyed == 0 && isPrice>0) {
            ToastUtils.show("尚未购买课程，无法评论");
        } else {
            AddLearnCommentFragment newFragment = new AddLearnCommentFragment();
            // The dialog receives this fragment's sid and requestKey. The send event it raises has
            // to carry the same key to be handled below.
            newFragment.newInstance(this.sid,0,0, "", this.requestKey, true, "").show(this.activity.getSupportFragmentManager(),"addComment");
        }
    }

    @Subscribe
    public void onSendComment(CommentSendEvent event) {
        // The keys are compared with == on doubles, which matches only the exact random value
        // created in onCreateView; the event must also be marked as a subject comment.
        if (event.getKey() == requestKey && event.isSubject()) {
            // The HUD stays up until the request succeeds or fails.
            hud.setLabel("发送中", AppUtils.getColor(activity, R.color.hud_text_color)).show();
            addSubscription(new BuyLessonRequest(new Subscriber<LearnAddCommentData>() {
                @Override
                public void onNext(LearnAddCommentData data) {
                    hud.dismiss();
                    // The outcome is read from the returnmessage preferences rather than from
                    // data. Only the value preply_msg_post_succeed counts as success; anything
                    // else shows msg_str.
                    String val = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                    String msg = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");
                    if (val.equals("preply_msg_post_succeed")) {
                        ToastUtils.show("评论已发送");
                        // On success, the new comment is fetched by its rid and
                        // CommentPostedEvent2 is sent to the other bus subscribers.
                        loadCommentById(data.rid);
                        EventBus.getInstance().post(new CommentPostedEvent2());
                    } else {
                        ToastUtils.show(msg);
                    }
                }

                @Override
                public void onError(Throwable t) {
                    hud.dismiss();
                    ToastUtils.show(R.string.error_network);
                }

                @Override
                public void onCompleted() {

                }

            }, "subject", sid,0, event.getMessage(), 0, AppUtils.getFormhash(activity)).getSubscription());
        }
    }

    /**
     * Fetches one comment by rid and inserts it at row 0. Its rid is recorded first, so later
     * pages skip it and shift their positions by one. The placeholder is hidden because the list
     * is no longer empty, and the list scrolls up to show the new comment.
     */
    private void loadCommentById(int rid) {
        addSubscription(new BuyLessonRequest(new Subscriber<LearnCommentSingleData>() {
            @Override
            public void onNext(LearnCommentSingleData data) {
                hideErrorView();
                postedRids.add(rid);
                adapter.addItem(0, new LearnSubjectCommentlist(data.reply, data.dateline, data.username, data.rid, data.uid));
                mRecyclerView.smoothScrollToPosition(0);
            }
            @Override
            public void onError(Throwable ex) {
                ToastUtils.show(R.string.error_network);
            }
            @Override
            public void onCompleted() {

            }
        }, sid, 0, rid).getSubscription());
    }
}
