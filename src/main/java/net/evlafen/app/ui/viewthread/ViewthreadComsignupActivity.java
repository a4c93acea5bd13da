/*
 * Shows a competition sign-up thread inside a WebView that loads a bundled HTML page and talks to
 * it in two directions: the activity stores thread JSON on a JsBridge and calls page functions
 * through javascript: URLs, and the page reports back through bus events tagged with eventToken.
 * onCreate configures the WebView and loads the asset, then onPageFinished renders the intent's
 * thread data through bindThreadData. The page's ready event runs onPageReady, which sets
 * pageReady; that flag gates most controls. Page buttons, pull-to-refresh, the floor-jump sheet
 * and sort events all change currentPage and refetch through requestThread, and each successful
 * fetch is also written to the per-thread view history in greenDAO.
 */
package net.evlafen.app.ui.viewthread;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuItemCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jakewharton.rxbinding4.view.RxView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.otto.Subscribe;

import jsbridge.JsBridge;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

import net.evlafen.app.R;
import net.evlafen.app.api.model.PreplyApi;
import net.evlafen.app.api.model.ViewThreadApi;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.data.SendPreplyData;
import net.evlafen.app.data.ViewthreadData;
import net.evlafen.app.databinding.ActivityViewthreadComsignupBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.event.BadgeCountEvent;
import net.evlafen.app.event.AmountEvent;
import net.evlafen.app.event.PercentEvent;
import net.evlafen.app.event.TextAmountEvent;
import net.evlafen.app.event.VelocityEvent;
import net.evlafen.app.event.CountScaleEvent;
import net.evlafen.app.event.TypedNameEvent;
import net.evlafen.app.event.PageChangeEvent;
import net.evlafen.app.event.TextValueEvent;
import net.evlafen.app.event.CompetitionUpdateEvent;
import net.evlafen.app.event.VolumeEvent;
import net.evlafen.app.event.DeltaEvent;
import net.evlafen.app.ui.NoticeActivity;
import net.evlafen.app.ui.PmviewActivity;
import net.evlafen.app.widget.RefreshViewBottom;
import net.evlafen.app.widget.RefreshViewHeader;
import net.evlafen.app.widget.bottomsheetdialog.FloorJumpSheetDialog;
import net.evlafen.app.widget.bottomsheetdialog.SetFontSizeSheetDialog;
import net.evlafen.app.widget.bottomsheetdialog.ThreadAnswerMoreDialog;
import net.evlafen.app.widget.ContentFormatter;
import net.evlafen.app.widget.dao.ViewHistoryDao;
import net.evlafen.app.widget.dao.DaoSession;
import net.evlafen.app.widget.dao.ViewHistory;
import net.evlafen.app.widget.dialogfragment.CompetitionManageFragment;
import net.evlafen.app.widget.dialogfragment.CompetitionMyteamFragment;
import net.evlafen.app.widget.dialogfragment.CompetitionSignupFragment;
import net.evlafen.app.widget.dialogfragment.login.LoginFragment;
import net.evlafen.app.widget.dialogfragment.pokemonxy.PokemonxyMetpmDialog;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.ImageLoadListener;
import net.evlafen.app.widget.utils.ScreenUtils;
import net.evlafen.app.widget.utils.LogUtils;
import net.evlafen.app.widget.utils.AppUtils;

import org.greenrobot.greendao.rx.RxDao;
import org.greenrobot.greendao.rx.RxQuery;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

import webconfig.WebViewConfigurator;

/**
 * Paging state is shared by the button, pull, long-press and event paths, and each of them ends in
 * requestThread. bindThreadData then replaces both currentPage and loadedPage with the page number
 * the server returned.
 */
public class ViewthreadComsignupActivity extends ToolbarActivity {

    private ActivityViewthreadComsignupBinding binding;

    private int forumId;
    private int threadId;
    private int postId;
    private int myTeamId;
    private String threadUrl;
    private String subject;
    /**
     * Page to request next; the posted runnable in bindThreadData overwrites it with the page the
     * server actually returned.
     */
    private int currentPage = 1;
    /**
     * Page last rendered in the WebView; bindThreadData compares it with currentPage to choose
     * reloadPage for the same page or changePage for a different one.
     */
    private int loadedPage = 1;
    /**
     * Taken from threadData.maxpage; it bounds next-page moves and picks the last-page footer
     * texts.
     */
    private int totalPages = 1;
    private boolean threadClosed;
    /**
     * One-shot flag: when the refetched page equals loadedPage, bindThreadData passes true as
     * reloadPage's second argument and then clears the flag.
     */
    private boolean forceReload;
    /**
     * A value of zero makes setRefreshState report no more data, whatever its caller asks for.
     */
    private int replyCount;
    private int postsPerPage;
    /**
     * Passed to ViewThreadApi as the sort order; set from CountScaleEvent.
     */
    private int sortType;
    /**
     * Stays false until the page's AmountEvent arrives. Until then clicks, the more menu and
     * scrollToTop are ignored, and bindThreadData calls initData instead of a page switch.
     */
    private boolean pageReady;
    /**
     * Inflated from errorStub on the first error and reused afterwards.
     */
    private View errorView;
    // Random token identifying the events that belong to this activity instance
    private double eventToken;
    private boolean pending;
    private Menu optionsMenu;
    private Badge badgeView;
    /**
     * Last number written to the badge; handed to ThreadAnswerMoreDialog.
     */
    private int badgeCount;
    /**
     * Tracks which way the page bar was last animated; the bar stays VISIBLE while slid out.
     */
    private boolean pageBarShown = true;
    private RefreshViewHeader refreshHeader;
    private RefreshViewBottom refreshFooter;
    private PokemonxyMetpmDialog metpmDialog;
    private KProgressHUD progressHud;

