/*
 * Shows one fixed competition forum (fid 7) as a collapsing header with a cached background image
 * and colour, type tabs, guide buttons and a paged thread list fed by ForumDisplayRequest.
 * onRefresh resets page to 1 and loadThreads fetches that page; the first response that carries
 * threadtypes_b builds the tabs, header and follow state, then sets loaded, which several guide
 * buttons check before acting. While typeId is 17, sticky threads become adapter header views and
 * the other threads become rows; later pages are appended through a load-more listener that is
 * installed only after a request completes. Likes change the UI before the request and roll back
 * on a non-success message, while favourites go through FavListFragment and return as
 * FavChangedEvent on the shared EventBus. favPending decides whether that event updates a header
 * card or a list row.
 */
package net.evlafen.app.ui.forumdisplay;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.tabs.TabLayout;
import com.hjq.toast.ToastUtils;
import com.jakewharton.rxbinding4.view.RxMenuItem;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.otto.Subscribe;
import com.umeng.socialize.UMShareAPI;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import net.evlafen.app.R;
import net.evlafen.app.adapter.ForumWeekAdapter;
import net.evlafen.app.api.model.EngramModel;
import net.evlafen.app.api.model.ForumDisplayRequest;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.bean.Forumweeklist;
import net.evlafen.app.bean.Typelist;
import net.evlafen.app.data.ForumdisplayWeekData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.ActivityForumdisplayCompetitionBinding;
import net.evlafen.app.databinding.ViewForumdisplayComHeader1Binding;
import net.evlafen.app.databinding.ViewForumdisplayWeekHeader2Binding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.event.BadgeCountEvent;
import net.evlafen.app.event.FavChangedEvent;
import net.evlafen.app.ui.NoticeActivity;
import net.evlafen.app.ui.SearchActivity;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.ui.viewthread.ViewthreadAnswerActivity;
import net.evlafen.app.ui.viewthread.ViewthreadPuzzleActivity;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.dialogfragment.FavListFragment;
import net.evlafen.app.widget.dialogfragment.login.LoginFragment;
import net.evlafen.app.widget.dialogfragment.puzzle.PuzzleCompetitionPassFragment;
import net.evlafen.app.widget.dialogfragment.puzzle.PuzzleCompetitionWriterFragment;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.utils.LogUtils;
import net.evlafen.app.widget.utils.ScreenUtils;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import rx.Subscriber;

/**
 * Refresh, tab switch, reload and load-more all end in loadThreads, which reads the shared page
 * and typeId fields when it is called, so those fields must be set before the call.
 */
