/*
 * Shows an encountered Pokémon in a dialog that combines native header views with a WebView page
 * loaded from app assets, and lets the user try to catch it with a chosen ball. onCreateView sets
 * up the window and registers for close events. It then configures the WebView and its "android"
 * JS bridge and posts the page load. When the page finishes, loadMetpmData fetches the Pokémon and
 * ball list, fills the views and ballItems, hands the JSON to the bridge and calls initData. A
 * catch click locks the dialog through the catching flag and calls catchPokemon. Both requests
 * judge their outcome by msg_val and msg_str read from the "returnmessage" preferences, and pick
 * which page script function to run from them.
 */
package net.evlafen.app.widget.dialogfragment.pokemonxy;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.squareup.otto.Subscribe;

import jsbridge.JsBridge;

import webconfig.WebViewConfigurator;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.api.model.PokemonApi;
import net.evlafen.app.base.BaseDialogFragment;
import net.evlafen.app.data.PokemonxyCatchpmData;
import net.evlafen.app.data.PokemonxyMetpmData;
import net.evlafen.app.databinding.DialogPokemonxyMetpmBinding;
import net.evlafen.app.event.CloseDialogEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class PokemonxyMetpmDialog extends BaseDialogFragment {

    private DialogPokemonxyMetpmBinding binding;

    private AppCompatActivity activity;
    /**
     * Id of the selected ball. It stays 0 when no ball list was loaded, and onCatchClick refuses
     * to catch in that case.
     */
    private int ballItemId;
    /**
     * Image path of the selected ball, passed to the page's catch_failed and catch_succeed
     * animations.
     */
    private String ballImgPath;
    private String pokemonName;
    /**
     * True while a catch attempt is unresolved; onCloseClick refuses to dismiss while it is set.
     */
    private boolean catching;
    private JsBridge jsBridge;
    /**
     * List positions match the order values set in fillBallMenu, so a selected menu item's
     * getOrder() indexes straight into this list.
     */
    private List<BallItem> ballItems = new ArrayList<>();

    /**
     * 建立弹窗
     */
    public static PokemonxyMetpmDialog newInstance() {
        return new PokemonxyMetpmDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it applies before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.PokemonxyMetpmDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Not attached to the container, because the DialogFragment adds the returned root itself.
        binding = DialogPokemonxyMetpmBinding.inflate(inflater, container, false);

        // 上下文
        activity = (AppCompatActivity) getActivity();
        // 注册
        EventBus.getInstance().register(this);

        // dialog窗口setting
        Dialog dialog = getDialog();
        // The feature is requested before the view is returned and becomes the dialog's content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.dialogWindowFadeAnim);
        }




        // 返回 0 时关闭弹窗
        if(AppUtils.getUid(activity) == 0){
            // The view must still be returned, but the WebView and listeners are never set up, so
            // no request is made; the event bus registration above still happened and is undone in
            // onDestroy.
            dismiss();
            return binding.getRoot();
        }

        // webview setting
        new WebViewConfigurator().configure(activity, binding.webView);
        // JavaScript must be on for the bridge and for the "javascript:" URLs used to call
        // initData, catch_failed and catch_succeed.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        jsBridge = new JsBridge(activity);
        binding.webView.addJavascriptInterface(jsBridge, "android");
        // 载入html页面
        binding.webView.post(this::loadPokemonPage);

        // webview是否渲染完成
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webview, String url) {
                // Data loading waits for the page so that initData exists in the page when
                // loadMetpmData invokes it.
                loadMetpmData();// 开始加载数据
                super.onPageFinished(webview, url);
            }
        });

        bindClickListeners();// 按钮监听
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The width is the screen width minus a 30dp margin; for example, a 1080px screen at
        // density 3 gives 1080 - 90 = 990px.
        getDialog().getWindow().setLayout(metrics.widthPixels - AppUtils.dp2px(activity, 30.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 注册关闭事件
     */
    @Subscribe
    public void onDismissEvent(CloseDialogEvent event){
        dismiss();
    }

    private void bindClickListeners() {
        // Each click binding is registered through addDisposable.
        addDisposable(AppUtils.bindClick(binding.ballText, view -> onBallButtonClick(view)));
        addDisposable(AppUtils.bindClick(binding.catchButton, view -> onCatchClick(view)));
        addDisposable(AppUtils.bindClick(binding.closeButton, view -> onCloseClick(view)));
    }

    private void onBallButtonClick(View view) {
        showBallMenu(binding.ballText);
    }

    private void onCatchClick(View view) {
        // ballItemId is 0 before data arrives or when the server sent no balls.
        if (ballItemId == 0) {
            ToastUtils.show("没有精灵球无法进行收服");
            return;
        }
        // The flag and the disabled button are set before the request, so neither a second catch
        // nor a close can slip in while it runs.
        catching = true;
        setCatchButtonEnabled(false);
        catchPokemon();
    }

    private void onCloseClick(View view) {
        if (catching) {
            ToastUtils.show("正在收服精灵");
            return;
        }
        dismiss();
    }

    private void loadPokemonPage() {
        binding.webView.loadUrl("file:///android_asset/www/pkxy_metpm.html");
    }

    private static String jsString(String value) {
        return new Gson().toJson(String.valueOf(value)).replace("%", "\\u0025");
    }

    private void setCatchButtonEnabled(boolean enabled) {
        binding.catchButton.setEnabled(enabled);
        // Both flags are set, so the button neither responds nor appears active.
        binding.catchButton.setClickable(enabled);
    }

    /**
     * Holds one menu entry: a display name plus the id and image path that a selection copies into
     * the dialog's fields.
     */
    public class BallItem {

        private int itemId;

        private String name;

        private String imgPath;

        public BallItem(String name, String imgPath, int itemId) {
            this.itemId = itemId;
            this.name = name;
            this.imgPath = imgPath;
        }

        public String getImgPath() {
            return imgPath;
        }

        public int getItemId() {
            return itemId;
        }

        public String getName() {
            return name;
        }

    }

    private void fillBallMenu(Menu menu) {
        // The menu is rebuilt on every show from the current ballItems.
        menu.clear();
        for (int i = 0; i < ballItems.size(); i++) {
            // The order argument is the list index, which onBallMenuItemSelected reads back with
            // getOrder().
            menu.add(Menu.NONE, Menu.NONE, i, ballItems.get(i).getName());
        }
    }

    private boolean onBallMenuItemSelected(MenuItem item) {
        binding.ballText.setText(ballItems.get(item.getOrder()).getName());
        ballItemId = ballItems.get(item.getOrder()).getItemId();
        ballImgPath = ballItems.get(item.getOrder()).getImgPath();
        return true;
    }


    /**
     * 载入精灵origin数据
     */
    private void loadMetpmData() {
        // The response object supplies the content, but success is decided by msg_val in the
        // "returnmessage" preferences.
        addSubscription(new PokemonApi(new Subscriber<PokemonxyMetpmData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(PokemonxyMetpmData data) {

                // 获取错误信息
                String msg_val = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String msg_str = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");
                // Any value other than "none", including the empty default when nothing is stored,
                // shows msg_str and closes the dialog.
                if (!msg_val.equals("none")) {
                    ToastUtils.show(msg_str);
                    dismiss();
                    return;
                }

                // 精灵等级
                binding.levelText.setText("Lv." + data.pmdata.pmlevel);
                // 精灵名字
                binding.nameText.setText(data.pmdata.name);
                // 性别
                if(data.pmdata.sex == 1){
                    // A sex value of 1 shows the male icon, 2 shows the female icon, and any other
                    // value shows neither.
                    binding.genderMaleImage.setVisibility(View.VISIBLE);
                }else if(data.pmdata.sex == 2){
                    binding.genderFemaleImage.setVisibility(View.VISIBLE);
                }
                // isdex 标记
                if (data.pmdata.isdex == 1) {
                    binding.dexImage.setVisibility(View.VISIBLE);
                }

                // 没有精灵球道具
                if (data.balllist == null || data.balllist.size() == 0) {
                    // With no balls, ballItemId stays 0 and the catch button is disabled.
                    binding.ballText.setText("无精灵球");
                    setCatchButtonEnabled(false);
                }else{
                    // 默认显示第一个精灵球
                    binding.ballText.setText(data.balllist.get(0).name);
                    // The first ball is preselected so that a catch works without opening the
                    // menu.
                    ballItemId = data.balllist.get(0).itemid;
                    ballImgPath = data.balllist.get(0).imgpath;
                    // 存入item到menu
                    for (PokemonxyMetpmData.B ball: data.balllist) {
                        ballItems.add(new BallItem(ball.name, ball.imgpath, ball.itemid));
                    }
                }

                // 保存名字
                pokemonName = data.pmdata.name;
                // 传入js初始化数据
                jsBridge.setData(new Gson().toJson(data));
                // setData runs first, so the JSON is held by the bridge before initData runs in
                // the page.
                binding.webView.loadUrl("javascript:initData()");

            }
        }).getSubscription());


    }

    private void showBallMenu(View view) {

        PopupMenu popup = new PopupMenu(activity, view);
        fillBallMenu(popup.getMenu());
        popup.show();
        // The popup selection copies the chosen ball's name, id and image path into the dialog.
        popup.setOnMenuItemClickListener(menuItem -> onBallMenuItemSelected(menuItem));

    }


    /**
     * 捕捉精灵
     */
    private void catchPokemon() {
        // Sends the selected ballItemId with the form hash. The catch outcome again comes from the
        // msg_val and msg_str preferences, while the response object supplies returntimes, msg and
        // addexp.
        addSubscription(new PokemonApi(new Subscriber<PokemonxyCatchpmData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A network error unlocks the dialog so the user can retry or close.
                catching = false;
                setCatchButtonEnabled(true);
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(PokemonxyCatchpmData data) {

                // 获取错误信息
                String msg_val = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String msg_str = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");

                // 失败并逃跑
                if (msg_val.equals("is_failed_and_run")) {

                    // Here catching stays true and the button stays disabled. returntimes is
                    // passed as a quoted string, followed by a final true argument.
                    binding.webView.loadUrl("javascript:catch_failed(" + jsString("收服失败，" + pokemonName + " 从精灵球中挣脱后逃跑了") + ", " + jsString(ballImgPath) + ", '" + data.returntimes + "', true)");

                } else if (msg_val.equals("is_failed")) {

                    // 失败
                    binding.webView.loadUrl("javascript:catch_failed('收服失败，再试试吧！', " + jsString(ballImgPath) + ", '" + data.returntimes + "')");
                    // 动画结束后解除锁定
                    binding.nameText.postDelayed(() -> {
                        setCatchButtonEnabled(true);
                        catching = false;
                    }, data.returntimes * 600 + 1850 + 200);

                } else if (msg_val.equals("is_succeed")) {

                    // 成功
                    String msg = data.msg + "\n\r经验值 +" + data.addexp;
                    // The "\n\r" line break and the reward text pass through jsString, so they
                    // reach the page as escaped JS.
                    binding.webView.loadUrl("javascript:catch_succeed(" + jsString(msg) + ", " + jsString(ballImgPath) + ")");
                } else {
                    // 其他错误信息
                    if(msg_str.equals("精灵已经离开")){
                        ToastUtils.show("精灵已经离开");
                        dismiss();
                    }else{
                        catching = false;
                        setCatchButtonEnabled(true);
                        ToastUtils.show(msg_str);
                    }

                }

            }
        }, ballItemId, AppUtils.getFormhash(activity)).getSubscription());

    }


}