    /**
     * Set when thread data carries pmmet, so onPageReady can reveal the tip and start its
     * countdown only once the page is ready.
     */
    private boolean pendingPmMet;
    private ViewthreadData threadData;
    private CompetitionSignupFragment signupFragment;
    private CompetitionManageFragment manageFragment;
    private CompetitionMyteamFragment myTeamFragment;
    private LoginFragment loginFragment;
    private JsBridge jsBridge;

    /**
     * Seconds shown on the tip's close button.
     */
    private int countdown = 5;
    private Handler handler = new Handler();
    /**
     * Each run shortens the countdown by one and reposts itself after 1000 ms. Traced from
     * onPageReady, which sets 5: the runs show 4, 3, 2 and 1, and the fifth run finds 1, hides the
     * tip and stops, about five seconds in all. onDestroy removes any pending run.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if(1 == countdown) {
                binding.metpmTip.setVisibility(View.GONE);
                return;
            }
            setCountdown(--countdown);
            handler.postDelayed(countdownTask, 1000);
        }
    };

    private DaoSession daoSession;
    /**
     * Rx wrapper used for inserting and updating history rows.
     */
    private RxDao<ViewHistory, Long> historyDao;
    /**
     * Built in onCreate and restricted to rows whose Tid equals threadId.
     */
    private RxQuery<ViewHistory> historyQuery;
    /**
     * Built on the thread that constructs the activity; bus handlers post through it so their UI
     * work runs from this handler's queue.
     */
    private Handler mainHandler = new Handler();
    /**
     * Team size limit from threadinfo.maxnum, passed to the signup and management fragments.
     */
    private int maxTeamSize;

    private static final Interpolator decelerateInterpolator = new DecelerateInterpolator();
    /**
     * Post ids of the page last bound, cleared and refilled on each bindThreadData.
     */
    private List<Integer> postIds = new ArrayList<>();

    private void bindClicks() {
        addDisposable(AppUtils.bindClick(binding.closeTipButton, this::onDismissTipClick));
        addDisposable(AppUtils.bindClick(binding.metpmButton, this::onMetpmClick));
        addDisposable(AppUtils.bindClick(binding.signupButton, this::onSignupClick));
        addDisposable(AppUtils.bindClick(binding.faqButton, this::onFaqClick));
        addDisposable(AppUtils.bindClick(binding.nextPageButton, this::onNextPageClick));
        addDisposable(AppUtils.bindClick(binding.prevPageButton, this::onPrevPageClick));
        // Long presses go straight to onPageChangeEvent with this activity's own token, so they
        // skip the pageReady check the plain clicks make.
        addDisposable(RxView.longClicks(binding.nextPageButton).subscribe(this::onLastPageClicked));
        addDisposable(RxView.longClicks(binding.prevPageButton).subscribe(this::onFirstPageClicked));
        addDisposable(AppUtils.bindClick(binding.pageJumpButton, this::onFloorJumpClick));
    }

    private void onSignupClick(View view) {
        if(!pageReady) return;
        handleTeamAction();
    }

    private void onDismissTipClick(View view) {
        binding.metpmTip.setVisibility(View.GONE);
    }

    private void onMetpmClick(View view) {
        if(metpmDialog == null) {
            metpmDialog = new PokemonxyMetpmDialog();
        }
        // Shows a new instance built by newInstance on each click, then hides the tip.
        PokemonxyMetpmDialog.newInstance().show(getSupportFragmentManager(), "pokemonxy_metpm");
        binding.metpmTip.setVisibility(View.GONE);
    }

    private void onFaqClick(View view) {
        if(!pageReady) return;
        showFaqDialog();
    }

    /**
     * Builds an event carrying eventToken so it passes onPageChangeEvent's token filter; if
     * totalPages already equals currentPage, nothing is fetched.
     */
    private void onLastPageClicked(Unit unused) throws Throwable {
        onPageChangeEvent(new PageChangeEvent(eventToken, totalPages));
    }

    private void onFirstPageClicked(Unit unused) throws Throwable {
        onPageChangeEvent(new PageChangeEvent(eventToken, 1));
    }

    private void onFloorJumpClick(View view) {
        if(!pageReady) return;
        // The sheet gets eventToken, the value onPageChangeEvent filters on.
        new FloorJumpSheetDialog(this, totalPages, currentPage, eventToken).show();
    }

    private void bindScrollListener() {
        binding.webView.setOnScrollChangedCallback(this::onScrollChanged);
    }

    /**
     * Moves back one page only while currentPage is above 1, so requests stay within
     * 1..totalPages.
     */
    private void onPrevPageClick(View view) {
        if(!pageReady) return;
        if(currentPage > 1) {
            currentPage--;
            reloadThread();
        }
    }

    /**
     * Moves forward only while below totalPages; on the last page the tap does nothing.
     */
    private void onNextPageClick(View view) {
        if(!pageReady) return;
        if(currentPage < totalPages) {
            currentPage++;
            reloadThread();
        }
    }

    /**
     * Applies only while the page bar is VISIBLE, which onPageReady sets only when there is more
     * than one page. Moves within ±8 are ignored; for example dy 12 hides a shown bar, and dy -12
     * brings a hidden one back.
     */
    private void onScrollChanged(int dx, int dy) {
        if(binding.pageBar.getVisibility() == View.VISIBLE) {
            if (dy > 8 && pageBarShown) {
                setPageBarVisible(false);
            } else if (dy < -8 && !pageBarShown) {
                setPageBarVisible(true);
            }
        }
    }

