/*
 * Runs a level-by-level password puzzle with two panels: an index panel with announcements,
 * ranking and start buttons, and a level panel with the puzzle content and an answer box.
 * loadIndex fills the index and sets currentLevel and maxLevel from the server, and openLevel,
 * onLevelEvent and enterLevel show a level through loadLevel. sendAnswer passes the typed text to
 * submitAnswer, which on a success reply calls enterLevel to move one level ahead or, past the
 * last one, back to the index. The activity registers on the app EventBus in onCreate and
 * unregisters in onDestroy, and a login event reloads the index. Back presses and errors swap the
 * level panel out for the index panel.
 */
package net.evlafen.app.ui.game;

import com.squareup.otto.Subscribe;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.socialize.UMShareAPI;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.ToolbarSwipeActivity;
import net.evlafen.app.api.model.PasswordApi;
import net.evlafen.app.event.PostDetailEvent;
import net.evlafen.app.event.LevelEvent;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.PasswordData;
import net.evlafen.app.data.PasswordindexData;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.NavBarUtils;
import net.evlafen.app.widget.dialog.PasswordJumpDialog;
import net.evlafen.app.widget.dialog.PasswordRankDialog;
import net.evlafen.app.widget.dialogfragment.login.LoginFragment;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;

public class PassWordActivity extends ToolbarSwipeActivity {


    @BindView(R.id.password_index)
    LinearLayout PasswordIndex;
    @BindView(R.id.password_level)
    LinearLayout PasswordLevel;

    @BindView(R.id.password_ann)
    TextView PasswordAnn;
    @BindView(R.id.password_faq)
    TextView PasswordFaq;
    @BindView(R.id.password_huigu)
    TextView PasswordHuigu;
    @BindView(R.id.password_start)
    TextView PasswordStart;

    @BindView(R.id.password_title)
    TextView PasswordTitle;
    @BindView(R.id.password_tips)
    TextView PasswordTips;
    @BindView(R.id.password_content)
    WebView PasswordContent;
    @BindView(R.id.password_anwser_layout)
    LinearLayout PasswordAnwserLayout;
    @BindView(R.id.anwser)
    EditText Answer;

    private InputMethodManager inputMethodManager;

    private KProgressHUD progressHud;

    /**
     * Level the user is on, first taken from the index reply, then raised by enterLevel; stays 0
     * until the index loads.
     */
    private int currentLevel;
    /**
     * Highest level available, from the index reply; a currentLevel above it means every level is
     * cleared.
     */
    private int maxLevel;
    /**
     * Ranking entries from the index reply, handed to the rank dialog; empty until the index
     * loads.
     */
    private List<PasswordindexData.E> rankList = new ArrayList<>();

    /**
     * Login state seen at creation or at the last login event, used so a login event reloads the
     * index only once.
     */
    private boolean loggedIn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // On API 21 and later the status bar is made transparent and the content is laid out under
        // it.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        setTitle(R.string.app_password);
        // Binding must come before any use of the view fields below, such as PasswordContent.
        ButterKnife.bind(this);
        EventBus.getInstance().register(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setBackgroundColor(AppUtils.getColor(this, R.color.hud_bg_color))
                .setDimAmount(0.6f);

        PasswordContent.getSettings().setJavaScriptEnabled(true);
        PasswordContent.setBackgroundColor(0);
        PasswordContent.setBackgroundResource(AppUtils.getColor(this, R.color.transparent));

        // Taken before loadIndex so a later login event can tell whether the index was loaded
        // while logged out.
        loggedIn = isLoggedIn();
        loadIndex();

        // Returning true consumes the long press, so the WebView shows no default long-press
        // behaviour.
        PasswordContent.setOnLongClickListener(v -> true);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so flows it started can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back from the level panel returns to the index and hides the keyboard first; back from
        // the index leaves the activity.
        if (PasswordLevel.isShown()) {
            if (isSoftInputVisible()) {
                Answer.clearFocus();
                hideSoftInput();
            }
            PasswordLevel.setVisibility(View.GONE);
            PasswordIndex.setVisibility(View.VISIBLE);
            clearContent();
        } else {
            super.onBackPressed();
        }
    }

