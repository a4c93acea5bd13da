/*
 * Shows one puzzle level in a dialog anchored to the bottom of the screen. onCreateView binds the
 * views, registers on the event bus, reads the level id and list position from the arguments, sets
 * up the window and a WebView, and starts loadRosetta. The level request fills the title, tip,
 * answer fields and rank list and renders the level HTML, or it shows the error view. The four
 * buttons open hint, answer, talk and rank dialogs based on errorCount, openTalk and endTime, and
 * answer submissions arrive as bus events that update that same state. All requests share one
 * CompositeSubscription, which onDestroy unsubscribes along with the bus registration.
 */
package net.evlafen.app.widget.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.hjq.toast.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.network.request.ApiRequest;
import net.evlafen.app.bean.RosettaLevelRanklist;
import net.evlafen.app.event.AnswerSubmitEvent;
import net.evlafen.app.event.PuzzleUpdateEvent;
import net.evlafen.app.event.CommentPostedEvent2;
import net.evlafen.app.event.AnswerInputEvent;
import net.evlafen.app.data.RosettaToAnswerData;
import net.evlafen.app.data.RosettaViewData;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.dialog.NocreditDialog;
import net.evlafen.app.widget.utils.ScreenUtils;
import net.evlafen.app.widget.EventBus;

public class RosettaViewFragment extends DialogFragment {
    private Dialog dialog;
    private Window window;
    private WindowManager.LayoutParams layoutParams;
    private AppCompatActivity activity;
    private Context context;
    private CompositeSubscription subscription;
    private KProgressHUD progressHud;

    /**
     * These fields hold state from the level request. errorCount counts wrong attempts, endTime 1
     * means the answer may be shown, and openTalk non-zero opens discussion. position is the
     * item's index for PuzzleUpdateEvent, or -1 when no pos argument was passed.
     */
    private int position, roid, errorCount, endTime, openTalk;
    /**
     * answerText starts empty and holds the latest AnswerInputEvent text, so the submit dialog
     * reopens with it. The other strings stay null until a level or answer result arrives.
     */
    private String answer, explain, stip, answerText = "";
    /**
     * Appended to on each successful level load and handed to the rank dialog.
     */
    private List<RosettaLevelRanklist> rankList = new ArrayList<>();
    // 页面的EmptyView
    private View errorView;

