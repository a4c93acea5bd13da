/*
 * Shows one lesson of a subject in a WebView and lets the user step between lessons, open the
 * lesson menu and comments, and buy the subject. onCreate reads sid, lid and title from the
 * intent, sets up the swipe layout, WebView and JsBridge, then calls onRefresh. onRefresh waits
 * briefly and runs loadLesson, which fetches the lesson, picks the purchase prompt, an error view
 * or the lesson content, hands HTML to the JsBridge, and then loads the local learn.html page or
 * asks it to update. The prev/next buttons, lesson switch events and the reload button all change
 * lid and reload through that same path, refreshing shared state such as prevLid, nextLid, locked,
 * price and menuList.
 */
package net.evlafen.app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.api.request.BuyLessonRequest;
import net.evlafen.app.api.request.LearnLessonRequest;
import net.evlafen.app.base.ToolbarSwipeActivity;
import net.evlafen.app.bean.LearnSubjectMenulist;
import net.evlafen.app.event.CommentPostedEvent;
import net.evlafen.app.event.LessonSwitchEvent;
import net.evlafen.app.data.LearnLessonData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.JsBridge;
import net.evlafen.app.widget.TintableImageView;
import net.evlafen.app.widget.TuiliWebView;
import net.evlafen.app.widget.dialog.NocreditDialog;
import net.evlafen.app.widget.dialogfragment.LearnLessonCommentFragment;
import net.evlafen.app.widget.dialogfragment.LearnLessonMenuFragment;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class LearnLessonActivity extends ToolbarSwipeActivity implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * One shared interpolator is used for both showing and hiding the action bar and the buy
     * button.
     */
    private static final Interpolator decelerateInterpolator = new DecelerateInterpolator();

    @BindView(R.id.actionBar)
    ConstraintLayout actionBar;
    /**
     * Records the last state animated to, so the scroll callback does not restart the same
     * animation on every scroll step.
     */
    private boolean actionBarVisible = true;
    @BindView(R.id.prev) TintableImageView prevBtn;
    @BindView(R.id.next) TintableImageView nextBtn;
    @BindView(R.id.comment) TintableImageView commentBtn;
    @BindView(R.id.menu) TintableImageView menuBtn;
    @BindView(R.id.error_layout) ViewStub stub;
    @BindView(R.id.nobuy_layout) ViewStub stubNobuy;
    @BindView(R.id.webview) TuiliWebView mWebView;
    @BindView(R.id.swipe_container) SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.tobuy) AppCompatButton tobuyBtn;
    /**
     * Inflated from stubNobuy on first use and null until then; later calls only toggle its
     * visibility.
     */
    private View nobuyView;
    /**
     * Inflated from stub on first use, because a ViewStub can be inflated only once.
     */
    private View errorView;
    private JsBridge jsBridge;
    // Random id matched against lesson switch events
    private double token;

    private int sid;
    private int lid;

    /**
     * Zero means there is no neighbouring lesson; the matching button is then shown selected and
     * its click does nothing.
     */
    private int nextLid;
    private int prevLid;

    /**
     * Taken from the last successful unlocked load and shown in the purchase dialog of toBuyBtn.
     */
    private int price;

    /**
     * Set when the lesson loaded as not bought; toComment refuses to open comments while it is
     * true.
     */
    private boolean locked;

    private Badge commentBadge;
    /**
     * Filled only while empty, so the first successful load decides the menu entries for the
     * activity's whole life.
     */
    private List<LearnSubjectMenulist> menuList;

    private String subjectDescription;
    private String subjectTitle;

    private String title;

    /**
     * True once learn.html has been loaded; later loads call javascript:updatePage() instead of
     * reloading the page.
     */
    private boolean localLoaded;



    public LearnLessonActivity() {
        menuList = new ArrayList<>();
    }

    @Override
    public void scrollToTop() {
        // Runs a jQuery animation inside the page, so it depends on learn.html providing $.
        mWebView.loadUrl("javascript:$('body, html').animate({scrollTop : 0}, 500);");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_lesson;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers only run while
        // the activity exists.
        EventBus.getInstance().register(this);


        Intent data = getIntent();
        title = data.getStringExtra("title");
        // A missing lid or sid extra becomes 0, which sends onCreate to the non-reloadable error
        // below.
        lid = data.getIntExtra("lid", 0);
        sid = data.getIntExtra("sid", 0);

        // A random double gives each activity instance its own token, shared with the JsBridge
        // here and with the menu fragment in toMenu.
        token = (Math.random());

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(this, R.color.SwipeColor));

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setBackgroundResource(AppUtils.getColor(this, R.color.transparent));
        jsBridge = new JsBridge(this);
        // The bridge is exposed to page scripts under the name "android"; it supplies the HTML set
        // by loadLesson.
        mWebView.addJavascriptInterface(jsBridge, "android");
        jsBridge.setToken(token);


        mWebView.getSettings().setDisplayZoomControls(false);
        // From Lollipop on, the page may load plain-http resources from an https page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Below KitKat, images start disabled and onPageFinished enables them, so text renders
        // before images load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            mWebView.getSettings().setLoadsImagesAutomatically(false);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                    mWebView.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(AppUtils.getColor(LearnLessonActivity.this, R.color.newBlue));
                    builder.setStartAnimations(LearnLessonActivity.this, R.anim.slide_in_right, R.anim.slide_out_left);
                    builder.setExitAnimations(LearnLessonActivity.this, R.anim.slide_in_left, R.anim.slide_out_right);
                    builder.setShowTitle(true);
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.launchUrl(LearnLessonActivity.this, Uri.parse(url));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show("打开浏览器失败");
                }
                return true;
            }
        });

        setupScrollListener();
        // FLAG_SECURE blocks screenshots and screen recording of the lesson content.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        // The badge's horizontal offset scales with the screen, e.g. a 1080 px wide screen gives
        // 90.
        int commentBtnWidth = AppUtils.getScreenWidth(this) / 12;

        commentBadge = new QBadgeView(this)
                .bindTarget(commentBtn)
                .setBadgeTextColor(AppUtils.getColor(this, R.color.BadgeNoticeText))
                .setBadgeBackgroundColor(AppUtils.getColor(this, R.color.newBlue))
                .setBadgePadding(3, true)
                .setBadgeTextSize(8, true)
                .setBadgeGravity(Gravity.END|Gravity.TOP)
                .setShowShadow(false)
                .setGravityOffset(commentBtnWidth, 10, true);

        if (title != null) {
            setTitle(title);
        } else {
            setTitle("");
        }

        // Without both ids no request is sent and the error has no reload button.
        if (sid == 0 || lid == 0) {
            showError(R.string.error_nosubject, R.drawable.place_holder_thread, false);
        } else {
            // setRefreshing is posted so it runs after the swipe layout has been laid out; the
            // load itself starts through onRefresh.
            mSwipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.setRefreshing(true);
                }
            });
            onRefresh();
        }
    }

    private void setupScrollListener() {
        mWebView.setOnScrollChangedCallback(new TuiliWebView.OnScrollChangedCallback(){
            @Override
            public void onScrollChanged(int l, int t)
            {
                // t is compared against ±15: above 15 hides the bars if visible, below -15 shows
                // them if hidden, and anything in between leaves them as they are. For example t =
                // 20 while visible starts the hide animation.
                final int scrollDistance = 15;

                if (t > scrollDistance && actionBarVisible) {
                    animateActionBar(false);
                } else if (t < -scrollDistance && !actionBarVisible) {
                    animateActionBar(true);
                }
            }
        });
    }

    /**
     * Hiding slides the action bar down by its own height and fades it; the buy button slides by
     * the same height without fading, and is left alone when GONE.
     */
    private void animateActionBar(final boolean visible) {
        if (visible) {
            ViewCompat.animate(actionBar).translationY(0).alpha(1f).setInterpolator(decelerateInterpolator).withLayer().start();
            if (tobuyBtn.getVisibility() != View.GONE) {
                ViewCompat.animate(tobuyBtn).translationY(0).setInterpolator(decelerateInterpolator).withLayer().start();
            }
            actionBarVisible = true;
        } else {
            ViewCompat.animate(actionBar).translationY(actionBar.getHeight()).alpha(0F).setInterpolator(decelerateInterpolator).withLayer().start();
            if (tobuyBtn.getVisibility() != View.GONE) {
                ViewCompat.animate(tobuyBtn).translationY(actionBar.getHeight()).setInterpolator(decelerateInterpolator).withLayer().start();
            }
            actionBarVisible = false;
        }
    }

    /**
     * firstload chooses between loading learn.html and calling updatePage() on the page already
     * loaded; callers pass false when switching lessons and !localLoaded when refreshing or after
     * buying.
     */
    private void loadLesson(boolean firstload) {
        addSubscription(new LearnLessonRequest(new Subscriber<LearnLessonData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Network failures get a reloadable error; the swipe gesture is turned off, so
                // retrying goes through the reload button.
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                MobclickAgent.reportError(LearnLessonActivity.this, e);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(false);
            }

            @Override
            public void onNext(LearnLessonData data) {
                // The branch is chosen by the msg_val stored in the returnmessage preferences:
                // "learn_view_nobuy" shows the purchase prompt, "none" shows the lesson, and any
                // other value shows msg_str as an error.
                String msg_val = AppUtils.getPreferences(LearnLessonActivity.this, "returnmessage").getString("msg_val", "");
                String msg_str = AppUtils.getPreferences(LearnLessonActivity.this, "returnmessage").getString("msg_str", "");
                if (msg_val.equals("learn_view_nobuy")) {
                    showNoBuyView(data.price);
                    setTitle(data.title);
                    subjectDescription = data.subject.description;
                    subjectTitle = data.subject.title;
                    prevLid = data.prevlid;
                    nextLid = data.nextlid;
                    prevBtn.setSelected(prevLid == 0);
                    nextBtn.setSelected(nextLid == 0);
                    commentBadge.setBadgeNumber(0);
                    // Entries whose first is 1 take the current number without advancing it. For
                    // example first values 1, 0, 0 give the numbers 1, 1, 2.
                    if (menuList.size() == 0) {
                        int item_cur = 1;
                        for (LearnLessonData.L menu : data.lessonlist) {
                            menuList.add(new LearnSubjectMenulist(menu.title, "empty", menu.sid, menu.lid,
                                    menu.isprice, menu.first, item_cur));
                            if (menu.first != 1) {
                                item_cur++;
                            }
                        }
                    }

                    // An unbought lesson gets an empty content block and locked set, so the page
                    // shows nothing of the lesson and comments are refused.
                    locked = true;
                    jsBridge.setContent("<div class=\"learn_content message\"></div>");
                    if (firstload) {
                        mWebView.loadUrl("file:///android_asset/www/learn.html");
                        localLoaded = true;
                    } else {
                        mWebView.loadUrl("javascript:updatePage()");
                    }

                } else if (!msg_val.equals("none")) {
                    // Server-reported errors carry their own text and offer no reload.
                    showError(msg_str, R.drawable.place_holder_thread, false);
                } else {
                    hideErrorViews();
                    locked = false;
                    subjectDescription = data.subject.description;
                    subjectTitle = data.subject.title;
                    prevLid = data.prevlid;
                    nextLid = data.nextlid;
                    prevBtn.setSelected(prevLid == 0);
                    nextBtn.setSelected(nextLid == 0);
                    setTitle(data.lesson.title);
                    commentBadge.setBadgeNumber(data.commentnum);
                    price = data.price;
                    // The buy button is hidden when the lesson is already bought or costs nothing;
                    // for example price 5 with buyed 0 shows the button with 5 in its label.
                    if (data.buyed != 0 || data.price <= 0) {
                        tobuyBtn.setVisibility(View.GONE);
                    } else {
                        tobuyBtn.setText("购买 " + data.price + "英镑");
                        tobuyBtn.setVisibility(View.VISIBLE);
                    }

                    if (menuList.size() == 0) {
                        int item_cur = 1;
                        for (LearnLessonData.L menu : data.lessonlist) {
                            menuList.add(new LearnSubjectMenulist(menu.title, "empty", menu.sid, menu.lid,
                                    menu.isprice, menu.first, item_cur));
                            if (menu.first != 1) {
                                item_cur++;
                            }
                        }
                    }

                    // Without a positive uid the teacher name is plain escaped text; with one it
                    // becomes a redirectProfile link carrying the uid, and an avatar image is
                    // added before it.
                    String teachername = TextUtils.htmlEncode(data.teacher.name);
                    String before = "";
                    String after = "";
                    if (data.teacher.uid > 0) {
                        teachername = "<a class=\"redirectProfile\" shref=\"\" uid=\"" + data.teacher.uid + "\">" + TextUtils.htmlEncode(data.teacher.name) + "</a>";
                        before = "<div class=\"learn_content_teacher flex align_center\"><img src=\""
                                + new AvatarUrlBuilder(data.teacher.uid, "mobilemiddle").build() + "\" class=\"avt\"/>";
                    } else {
                        before = "<div class=\"learn_content_teacher flex align_center\">";
                    }
                    String teacher = before + "<div>主讲人: <b>" + teachername + "</b><p class=\"fourthText teacherinfo\">"
                            + TextUtils.htmlEncode(data.teacher.desc) + "</p></div></div>";

                    String header = "<div class=\"learn_content_header\"><h2>" + TextUtils.htmlEncode(data.lesson.title) + "</h2><div class=\"info fourthText\">©版权归主讲者" +
                            "所有 · 禁止转载课程内容</div>" + teacher + "</div>";

                    jsBridge.setContent(header + "<div class=\"learn_content message\">" + data.lesson.message + "</div>");
                    if (firstload) {
                        mWebView.loadUrl("file:///android_asset/www/learn.html");
                        localLoaded = true;
                    } else {
                        mWebView.loadUrl("javascript:updatePage()");
                    }

                    mWebView.setVisibility(View.VISIBLE);
                }

                // Every server response, in all three branches, ends the spinner and disables the
                // swipe gesture.
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(false);
            }
        }, sid, lid).subscribe());
    }

    /**
     * lid is changed before the posted reload, so loadLesson requests the previous lesson; when
     * prevLid is 0 nothing happens.
     */
    @OnClick(R.id.prev) void toPrev() {
        if (prevLid == 0) { return; }
        lid = prevLid;
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
                loadLesson(false);
            }
        });

    }

    @OnClick(R.id.next) void toNext() {
        if (nextLid == 0) { return; }
        lid = nextLid;
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
                loadLesson(false);
            }
        });
    }

    /**
     * Asks for confirmation, then sends a BuyLessonRequest with sid and the form hash. Success
     * only hides the buy button, and insufficient credits open a NocreditDialog with the server's
     * text.
     */
    @OnClick (R.id.tobuy) void toBuyBtn() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提醒");
        builder.setMessage("购买本课程需支付 " + price + " 英镑（若您是 VIP 用户可享受相应等级折扣）");
        builder.setPositiveButton("确认购买", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addSubscription(new BuyLessonRequest(new Subscriber<MessageData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MobclickAgent.reportError(LearnLessonActivity.this, e);
                        ToastUtils.show(R.string.error_network);
                    }

                    @Override
                    public void onNext(MessageData msgData) {
                        String msgVal = msgData.messageval;
                        String msgStr = msgData.messagestr;
                        if (msgVal.equals("thread_pay_succeed")) {
                            ToastUtils.show("成功购买本课程");
                            tobuyBtn.setVisibility(View.GONE);
                        } else if (msgVal.equals("credits_balance_insufficient") || msgVal.equals("credits_balance_insufficient_and_charge")) {
                            new NocreditDialog(LearnLessonActivity.this, msgStr).show();
                        } else {
                            ToastUtils.show(msgStr);
                        }
                    }
                }, sid, AppUtils.getFormhash(LearnLessonActivity.this)).subscribe());

                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    @OnClick(R.id.menu) void toMenu() {
        new LearnLessonMenuFragment();
        // menuList is an ArrayList, so the cast to Serializable holds; the token lets switch
        // events that carry it be matched in onLessonSwitched.
        LearnLessonMenuFragment.newInstance((Serializable) menuList, sid, subjectTitle, subjectDescription, token).show(getSupportFragmentManager(), "lessonmenu");
    }

    @OnClick(R.id.comment) void toComment() {
        // Unbought lessons cannot be commented on; a toast explains why.
        if (locked) {
            ToastUtils.show("您尚未购买课程无法评论");
            return;
        }
        new LearnLessonCommentFragment();
        LearnLessonCommentFragment.newInstance(sid, lid, false).show(getSupportFragmentManager(), "lessoncomment");
    }

    @Subscribe
    public void onCommentPosted(CommentPostedEvent event) {
        // Only posts for the lesson on screen raise the badge, by one per event.
        if (lid != event.getLid()) { return; }
        int badgenum = commentBadge.getBadgeNumber() + 1;
        commentBadge.setBadgeNumber(badgenum);
    }

    @Subscribe
    public void onLessonSwitched(LessonSwitchEvent event) {
        // Events whose token differs from this instance's are ignored, so other open lesson
        // screens do not switch.
        if (event.getToken() != token) { return; }
        lid = event.getLid();
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
                loadLesson(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    /**
     * Takes literal text; hides the purchase view, reuses or inflates the error view, then sets
     * its text and image and shows or hides reload.
     */
    private void showError(String text, int image, boolean canReload) {
        if (nobuyView != null) { nobuyView.setVisibility(View.GONE); }
        if (errorView != null) { errorView.setVisibility(View.VISIBLE); } else { errorView = stub.inflate(); }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(text);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(image);
        if (canReload) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    /**
     * Same as the String variant but takes resource ids for the text.
     */
    private void showError(int textId, int imageId, boolean canReload) {
        if (nobuyView != null) { nobuyView.setVisibility(View.GONE); }
        if (errorView != null) { errorView.setVisibility(View.VISIBLE); } else { errorView = stub.inflate(); }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(textId);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imageId);
        if (canReload) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    /**
     * Requires errorView to be set; both showError variants ensure this before calling.
     */
    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * The click listener is set again on each call; reload spins the indicator and goes through
     * onRefresh.
     */
    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeLayout.setRefreshing(true);
                    }
                });
                onRefresh();
            }
        });
    }

    /**
     * After the first inflation, later calls only make the view visible again, so the cover image
     * and the price text from the first call stay.
     */
    private void showNoBuyView(final int price) {
        if (errorView != null) { errorView.setVisibility(View.GONE); }
        if (nobuyView != null) {
            nobuyView.setVisibility(View.VISIBLE);
            return;
        }
        nobuyView = stubNobuy.inflate();
        ImageView img = (ImageView) nobuyView.findViewById(R.id.error_img);
        // The cover image is chosen by sid and tinted with imgLayerBg once loaded.
        Glide.with(LearnLessonActivity.this).load("http://c2.cdn.example/learn/cover/subject_" + sid + "_small.jpg")
                .placeholder(R.color.placeholderColor)
                .centerCrop()
                .into(img);
        img.setColorFilter(AppUtils.getColor(this, R.color.imgLayerBg));
        TextView textView = nobuyView.findViewById(R.id.tobuy);
        textView.setText("立即购买 " + price + "英镑");
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LearnLessonActivity.this);
                builder.setTitle("提醒");
                builder.setMessage("购买本课程需支付 " + price + " 英镑（若您是 VIP 用户可享受相应等级折扣）");
                builder.setPositiveButton("确认购买", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // buyLesson reloads the lesson after a successful purchase, unlike
                        // toBuyBtn which only hides its button.
                        buyLesson();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * A successful purchase reloads the lesson, with a full page load only if learn.html was never
     * loaded; any other result just shows the server's message.
     */
    private void buyLesson() {
        addSubscription(new BuyLessonRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(LearnLessonActivity.this, e);
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData msgData) {
                String msgVal = msgData.messageval;
                String msgStr = msgData.messagestr;
                if (msgVal.equals("thread_pay_succeed")) {
                    ToastUtils.show("成功购买本课程");
                    loadLesson(!localLoaded);
                } else {
                    ToastUtils.show(msgStr);
                }
            }
        }, sid, AppUtils.getFormhash(this)).subscribe());
    }

    /**
     * Hides whichever of the error and purchase views has been inflated; views never inflated are
     * skipped.
     */
    private void hideErrorViews() {
        if (errorView != null) { errorView.setVisibility(View.GONE); }
        if (nobuyView != null) { nobuyView.setVisibility(View.GONE); }
    }

    @Override
    public void onRefresh() {
        // The load starts 200 ms later and loads learn.html only if it has not yet been loaded.
        new Handler().postDelayed(() -> loadLesson(!localLoaded), 200);
    }
}