public class ForumComActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Fixed forum id, used as the key for the cached background, the stored follow list and the
     * search extra.
     */
    private final int fid = 7;
    private View errorView;
    /**
     * Set to 1 by reloadFirstPage and raised by loadNextPage before a request, then overwritten by
     * the page number the server returns.
     */
    private int page = 1;
    private List<Forumweeklist> threadList = new ArrayList<>();
    private Badge badgeView;
    private KProgressHUD progressHud;
    /**
     * Last page reported by the server; onLoadMoreRequested stops paging once page reaches it.
     */
    private int maxPage = 1;
    private ForumWeekAdapter adapter;
    /**
     * Type id sent with each request; 17 is the starting tab and also switches on the
     * sticky-header layout and the puzzle form of Forumweeklist rows.
     */
    private int typeId = 17;
    /**
     * Set once, after the first response that carries threadtypes_b, so tabs and header setup are
     * not repeated and the guide buttons know the guide ids are filled.
     */
    private boolean loaded;
    /**
     * Last tab whose selection was accepted; a tab chosen during a refresh is reverted to this
     * one.
     */
    private int tabPosition = 0;
    /**
     * Matches the tabs by index: tab i uses typeList.get(i).getTypeid().
     */
    private List<Typelist> typeList = new ArrayList<>();
    private ViewForumdisplayWeekHeader2Binding weekHeaderBinding;
    /**
     * Fallback title until a response supplies the forum name; shown when the header collapses and
     * passed to search.
     */
    private String forumName = "推理大赛";
    /**
     * Captured when the activity is created; every header card shows this date.
     */
    private Date date = new Date();
    private ActivityForumdisplayCompetitionBinding binding;
    /**
     * Thread ids from the latest response, opened by the rule and group buttons; a guideGroup
     * above 0 also shows the group button in place of the history button.
     */
    private int guideRule, guideGroup;
    /**
     * Null when the response has no pass data, in which case the pass button only shows a toast.
     */
    private ForumdisplayWeekData.P guidePass;
    /**
     * Drawn once in onCreate and passed to both competition dialogs, so they get the same value
     * for the life of the activity.
     */
    private double randomValue;
    /**
     * Point at the views of the last card built by addThreadHeader; onFavEvent updates these when
     * favPending is true.
     */
    private LinearLayout favLayout;
    private TextView favCountView;
    /**
     * Created on the first writer-button click and shown again on later clicks.
     */
    private PuzzleCompetitionWriterFragment writerFragment;
    /**
     * True while a favourite list opened from a header card is pending, false for one opened from
     * a list row; cleared after each FavChangedEvent.
     */
    private boolean favPending = false;


    /**
     * Marks the row liked and raises its count before the request, then notifies with
     * PAYLOAD_LIKE. Adapter positions include header views, so the header count is added: data
     * position 2 with 3 headers notifies item 5.
     */
    private void recommendThread(final int position, final int tid) {
        // Read before the increment so a rejected like can restore the exact earlier count.
        int currentLikeCount = adapter.getItem(position).getRecommend_add();
        List payloads = new ArrayList();
        payloads.add(ForumWeekAdapter.PAYLOAD_LIKE);
        adapter.getItem(position).setIslike(1);
        adapter.getItem(position).setRecommend_add(currentLikeCount + 1);
        adapter.notifyItemChanged(position + adapter.getHeaderViewCount(), payloads);
        addSubscription(new EngramModel(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData messageData) {
                String messageval = messageData.messageval;
                // Both success messages keep the optimistic state; any other message restores
                // islike 0, the old count and the row view.
                if (messageval.equals("recommend_succeed")) return;
                if (messageval.equals("recommend_daycount_succeed")) return;
                adapter.getItem(position).setIslike(0);
                adapter.getItem(position).setRecommend_add(currentLikeCount);
                adapter.notifyItemChanged(position + adapter.getHeaderViewCount(), payloads);

                String toastText = "";
                // Maps known rejection codes to fixed messages; for any other code toastText stays
                // empty.
                switch (messageval) {
                    case "no_privilege_recommend":
                        toastText = "抱歉，您目前没有权限点赞此帖";
                        break;
                    case "recommend_self_disallow":
                        toastText = "您不能赞自己的帖子";
                        break;
                    case "recommend_outoftimes":
                        toastText = "24小时内点赞次数已用完";
                        break;
                    case "recommend_duplicate":
                        toastText = "您已赞过本帖";
                        break;
                }
                ToastUtils.show(toastText);
            }
        }, tid, AppUtils.getFormhash(this)).getSubscription());
    }

    /**
     * Values above 1000 in magnitude are divided by 1000 and shown with up to one decimal plus
     * "k": 1530 gives "1.5k", 2000 gives "2k", -1500 gives "-1.5k", while exactly 1000 stays
     * "1000".
     */
    private String formatCount(int count) {
        if (Math.abs(count) > 1000) {
            return new DecimalFormat("#.#").format(count / 1000.0) + "k";
        } else {
            return count + "";
        }
    }

    /**
     * Follows are stored as a '|'-separated string that starts with "0|"; following appends "7|"
     * and unfollowing turns "|7|" into "|", so "0|" becomes "0|7|" and then "0|" again. A uid of 0
     * means no user is logged in.
     */
    private void toggleFollow() {
        if (AppUtils.getUid(this) == 0) {
            ToastUtils.show("尚未登录，无法关注版块");
        } else {
            SharedPreferences choosefid = AppUtils.getPreferences(this, "choosefid");
            String all_fid = choosefid.getString("fidlist", "0|");

            // The button's selected state is taken as the current follow state.
            if (!binding.forumFollow.isSelected()) {
                all_fid += fid + "|";
                binding.forumFollow.setSelected(true);
                binding.forumFollow.setText("已关注");
            } else {
                // Replacing with a single '|' keeps the neighbours separated: "0|7|12|" becomes
                // "0|12|".
                all_fid = all_fid.replace("|" + fid + "|", "|");
                binding.forumFollow.setSelected(false);
                binding.forumFollow.setText("+ 关注");
            }
            SharedPreferences.Editor editor = choosefid.edit();
            editor.putString("fidlist", all_fid);
            editor.apply();
        }
    }

    private String formatDate(Date date, String format) {
        // Locale.US fixes the text of pattern letters such as "MMM", which gives "Jan" whatever
        // the device language is.
        DateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        return dateFormat.format(date);
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void openPuzzle(ForumdisplayWeekData.F item, View view) {
        Intent intent = new Intent(this, ViewthreadPuzzleActivity.class);
        intent.putExtra("tid", item.tid);
        startActivity(intent);
    }

    /**
     * Each AppUtils.bindClick call returns a disposable that is handed to addDisposable.
     */
    private void bindClicks() {
        addDisposable(AppUtils.bindClick(binding.headButtonRule, this::openFirstThread));
        addDisposable(AppUtils.bindClick(binding.headButtonHistory, this::onHistoryClick));
        addDisposable(AppUtils.bindClick(binding.headButtonCooperate, this::openForumList));
        addDisposable(AppUtils.bindClick(binding.headButtonPass, this::showPassDialog));
        addDisposable(AppUtils.bindClick(binding.headButtonGroup, this::openLatestThread));
        addDisposable(AppUtils.bindClick(binding.headButtonWriter, this::showWriterDialog));
        addDisposable(AppUtils.bindClick(binding.forumFollow, this::onFollowClick));
    }

    /**
     * Runs once from the first load. The follow button is shown only to a logged-in user, selected
     * when "|7|" occurs in the stored list; the leading "0|" gives the first real id a '|' before
     * it, so the search can find it.
     */
    private void updateForumHeader() {
        binding.rv.setBackgroundResource(R.color.window_background);
        //未登录的用户无法关注
        if (AppUtils.getUid(this) != 0) {
            binding.forumFollow.setVisibility(View.VISIBLE);
            SharedPreferences choosefid = AppUtils.getPreferences(this, "choosefid");
            String all_fid = choosefid.getString("fidlist", "0|");

            if (all_fid.indexOf("|" + fid + "|", 0) != -1) {
                binding.forumFollow.setSelected(true);
                binding.forumFollow.setText("已关注");
            } else {
                binding.forumFollow.setSelected(false);
                binding.forumFollow.setText("+ 关注");
            }
        }

        binding.forumIcon.setColorFilter(AppUtils.getColor(this, R.color.imgLayerBg));
    }

    private static void ignoreStaticClick(View view) {
    }

    /**
     * The selected state blocks a second like from the same card; otherwise recommendHeader starts
     * from the item's server count, not from the text on screen.
     */
    private void onHeaderLikeClick(ViewForumdisplayComHeader1Binding header, ForumdisplayWeekData.F item, View view) {
        if (header.headLike.isSelected()) {
            ToastUtils.show("您已赞过本帖");
        } else {
            recommendHeader(header.headLike, header.headLikes, item.recommend_add, item.tid);
        }
    }

    private void onHeaderFavClick(ViewForumdisplayComHeader1Binding header, ForumdisplayWeekData.F item, View view) {
        // Parses the shown favourite count, which must be a plain integer; addThreadHeader and
        // onFavEvent only ever write integers there.
        openFavListForThread(header.headFav, header.headFavtimes, Integer.parseInt((String) header.headFavtimes.getText()), item.tid, header.headFav.isSelected());
    }

    /**
     * Inflates a new card on each call, so each sticky thread of type 17 gets its own header view.
     */
    private void addThreadHeader(final ForumdisplayWeekData.F item, int index) {
        ViewForumdisplayComHeader1Binding header = ViewForumdisplayComHeader1Binding.inflate(getLayoutInflater());
        header.getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.headSubject.setText(Html.fromHtml(item.subject));
        header.headTypenameText.setText(Html.fromHtml(item.typename));
        header.headAuthors.setText(Html.fromHtml("<font color=#999999>作者: </font>" + item.puzzleinfo.username));
        // Loads the author avatar at 24dp square, with the no-avatar image as placeholder and on
        // error.
        Glide.with(this).load(new AvatarUrlBuilder(item.puzzleinfo.osspath, "mobilesmall").build()).override(AppUtils.dp2px(this, 24), AppUtils.dp2px(this, 24)).placeholder(R.drawable.ic_noavatar).error(R.drawable.ic_noavatar).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(header.headAvt);
        Glide.with(this).load(item.puzzleinfo.cover).placeholder(R.drawable.ic_placeholder).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(header.headPuzzleimg);
        header.headAvt.setColorFilter(AppUtils.getColor(this, R.color.imgLayerBg));
        header.headPuzzleimg.setColorFilter(AppUtils.getColor(this, R.color.imgLayerBg));

        // Year, English month abbreviation and unpadded day, all taken from the activity's date.
        header.headYear.setText(formatDate(date, "yyyy"));
        header.headMonth.setText(formatDate(date, "MMM"));
        header.headDay.setText(formatDate(date, "d"));
        header.headSummary.setText(Html.fromHtml(item.puzzleinfo.summary));
        //点赞收藏默认状态
        if (item.islike == 1) {
            header.headLike.setSelected(true);
        } else {
            header.headLike.setSelected(false);
        }
        if (item.isfav == 1) {
            header.headFav.setSelected(true);
        } else {
            header.headFav.setSelected(false);
        }

        // Each new card replaces these references, so when favPending is true a favourite event
        // updates the last card built.
        favLayout = header.headFav;
        favCountView = header.headFavtimes;

        header.headLikes.setText(item.recommend_add + "");
        header.headFavtimes.setText(item.favtimes + "");
        addDisposable(AppUtils.bindClick(header.getRoot(), view -> openPuzzle(item, view)));
        addDisposable(AppUtils.bindClick(header.headToanswer, view -> openAnswer(item, view)));
        addDisposable(AppUtils.bindClick(header.headAvt, view -> openAuthorProfile(item, view)));
        addDisposable(AppUtils.bindClick(header.headAuthors, view -> openCoverAuthorProfile(item, view)));
        addDisposable(AppUtils.bindClick(header.headTypename, ForumComActivity::ignoreStaticClick));
        addDisposable(AppUtils.bindClick(header.headLike, view -> onHeaderLikeClick(header, item, view)));
        addDisposable(AppUtils.bindClick(header.headFav, view -> onHeaderFavClick(header, item, view)));
        // The end-time text comes straight from puzzleinfo, with no formatting.
        header.headEndtime.setText("答题截止: " + item.puzzleinfo.endtime);

        // Header views are added in the order the sticky items arrive.
        adapter.addHeaderView(header.getRoot());
    }

    private void openAnswer(ForumdisplayWeekData.F item, View view) {
        Intent intent = new Intent(this, ViewthreadAnswerActivity.class);
        intent.putExtra("tid", item.puzzleinfo.answertid);
        startActivity(intent);
    }

    private void openAuthorProfile(ForumdisplayWeekData.F item, View view) {
        Intent intent = new Intent(this, UserProfileActivity.class);
        intent.putExtra("uid", item.puzzleinfo.authorid);
        startActivity(intent);
    }

    private void openCoverAuthorProfile(ForumdisplayWeekData.F item, View view) {
        Intent intent = new Intent(this, UserProfileActivity.class);
        intent.putExtra("uid", item.puzzleinfo.authorid);
        startActivity(intent);
    }

    private void openThread(ForumdisplayWeekData.F item, View view) {
        Intent intent = new Intent(this, ViewthreadActivity.class);
        intent.putExtra("tid", item.tid);
        startActivity(intent);
    }

    /**
     * The binding is inflated on the first call and reused on every later call, so a refresh binds
     * the new item into the same view.
     */
    private void addWeekHeader(final ForumdisplayWeekData.F item) {
        if (weekHeaderBinding == null) {
            weekHeaderBinding = ViewForumdisplayWeekHeader2Binding.inflate(getLayoutInflater());
            weekHeaderBinding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        weekHeaderBinding.threadlistSubject.setText(Html.fromHtml(item.subject));
        // Picks the type-name colour for night or day mode.
        if (AppUtils.isNightMode(BaseApplication.getContext())) {
            weekHeaderBinding.threadlistLastpost.setText(Html.fromHtml("<font color=#3972D0>" + item.typename + "</font>" + " · " + item.lastpost));
        } else {
            weekHeaderBinding.threadlistLastpost.setText(Html.fromHtml("<font color=#0084FF>" + item.typename + "</font>" + " · " + item.lastpost));
        }
        weekHeaderBinding.threadlistReplies.setText(item.allreplies);
        // The recommend count and icon are shown only when it is above 0; otherwise their
        // visibility is left unchanged.
        if (item.recommend_add > 0) {
            weekHeaderBinding.threadlistViews.setText(item.recommend_add + "");
            weekHeaderBinding.threadlistViews.setVisibility(View.VISIBLE);
            weekHeaderBinding.threadlistViewsIcon.setVisibility(View.VISIBLE);
        }

        Glide.with(this).load(item.puzzleinfo.cover).placeholder(R.drawable.ic_placeholder).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(weekHeaderBinding.threadImage);

        addDisposable(AppUtils.bindClick(weekHeaderBinding.getRoot(), view -> openThread(item, view)));

        adapter.addHeaderView(weekHeaderBinding.getRoot());
    }

    /**
     * Called once, after the first tabs are added. Because the listener is attached afterwards,
     * the selection TabLayout makes while the first tab is added does not start a second load.
     */
    private void setupTabs() {
        binding.tabTypes.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // While a request is running, the earlier tab is selected again, so typeId stays
                // the type of the request in flight.
                if (binding.swipeContainer.isRefreshing()) {
                    binding.tabTypes.getTabAt(tabPosition).select();
                } else {
                    tabPosition = tab.getPosition();
                    // Sets the type the next loadThreads will request.
                    typeId = typeList.get(tab.getPosition()).getTypeid();
                    // The spinner is shown through post, and onRefresh posts the reload itself, so
                    // both run after this callback returns.
                    binding.swipeContainer.post(this::startRefreshing);
                    onRefresh();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            private void startRefreshing() {
                binding.swipeContainer.setRefreshing(true);
            }
        });
    }

    /**
     * Does nothing before the error view has been inflated.
     */
    protected void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * The error view is inflated, and its reload click bound, once; each call sets its text, image
     * and reload state anew.
     */
    private void showErrorView(int textRes, int imageRes, boolean showReload) {
        // binding.errorLayout is a ViewStub, which can be inflated only once, so later calls just
        // show the view that was kept.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorLayout.inflate();
            addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onReloadClick));
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(textRes);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imageRes);
        if (showReload) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
    }

    /**
     * Same path as a swipe: show the spinner, then refresh from page 1.
     */
    private void onReloadClick(View view) {
        binding.swipeContainer.post(this::showRefreshing);
        onRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 with RESULT_OK is handled here by doing nothing; every other result
        // goes to UMShareAPI so a share flow it started can finish.
        if (resultCode == RESULT_OK && requestCode == 100) {

        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    private void openFavListForThread(LinearLayout favImage, TextView favText, int favNum, int tid, boolean isFaved) {
        // Sends the next FavChangedEvent to the header card; position -1 tells the fragment there
        // is no list row.
        favPending = true;
        FavListFragment fragment = FavListFragment.newInstance(tid, -1);
        fragment.show(getSupportFragmentManager(), "favlist_fragment");
    }

    private void openFavListForItem(final int position, int tid, boolean isFaved) {
        // Passes the row position so onFavEvent can find and check the row when the event returns.
        favPending = false;
        FavListFragment fragment = FavListFragment.newInstance(tid, position);
        fragment.show(getSupportFragmentManager(), "favlist_fragment");
    }

    /**
     * Same optimistic pattern as recommendThread, but on a header card's views: likeNum 4 shows
     * "5" at once and goes back to "4" if the server rejects the like.
     */
    private void recommendHeader(LinearLayout likeView, TextView likeText, int likeNum, int tid) {
        likeView.setSelected(true);
        likeText.setText("" + (likeNum + 1));
        addSubscription(new EngramModel(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData messageData) {
                String messageval = messageData.messageval;
                if (messageval.equals("recommend_succeed")) return;
                if (messageval.equals("recommend_daycount_succeed")) return;
                likeView.setSelected(false);
                likeText.setText("" + likeNum);

                String toastText = "";
                switch (messageval) {
                    case "no_privilege_recommend":
                        toastText = "抱歉，您目前没有权限点赞此帖";
                        break;
                    case "recommend_self_disallow":
                        toastText = "您不能赞自己的帖子";
                        break;
                    case "recommend_outoftimes":
                        toastText = "24小时内点赞次数已用完";
                        break;
                    case "recommend_duplicate":
                        toastText = "您已赞过本帖";
                        break;
                }
                ToastUtils.show(toastText);
            }
        }, tid, AppUtils.getFormhash(this)).getSubscription());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding is inflated and set as content before the toolbar is looked up in it.
        binding = ActivityForumdisplayCompetitionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;

        setupToolbar();
        // Registered here and unregistered in onDestroy, so badge and favourite events reach this
        // activity while it exists.
        EventBus.getInstance().register(this);
        setTitle("");

        randomValue = Math.random();

        // A transparent status bar with layout-fullscreen lets the header image draw under it; the
        // blank view below is given the status bar height to keep content clear of it.
        getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        binding.blank.getLayoutParams().height = ScreenUtils.getStatusBarHeight();
        // verticalOffset is 0 when expanded and negative while collapsing. Blur grows linearly to
        // 6dp: with a 300px header and an offset of -150 the radius is 3dp, converted to pixels.
        // The title appears once the scroll passes the icon height.
        binding.appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (verticalOffset > -binding.forumHeaderLayout.getHeight()) {
                binding.blueView.setBlurRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) verticalOffset / -binding.forumHeaderLayout.getHeight() * 6, getResources().getDisplayMetrics()));
            }
            if (verticalOffset <= -binding.forumIcon.getHeight()) {
                setTitle(forumName);
            } else {
                setTitle("");
            }
        });

        binding.swipeContainer.setOnRefreshListener(this);
        binding.swipeContainer.setColorSchemeResources(R.color.newBlue);
        binding.swipeContainer.setProgressBackgroundColorSchemeColor(AppUtils.getColor(ForumComActivity.this, R.color.SwipeColor));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rv.setLayoutManager(layoutManager);

        // The adapter starts with threadList; later data goes through setNewData and addAll.
        adapter = new ForumWeekAdapter(this, threadList);
        binding.rv.setAdapter(adapter);

        bindClicks();

        //加载版块顶部背景图
        if (!AppUtils.getForumBgPath(this, fid).equals("null")) {
            Glide.with(this).asBitmap().load(AppUtils.getForumBgPath(this, fid)).format(DecodeFormat.PREFER_ARGB_8888).into(binding.forumdisplayImage);
        }

        //加载主题色
        if (!AppUtils.getForumBgColor(this, fid).equals("null")) {
            // Color.parseColor throws IllegalArgumentException for a malformed value, so the
            // stored colour must be a parseable colour string.
            binding.rootView1.setImageDrawable(new ColorDrawable(Color.parseColor(AppUtils.getForumBgColor(this, fid))));
        }

        //加载中...
        progressHud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setBackgroundColor(AppUtils.getColor(this, R.color.hud_bg_color)).setDimAmount(0.6f);

        // First load, with the spinner shown the same way a swipe would show it.
        showRefreshing();
        onRefresh();
    }

    private void showRefreshing() {
        binding.swipeContainer.setRefreshing(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_forumweek, menu);
        MenuItem menuNotice = menu.findItem(R.id.action_notice);
        View actionView = MenuItemCompat.getActionView(menuNotice);
        // The notice action view must be a ViewGroup; its first child is the anchor for the badge.
        View badgeSpace = ((ViewGroup) actionView).getChildAt(0);
        addDisposable(AppUtils.bindClick(actionView, this::onNoticeClick));
        // Search clicks are throttled to one per 500 ms, so a double tap opens SearchActivity
        // once.
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_search)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onSearchClick));

        // The badge starts at 0; onBadgeEvent changes it only after this menu exists.
        badgeView = new QBadgeView(this)
                .bindTarget(badgeSpace)
                .setBadgeBackgroundColor(AppUtils.getColor(this, R.color.newRed))
                .setBadgeTextColor(AppUtils.getColor(this, R.color.White))
                .setBadgePadding(3, true)
                .setBadgeTextSize(8, true)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setGravityOffset(8, -2, true)
                .setBadgeNumber(0);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so every selection counts as handled, though only home does
        // anything.
        return true;
    }

    @Override
    public void onRefresh() {
        // new Handler() is bound to the calling thread's looper, so the reload runs after the
        // current event, not inside it.
        new Handler().post(this::reloadFirstPage);
    }

    private void reloadFirstPage() {
        page = 1;
        loadThreads();
    }

    /**
     * Sends the request for the current page and typeId. Each call also sets the item and child
     * click listeners again, replacing the previous ones.
     */
    private void loadThreads() {
        addSubscription(new ForumDisplayRequest(new Subscriber<ForumdisplayWeekData>() {
            @Override
            public void onNext(ForumdisplayWeekData fdWeekData) {
                // First-response setup, skipped once loaded is true or when the response has no
                // type list.
                if (!ForumComActivity.this.loaded && fdWeekData.threadtypes_b != null) {
                    // When the server's background differs from the cached one, it is reloaded. If
                    // a cached image exists, the current drawable is the placeholder and animation
                    // is off, so the old image stays until the new one is ready. Both path and
                    // colour are then saved.
                    if (!AppUtils.getForumBgPath(ForumComActivity.this, fid).equals(fdWeekData.forum.bgpath)) {
                        if (!AppUtils.getForumBgPath(ForumComActivity.this, fid).equals("null")) {
                            Glide.with(ForumComActivity.this).asBitmap().load(fdWeekData.forum.bgpath).placeholder(binding.forumdisplayImage.getDrawable()).format(DecodeFormat.PREFER_ARGB_8888).dontAnimate().into(binding.forumdisplayImage);
                        } else {
                            Glide.with(ForumComActivity.this).asBitmap().load(fdWeekData.forum.bgpath).format(DecodeFormat.PREFER_ARGB_8888).into(binding.forumdisplayImage);
                        }
                        binding.rootView1.setImageDrawable(new ColorDrawable(Color.parseColor(fdWeekData.forum.bgcolor)));
                        AppUtils.saveForumBg(ForumComActivity.this, fid, fdWeekData.forum.bgpath, fdWeekData.forum.bgcolor);
                    }
                    // Handles a colour change when the image path has not changed.
                    if (!AppUtils.getForumBgColor(ForumComActivity.this, fid).equals(fdWeekData.forum.bgcolor)) {
                        AppUtils.saveForumBg(ForumComActivity.this, fid, fdWeekData.forum.bgpath, fdWeekData.forum.bgcolor);
                        binding.rootView1.setImageDrawable(new ColorDrawable(Color.parseColor(fdWeekData.forum.bgcolor)));
                    }
                    if (!forumName.equals(fdWeekData.forum.name)) {
                        forumName = fdWeekData.forum.name;
                    }

                    binding.forumDesc.setText(Html.fromHtml(fdWeekData.forum.description));
                    // threadtypes_b holds the tab labels and threadtypes_m the matching type ids
                    // at the same index, so threadtypes_m must be at least as long.
                    for (int i = 0; i < fdWeekData.threadtypes_b.size(); i++) {
                        binding.tabTypes.addTab(binding.tabTypes.newTab().setText(fdWeekData.threadtypes_b.get(i)));
                        typeList.add(new Typelist(fdWeekData.threadtypes_m.get(i), fdWeekData.threadtypes_b.get(i)));
                    }
                    binding.tabTypes.setVisibility(View.VISIBLE);
                    updateForumHeader();
                    setupTabs();
                    ForumComActivity.this.loaded = true;
                }

                // Guide ids and pass data are refreshed on every response, not only the first.
                guideRule = fdWeekData.guide_rule;
                guideGroup = fdWeekData.guide_group;
                guidePass = fdWeekData.guide_pass;

                if (guideGroup > 0) {
                    binding.headButtonHistory.setVisibility(View.GONE);
                    binding.headButtonGroup.setVisibility(View.VISIBLE);
                } else {
                    binding.headButtonHistory.setVisibility(View.VISIBLE);
                    binding.headButtonGroup.setVisibility(View.GONE);
                }
                binding.headButtonPass.setVisibility(View.VISIBLE);

                // The server's page and maxpage become the state that load-more compares.
                page = fdWeekData.page;
                maxPage = fdWeekData.maxpage;

                if (fdWeekData.threadcount == 0) {
                    // An empty type shows the empty-state image with no reload button.
                    showErrorView(R.string.error_typenodata, R.drawable.place_holder_thread, false);
                } else {
                    hideErrorView();

                    List<Forumweeklist> moreList = new ArrayList<>();
                    // Headers come only from sticky items under type 17, so only a first page of
                    // that type removes the old header views before adding new ones.
                    if (page == 1) {
                        if (typeId == 17) {
                            adapter.removeHeaderView();
                        }
                    }

                    int count = 0;

                    for (ForumdisplayWeekData.F item : fdWeekData.forum_threadlist) {
                        // Under tab 17, a sticky item of type 17 becomes a puzzle card, a sticky
                        // item of any other type becomes the week header, and a non-sticky item
                        // becomes a row; under any other tab every item becomes a row.
                        if (item.issticky == 1 && typeId == 17) {
                            if (item.typeid == 17) {
                                addThreadHeader(item, count);
                                count++;
                            } else {
                                addWeekHeader(item);
                            }
                        } else {
                            if (typeId == 17) {
                                // Type 17 rows carry like, favourite and puzzleinfo fields; other
                                // rows use the shorter constructor with lastpost.
                                moreList.add(new Forumweeklist(item.tid, item.displayorder, item.islike, item.isfav, item.recommend_add, item.favtimes, item.typeid, item.subject, item.allreplies, item.typename, item.puzzleinfo));
                            } else {
                                moreList.add(new Forumweeklist(item.tid, item.subject, item.allreplies, item.favtimes, item.lastpost, item.typename, item.typeid));
                            }
                        }
                    }
                    // Page 1 replaces the adapter data and scrolls to the top if anything is left;
                    // later pages are appended.
                    if (page == 1) {
                        adapter.setNewData(moreList);
                        if (adapter.getItemCount() > 0) {
                            binding.rv.scrollToPosition(0);
                        }
                    } else {
                        adapter.addAll(moreList);
                    }
                }

                // The swipe spinner is stopped after every response, including an empty one.
                adapter.loadMoreComplete();
                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                adapter.loadMoreEnd(false);
                // A failure shows the network error view with its reload button.
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(true);
                LogUtils.d(e.toString());
            }

            @Override
            public void onCompleted() {
                // Under the Subscriber contract a request ends in onCompleted or in onError, never
                // both, so the load-more listener is installed only after a request that
                // succeeded.
                setupLoadMore();
            }
        }, page, typeId, true).getSubscription());

        adapter.setOnItemChildClickListener((adapter2, view, position) -> onChildClick(adapter2, view, position));

        adapter.setOnItemClickListener((adapter2, view, position) -> onItemClick(adapter2, view, position));
    }

    private void setupLoadMore() {
        // Registers onLoadMoreRequested with a preload number of 3.
        adapter.setPreLoadNumber(3);
        adapter.setOnLoadMoreListener(this::onLoadMoreRequested);
    }

    private void onLoadMoreRequested() {
        // With page 2 of 2 the list is marked ended; with page 1 of 3 loadNextPage requests page
        // 2.
        if (page >= maxPage) {
            new Handler().post(this::finishLoadMore);
        } else {
            new Handler().post(this::loadNextPage);
        }
    }

    private void finishLoadMore() {
        adapter.loadMoreEnd(true);
    }

    private void loadNextPage() {
        // Raised before the request; the server's page value then replaces it.
        page += 1;
        loadThreads();
    }

    private void onItemClick(BaseQuickAdapter adapter2, View view, int position) {
        Intent intent;
        // Item type 1 opens the puzzle view, typeid 15 opens the answer view, and anything else
        // opens the normal thread view.
        if (adapter.getItem(position).getItemType() == 1) {
            intent = new Intent(this, ViewthreadPuzzleActivity.class);
        } else if (adapter.getItem(position).getTypeid() == 15) {
            intent = new Intent(this, ViewthreadAnswerActivity.class);
        } else {
            intent = new Intent(this, ViewthreadActivity.class);
        }
        intent.putExtra("tid", adapter.getItem(position).getTid());
        startActivity(intent);
    }

    private void onChildClick(BaseQuickAdapter adapter2, View view, int position) {
        // Dispatches by the id of the child view tapped in a row.
        if (view.getId() == R.id.puzzleweek_like) {
            if (adapter.getItem(position).getIslike() == 1) {
                ToastUtils.show("您已赞过本帖");
            } else {
                recommendThread(position,
                        adapter.getItem(position).getTid());
            }
        } else if (view.getId() == R.id.puzzleweek_avt || view.getId() == R.id.puzzleweek_authors) {
            Intent intent = new Intent(this, UserProfileActivity.class);
            intent.putExtra("uid", adapter.getItem(position).getPuzzleinfo().authorid);
            startActivity(intent);
        } else if (view.getId() == R.id.puzzleweek_fav) {
            openFavListForItem(position, adapter.getItem(position).getTid(), adapter.getItem(position).getIsfav() == 1);
        } else if (view.getId() == R.id.puzzleweek_answer) {
            Intent intent = new Intent(this, ViewthreadAnswerActivity.class);
            intent.putExtra("tid", adapter.getItem(position).getPuzzleinfo().answertid);
            startActivity(intent);
        }
    }

    private void openFirstThread(View view) {
        // guideRule stays 0 until the first response arrives.
        if (!loaded) return;
        Intent intent = new Intent(this, ViewthreadActivity.class);
        intent.putExtra("tid", guideRule);
        startActivity(intent);
    }

    private void onHistoryClick(View view) {
    }

    private void openForumList(View view) {
        Intent intent = new Intent(this, ForumdisplayActivity.class);
        // Opens a different forum, fixed at fid 122, in ForumdisplayActivity.
        intent.putExtra("forum_fid", 122);
        startActivity(intent);
    }

    /**
     * Needs loaded and pass data. A logged-out user gets the login dialog, and ispass 3 stops with
     * a toast before the dialog is shown.
     */
    private void showPassDialog(View view) {
        if (!loaded) return;
        if (guidePass == null) {
            ToastUtils.show("该功能尚未开启");
            return;
        }
        if (AppUtils.getUid(this) > 0) {
            if (guidePass.ispass == 3) {
                ToastUtils.show("您已经被取消本届比赛参赛资格");
                return;
            }
            PuzzleCompetitionPassFragment fragment = PuzzleCompetitionPassFragment.newInstance(guidePass.ispass, guidePass.passreason, guidePass.qualify, randomValue);
            fragment.show(getSupportFragmentManager(), "competitionwriter");
        } else {
            LoginFragment fragment = new LoginFragment();
            fragment.show(getSupportFragmentManager(), "login");
        }
    }

    private void openLatestThread(View view) {
        if (!loaded) return;
        Intent intent = new Intent(this, ViewthreadActivity.class);
        intent.putExtra("tid", guideGroup);
        startActivity(intent);
    }

    private void showWriterDialog(View view) {
        // The same fragment instance is shown again; it uses the same tag as the pass dialog.
        if (writerFragment == null) {
            writerFragment = PuzzleCompetitionWriterFragment.newInstance(randomValue);
        }
        writerFragment.show(getSupportFragmentManager(), "competitionwriter");
    }

    private void onFollowClick(View view) {
        toggleFollow();
    }

    private void onNoticeClick(View v) {
        openNotice();
    }

    private void openNotice() {
        // The notice page needs a logged-in user; otherwise the login dialog is shown.
        if (AppUtils.getUid(this) == 0) {
            LoginFragment fragment = new LoginFragment();
            fragment.show(getSupportFragmentManager(), "login");
        } else {
            startActivity(new Intent(this, NoticeActivity.class));
        }
    }

    private void onSearchClick(Unit o) throws Throwable {
        Intent intent = new Intent(this, SearchActivity.class);
        // Passes this forum's id and name to the search screen.
        intent.putExtra("curfid", fid);
        intent.putExtra("curforum", forumName);
        startActivity(intent);
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onBadgeEvent(BadgeCountEvent event) {
        // Ignored until the menu has built the badge. A decrease subtracts from the shown number
        // (5 minus 2 gives 3); any other event sets the number outright.
        if (badgeView != null) {
            if (event.isDecrease()) {
                badgeView.setBadgeNumber(badgeView.getBadgeNumber() - event.getCount());
            } else {
                badgeView.setBadgeNumber(event.getCount());
            }
        }
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }

    @Override
    public void scrollToTop() {
        // With more than 30 items it first jumps to item 15, so the smooth scroll covers at most
        // 15 items.
        if (adapter.getItemCount() > 30) {
            binding.rv.scrollToPosition(15);
        }
        binding.rv.smoothScrollToPosition(0);
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onFavEvent(FavChangedEvent event) {
        // A header-card event changes the last card's state and count: action 1 adds one, action 2
        // subtracts one.
        if (favPending) {
            if (event.getAction() == 1) {
                favLayout.setSelected(true);
                favCountView.setText((Integer.parseInt((String) favCountView.getText()) + 1) + "");
            } else if (event.getAction() == 2) {
                favLayout.setSelected(false);
                favCountView.setText((Integer.parseInt((String) favCountView.getText()) - 1) + "");
            }
        } else {
            // A row event is dropped for position -1, a missing item, or a row whose tid no longer
            // matches the event.
            if (event.getPosition() == -1) return;
            if (adapter.getItem(event.getPosition()) == null) return;
            if (adapter.getItem(event.getPosition()).getTid() == event.getTid()) {
                List payloads = new ArrayList();
                payloads.add(ForumWeekAdapter.PAYLOAD_FAV);
                if (event.getAction() == 1) {
                    adapter.getItem(event.getPosition()).setIsfav(1);
                    adapter.getItem(event.getPosition()).setFavtimes(adapter.getItem(event.getPosition()).getFavtimes() + 1);
                } else if (event.getAction() == 2) {
                    adapter.getItem(event.getPosition()).setIsfav(0);
                    adapter.getItem(event.getPosition()).setFavtimes(adapter.getItem(event.getPosition()).getFavtimes() - 1);
                } else if (event.getAction() == 0) {
                    if (adapter.getItem(event.getPosition()).getIsfav() != 1) {
                        adapter.getItem(event.getPosition()).setIsfav(1);
                        adapter.getItem(event.getPosition()).setFavtimes(adapter.getItem(event.getPosition()).getFavtimes() + 1);
                    }
                }
                // Header views sit before the data rows, so their count is added to the data
                // position.
                adapter.notifyItemChanged(event.getPosition() + adapter.getHeaderViewCount(), payloads);
            }
        }
        // Cleared so that an event with no new header dialog opened takes the row path.
        favPending = false;
    }

}