    @TargetApi(17)
    private int getNavBarHeight() {
        int vh = 0;
        WindowManager windowManager = getWindowManager();
        Display d = windowManager.getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        d.getRealMetrics(realDisplayMetrics);
        int realHeight = realDisplayMetrics.heightPixels;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        // 全面屏手势开启时没有导航栏
        if (NavBarUtils.isMiui() && 0 != Settings.Global.getInt(getContentResolver(), "force_fsg_nav_bar", 0)) {
            return vh;
        }
        if (realHeight > displayHeight) {
            vh = realHeight - displayHeight;
        }
        return vh;
    }

    private int getSoftInputHeight (){
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // Space taken by the keyboard is the root view height minus the bottom of the visible
        // frame; for example 2340 minus 1500 gives 840, and on API 20 and later the navigation bar
        // height is also taken off so the bar alone does not count as a keyboard.
        int softInputHeight = getWindow().getDecorView().getRootView().getHeight() - r.bottom;
        if (Build.VERSION.SDK_INT >= 20) {
            softInputHeight = softInputHeight - getNavBarHeight();
        }
        // A negative result is only logged and still returned, so isSoftInputVisible treats it as
        // visible because it is not zero.
        if (softInputHeight < 0) {
            Log.w("EmotionInputDetector", "Warning: value of softInputHeight is below zero!");
        }
        return softInputHeight;
    }

    private void hideSoftInput(){
        inputMethodManager.hideSoftInputFromWindow(Answer.getWindowToken(), 0);
    }

    // 答对后进入下一关
    private void enterLevel(int answered) {
        // For example, answering level 4 with maxLevel 10 sets currentLevel to 5 and loads it;
        // answering level 10 sets it to 11, which is above maxLevel, so the game counts as cleared
        // and the index comes back.
        currentLevel = answered + 1;

        if (currentLevel > maxLevel) {
            ToastUtils.show("您已通关，进阶版 PassWord 正在开发中");
            PasswordLevel.setVisibility(View.GONE);
            PasswordIndex.setVisibility(View.VISIBLE);
            clearContent();
            return;
        }

        loadLevel(currentLevel);

        PasswordLevel.setVisibility(View.VISIBLE);
        PasswordIndex.setVisibility(View.GONE);
    }

    private void loadIndex() {
        addSubscription(new PasswordApi(new Subscriber<PasswordindexData>() {
            @Override
            public void onNext(PasswordindexData passwordindexData) {
                // The index reply sets the announcement, ranking, maxLevel and currentLevel; a
                // failure is ignored and these keep their previous values.
                PasswordAnn.setText(Html.fromHtml(passwordindexData.p_ann));
                rankList = passwordindexData.rank;
                maxLevel = passwordindexData.p_level;
                currentLevel = passwordindexData.uinfo;

                // fst equal to 1 picks the "continue" label, any other value the "start" label.
                PasswordStart.setText(passwordindexData.fst == 1 ? "继续闯关" : "开始闯关");

                // The three index buttons are made visible only here, once index data has arrived.
                PasswordFaq.setVisibility(View.VISIBLE);
                PasswordStart.setVisibility(View.VISIBLE);
                PasswordHuigu.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onCompleted() {

            }
        }).getSubscription());
    }

    private boolean isLoggedIn() {
        return AppUtils.getUid(this) > 0;
    }

    private boolean isSoftInputVisible() {
        return getSoftInputHeight() != 0;
    }

    /**
     * Empties the title, tips and WebView so the previous level's content does not appear when a
     * level panel is opened again.
     */
    private void clearContent() {
        PasswordTitle.setText("");
        PasswordTips.setText("");
        PasswordContent.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "UTF-8", null);
    }

    @OnClick(R.id.password_faq)
    public void openFaq() {
        Intent intent = new Intent(PassWordActivity.this, ViewthreadActivity.class);
        intent.putExtra("tid", 39866);
        startActivity(intent);
    }

    @OnClick(R.id.password_huigu)
    public void openHuigu() {
        // Without a positive uid a login dialog is shown instead of the level dialog.
        if (!isLoggedIn()) {
            new LoginFragment().show(getSupportFragmentManager(), "login");
        } else {
            new PasswordJumpDialog(this, currentLevel).show();
        }
    }