    @BindView(R.id.tips)
    TextView rosettaTips;
    @BindView(R.id.title)
    TextView rosettaTitle;
    @BindView(R.id.error_layout)
    ViewStub stub_error;
    @BindView(R.id.toAnswer)
    LinearLayout toA;
    @BindView(R.id.toAnswer_text)
    TextView toAnswerText;
    @BindView(R.id.toRank)
    LinearLayout toR;
    @BindView(R.id.action_tostip)
    AppCompatButton toStip;
    @BindView(R.id.toTalk)
    LinearLayout toT;
    @BindView(R.id.rosetta_content)
    WebView mWebview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the title bar and applies the dialog theme before any view is created.
        setStyle(STYLE_NO_TITLE, R.style.RosettaDialog);
    }

    /**
     * The values go into the arguments Bundle so they survive the fragment being recreated;
     * onCreateView reads them back under the same keys.
     */
    public static RosettaViewFragment newInstance(int roid, int pos) {
        Bundle args = new Bundle();
        args.putInt("roid", roid);
        args.putInt("pos", pos);
        RosettaViewFragment fragment = new RosettaViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the shared CompositeSubscription on first use. addSubscription does the same, so
     * either may be called first.
     */
    public CompositeSubscription getSubscription() {
        if (this.subscription == null) {
            this.subscription = new CompositeSubscription();
        }
        return this.subscription;
    }

    public void addSubscription(Subscription s) {
        if (this.subscription == null) {
            this.subscription = new CompositeSubscription();
        }

        this.subscription.add(s);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rosetta_view, container);
        // Views must be bound before any field below is touched. Registering here lets answer
        // events arrive as soon as the view exists, and onDestroy undoes it.
        ButterKnife.bind(this, view);
        EventBus.getInstance().register(this);
        // A missing pos falls back to -1 and a missing roid to 0.
        position = getArguments().getInt("pos", -1);
        roid = getArguments().getInt("roid",0);
        activity = (AppCompatActivity) getActivity();
        context = getContext();
        dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window = dialog.getWindow();
        // Anchors the dialog to the bottom at full width and sets its animation. onStart later
        // sets the final width and height.
        if (window != null) {
            layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.dialogWindowFadeAnim);
        }
        // FLAG_SECURE keeps the window's contents out of screenshots and off non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // JavaScript is enabled so that scripts in the level HTML run.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setBackgroundColor(0); // 设置背景色
        mWebview.setBackgroundResource(AppUtils.getColor(context, R.color.transparent));
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 监听html中的链接
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21)
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // 处理HTTPS
        mWebview.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any SSL error the load is cancelled rather than continued.
                handler.cancel();
            }
        });

        // One progress HUD is built here and reused for every answer check.
        progressHud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setBackgroundColor(AppUtils.getColor(activity, R.color.hud_bg_color))
                .setDimAmount(0.6f);

        loadRosetta();
        return view;
    }

    private void loadRosetta() {
        // The random ver value makes each load request a different stylesheet address, so a cached
        // copy is not reused. showData prepends this link to the level HTML.
        String css = "<link rel=\"stylesheet\" href=\"http://static.puzzle-site.example/rosetta/style-rosetta-android.css?ver="+ Math.random() +"\" type=\"text/css\" media=\"all\">";
        // The request joins the fragment's subscription so that onDestroy can cancel it if the
        // dialog closes before the result returns.
        addSubscription(new ApiRequest(new Subscriber<RosettaViewData>() {
            @Override
            public void onNext(RosettaViewData result) {
                showData(result);
            }

            @Override
            public void onError(Throwable e) {
                // Network failures show the error view with a reload control, which calls
                // loadRosetta again.
                showErrorRes(R.string.error_network, R.drawable.place_holder_neterror,true);
                MobclickAgent.reportError(activity, e);
            }

            @Override
            public void onCompleted() {
            }

            public void showData(RosettaViewData result) {
                SharedPreferences returnMsg = AppUtils.getPreferences(activity, "returnmessage");
                String msg_val = returnMsg.getString("msg_val", "");
                String msg_str = returnMsg.getString("msg_str", "");
                // The status is read from the "returnmessage" preferences, not from result. A
                // missing key reads as "", which is not "none", so it takes the error path; only
                // "none" shows the level. "ex4_no" also opens NocreditDialog with the same
                // message.
                if(!msg_val.equals("none") ) {
                    toStip.setVisibility(View.INVISIBLE);
                    showError(msg_str, R.drawable.place_holder_common,false );
                    toR.setVisibility(View.GONE);
                    toA.setVisibility(View.GONE);
                    toT.setVisibility(View.GONE);
                    if (msg_val.equals("ex4_no")) {
                        new NocreditDialog(activity, msg_str).show();
                    }
                } else {
                    toStip.setVisibility(View.VISIBLE);
                    hideError();
                    toR.setVisibility(View.VISIBLE);
                    toA.setVisibility(View.VISIBLE);
                    toT.setVisibility(View.VISIBLE);
                    errorCount = result.errornum;
                    openTalk = result.opentalk;
                    endTime = result.endtime;
                    rosettaTitle.setText("Level " + result.level + " - " + result.title);
                    rosettaTips.setText("Tip: " + result.tip);
                    answer = result.answer;
                    explain = result.explain;
                    stip = result.stip;
                    // When endTime is 1 the answer button is relabelled to view the answer.
                    // Otherwise a PuzzleUpdateEvent for position is posted on the bus.
                    if (endTime == 1) {
                        // 在答题结束后更换按钮状态
                        toAnswerText.setText("查看答案");
                    } else {
                        PuzzleUpdateEvent event = new PuzzleUpdateEvent(position, 1, 0, 0);
                        EventBus.getInstance().post(event);
                    }
                    for (RosettaViewData.RankItem ranklist : result.ranklist) {
                        rankList.add(new RosettaLevelRanklist(ranklist.uid, ranklist.point, ranklist.order, ranklist.username, ranklist.usetime));
                    }
                    // The night class is added only in night mode. The asset folder is passed as
                    // the base URL so that relative references in the message resolve against it.
                    String html = css + "<div class=\"notselect p10"+ (AppUtils.isNightMode(context)?" night":"") +"\">" + result.message + "</div>";
                    mWebview.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
                }
            }
        }, roid, "view").subscribe());
    }

    @Subscribe
    public void onAnswerSubmit(AnswerSubmitEvent event) {
        // The HUD is shown before the request and is dismissed in both onNext and onError.
        progressHud.setLabel("答案验证中", AppUtils.getColor(activity, R.color.hud_text_color)).show();
        addSubscription(new ApiRequest(new Subscriber<RosettaToAnswerData>() {
            @Override
            public void onNext(RosettaToAnswerData result) {
                showAnswer(result);
            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(activity, e);
                progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onCompleted() {
            }

            public void showAnswer(RosettaToAnswerData result) {
                progressHud.dismiss();
                SharedPreferences returnMsg = AppUtils.getPreferences(activity, "returnmessage");
                String msg_val = returnMsg.getString("msg_val", "");
                String msg_str = returnMsg.getString("msg_str", "");
                answer = result.answer;
                stip = result.stip;
                explain = result.explain;

                // On "right_answer" the local state is set as if the level had ended: endTime and
                // openTalk both become 1. The answer and talk buttons then change behaviour
                // without a reload, and the solution dialog opens at once.
                if(msg_val.equals("right_answer")) {
                    ToastUtils.show(msg_str);
                    CommentPostedEvent2 event2 = new CommentPostedEvent2();
                    EventBus.getInstance().post(event2);
                    endTime = 1;
                    openTalk = 1;
                    toAnswerText.setText("查看答案");
                    PuzzleUpdateEvent event = new PuzzleUpdateEvent(position, 1, 1, result.reward);
                    EventBus.getInstance().post(event);
                    RosettaAnswerFragment mAnswerFragment = new RosettaAnswerFragment();
                    mAnswerFragment.newInstance(answer, explain).show(getActivity().getSupportFragmentManager(), "rosetta_answer");
                } else if(msg_val.equals("error_answer")) {
                    // For example, a level that loaded with errornum 1 goes to 2 on a wrong
                    // answer, and the toast adds the new-hint line. The next wrong answer makes 3
                    // and adds the discussion line, and a fourth shows the plain message. toTalk
                    // reads the same counter.
                    errorCount = errorCount + 1;
                    if (errorCount == 2) {
                        ToastUtils.show(msg_str +"\n可以查看新提示");
                    }else if (errorCount == 3) {
                        ToastUtils.show(msg_str +"\n开启讨论区");
                    }else {
                        ToastUtils.show(msg_str);
                    }
                }else {
                    // Any other status, including a missing one, just shows the stored message.
                    ToastUtils.show(msg_str);
                }
            }
        }, roid, event.getAnswer(), AppUtils.getFormhash(activity)).subscribe());
    }

    @Subscribe
    public void onAnswerInput(AnswerInputEvent event) {
        // Saved so that toAnswer can pass the draft to the submit dialog the next time it opens.
        answerText = event.getText();
    }

    @OnClick(R.id.action_tostip)
    void toStip() {
        // "empty" is the server marker for a hint that is still locked. stip is null if this is
        // pressed before the level data has arrived, and the press is then ignored.
        if (stip == null) {
            return;
        }
        if(stip.equals("empty")) {
            ToastUtils.show("答错次数在2次及以上时可以查看新提示");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("新提示");
            // The hint text is rendered as HTML in the alert.
            builder.setMessage(Html.fromHtml(stip));
            builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    @OnClick(R.id.toAnswer)
    void toAnswer() {
        // With endTime 1 the solution opens, using answer and explain from the latest load or
        // submission. Otherwise the submit dialog opens for roid with the saved draft.
        if(endTime == 1) {
            RosettaAnswerFragment mAnswerFragment = new RosettaAnswerFragment();
            mAnswerFragment.newInstance(answer, explain).show(getActivity().getSupportFragmentManager(), "rosetta_answer");
        }else {
            RosettaToAnswerFragment mToAnswerFragment = new RosettaToAnswerFragment();
            mToAnswerFragment.newInstance(roid, answerText).show(getActivity().getSupportFragmentManager(), "rosetta_toanswer");
        }
    }

    @OnClick(R.id.toTalk)
    void toTalk() {
        // Talk opens when either the server reported openTalk or the count has reached 3. With
        // openTalk 0 and errorCount 2 the toast appears; at 3 the dialog opens.
        if(openTalk == 0 && errorCount < 3) {
            ToastUtils.show("答错次数在3次及以上时开启讨论区");
        } else {
            RosettaTalkFragment mTalkFragment = new RosettaTalkFragment();
            mTalkFragment.newInstance(roid).show(getActivity().getSupportFragmentManager(), "rosetta_talk");
        }
    }

    @OnClick(R.id.toRank)
    void toRank() {
        RosettaLevelRankFragment mRankFragment = new RosettaLevelRankFragment();
        // The cast relies on the list being an ArrayList. The dialog gets whatever has loaded so
        // far, which is an empty list before the first load.
        mRankFragment.newInstance((Serializable) rankList).show(getActivity().getSupportFragmentManager(), "rosetta_level_rank");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing happens in onStart, once the dialog window exists, and overrides the MATCH_PARENT
        // width set in onCreateView. Below API 21 the navigation bar height is also subtracted.
        // Then dp2px of 32 and 56 is taken off the width and height.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int winHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            winHeight = ScreenUtils.getScreenHeight(activity) - ScreenUtils.getStatusBarHeight();
        } else {
            winHeight = ScreenUtils.getScreenHeight(activity) - ScreenUtils.getStatusBarHeight() - ScreenUtils.getNavigationBarHeight(activity);
        }
        Window win = getDialog().getWindow();
        win.setLayout(dm.widthPixels - AppUtils.dp2px(activity,32.0f), winHeight - AppUtils.dp2px(activity,56.0f));
    }

    @Override
    public void onDestroy() {
        // Both the bus registration and every pending request end here, so results stop being
        // delivered to this fragment.
        super.onDestroy();
        EventBus.getInstance().unregister(this);
        if(null != subscription) {
            subscription.unsubscribe();
        }
    }

    /**
     * The error view is inflated on the first call; later calls reuse it and update its text,
     * image and reload state. A ViewStub can be inflated only once.
     */
    private void showError(String text, int res, boolean reload) {
        if (errorView == null) {
            // 将布局加载进来
            errorView = stub_error.inflate();
        }
        // The view is made visible on every call because hideError may have hidden it after an
        // earlier successful load.
        errorView.setVisibility(View.VISIBLE);
        ((TextView) errorView.findViewById(R.id.error_text)).setText(text);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(res);
        if (reload) {
            showReload();
        }else {
            hideReload();
        }
    }

    /**
     * Shows the error view with text from a string resource id; once the view has been inflated,
     * later calls only make it visible again.
     */
    private void showErrorRes(int id, int res, boolean reload) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        // 将布局加载进来
        errorView = stub_error.inflate();
        ((TextView) errorView.findViewById(R.id.error_text)).setText(id);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(res);
        if (reload) {
            showReload();
        }else {
            hideReload();
        }
    }

    /**
     * Both reload helpers assume errorView is already inflated; they are called only from the two
     * show methods after inflation.
     */
    private void hideReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // The listener is set again on each call. Each tap starts a fresh level request, and a
        // load that returns "none" hides the error view through hideError.
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadRosetta();
            }
        });
    }

    /**
     * Does nothing until the stub has been inflated.
     */
    private void hideError() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

}