    /**
     * Slides the bar sideways by its own width and fades it out, or slides it back to 0 and fades
     * it in. Visibility is left unchanged, so onScrollChanged keeps reacting to scrolls.
     */
    private void setPageBarVisible(boolean show) {
        if(show) {
            ViewCompat.animate(binding.pageBar)
                    .translationX(0)
                    .alpha(1)
                    .setInterpolator(decelerateInterpolator)
                    .withLayer()
                    .start();
            pageBarShown = true;
        } else {
            ViewCompat.animate(binding.pageBar)
                    .translationX(binding.pageBar.getWidth())
                    .alpha(0)
                    .setInterpolator(decelerateInterpolator)
                    .withLayer()
                    .start();
            pageBarShown = false;
        }
    }

    /**
     * Passes retainLoadMore false, so bindThreadData will choose reloadPage or changePage rather
     * than switchPage.
     */
    private void reloadThread() {
        requestThread(false);
    }

    /**
     * Header and footer texts name the neighbouring pages. For example, with currentPage 3 and
     * totalPages 5 the header offers page 2 and the footer page 4. On page 1 the header offers a
     * refresh instead, and on the last page the footer refreshes the current page.
     */
    private void updateRefreshTexts() {
        if (currentPage == 1) {
            refreshHeader.setNormalText("下拉可以刷新");
            refreshHeader.setReleaseText("释放进行刷新");
            refreshHeader.setRefreshingText("正在刷新…");
            refreshHeader.setFinishText("刷新完成");
        } else {
            refreshHeader.setNormalText("下拉去第" + (currentPage - 1) + "页");
            refreshHeader.setReleaseText("松开看第" + (currentPage - 1) + "页");
            refreshHeader.setRefreshingText("正在加载…");
            refreshHeader.setFinishText("加载完成");
            refreshHeader.setTimeVisible(false);
        }
        if (currentPage == totalPages) {
            refreshFooter.setNormalText("上拉可以刷新");
            refreshFooter.setReleaseText("松开刷新本页");
        } else {
            refreshFooter.setNormalText("上拉去第"+(currentPage + 1)+"页");
            refreshFooter.setReleaseText("松开看第"+(currentPage + 1)+"页");
        }
    }

