/*
 * Shows one lesson of a subject in a WebView and lets the user step to the previous or next
 * lesson, open comments or the lesson menu, and buy the subject. onCreate reads the subject and
 * lesson ids from the intent, configures the WebView and its JsBridge, and starts a load through
 * onRefresh. loadLesson fetches the lesson; a status string read from shared preferences then
 * picks the not-purchased panel, an error panel, or the lesson HTML handed to the bridge. The prev
 * and next buttons, matching LessonJumpEvents and a successful purchase from the not-purchased
 * panel each reload after changing or keeping lessonId. The error and not-purchased panels are
 * inflated once from ViewStubs and toggled so that at most one of them shows.
 */
package net.evlafen.app.ui.home;

import com.squareup.otto.Subscribe;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;

import rx.Subscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.ToolbarSwipeActivity;
import net.evlafen.app.bean.LearnSubjectMenulist;
import net.evlafen.app.network.request.BuyLessonRequest;
import net.evlafen.app.network.request.LearnIndexCall;
import net.evlafen.app.event.CommentPostedEvent;
import net.evlafen.app.event.LessonJumpEvent;
import net.evlafen.app.data.LearnLessonData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.TintableImageView;
import net.evlafen.app.widget.TuiliWebView;
import net.evlafen.app.widget.dialogfragment.LearnLessonCommentFragment;
import net.evlafen.app.widget.dialogfragment.LearnLessonMenuFragment;
import jsbridge.JsBridge;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class LearnLessonActivity extends ToolbarSwipeActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.actionBar)
    ConstraintLayout actionBar;
    @BindView(R.id.prev)
    TintableImageView prevBtn;
    @BindView(R.id.next)
    TintableImageView nextBtn;
    @BindView(R.id.comment)
    TintableImageView commentBtn;
    @BindView(R.id.menu)
    TintableImageView menuBtn;
    /**
     * Shared by all instances; used for both the hide and the show animations of the action bar
     * and buy button.
     */
    private static final Interpolator animInterpolator = new DecelerateInterpolator();
    /**
     * Tracks the state the last animation moved towards, so scroll events only start an animation
     * when the direction changes.
     */
    private boolean actionBarVisible = true;
    private Badge commentBadge;
    @BindView(R.id.error_layout)
    ViewStub stub;
    /**
     * Null until the error stub is first inflated. A ViewStub can be inflated only once, so later
     * calls reuse this view.
     */
    private View errorView;
    @BindView(R.id.nobuy_layout)
    ViewStub stubNobuy;
    /**
     * Null until the not-purchased stub is first inflated; after that it is only shown or hidden.
     */
    private View nobuyView;
    @BindView(R.id.webview)
    TuiliWebView mWebView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.tobuy)
    AppCompatButton tobuyBtn;

    private String lessonTitle;
    private String subjectTitle;
    private String subjectDescription;
    /**
     * subjectId and lessonId default to 0 when the intent lacks them. A 0 in prevLessonId or
     * nextLessonId means there is no such lesson.
     */
    private int subjectId;
    private int lessonId;
    private int prevLessonId;
    private int nextLessonId;
    /**
     * Set only when a lesson loads in the purchased branch; the buy dialog reads it.
     */
    private int price;
    /**
     * False until learn.html has been loaded once. loadLesson(!assetLoaded) therefore loads the
     * page the first time and calls its updatePage() afterwards.
     */
    private boolean assetLoaded;
    //是否尚未购买本课程
    private boolean notPurchased;
    /**
     * Filled only while empty, so it reflects the lesson list of the first successful load and is
     * handed as-is to the menu fragment.
     */
    private List<LearnSubjectMenulist> lessonMenuList = new ArrayList<>();
    /**
     * Random per activity instance. It goes to the JsBridge and the menu fragment, and
     * onLessonJump ignores events that do not carry it.
     */
    private double sessionKey;
    private JsBridge jsBridge;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_lesson;
    }

    /**
     * Requires errorView to be inflated already; it is only called from the error methods after
     * inflation.
     */
    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void hideStatusViews() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (nobuyView != null) {
            nobuyView.setVisibility(View.GONE);
        }
    }

    /**
     * The reload button shows the spinner and reruns onRefresh. The listener is set again on every
     * call, replacing the previous one.
     */
    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        errorView.findViewById(R.id.error_reload).setOnClickListener(view -> {
            mSwipeLayout.post(() -> mSwipeLayout.setRefreshing(true));
            onRefresh();
        });
    }

    /**
     * Purchase request used by the not-purchased panel. Only the status "thread_pay_succeed"
     * reloads the lesson; any other status shows the server message, and a failed request shows
     * the network error.
     */
    private void buyLesson() {
        addSubscription(new BuyLessonRequest(new Subscriber<MessageData>() {
            @Override
            public void onNext(MessageData response) {
                String result = response.messageval;
                String message = response.messagestr;
                if (result.equals("thread_pay_succeed")) {
                    ToastUtils.show("成功购买本课程");
                    // Reload with the same lessonId so the purchased content replaces the panel.
                    // This loads learn.html if it has never been loaded, otherwise it calls
                    // updatePage().
                    loadLesson(!assetLoaded);
                } else {
                    ToastUtils.show(message);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);;
            }
        }, subjectId, AppUtils.getFormhash(this)).getSubscription());
    }

    /**
     * dy is the scroll delta from the web view. Scrolling down more than 15 px hides the bars;
     * scrolling up more than 15 px shows them. For example, dy = 20 while visible hides, dy = -20
     * while hidden shows, and dy = 10 does nothing. The visibility check keeps repeated deltas
     * from restarting the animation.
     */
    private void setupScrollListener() {
        mWebView.setOnScrollChangedCallback((dx, dy) -> {
            if (dy > 15 && actionBarVisible) {
                setActionBarVisible(false);
            } else if (dy < -15 && !actionBarVisible) {
                setActionBarVisible(true);
            }
        });
    }

    @Override
    public void scrollToTop() {
        // Runs a 500 ms scroll animation inside the page; this relies on the loaded page defining
        // $.
        mWebView.loadUrl("javascript:$('body, html').animate({scrollTop : 0}, 500);");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any access to the @BindView fields below.
        ButterKnife.bind(this);
        EventBus.getInstance().register(this);
        Intent intent = getIntent();
        lessonTitle = intent.getStringExtra("title");
        lessonId = intent.getIntExtra("lid", 0);
        subjectId = intent.getIntExtra("sid", 0);
        // A fresh random key per instance, so events meant for another open lesson screen are
        // ignored.
        sessionKey = Math.random();
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(this, R.color.SwipeColor));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setBackgroundColor(0); // 设置背景色
        mWebView.setBackgroundResource(AppUtils.getColor(this, R.color.transparent));
        jsBridge = new JsBridge(this);
        // The bridge is exposed to page scripts under the name "android". learn.html receives its
        // content through this bridge, which is why setData must run before the page is loaded or
        // updated.
        mWebView.addJavascriptInterface(jsBridge, "android");
        // 把本页的随机 key 交给 JS 接口
        jsBridge.setRandom(sessionKey);
        mWebView.getSettings().setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Allows http resources inside the page on API 21+, where mixed content is otherwise
            // blocked by default.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns image loading back on once a page has finished, if something disabled it.
                if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                    mWebView.getSettings().setLoadsImagesAutomatically(true);
                }
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                    intentBuilder.setToolbarColor(AppUtils.getColor(LearnLessonActivity.this, R.color.newBlue));
                    intentBuilder.setStartAnimations(LearnLessonActivity.this, R.anim.slide_in_right, R.anim.slide_out_left);
                    intentBuilder.setExitAnimations(LearnLessonActivity.this, R.anim.slide_in_left, R.anim.slide_out_right);
                    intentBuilder.setShowTitle(true);
                    CustomTabsIntent customTabsIntent = intentBuilder.build();
                    customTabsIntent.launchUrl(LearnLessonActivity.this, Uri.parse(url));
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtils.show("打开浏览器失败");
                }
                return true;
            }
        });
        setupScrollListener();
        // FLAG_SECURE stops screenshots and display on non-secure outputs, in line with the
        // no-copying notice shown in the lesson header.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // The badge offset scales with screen width; for example, a 1080 px wide screen gives 1080
        // / 12 = 90 for the horizontal offset.
        int TopOffset = AppUtils.getScreenWidth(this) / 12;
        commentBadge = new QBadgeView(this).bindTarget(commentBtn)
                .setBadgeTextColor(AppUtils.getColor(this, R.color.BadgeNoticeText))
                .setBadgeBackgroundColor(AppUtils.getColor(this, R.color.newBlue))
                .setBadgePadding(3, true)
                .setBadgeTextSize(8, true)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setShowShadow(false)
                .setGravityOffset(TopOffset, 10, true);
        if (lessonTitle != null) {
            setTitle(lessonTitle);
        } else {
            setTitle("");
        }
        // Both ids must be non-zero, which is their value when the intent lacks them. Otherwise a
        // non-reloadable "no subject" error is shown and nothing is fetched.
        if (subjectId != 0 && lessonId != 0) {
            // Posting defers setRefreshing until the layout is attached, so the spinner actually
            // appears.
            mSwipeLayout.post(() -> mSwipeLayout.setRefreshing(true));
            onRefresh();
        } else {
            showErrorResId(R.string.error_nosubject, R.drawable.place_holder_thread, false);
        }
    }

    /**
     * Unregisters from the event bus so this activity stops receiving events once destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onRefresh() {
        // The load starts 150 ms later on a new Handler; isFirst is evaluated then, inside the
        // runnable.
        new Handler().postDelayed(() -> loadLesson(!assetLoaded), 150);
    }

    @OnClick(R.id.tobuy) void toBuyBtn() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提醒");
        // Uses the price stored by the last purchased-branch load.
        builder.setMessage("购买本课程需支付 " + price + " 英镑（若您是 VIP 用户可享受相应等级折扣）");
        builder.setPositiveButton("确认购买", (dialogInterface, i) -> {
            // This purchase uses BuyLessonCallback instead of the inline subscriber in buyLesson.
            addSubscription(new BuyLessonRequest(new BuyLessonCallback(LearnLessonActivity.this), subjectId, AppUtils.getFormhash(LearnLessonActivity.this)).getSubscription());
            dialogInterface.dismiss();
        });
        builder.setNegativeButton("取消", (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        builder.create().show();
    }

    @OnClick(R.id.comment) void toComment() {
        // Set by loadLesson: true after a not-purchased response, false after a normal lesson.
        if (notPurchased) {
            ToastUtils.show("您尚未购买课程无法评论");
            return;
        }
        LearnLessonCommentFragment commentFragment = LearnLessonCommentFragment.newInstance(subjectId, lessonId, false);
        commentFragment.show(getSupportFragmentManager(), "lessoncomment");
    }

    @OnClick(R.id.menu) void toMenu() {
        // Passes sessionKey so lesson choices in the menu can come back as LessonJumpEvents this
        // instance accepts.
        LearnLessonMenuFragment menuFragment = LearnLessonMenuFragment.newInstance((Serializable) lessonMenuList, subjectId, subjectTitle, subjectDescription, sessionKey);
        menuFragment.show(getSupportFragmentManager(), "lessonmenu");
    }

    @OnClick(R.id.next) void toNext() {
        // 0 means there is no next lesson, so the tap does nothing.
        if (nextLessonId == 0) return;
        lessonId = nextLessonId;
        // lessonId changes before the load starts, and the load is posted with the spinner.
        // isFirst is false because learn.html is already loaded by the time navigation is
        // possible.
        mSwipeLayout.post(() -> {
            mSwipeLayout.setRefreshing(true);
            loadLesson(false);
        });
    }

    @OnClick(R.id.prev) void toPrev() {
        if (prevLessonId == 0) return;
        lessonId = prevLessonId;
        mSwipeLayout.post(() -> {
            mSwipeLayout.setRefreshing(true);
            loadLesson(false);
        });
    }

    /**
     * The outcome comes from the "msg_val" and "msg_str" entries of the "returnmessage"
     * preferences, not from lessonData. "learn_view_nobuy" shows the purchase panel and an empty
     * body, "none" renders the lesson, and anything else, including an absent value read as "",
     * shows msg_str as an error. All branches end by stopping and disabling the swipe layout, so
     * after the first load it serves only as a loading indicator.
     */
    private void loadLesson(boolean isFirst) {

        addSubscription(new LearnIndexCall(new Subscriber<LearnLessonData>() {
            @Override
            public void onNext(LearnLessonData lessonData) {
                SharedPreferences sp_msg = AppUtils.getPreferences(LearnLessonActivity.this, "returnmessage");
                String msg_val = sp_msg.getString("msg_val","");
                String msg_str = sp_msg.getString("msg_str","");
                if (msg_val.equals("learn_view_nobuy")) {
                    showNobuyView(lessonData.price);
                    setTitle(lessonData.title);
                    subjectDescription = lessonData.subject.description;
                    subjectTitle = lessonData.subject.title;
                    prevLessonId = lessonData.prevlid;
                    nextLessonId = lessonData.nextlid;
                    // The selected state marks an end of the lesson sequence: a button is selected
                    // exactly when its target id is 0.
                    prevBtn.setSelected(prevLessonId == 0);
                    nextBtn.setSelected(nextLessonId == 0);
                    commentBadge.setBadgeNumber(0);
                    // Numbering rule: an item with first == 1 takes the current count without
                    // advancing it, and any other item takes the count and then advances it. For
                    // example, first values 1, 0, 0, 1, 0 give 1, 1, 2, 3, 3.
                    if (lessonMenuList.size() == 0) {
                        int childcount = 1;
                        for (LearnLessonData.LessonItem item : lessonData.lessonlist) {
                            if (item.first == 1) {
                                lessonMenuList.add(new LearnSubjectMenulist(item.title, "empty", item.sid, item.lid, item.isprice, item.first, childcount));
                            } else {
                                lessonMenuList.add(new LearnSubjectMenulist(item.title, "empty", item.sid, item.lid, item.isprice, item.first, childcount));
                                childcount++;
                            }
                        }
                    }
                    // This locks comments for this lesson. The page still gets an empty message
                    // block, so learn.html has content to render.
                    notPurchased = true;
                    jsBridge.setData("<div class=\"learn_content message\"></div>");
                    if (isFirst) {
                        mWebView.loadUrl("file:///android_asset/www/learn.html");
                        assetLoaded = true;
                    } else {
                        mWebView.loadUrl("javascript:updatePage()");
                    }
                } else if (!msg_val.equals("none")){
                    showError(msg_str, R.drawable.place_holder_thread, false);
                } else{
                    hideStatusViews();
                    notPurchased = false;
                    subjectDescription = lessonData.subject.description;
                    subjectTitle = lessonData.subject.title;
                    prevLessonId = lessonData.prevlid;
                    nextLessonId = lessonData.nextlid;
                    prevBtn.setSelected(prevLessonId == 0);
                    nextBtn.setSelected(nextLessonId == 0);
                    setTitle(lessonData.lesson.title);
                    commentBadge.setBadgeNumber(lessonData.commentnum);
                    price = lessonData.price;
                    // The bottom buy button appears only for an unbought lesson with a positive
                    // price; otherwise it is removed from layout, which also excludes it from the
                    // scroll animation.
                    if(lessonData.buyed == 0 && lessonData.price > 0)
                    {
                        tobuyBtn.setText("购买 " + lessonData.price + "英镑");
                        tobuyBtn.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        tobuyBtn.setVisibility(View.GONE);
                    }
                    if (lessonMenuList.size() == 0) {
                        int childcount = 1;
                        for (LearnLessonData.LessonItem item : lessonData.lessonlist) {
                            if (item.first == 1) {
                                lessonMenuList.add(new LearnSubjectMenulist(item.title, "empty", item.sid, item.lid, item.isprice, item.first, childcount));
                            } else {
                                lessonMenuList.add(new LearnSubjectMenulist(item.title, "empty", item.sid, item.lid, item.isprice, item.first, childcount));
                                childcount++;
                            }
                        }
                    }
                    String author = "";
                    if (lessonData.teacher.uid > 0){
                        author = "<a class=\"redirectProfile\" shref=\"\" uid=\"" + lessonData.teacher.uid + "\">" + lessonData.teacher.name + "</a>";
                    } else{
                        author = lessonData.teacher.name;
                    }
                    // Only the title is HTML-encoded; lesson.message is inserted into the page as
                    // given.
                    String headerHtml = "<div class=\"learn_content_header\"><h2>" + TextUtils.htmlEncode(String.valueOf(lessonData.lesson.title)) + "</h2>"
                            + "<div class=\"info fourthText\">©版权归主讲者所有 · 禁止转载课程内容</div>"
                            + "<div class=\"learn_content_teacher flex align_center\">" + "</div>";
                    // The bridge must hold the new HTML before the page is loaded or updatePage()
                    // runs, since the page reads its content from it.
                    jsBridge.setData(headerHtml + "<div class=\"learn_content message\">" + lessonData.lesson.message + "</div>");
                    if (isFirst) {
                        mWebView.loadUrl("file:///android_asset/www/learn.html");
                        assetLoaded = true;
                    } else {
                        mWebView.loadUrl("javascript:updatePage()");
                    }
                    mWebView.setVisibility(View.VISIBLE);

                }
                mSwipeLayout.setRefreshing(false);
                // The swipe layout is disabled after each load, so pull-to-refresh cannot start
                // another one; reloads come from the buttons, events or the reload action.
                mSwipeLayout.setEnabled(false);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A network failure is the only reloadable error; its button reruns onRefresh.
                showErrorResId(R.string.error_network, R.drawable.place_holder_neterror, true);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(false);
            }
        }, subjectId, lessonId).getSubscription());
    }

    /**
     * Hiding slides the action bar down by its own height and fades it out. The buy button slides
     * the same distance without fading, and only when it is not GONE. Showing reverses both.
     */
    private void setActionBarVisible(boolean visible) {
        if (visible) {
            ViewCompat.animate(actionBar).translationY(0).alpha(1)
                    .setInterpolator(animInterpolator).withLayer().start();
            if (tobuyBtn.getVisibility() != View.GONE) {
                ViewCompat.animate(tobuyBtn).translationY(0)
                        .setInterpolator(animInterpolator).withLayer().start();
            }
            actionBarVisible = true;
        } else {
            ViewCompat.animate(actionBar).translationY(actionBar.getHeight()).alpha(0)
                    .setInterpolator(animInterpolator).withLayer().start();
            if (tobuyBtn.getVisibility() != View.GONE) {
                ViewCompat.animate(tobuyBtn).translationY(actionBar.getHeight())
                        .setInterpolator(animInterpolator).withLayer().start();
            }
            actionBarVisible = false;
        }
    }

    /**
     * Hides any error panel first. The stub is inflated only on the first call; later calls just
     * make the panel visible again, so the cover, label and the price captured by the button's
     * listener all come from the first call.
     */
    private void showNobuyView(int price) {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (nobuyView != null) {
            nobuyView.setVisibility(View.VISIBLE);
            return;
        }
        nobuyView = stubNobuy.inflate();
        ImageView bgImg = nobuyView.findViewById(R.id.error_img);
        Glide.with(this)
                .load("http://c4.coursesite.example/learn/cover/subject_" + subjectId + "_small.jpg")
                .placeholder(R.color.placeholderColor)
                .centerCrop()
                .into(bgImg);
        // Darkens the cover image with a colour filter so the panel's text and button stay
        // readable over it.
        bgImg.setColorFilter(AppUtils.getColor(this, R.color.imgLayerBg));
        TextView tobuyButton = nobuyView.findViewById(R.id.tobuy);
        tobuyButton.setText("立即购买 " + price + "英镑");
        tobuyButton.setVisibility(View.VISIBLE);
        tobuyButton.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提醒");
            builder.setMessage("购买本课程需支付 " + price + " 英镑（若您是 VIP 用户可享受相应等级折扣）");
            builder.setPositiveButton("确认购买", (dialogInterface, i) -> {
                buyLesson();
                dialogInterface.dismiss();
            });
            builder.setNegativeButton("取消", (dialogInterface, i) -> {
                dialogInterface.dismiss();
            });
            builder.create().show();
        });
    }

    @Subscribe
    public void onCommentPosted(CommentPostedEvent event) {
        // Counts only comments on the lesson currently shown; the badge goes up by one without
        // refetching.
        if (lessonId != event.getLid()) return;
        commentBadge.setBadgeNumber(commentBadge.getBadgeNumber() + 1);
    }

    @Subscribe
    public void onLessonJump(LessonJumpEvent event) {
        // Exact double comparison with this instance's random key, so jumps meant for other lesson
        // screens are dropped.
        if (event.getKey() != sessionKey) return;
        lessonId = event.getLessonId();
        mSwipeLayout.post(() -> {
            mSwipeLayout.setRefreshing(true);
            loadLesson(false);
        });
    }

    /**
     * Shows a message string. It hides the not-purchased panel and inflates the error stub on
     * first use, and after that only makes it visible.
     */
    private void showError(String error, @DrawableRes int img, boolean reloadable) {
        if (nobuyView != null) {
            nobuyView.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub.inflate();
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(error);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(img);
        if (reloadable) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    /**
     * Same flow as showError, but for a string resource id. Reload-button visibility has to be set
     * after errorView exists, which the inflate step guarantees.
     */
    private void showErrorResId(@StringRes int error, @DrawableRes int img, boolean reloadable) {
        if (nobuyView != null) {
            nobuyView.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub.inflate();
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(error);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(img);
        if (reloadable) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }
}