    @OnClick(R.id.password_start)
    public void openLevel() {
        if (!isLoggedIn()) {
            new LoginFragment().show(getSupportFragmentManager(), "login");
        } else if (currentLevel > maxLevel) {
            ToastUtils.show("您已通关，进阶版 PassWord 正在开发中");
        } else {
            // The progress HUD shown here is dismissed by loadLevel on both success and error.
            progressHud.setLabel("正在加载", AppUtils.getColor(this, R.color.hud_text_color)).show();
            // A currentLevel of 0 or less, such as a new player or an unloaded index, is treated
            // as level 1.
            if (currentLevel <= 0) {
                currentLevel = 1;
            }
            loadLevel(currentLevel);
            PasswordLevel.setVisibility(View.VISIBLE);
            PasswordIndex.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.password_rank)
    public void openRank() {
        new PasswordRankDialog(this, rankList).show();
    }

    @OnClick(R.id.send)
    public void sendAnswer() {
        // The keyboard is hidden before checking the text, and an empty answer only shows a toast
        // and sends nothing.
        if (isSoftInputVisible()) {
            Answer.clearFocus();
            hideSoftInput();
        }
        String answer = Answer.getText().toString();
        if (answer.length() > 0) {
            submitAnswer(answer, currentLevel);
        } else {
            ToastUtils.show("请输入答案");
        }
    }

    private void loadLevel(final int level) {
        addSubscription(new PasswordApi(new Subscriber<PasswordData>() {
            @Override
            public void onNext(PasswordData passwordData) {
                PasswordTitle.setText("第 " + level + " 关 - " + passwordData.leveltitle);
                PasswordTips.setText(passwordData.leveltip);
                // A style block is put before the level HTML: white text in night mode, dark text
                // otherwise, with long words wrapped and image height capped.
                String content = AppUtils.isNightMode(PassWordActivity.this)
                        ? "<style>*{color:#ffffff;word-wrap: break-word; } body{-webkit-font-smoothing: antialiased;-webkit-user-select:text;} img{max-height:100%;}</style>"
                        : "<style>*{color:#36434D;word-wrap: break-word; } body{-webkit-font-smoothing: antialiased;-webkit-user-select:text;} img{max-height:100%;}</style>";
                content += passwordData.levelcontent;
                PasswordContent.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "UTF-8", null);

                // The check uses currentLevel when the reply arrives. A level below it is already
                // solved, so the answer box is hidden; for example loading level 3 while on level
                // 5 shows no answer box.
                if (level < currentLevel) {
                    PasswordAnwserLayout.setVisibility(View.GONE);
                } else {
                    PasswordAnwserLayout.setVisibility(View.VISIBLE);
                }

                PasswordContent.setVisibility(View.VISIBLE);
                progressHud.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                // On a failed load the HUD is cleared, a network toast shown and the index panel
                // restored.
                progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
                PasswordLevel.setVisibility(View.GONE);
                PasswordIndex.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCompleted() {

            }
        }, level).getSubscription());
    }

    @Subscribe
    public void onLevelEvent(LevelEvent event) {
        loadLevel(event.getLevel());
        PasswordLevel.setVisibility(View.VISIBLE);
        PasswordIndex.setVisibility(View.GONE);
    }

    /**
     * level is the currentLevel at the time of sending, so the next level is counted from the
     * level that was answered.
     */
    private void submitAnswer(String answer, final int level) {
        progressHud.setLabel("正在提交", AppUtils.getColor(this, R.color.hud_text_color)).show();
        // Added through addSubscription, like the loads.
        addSubscription(new PasswordApi(new Subscriber<MessageData>() {
            @Override
            public void onNext(MessageData messageData) {
                String val = messageData.messageval;
                String str = messageData.messagestr;
                progressHud.dismiss();
                // Only a messageval of "stage_succeed" counts as correct; the answer box is
                // emptied and the next level opened. Any other value shows a "wrong answer" toast
                // and the level stays.
                if (val.equals("stage_succeed")) {
                    Answer.setText("");
                    ToastUtils.show("回答正确，进入下一关");
                    enterLevel(level);
                } else {
                    ToastUtils.show("回答错误");
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network failure keeps the user on the same level with the answer text still in
                // the box.
                progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onCompleted() {

            }
        }, AppUtils.getFormhash(this),level, answer).getSubscription());
    }

    @Subscribe
    public void onLoginEvent(PostDetailEvent event) {
        // The index is reloaded only on the first login event after a logged-out start, because
        // loggedIn is set to true right after.
        if(!loggedIn) {
            loadIndex();
        }
        loggedIn = true;
    }

}