    /**
     * Sets the signup button state from the competition info and copies paging and thread fields.
     * It then hands the whole data as JSON to the bridge and posts the JavaScript call that
     * renders it.
     */
    private void bindThreadData(final boolean retainLoadMore) {
        hideErrorView();
        ViewthreadData.TC competition = threadData.thread_competition;
        // Starts true and is cleared unless thread.closed is exactly 1.
        boolean closed = true;
        // A closed signup takes priority over team membership. Next comes an existing team (state
        // 2), and otherwise signup is open (state 1).
        if(competition.signupclose > 0) {
            setSignupState(3);
            binding.signupText.setText("已截止报名");
        } else if(competition.ismyteam > 0) {
            myTeamId = competition.ismyteam;
            // ismyteam holds a uid. If it equals the logged-in uid, the label offers team
            // management; any other uid gets the view-my-team label. handleTeamAction dispatches
            // on these exact label texts.
            if(competition.ismyteam != AppUtils.getUid(this)) {
                binding.signupText.setText("查看我的队伍");
            } else {
                binding.signupText.setText("队伍管理");
            }
            setSignupState(2);
        } else {
            binding.signupText.setText("队伍报名登记");
            setSignupState(1);
        }

        maxTeamSize = threadData.thread_competition.threadinfo.maxnum;
        forumId = threadData.fid;
        postsPerPage = threadData.ppp;
        totalPages = threadData.maxpage;
        subject = AppUtils.decodeHtml(threadData.thread.subject);
        ViewthreadData.T thread = threadData.thread;
        if(thread.closed != 1) closed = false;
        threadClosed = closed;
        replyCount = threadData.thread.replies;

        postIds.clear();
        for (ViewthreadData.P p : threadData.postlist) {
            postIds.add(p.pid);
        }

        // The JSON is stored on the bridge before the posted JavaScript call below runs.
        jsBridge.setData(new Gson().toJson(threadData));
        binding.refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Before the page is ready this calls initData. After a sort change
                // (retainLoadMore) it calls switchPage. If the fetched page matches the loaded one
                // it calls reloadPage, and otherwise changePage. For example, loadedPage 2 with
                // currentPage 3 calls changePage('3').
                if (!pageReady) {
                    binding.webView.loadUrl("javascript:initData()");
                } else if (retainLoadMore) {
                    binding.webView.loadUrl("javascript:switchPage()");
                } else {
                    if (currentPage == loadedPage) {
                        if (!forceReload) {
                            binding.webView.loadUrl("javascript:reloadPage('" + threadData.page + "')");
                        }else {
                            binding.webView.loadUrl("javascript:reloadPage('" + threadData.page +  "', true)");
                            forceReload = false;
                        }
                    }else {
                        binding.webView.loadUrl("javascript:changePage('" + threadData.page + "')");
                    }
                }
                // Both counters take the server's page, so a page number the server adjusts
                // replaces the one requested.
                loadedPage = threadData.page;
                currentPage = threadData.page;
                binding.currentPageText.setText(currentPage + "");
                binding.totalPageText.setText(totalPages + "页");

                // The tip is only loaded here; pendingPmMet makes onPageReady show it and
                // start the countdown once the page is ready.
                if(threadData.pmmet != null) {
                    showPmMet(threadData.pmmet);
                    pendingPmMet = true;
                } else {
                    binding.metpmTip.setVisibility(View.GONE);
                }
                // Records the visit only after rendering has been requested.
                queryHistory();
            }
        });
    }

    /**
     * Dispatches on the label text that bindThreadData and onTeamEvent set, so those strings must
     * stay identical. Registration needs a logged-in user: uid 0 opens the login dialog instead.
     */
    private void handleTeamAction() {
        if(binding.signupText.getText().toString().equals("队伍报名登记")) {
            if(AppUtils.getUid(this) == 0) {
                if(loginFragment == null) {
                    loginFragment = new LoginFragment();
                }
                loginFragment.show(getSupportFragmentManager(), "login");
                return;
            }
            if(signupFragment == null) {
                signupFragment = new CompetitionSignupFragment();
            }
            CompetitionSignupFragment.newInstance(threadId, maxTeamSize).show(getSupportFragmentManager(), "competitionSignup");
        }else if(binding.signupText.getText().toString().equals("队伍管理")) {
            if(manageFragment == null) {
                manageFragment = new CompetitionManageFragment();
            }
            CompetitionManageFragment.newInstance(threadId, maxTeamSize).show(getSupportFragmentManager(), "competitionManage");
        }else if(binding.signupText.getText().toString().equals("查看我的队伍")) {
            if(myTeamFragment == null) {
                myTeamFragment = new CompetitionMyteamFragment();
            }
            CompetitionMyteamFragment.newInstance(threadId).show(getSupportFragmentManager(), "competitionMyteam");
        }
    }

    /**
     * State 1 means open signup, 2 an existing team and 3 closed signup. Each state sets the
     * button background and text colour; state 3 also hides the icon.
     */
    private void setSignupState(int state) {
        if(state == 1) {
            binding.signupButton.setBackground(getResources().getDrawable(R.drawable.bg_solid_blue_16dp));
            binding.signupIcon.setColorFilter(getResources().getColor(R.color.color_puzzle_bar));
            binding.signupText.setTextColor(getResources().getColor(R.color.color_puzzle_bar));
        }else if(state == 2) {
            binding.signupButton.setBackground(getResources().getDrawable(R.drawable.bg_solid_highlight_16dp));
            binding.signupIcon.setColorFilter(getResources().getColor(R.color.tip2_text_color));
            binding.signupText.setTextColor(getResources().getColor(R.color.tip2_text_color));
        }else if(state == 3) {
            binding.signupButton.setBackground(getResources().getDrawable(R.drawable.bg_solid_lightgray_16dp));
            binding.signupIcon.setVisibility(View.GONE);
            binding.signupText.setTextColor(getResources().getColor(R.color.newGrey));
        }
    }

    private void loadSignupPage() {
        // When this asset finishes loading, onPageFinished calls loadThread.
        binding.webView.loadUrl("file:///android_asset/www/competition_signup.html");
    }

    /**
     * Defers the single-post fetch to a later turn of the current thread's queue and asks the page
     * to refresh that post.
     */
    private void loadPostAsync(final int postId) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                loadSinglePostAsync(postId);
            }
        });
    }

    private void loadSinglePostAsync(int postId) {
        requestSinglePost(postId, true);
    }

    /**
     * Fetches the current page with the current sort. Network errors show the error view with a
     * reload button and close out any pull. fid 0 means the thread does not exist, so no reload is
     * offered.
     */
    private void requestThread(final boolean retainLoadMore) {
        addSubscription(new ViewThreadApi(new Subscriber<ViewthreadData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("onError" + e.toString());
                progressHud.dismiss();
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
                setRefreshState(true, true);
            }

            @Override
            public void onNext(ViewthreadData data) {
                if(data.fid == 0) {
                    showErrorView(R.string.error_nothread, R.drawable.place_holder_thread, false);
                    setRefreshState(false, true);
                } else {
                    SharedPreferences sp = AppUtils.getPreferences(ViewthreadComsignupActivity.this, "returnmessage");
                    String msg_val = sp.getString("msg_val", "");
                    String msg_str = sp.getString("msg_str", "");
                    // The server result is read back from the "returnmessage" preferences. Only a
                    // msg_val of exactly "none" counts as success; any other value, including a
                    // missing one, shows msg_str instead.
                    if(!msg_val.equals("none")) {
                        showErrorMessage(msg_str, R.drawable.place_holder_thread, false);
                        setRefreshState(false, true);
                    } else {
                        threadData = data;
                        bindThreadData(retainLoadMore);
                    }
                }
            }
        }, threadId, currentPage, sortType, 0).getSubscription());
    }

    /**
     * Same as showErrorView but takes the message as text rather than as a resource id.
     */
    private void showErrorMessage(String message, int imageId, boolean showReload) {
        if(errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            ((TextView) errorView.findViewById(R.id.error_text)).setText(message);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imageId);
            if(showReload) {
                showErrorReload();
            } else {
                hideErrorReload();
            }
        }else {
            // A ViewStub can be inflated only once, so the inflated view is kept in errorView and
            // reused on later errors.
            errorView = binding.errorStub.inflate();
            ((TextView) errorView.findViewById(R.id.error_text)).setText(message);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imageId);
            if(showReload) {
                showErrorReload();
            } else {
                hideErrorReload();
            }
        }
    }

    /**
     * Shows the error view with a string resource, inflating the stub the first time.
     */
    private void showErrorView(int message, int imageId, boolean showReload) {
        if(errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            ((TextView) errorView.findViewById(R.id.error_text)).setText(message);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imageId);
            if(showReload) {
                showErrorReload();
            } else {
                hideErrorReload();
            }
        }else {
            errorView = binding.errorStub.inflate();
            ((TextView) errorView.findViewById(R.id.error_text)).setText(message);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imageId);
            if(showReload) {
                showErrorReload();
            } else {
                hideErrorReload();
            }
        }
    }

    /**
     * Called at the start of each bindThreadData, so a successful fetch clears any earlier error.
     */
    private void hideErrorView() {
        if(errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Needs errorView to be set; both callers assign it first.
     */
    private void hideErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void onErrorReloadClick(View view) {
        new Handler().post(this::markReload);
    }

    /**
     * Forces reloadPage's true argument when the refetched page is the one already loaded.
     */
    private void markReload() {
        forceReload = true;
        reloadThread();
    }

    private void showErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onErrorReloadClick));
    }

    /**
     * For example, 3 puts "(3s)" into the close button's label.
     */
    private void setCountdown(Integer time) {
        countdown = time;
        binding.closeTipButton.setText(String.format("关闭(%ds)", time));
    }

    /**
     * Fetches one post by pid through a different ViewThreadApi constructor. On success it
     * replaces the bridge JSON, then calls updateHead and loadSignlePost with the refresh flag.
     * loadPostAsync passes true and onTeamBound passes false. A result with fid 0 is dropped, and
     * errors only show a toast.
     */
    private void requestSinglePost(final int pid, final boolean refresh) {
        addSubscription(new ViewThreadApi(new Subscriber<ViewthreadData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(ViewthreadData data) {
                if (data.fid == 0) return;
                jsBridge.setData(new Gson().toJson(data));
                binding.webView.loadUrl("javascript:updateHead();");
                binding.webView.loadUrl("javascript:loadSignlePost('"+ pid + "', " + refresh + ");");
            }
        }, threadId, pid, true).getSubscription());
    }

    /**
     * Static HTML FAQ. The neutral button opens a private-message screen with fixed recipient
     * extras.
     */
    private void showFaqDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("常见问题");
        builder.setMessage(Html.fromHtml("<b>Q：报名后可以更改队名、更换队员、取消报名吗？</b><br/>" +
                "A：进行登记操作的账号是队伍的队长，在报名截止时间前队长可以通过【队伍管理】进行任意操作，" +
                "包括更改队名、更换队员、设置/修改队员公开昵称、取消登记等。" +
                "<br/><br/>" +
                "<b>Q：如何答题，必须用队长账号进行答题吗？</b><br/>" +
                "A：任意一名队员均可回帖答题，但一个队伍只能有一名队员回帖。即如果你的队友已经在答题帖回帖，那么你就无法回帖，" +
                "但你可以在答题帖内查看队友的答题内容并允许进行修改。<br/>" +
                "给大赛“老”选手的特别提醒：十分<b>不建议</b>再使用【公共账号】进行组队登记。<br/>" +
                "<br/>" +
                "<b>Q：队伍名称有什么用呢？</b><br/>" +
                "A：如果你的队伍获得实物定制奖励，定制奖品上会留有队伍名称和你的名字。" +
                "<br/><br/>" +
                "<b>Q：如果大赛进行过程中我的队友不能再继续参加，只剩我一个人，我可以改以个人名义参赛吗？</b><br/>" +
                "A：抱歉，不可以。若有特殊情况请联系赛委说明。" +
                "<br/><br/>" +
                "<b>Q：如果我们队伍满足大赛奖品要求，每个队员都可以获得大赛奖励吗？</b><br/>" +
                "A：是的，除实物奖励外，大赛的虚拟奖励将发放到队员个人的账号上。"));
        builder.setPositiveButton("知道了", (dialog, which) -> dialog.dismiss());
        builder.setNeutralButton("咨询赛委", (dialog, which) -> {
            Intent intent = new Intent(ViewthreadComsignupActivity.this, PmviewActivity.class);
            intent.putExtra("touid", 7);
            intent.putExtra("name", "示例用户");
            startActivity(intent);
            dialog.dismiss();
        });
        AlertDialog dialog = builder.show();
        // The window exists only after show(). It is then sized to full width and three quarters
        // of the height; for example, a 1920 px tall screen gives 1440 px.
        dialog.getWindow().setLayout(getResources().getDisplayMetrics().widthPixels,getResources().getDisplayMetrics().heightPixels * 3 / 4);
    }

    private void loadThread() {
        // Renders whatever threadData currently holds, at first the copy passed in the intent.
        bindThreadData(false);
    }

    private void insertHistory() {
        Long time = new Date().getTime();
        // A null id lets greenDAO assign the key. The row stores thread, subject, time in
        // milliseconds, current page, forum and type id.
        ViewHistory history = new ViewHistory(null, threadId, subject, time, 0, currentPage, forumId, threadData.thread.typeid);
        historyDao.insert(history).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Reuses the existing row for this thread and refreshes its time, subject, page, forum and
     * type.
     */
    private void updateHistory(ViewHistory history) {
        history.setDateline(new Date().getTime());
        history.setSubject(subject);
        history.setPage(currentPage);
        history.setFid(forumId);
        history.setTypeid(threadData.thread.typeid);
        historyDao.update(history).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    private void queryHistory() {
        // History is recorded only for logged-in users who have it enabled.
        if(AppUtils.getUid(this) == 0) return;
        if(!AppUtils.isHistoryEnabled(this)) return;
        historyQuery.list().observeOn(AndroidSchedulers.mainThread()).subscribe(this::onHistoryLoaded);
    }

    private void onHistoryLoaded(List<ViewHistory> histories) {
        // With no row for this thread a new one is inserted; otherwise the first row returned is
        // updated.
        if (histories == null || histories.size() == 0) {
            insertHistory();
        } else {
            updateHistory(histories.get(0));
        }
    }

    /**
     * Both directions are switched on before the calls that follow. Next-page pulling then
     * takes loadMoreEnabled, and the last call gets true when there are no replies or noMoreData is set.
     */
    private void setRefreshState(boolean loadMoreEnabled, boolean noMoreData) {
        if (!binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.setEnableRefresh(true);
        }
        if (!binding.refreshLayout.isLoading()) {
            binding.refreshLayout.setEnableLoadMore(true);
        }
        // finishRefresh and finishLoadMore end any pull in progress. For example, onPageReady
        // passes (true, false), which leaves loading more enabled. An error passes (true, true),
        // and a missing thread passes (false, true).
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.setEnableLoadMore(loadMoreEnabled);
        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.setNoMoreData(replyCount == 0 || noMoreData);
    }

    private void setPlaceholderVisible(boolean show) {
        // Showing is immediate; hiding fades out and only sets GONE when the animation ends.
        if (show) {
            binding.placeholderImage.setAlpha(1f);
            binding.placeholderImage.setVisibility(View.VISIBLE);
        } else {
            ViewCompat.animate(binding.placeholderImage)
                    .alpha(0f)
                    .setInterpolator(decelerateInterpolator)
                    .withLayer()
                    .setListener(new ViewPropertyAnimatorListener() {
                        public void onAnimationCancel(View view) {
                        }

                        public void onAnimationEnd(View view) {
                            binding.placeholderImage.setVisibility(View.GONE);
                        }

                        public void onAnimationStart(View view) {
                        }
                    }).start();
        }
    }

    private void showPmMet(ViewthreadData.PMMET met) {
        // Loads the tip image from met.path; the shiny marker is shown only when shiny is 1.
        Glide.with(this).load(met.path).into(binding.metpmImage);
        if(met.shiny == 1) {
            binding.metpmShiny.setVisibility(View.VISIBLE);
        } else {
            binding.metpmShiny.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onAvatarLoadEvent(TypedNameEvent event) {
        // Events carrying another instance's token are ignored, and the work is posted through
        // mainHandler before touching views.
        if(event.getRandomKey() != eventToken) return;
        mainHandler.post(() -> onAvatarEvent(event));
    }

    private void onAvatarEvent(TypedNameEvent event) {
        try {
            // Type 0 starts an image download into an ImageLoadListener tagged with this token and
            // url. Type 1 tells the page where the image is stored locally. Type 2 is accepted
            // without action, and exceptions are printed rather than thrown.
            if (event.getType() == 0) {
                Glide.with(ViewthreadComsignupActivity.this).load(event.getUrl()).into(new ImageLoadListener(eventToken, event.getUrl(), true));
            } else if (event.getType() == 1) {
                // Type 1 passes the url and local path to the page as quoted JavaScript string
                // arguments.
                binding.webView.loadUrl("javascript:onAvatarImageLoadSuccess('" + event.getUrl() + "', '" + event.getLocalPath() + "')");
            } else if (event.getType() == 2) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onTeamEvent(CompetitionUpdateEvent event) {
        // Unlike most handlers here, this one has no token filter; it only checks that the page is
        // ready.
        if(!pageReady) return;
        // A cancelled signup removes the post from the page and resets the button to open signup.
        // Joining refetches the post without refresh and switches to team management. Any other
        // update refreshes the post through loadPostAsync and leaves the label as it is.
        if(event.isCancelled()) {
            binding.refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    binding.webView.loadUrl("javascript:delSignlePost('" + event.getPid() + "');");
                    binding.signupText.setText("队伍报名登记");
                    setSignupState(1);
                }
            });
        } else if(event.isJoined()) {
            binding.refreshLayout.post(() -> onTeamBound(event));
            binding.signupText.setText("队伍管理");
            setSignupState(2);
        } else {
            binding.refreshLayout.post(() -> onTeamLeft(event));
        }
    }

    private void onTeamLeft(CompetitionUpdateEvent event) {
        loadPostAsync(event.getPid());
    }

    private void onTeamBound(CompetitionUpdateEvent event) {
        requestSinglePost(event.getPid(), false);
    }

    @Subscribe
    public void onNoticeEvent(VelocityEvent event) {
        // Logged-out users get the login dialog; otherwise the notice screen opens.
        if(event.getRandomKey() != eventToken) return;
        if(AppUtils.getUid(this) == 0) {
            if(loginFragment == null) {
                loginFragment = new LoginFragment();
            }
            loginFragment.show(getSupportFragmentManager(), "login");
        }else {
            Intent intent = new Intent(this, NoticeActivity.class);
            startActivity(intent);
        }
    }

    @Subscribe
    public void onOpenInBrowserEvent(DeltaEvent event) {
        if(event.getRandomKey() != eventToken) return;
        Intent i = new Intent(Intent.ACTION_VIEW);
        // threadUrl is built once in onCreate from the starting page, so it names that page rather
        // than the one being viewed.
        i.setData(Uri.parse(threadUrl));
        startActivity(i);
    }

    @Subscribe
    public void onGuideEvent(VolumeEvent event) {
        if(event.getRandomKey() != eventToken) return;
        LayoutInflater inflater = LayoutInflater.from(this);
        // The guide layout is inflated without a parent, and the dialog is sized like the FAQ
        // dialog.
        View v = inflater.inflate(R.layout.dialog_competition_guide, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("").setView(v);
        builder.setPositiveButton("知道了", (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.show();
        dialog.getWindow().setLayout(getResources().getDisplayMetrics().widthPixels,getResources().getDisplayMetrics().heightPixels * 3 / 4);
    }

    @Subscribe
    public void onFontSizeDialogEvent(PercentEvent event) {
        if(event.getRandomKey() != eventToken) return;
        // The sheet gets eventToken so its choice comes back through onFontSizeChanged's filter.
        new SetFontSizeSheetDialog(this, eventToken).show();
    }

    @Subscribe
    public void onFontSizeChanged(TextValueEvent event) {
        if(event.getRandomKey() != eventToken) return;
        // Applies the size on the page and stores it as a string under setting_fontsize.
        binding.webView.loadUrl("javascript:changeFontSize('" + event.getFontSize() + "')");
        AppUtils.getDefaultPreferences(this).edit().putString("setting_fontsize", event.getFontSize()).apply();
    }

    @Subscribe
    public void onPageLoadedEvent(AmountEvent event) {
        // The page's signal that rendering finished; onPageReady is posted to run after the
        // current UI work.
        if(event.getRandomKey() != eventToken) return;
        progressHud.dismiss();
        binding.refreshLayout.post(this::onPageReady);
    }

    /**
     * Order matters here. The refresh texts are set for the new page before the refresh directions
     * are enabled at the end. pageReady is set before any control can act. A pending tip is
     * revealed with a fresh 5-second countdown, and the page bar appears only for threads with
     * more than one page.
     */
    private void onPageReady() {
        updateRefreshTexts();
        pageReady = true;
        if(binding.placeholderImage.getVisibility() == View.VISIBLE) {
            setPlaceholderVisible(false);
        }
        if(pendingPmMet) {
            binding.metpmTip.setVisibility(View.VISIBLE);
            setCountdown(5);
            handler.postDelayed(countdownTask, 1000);
            pendingPmMet = false;
        }
        binding.bottomBar.setVisibility(View.VISIBLE);
        if(totalPages > 1 && binding.pageBar.getVisibility() == View.GONE) {
            binding.pageBar.setVisibility(View.VISIBLE);
        }
        setRefreshState(true, false);
    }

    @Subscribe
    public void onPageChangeEvent(PageChangeEvent event) {
        // Filters on getToken rather than getRandomKey. A request for the page already current is
        // ignored, and no range check is done here.
        if(event.getToken() != eventToken) return;
        if(event.getPage() == currentPage) return;
        currentPage = event.getPage();
        reloadThread();
    }

    @Subscribe
    public void onSortOrderEvent(CountScaleEvent event) {
        if(event.getRandomKey() != eventToken) return;
        // The new sort restarts at page 1, deferred to a later turn of the queue.
        sortType = event.getCount();
        new Handler().post(this::resetToFirstPage);
    }

    private void resetToFirstPage() {
        currentPage = 1;
        // retainLoadMore true makes bindThreadData call switchPage.
        requestThread(true);
    }

    @Subscribe
    public void onReplyEvent(TextAmountEvent event) {
        if(event.getRandomKey() != eventToken) return;
        // Formats the reply text, then posts it against the event's pid with the current formhash.
        String content = ContentFormatter.getInstance().format(event.getText());
        addSubscription(new PreplyApi(new Subscriber<SendPreplyData>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(SendPreplyData sendPostData) {
                // Success is read from the "returnmessage" preferences as in requestThread; any
                // other msg_val shows msg_str as a toast.
                SharedPreferences sp = AppUtils.getPreferences(ViewthreadComsignupActivity.this, "returnmessage");
                String msg_val = sp.getString("msg_val", "");
                String msg_str = sp.getString("msg_str", "");
                // Only this message value counts as a posted reply. The post named by the event's
                // pid is then refetched and re-rendered.
                if(msg_val.equals("preply_msg_post_succeed")){
                    loadPostAsync(event.getPid());
                }else {
                    ToastUtils.show(msg_str);
                }
            }
        }, threadId, event.getPid(), 0, 0, AppUtils.getFormhash(this), content).subscribe());
    }

    private void onMoreMenuClick(MenuItem item, View view) {
        // The more item uses a custom action view, so its clicks are forwarded here by hand.
        onOptionsItemSelected(item);
    }

    /**
     * Pulling down past page 1 moves back one page. On page 1, or before the page is ready, it
     * reloads the current page with forceReload set.
     */
    private void onPrevPageRefresh(RefreshLayout refreshLayout) {
        if(currentPage > 1  && pageReady) {
            new Handler().post(this::prevPage);
        }else {
            forceReload = true;
            reloadThread();
        }
    }

    private void prevPage() {
        currentPage--;
        reloadThread();
    }

    /**
     * Pulling up moves to the next page; on the last page it refetches the same page without
     * forcing.
     */
    private void onNextPageRefresh(RefreshLayout refreshLayout) {
        if (currentPage < totalPages) {
            new Handler().post(this::nextPage);
        } else {
            new Handler().post(this::reloadThread);
        }
    }

    private void nextPage() {
        currentPage++;
        reloadThread();
    }

    @Subscribe
    public void onBadgeEvent(BadgeCountEvent event) {
        // Ignored until the menu has created badgeView. A decrease subtracts from the shown number
        // and anything else sets it outright; for example, 5 with a decrease of 2 gives 3.
        if (badgeView != null) {
            int cnt = event.isDecrease() ? (badgeView.getBadgeNumber() - event.getCount()) : event.getCount();
            badgeCount = cnt;
            badgeView.setBadgeNumber(cnt);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityViewthreadComsignupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;
        setupToolbar();
        // Registered before the intent is read, and onDestroy unregisters it even when onCreate
        // returns early.
        EventBus.getInstance().register(this);

        Intent intent = getIntent();
        threadId = intent.getIntExtra("tid", 0);
        currentPage = intent.getIntExtra("page", 1);
        postId = intent.getIntExtra("pid", 0);
        // Each instance draws its own token, which the bridge and dialogs attach to the events
        // meant for it.
        eventToken = Math.random();
        threadData = (ViewthreadData) intent.getSerializableExtra("loaddata");
        // A start page past 1 switches the placeholder to the reply image.
        if(currentPage > 1) {
            binding.placeholderImage.setImageResource(R.drawable.image_holder_reply);
        }
        // Without intent data only the error view is shown. The WebView, refresh layout and
        // history query are then left unset.
        if(threadData == null) {
            showErrorView(R.string.error_nothread, R.drawable.place_holder_thread, false);
            return;
        }
        setTitle(AppUtils.decodeHtml(threadData.thread.subject));
        threadUrl = "http://www.forum.example/thread-" + threadId + "-" + currentPage + "-1.html";

        WebViewConfigurator configurator = new WebViewConfigurator();
        configurator.configure(this, binding.webView);
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        jsBridge = new JsBridge(this);
        // The page reaches the bridge through the name "android", and the bridge is given the same
        // token used to filter events.
        binding.webView.addJavascriptInterface(jsBridge, "android");
        jsBridge.setRandom(eventToken);

        // Queued on the WebView so the asset loads after the current setup finishes.
        binding.webView.post(this::loadSignupPage);

        bindScrollListener();

        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation the page attempts goes to AppUtils.openUrl, and returning true
                // keeps the WebView on the asset page.
                AppUtils.openUrl(ViewthreadComsignupActivity.this, url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The asset load finishing is what first renders the thread data.
                loadThread();
                super.onPageFinished(view, url);
            }
        });

        bindClicks();

        progressHud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setBackgroundColor(AppUtils.getColor(this, R.color.hud_bg_color)).setDimAmount(0.6f);
        binding.refreshLayout.setOnRefreshListener(this::onPrevPageRefresh);
        binding.refreshLayout.setOnLoadMoreListener(this::onNextPageRefresh);
        binding.refreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View view) {
                try {
                    // Pull-down is allowed only at the very top of the WebView.
                    return binding.webView.getScrollY() <= 0;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public boolean canLoadMore(View view) {
                try {
                    // Pull-up is allowed when less than 8 px of scaled content remain below the
                    // viewport. For example, content 1000 at scale 2 gives 2000; with height 800
                    // and scrollY 1195 that leaves 5, so loading is allowed.
                    return binding.webView.getContentHeight() * binding.webView.getScale() - (binding.webView.getHeight() + binding.webView.getScrollY()) < 8.0f;
                } catch (Exception e) {
                    return false;
                }
            }
        });
        binding.refreshLayout.setDisableContentWhenRefresh(true);
        binding.refreshLayout.setDisableContentWhenLoading(true);
        refreshHeader = new RefreshViewHeader(this).setTimeVisible(false).setStyle(0);
        refreshFooter = new RefreshViewBottom(this).setStyle(0).setTextColor(AppUtils.getColor(this, R.color.refreshtextcolor));
        // Both pull directions start disabled and are first enabled by onPageReady's
        // setRefreshState.
        binding.refreshLayout.setRefreshHeader(refreshHeader).setRefreshFooter(refreshFooter)
                .setEnableAutoLoadMore(false).setEnableScrollContentWhenLoaded(false).setEnableLoadMoreWhenContentNotFull(false).setEnableFooterFollowWhenNoMoreData(false)
                .setHeaderMaxDragRate(1.0f).setFooterMaxDragRate(1.0f).setEnableOverScrollBounce(false).setEnableOverScrollDrag(false).setEnableNestedScroll(false)
                .setEnableRefresh(false).setEnableLoadMore(false)
                .setHeaderHeightPx(ScreenUtils.dp2px(68.0f));
        daoSession = BaseApplication.getDaoSession();
        historyDao = daoSession.getViewHistoryDao().rx();
        // Filtering by threadId means onHistoryLoaded sees only this thread's rows.
        historyQuery = daoSession.getViewHistoryDao().queryBuilder().where(ViewHistoryDao.Properties.Tid.eq(threadId)).rx();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.menu_viewthread, this.optionsMenu);
        final MenuItem moreItem = menu.findItem(R.id.action_more);
        View actionMore = MenuItemCompat.getActionView(moreItem);
        // The badge attaches to the first child of the action view.
        View anchor = ((ViewGroup) actionMore).getChildAt(0);
        actionMore.setOnClickListener(view -> onMoreMenuClick(moreItem, view));
        badgeView = new QBadgeView(this).bindTarget(anchor).setBadgeBackgroundColor(AppUtils.getColor(this, R.color.newRed))
                .setBadgeTextColor(AppUtils.getColor(this, R.color.White)).setBadgePadding(3.0f, true)
                .setBadgeTextSize(8.0f, true).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(8.0f, -2.0f, true)
                .setBadgeNumber(0);
        return super.onCreateOptionsMenu(this.optionsMenu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending countdown run so it does not touch views after destruction.
        handler.removeCallbacks(countdownTask);
        EventBus.getInstance().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The more dialog opens only once the page is ready, with the current badge count and
        // token. Every other item is handled as back.
        if (menuItem.getItemId() == R.id.action_more) {
            if (!pageReady) {
                return true;
            }
            new ThreadAnswerMoreDialog(this, this.badgeCount, this.eventToken).show();
        } else {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void scrollToTop() {
        if (!this.pageReady) return;
        // Asks the page to scroll to its #content element, passing 500 as the second argument.
        binding.webView.loadUrl("javascript:scrollPosition('#content', 500)");
    }

}
