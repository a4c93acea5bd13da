/*
 * Runs a level-by-level puzzle screen with two panels. The index panel is filled from PasswordApi
 * with an announcement, the saved level and the level count; the level panel shows one level's
 * title, tip and HTML content in a WebView. Tapping start opens the saved level, and the answer
 * button opens PasswordAnswerDialog for the current level. A PasswordLevelEvent arriving on the
 * event bus advances to the next level or, past the last one, returns to the index. currentLevel
 * and maxLevel are shared by these handlers, and the activity stays registered on the bus from
 * onCreate to onDestroy.
 */
package net.evlafen.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rx.Subscriber;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import net.evlafen.app.R;
import net.evlafen.app.api.model.PasswordApi;
import net.evlafen.app.event.PasswordLevelEvent;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.data.PasswordData;
import net.evlafen.app.data.PasswordindexData;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.dialog.PasswordAnswerDialog;

public class PasswordActivity extends ToolbarActivity {

    @BindView(R.id.password_index)
    LinearLayout PasswordIndex;
    @BindView(R.id.password_level)
    LinearLayout PasswordLevel;
    @BindView(R.id.password_ann)
    TextView PasswordAnn;
    @BindView(R.id.password_faq)
    TextView PasswordFaq;
    @BindView(R.id.password_start)
    TextView PasswordStart;
    @BindView(R.id.password_title)
    TextView PasswordTitle;
    @BindView(R.id.password_tips)
    TextView PasswordTips;
    @BindView(R.id.password_content)
    WebView PasswordContent;
    /**
     * The level shown or to be shown; set from the index reply and advanced by level events.
     */
    private int currentLevel;
    /**
     * Highest level number, taken from the index reply; 0 until that reply arrives.
     */
    private int maxLevel;

    @Override
    public boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent_300));
            // Together with the transparent status bar color, these flags let the layout draw
            // behind the status bar on API 21 and above.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        setTitle(R.string.app_password);
        ButterKnife.bind(this);

        // Registered after binding so that bus handlers find the views set; paired with unregister
        // in onDestroy.
        EventBus.getInstance().register(this);

        PasswordContent.getSettings().setJavaScriptEnabled(true);
        PasswordContent.setBackgroundColor(Color.TRANSPARENT); // 背景透明
        PasswordContent.setBackgroundResource(BaseApplication.resolveResourceId(R.color.transparent));

        loadLevelIndex();

        PasswordContent.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's default long-press
                // handling does not run.
                return true;
            }
        });
    }

    private void loadLevelIndex() {
        addSubscription(new PasswordApi(new Subscriber<PasswordindexData>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(PasswordActivity.this, e);
            }

            @Override
            public void onNext(PasswordindexData passwordindexData) {
                handleIndex(passwordindexData);
            }

            public void handleIndex(PasswordindexData passwordindexData) {
                PasswordAnn.setText(Html.fromHtml(passwordindexData.p_ann));
                currentLevel = passwordindexData.uinfo;
                maxLevel = passwordindexData.p_level;
                // An fst value of 1 labels the button as continuing; any other value labels it as
                // starting.
                PasswordStart.setText(passwordindexData.fst == 1 ? "继续闯关" : "开始闯关");
                PasswordFaq.setVisibility(View.VISIBLE);
            }
        }).getSubscription());

    }

    @OnClick(R.id.password_start)
    void openLevel() {
        // A level of 0 or less, such as before the index reply arrives, falls back to level 1.
        int level = currentLevel > 0 ? currentLevel : 1;
        currentLevel = level;
        loadLevel(level);
        PasswordLevel.setVisibility(View.VISIBLE);
        PasswordIndex.setVisibility(View.GONE);
    }

    @OnClick(R.id.password_faq)
    void openFaq() {
        Intent intent = new Intent(this, ViewthreadActivity.class);
        intent.putExtra("tid", 39866);
        startActivity(intent);
    }

    @Subscribe
    public void onLevelChanged(PasswordLevelEvent ev) {
        // The event level is the one just finished. With maxLevel 10, finishing level 10 gives 11,
        // which exceeds the maximum, so the completion toast and the index panel are shown instead
        // of loading a level.
        currentLevel = ev.getLevel() + 1;
        if (currentLevel > maxLevel) {
            ToastUtils.show("您已通关，进阶版 PassWord 正在开发中");
            PasswordLevel.setVisibility(View.GONE);
            PasswordIndex.setVisibility(View.VISIBLE);
            return;
        }
        loadLevel(currentLevel);
        PasswordLevel.setVisibility(View.VISIBLE);
        PasswordIndex.setVisibility(View.GONE);
    }

    @OnClick(R.id.password_answer)
    void openAnwser() {
        new PasswordAnswerDialog(this, currentLevel).show();
    }

    private void loadLevel(final int level) {

        addSubscription(new PasswordApi(new Subscriber<PasswordData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(PasswordActivity.this, e);
                ToastUtils.show(R.string.error_network);
                // On failure the level panel is hidden, so the user is back on the index panel.
                PasswordLevel.setVisibility(View.GONE);
                PasswordIndex.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(PasswordData passwordData) {
                handleLevel(passwordData);
            }

            public void handleLevel(PasswordData passwordData) {
                PasswordTitle.setText("第 " + level + " 关 - " + passwordData.leveltitle);
                PasswordTips.setText(passwordData.leveltip);

                // The style block is prefixed so that text color follows night mode and images are
                // capped in height.
                String style = BaseApplication.isNightMode() ? "<style>*{color:#ffffff;word-wrap: break-word; } img{max-height:100%;}</style>" : "<style>*{color:#36434D;word-wrap: break-word; } img{max-height:100%;}</style>";
                String html = style + passwordData.levelcontent;

                // The asset base URL lets relative references in the level HTML resolve to files
                // in the app's assets.
                PasswordContent.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
                PasswordContent.setVisibility(View.VISIBLE);
            }
        }, level).getSubscription());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }
}
