/*
 * Shows a logic puzzle in a bottom-anchored dialog for the difficulty passed in its arguments. It
 * loads the puzzle, renders the grid and clues, and lets the player mark clues, save, clear,
 * submit and unlock hints. Status usually comes from the "returnmessage" preferences
 * (msg_val/msg_str), and msg_val decides whether the puzzle or an error panel appears. Reward ads
 * run as a chain: startRewardAd, then requestAdReward on show (which fills cachedTime), then
 * submitAdReward on close if rewarded. Cross marks are cached in private preferences keyed by
 * puzzle lid, so they are restored only for the same puzzle.
 */
package net.evlafen.app.widget.dialogfragment.logicox;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.evlafen.app.R;
import net.evlafen.app.api.model.ADRewardModel;
import net.evlafen.app.api.model.LogicoxModel;
import net.evlafen.app.base.BaseDialogFragment;
import net.evlafen.app.data.ADRewardData;
import net.evlafen.app.data.LogicoxFishData;
import net.evlafen.app.data.LogicoxFishTipData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.FragmentLogicoxFishViewBinding;
import net.evlafen.app.event.ResetEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.adgromore.AdManager;
import net.evlafen.app.widget.adgromore.AdRewardCallback;
import net.evlafen.app.widget.adgromore.AdRewardLoader;
import net.evlafen.app.widget.dialog.ConfirmDialog;
import net.evlafen.app.widget.dialog.NocreditDialog;
import net.evlafen.app.widget.logicox.CrossMarkCoordinate;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.utils.ScreenUtils;

import rx.Subscriber;

public class FishViewFragment extends BaseDialogFragment {
    private FragmentLogicoxFishViewBinding binding;
    /**
     * Inflated lazily from errorStub on the first error and reused afterwards; while it is null,
     * hideErrorView does nothing.
     */
    private View errorView;
    /**
     * Holds "current_puzzle_lid" and "new_puzzle_cross_marks"; saveCrossMarks writes both and
     * clearSavedPuzzle removes both.
     */
    private SharedPreferences prefs;

    private AppCompatActivity activity;
    private KProgressHUD loadingHud;
    private KProgressHUD adLoadingHud;
    private LogicoxFishData fishData;
    /**
     * Read from the "difficult" argument with a default of 1; it picks the hint cost (1 costs 4, 2
     * costs 6, anything else 8) and is sent with every puzzle request.
     */
    private int difficulty;
    /**
     * True only when the loaded puzzle is difficulty 1, order 1; the hint button then opens the
     * tutorial instead of unlocking a clue.
     */
    private boolean isNewbie;
    /**
     * Lid of the loaded puzzle; sent with clue marks, used as the key for cached marks, and sent
     * with ad rewards only when action is "fish_tip".
     */
    private int puzzleLid;
    /**
     * Starts as the server's checktip. 0 offers a paid unlock and 1 offers an ad unlock. A paid
     * hint sets it to 1 and an ad hint to 2; at 2 a tap on the hint button does nothing.
     */
    private int tipState;
    /**
     * Daily unlock count from the server; at 3 or more the ad offer is replaced by the daily-limit
     * notice.
     */
    private int tipTimes;
    private AdRewardLoader adLoader;
    /**
     * From the "setting_ad_reward" default preference, true when absent; when false the ad objects
     * stay null and loadRewardAd returns at once.
     */
    private boolean adRewardEnabled;
    private TTAdNative ttAdNative;
    private AdSlot adSlot;
    /**
     * Either "fish_tip" or "fish_ex_" plus the difficulty, set just before each ad; it decides
     * which lid is sent and how the reward reply is handled.
     */
    private String action;
    /**
     * Server timestamp from requestAdReward; submitAdReward does nothing while it is null or
     * empty. It is cleared when that request fails and after an extra-chance reward succeeds.
     */
    private String cachedTime;
    /**
     * Set when an ad is requested so repeated taps are ignored; cleared when the ad shows or fails
     * to load.
     */
    private boolean adBusy = false;
    /**
     * Stores the difficulty under "difficult", the same key onCreateView reads back.
     */
    public static FishViewFragment newInstance(int difficult){
        Bundle args = new Bundle();
        args.putInt("difficult", difficult);
        FishViewFragment frag = new FishViewFragment();
        frag.setArguments(args);
        return frag;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.GameFadeDialog);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLogicoxFishViewBinding.inflate(inflater, container, false);
        // Registration here is balanced by the unregister in onDestroy.
        EventBus.getInstance().register(this);
        difficulty = getArguments().getInt("difficult", 1);
        activity = (AppCompatActivity) getActivity();
        Dialog dialog = getDialog();

        // The window is set up here, before the content is attached: anchored to the bottom, full
        // width, with a fade animation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.dialogWindowFadeAnim);
        }
        // FLAG_SECURE makes the system block screenshots and screen recording of this dialog
        // window.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Empty placeholder until the server data arrives, so clear, save and submit have an
        // object to read; buildAnswerMap turns null cell states into an empty map.
        fishData =  new LogicoxFishData();
        prefs = activity.getSharedPreferences("LogicFishPuzzlePrefs", Context.MODE_PRIVATE);
        // The label is left unset here because saveProgress and submitAnswer each set their own
        // before showing it.
        loadingHud = KProgressHUD.create(activity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setWindowColor(AppUtils.getColor(activity, R.color.hud_bg_color))
                .setDimAmount(0.6f);
        adLoadingHud = KProgressHUD.create(activity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("广告加载中", AppUtils.getColor(activity, R.color.hud_text_color))
                .setDimAmount(0.6f)
                .setWindowColor(AppUtils.getColor(activity, R.color.hud_bg_color));
        // Ad objects are built only when rewards are enabled; adLoader is created together with
        // ttAdNative and adSlot, so the null check in loadRewardAd also covers it.
        adRewardEnabled = AppUtils.getDefaultPreferences(activity).getBoolean("setting_ad_reward", true);
        if (adRewardEnabled) {
            ttAdNative = AdManager.get().createAdNative(activity);
            adSlot = new AdSlot.Builder()
                    .setCodeId("YOUR_AD_CODE_ID")
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
            adLoader = new AdRewardLoader(activity, ttAdNative);
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Caps the clue list at a quarter of the screen height, e.g. a 2400 px tall display gives
        // a 600 px limit.
        int maxHeightPx = (int) (dm.heightPixels * 0.25f);
        ConstraintLayout.LayoutParams clueLp = (ConstraintLayout.LayoutParams) binding.clueView.getLayoutParams();
        clueLp.matchConstraintMaxHeight = maxHeightPx;
        binding.clueView.setLayoutParams(clueLp);

        // Only the clue index is forwarded; the checked flag and matched indices are dropped in
        // onClueInteraction.
        binding.clueView.setOnClueInteractionListener((index, checked, matchedIndices) ->{
            onClueInteraction(index,checked,matchedIndices);
        });
        loadFishData();
        bindClickListeners();
        return binding.getRoot();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and replaces the full-width layout set in onCreateView. Width is
        // the screen width minus 32 dp and height is the screen height minus the status bar minus
        // 56 dp. For example, 1080 x 2400 px at density 3 with a 72 px bar gives 984 x 2160.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight  = ScreenUtils.getScreenHeight(activity);
        int systemBarHeight = ScreenUtils.getStatusBarHeight();
        int dialogHeight = screenHeight - systemBarHeight;

        int screenWidth = dm.widthPixels;
        int horizontalPaddingPx = AppUtils.dp2px(activity, 16*2);
        int verticalPaddingPx   = AppUtils.dp2px(activity, 8 * 7);
        int contentWidth = screenWidth - horizontalPaddingPx;
        int contentHeight = dialogHeight - verticalPaddingPx;
        getDialog().getWindow().setLayout(contentWidth, contentHeight);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    private void bindClickListeners(){
        // addDisposable hands each click binding to the base class, which controls when it is
        // released.
        addDisposable(AppUtils.bindClick(binding.tipButton, this::onCheckClick));
        addDisposable(AppUtils.bindClick(binding.submitButton, this::onSubmitClick));
        addDisposable(AppUtils.bindClick(binding.saveButton, this::onSaveClick));
        addDisposable(AppUtils.bindClick(binding.clearButton, this::onClearMarksClick));
    }
    private void onUnlockClick(){
        // The tutorial dialog is sized to the full display width and three quarters of its height.
        if(isNewbie){
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_fish_newbieguide,null);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle("")
                    .setView(view);
            builder.setPositiveButton("学废了", FishViewFragment::dismissNewbieDialog);
            AlertDialog dialog = builder.show();
            dialog.getWindow().setLayout(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels*3/4);
        }else{
            // The cost appears only in the confirmation text; requestTip does not send it.
            int tips;
            if(difficulty==1){
                tips=4;
            }else if (difficulty==2){
                tips=6;
            }else {
                tips=8;
            }
            // Only the first matching verify code applies: 50 keeps 80%, 51 keeps 60%, 52 keeps
            // 40%, each rounded. For difficulty 2 that gives 5, 4 or 2 instead of 6.
            if(AppUtils.getVerifyList(activity).contains(50)){
                tips=(int)Math.round(tips*0.8);
            }else if(AppUtils.getVerifyList(activity).contains(51)){
                tips=(int)Math.round(tips*0.6);
            }else if(AppUtils.getVerifyList(activity).contains(52)){
                tips=(int)Math.round(tips*0.4);
            }
            if(tipState==0){
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setMessage("解锁新线索需要花费"+tips+"英镑，确定解锁吗？");
                builder.setPositiveButton("确定", this::confirmUnlock);
                builder.setNegativeButton("取消", FishViewFragment::dismissUnlockDialog);
                builder.create().show();
            }else if(tipState==1){
                // The limit is checked against the server's count, which this dialog does not
                // update.
                if(tipTimes>=3){
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("提示");
                    builder.setMessage("每日最多只能解锁3条新线索");
                    builder.setPositiveButton("知道了", FishViewFragment::dismissLimitDialog);
                    builder.create().show();
                }else{
                    // Confirming sets action to "fish_tip" and starts the ad chain.
                    ConfirmDialog dialog = new ConfirmDialog(activity, "观看广告可以额外解锁一条新线索哦~",
                            "看看广告ヾ(◍°∇°◍)ﾉﾞ", "不看");
                    dialog.setOnConfirmClickListener(v -> onTipAdClick(dialog, v));
                    dialog.show();
                }
            }
        }
    }
    private void onSubmitClick(View view) {
        submitAnswer();
    }

    private void onSaveClick(View view) {
        saveProgress();
    }

    private void onClearMarksClick(View view) {
        clearMarks();
    }

    private void onClueInteraction(int index, boolean markable, List matchedIndices) {
        markClue(index);
    }

    private void onReloadClick(View view) {
        loadFishData();
    }

    /**
     * The busy flag is set before the ad starts, so a second confirm tap returns at once; the
     * offer dialog closes right after the load begins.
     */
    private void onTipAdClick(ConfirmDialog dialog, View v) {
        if(adBusy) return;
        adBusy = true;
        action = "fish_tip";
        startRewardAd();
        dialog.dismiss();
    }

    private void onCheckClick(View view) {
        onUnlockClick();
    }

    private static void dismissNewbieDialog(DialogInterface d, int w) {
        d.dismiss();
    }

    private void confirmUnlock(DialogInterface d, int w) {
        requestTip();
        d.dismiss();
    }

    private static void dismissUnlockDialog(DialogInterface d, int w) {
        d.dismiss();
    }

    private static void dismissLimitDialog(DialogInterface d, int which) {
        d.dismiss();
    }

    /**
     * For example, difficulty 2 sends "fish_ex_2"; the lid stays 0 for this action in both reward
     * requests.
     */
    private void onExtraChanceClick(ConfirmDialog dialog, View v) {
        if (adBusy) return;
        adBusy = true;
        action = "fish_ex_" + difficulty;
        startRewardAd();
        dialog.dismiss();
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a string resource and differs from showErrorMessage only in that; the first call of
     * either inflates the panel and binds reload once.
     */
    private void showErrorView(int textResId, int imgResId, boolean showReload) {
        if (errorView == null) {
            errorView = binding.errorStub.inflate();
            addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onReloadClick));
        }
        errorView.setVisibility(View.VISIBLE);

        TextView tv = errorView.findViewById(R.id.error_text);
        tv.setText(textResId);
        ImageView imageView = errorView.findViewById(R.id.error_img);
        imageView.setImageResource(imgResId);

        if (showReload) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    private void showErrorMessage(String message, int imgRes, boolean showReload) {
        if (errorView == null) {
            errorView = binding.errorStub.inflate();
            addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onReloadClick));
        }
        errorView.setVisibility(View.VISIBLE);

        TextView tv = errorView.findViewById(R.id.error_text);
        tv.setText(message);
        ImageView imageView = errorView.findViewById(R.id.error_img);
        imageView.setImageResource(imgRes);

        if (showReload) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    /**
     * Requires errorView to exist; it is called only by the two show methods after they inflate
     * it.
     */
    private void showReloadButton() {
        View reloadButton = errorView.findViewById(R.id.error_reload);
        reloadButton.setVisibility(View.VISIBLE);
    }

    private void hideReloadButton() {
        View reloadButton = errorView.findViewById(R.id.error_reload);
        reloadButton.setVisibility(View.GONE);
    }

    private void loadFishData(){
        // The final argument is the difficulty, the same value sent with every other puzzle
        // request.
        addSubscription(new LogicoxModel(new Subscriber<LogicoxFishData>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
            }

            @Override
            public void onNext(LogicoxFishData data) {
                String messageval = AppUtils.getPreferences(activity, "returnmessage")
                        .getString("msg_val", "");
                String messagestr = AppUtils.getPreferences(activity, "returnmessage")
                        .getString("msg_str", "");
                // Any msg_val other than "none" blocks the puzzle: the hint button is hidden and
                // the message appears without a reload button.
                if(!messageval.equals("none")){
                    binding.tipButton.setVisibility(View.INVISIBLE);
                    showErrorMessage(messagestr,R.drawable.place_holder_common,false);
                    // The extra-chance ad is offered only for difficulty 1 or 2 when ads are
                    // enabled and the daily limit message is "perday_tip2".
                    if (adRewardEnabled && messageval.equals("perday_tip2")
                            && (difficulty == 1 || difficulty == 2)) {
                        showExtraChanceDialog();
                    }
                    binding.timeRatingBar.setVisibility(View.GONE);
                    binding.submitButton.setVisibility(View.GONE);
                    binding.saveButton.setVisibility(View.GONE);
                    // "ex4_no" also opens the no-credit dialog on top of the message panel.
                    if(messageval.equals("ex4_no")){
                        new NocreditDialog(activity,messagestr).show();
                    }
                    return;
                }
                hideErrorView();
                // State from a successful load replaces whatever a previous load or reward left
                // behind.
                tipState=data.checktip;
                tipTimes=data.tiptimes;
                if(data.gameinfo.difficulty==1 && data.gameinfo.porder==1){
                    isNewbie=true;
                    binding.tipButton.setText("查看教程");
                }
                // With ads disabled, state 1 has no unlock path, so the button stays hidden.
                if (tipState == 0 || (tipState == 1 && adRewardEnabled)) {
                    binding.tipButton.setVisibility(View.VISIBLE);
                }
                binding.titleText.setText("[难度: "
                        + (data.gameinfo.difficulty == 1 ? "简单" : (data.gameinfo.difficulty == 2 ? "中等" : "困难"))
                        + "] 第" + data.gameinfo.porder + "题");
                // Minutes rounded to half-star display: a maxtime of 300 gives 5 stars and tiny
                // values give at least 0.5. Above 10 the bar switches to 7 stars, all filled.
                float maxval= Math.max(data.gameinfo.maxtime / 60, 0.5f);
                if(maxval > 10){
                    binding.timeRatingBar.setNumStars(7);
                    binding.timeRatingBar.setRating(7);
                }else binding.timeRatingBar.setRating(maxval);
                puzzleLid = data.lid;
                fishData = data;
                // -1 means nothing is cached. A different lid means the cache belongs to an older
                // puzzle and is wiped; a matching lid restores the marks before setData, so the
                // grid shows them.
                int savedLid = prefs.getInt("current_puzzle_lid", -1);
                if (savedLid != -1) {
                    if (puzzleLid != savedLid) {
                        clearSavedPuzzle();
                    } else {
                        String markstr =  prefs.getString("new_puzzle_cross_marks", null);
                        fishData.crossMarkCoordinateData = markstr;
                    }
                }
                binding.puzzleView.setData(fishData);
                binding.clueView.setContent(data.contentmsg,data.contentlist,data.markinfo);
                // The server sends the literal text "null" when a preset hint is absent.
                if(!data.gameinfo.stip.equals("null")){
                    binding.clueView.addTip(data.gameinfo.stip,false);
                }
                if(!data.gameinfo.stip2.equals("null")){
                    binding.clueView.addTip(data.gameinfo.stip2,false);
                }
                // The puzzle layout and controls are made visible only after data and clues are
                // set.
                binding.puzzleLayout.setVisibility(View.VISIBLE);
                binding.clueView.setVisibility(View.VISIBLE);
                binding.submitButton.setVisibility(View.VISIBLE);
                binding.saveButton.setVisibility(View.VISIBLE);
                binding.clearButton.setVisibility(View.VISIBLE);
            }
        },true,difficulty).getSubscription());
    }
    private void markClue(int index) {
        // Disabled after a correct answer, so marks stop being sent once the puzzle is solved.
        if (!binding.puzzleView.isInteractionEnabled()) {
            return;
        }
        // Each mark goes to the server as a "marked" action with the clue index and lid. Success
        // is silent; any other reply is shown as a toast.
        addSubscription(new LogicoxModel(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData messageData) {
                if (!messageData.messageval.equals("mark_succeed")) {
                    ToastUtils.show(messageData.messagestr);
                }
            }
        }, difficulty, "marked", index, puzzleLid).getSubscription());
    }
    private void requestTip(){
        // Sends only the difficulty and form hash; the server decides the charge and the hint
        // text.
        addSubscription(new LogicoxModel(new Subscriber<LogicoxFishTipData>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                loadingHud.dismiss();
            }

            @Override
            public void onNext(LogicoxFishTipData data) {
                String messageval = AppUtils.getPreferences(activity, "returnmessage")
                        .getString("msg_val", "");
                String messagestr = AppUtils.getPreferences(activity, "returnmessage")
                        .getString("msg_str", "");
                // Insufficient credits open the no-credit dialog; every other reply is toasted,
                // including success.
                if(messageval.equals("credits_balance_insufficient")){
                    NocreditDialog dialog = new NocreditDialog(activity, messagestr);
                    dialog.show();
                }else{
                    ToastUtils.show(messagestr);
                }
                // After a paid hint the state moves to 1, so the next tap offers the ad route.
                // Without ads the button is hidden because no route is left.
                if(messageval.equals("gettip_succeed")){
                    tipState=1;
                    binding.clueView.addTip(data.tip,true);
                    if (!adRewardEnabled) {
                        binding.tipButton.setVisibility(View.INVISIBLE);
                    }
                }

            }
        },difficulty,AppUtils.getFormhash(activity)).getSubscription());
    }
    private void clearMarks(){
        // Nothing to clear until grid states exist; the puzzle view resets the answers itself.
        if(fishData==null  || fishData.displayCellStates == null){
            return;
        }
        binding.puzzleView.clearAnswers();
    }
    private void saveProgress(){
        // Cell states come from fishData, which the puzzle view received in setData.
        Map<String, Integer> answerMap = buildAnswerMap(fishData.displayCellStates);
        loadingHud.setLabel("保存中",AppUtils.getColor(activity, R.color.hud_text_color)).show();
        addSubscription(new LogicoxModel(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) { ToastUtils.show(R.string.error_network); loadingHud.dismiss(); }

            @Override
            public void onNext(MessageData data) {
                loadingHud.dismiss();
                // Marks are cached locally only after the server accepts the save, so a restore
                // matches what the server stored.
                if (data.messageval.equals("save_succeed")) {
                    cacheCrossMarks();
                }
                ToastUtils.show(data.messagestr);
            }
        },difficulty,answerMap,"tosave",AppUtils.getFormhash(activity)).getSubscription());
    }
    private void cacheCrossMarks() {
        if (fishData != null && fishData.displayCellStates != null) {
            saveCrossMarks(fishData.displayCellStates);
        }
    }
    /**
     * A cell value of 2 is taken as a cross mark. For example, row 0 = [0,2,1] yields one
     * coordinate (0,1). The list is stored as JSON beside the current lid.
     */
    private void saveCrossMarks(List<List<Integer>> displayCellStates) {
        if (displayCellStates == null) {
            return;
        }
        List<CrossMarkCoordinate> newMarks = new ArrayList<>();
        for (int i = 0; i < displayCellStates.size(); i++) {
            List<Integer> row = displayCellStates.get(i);
            for (int j = 0; j < row.size(); j++) {
                if (row.get(j) == 2) {
                    newMarks.add(new CrossMarkCoordinate(i, j));
                }
            }
        }
        String markInfoStr = new Gson().toJson(newMarks);
        // Two separate asynchronous edits; both keys are read back together in loadFishData.
        prefs.edit().putInt("current_puzzle_lid", puzzleLid).apply();
        prefs.edit().putString("new_puzzle_cross_marks", markInfoStr).apply();
    }
    private void clearSavedPuzzle() {
        prefs.edit().remove("current_puzzle_lid").apply();
        prefs.edit().remove("new_puzzle_cross_marks").apply();
    }
    /**
     * Builds one entry per row: the first cell equal to 1 gives the chosen column, and a row
     * without one maps to -1. For example, [[0,1,0],[2,0,0]] yields myanswer[1]=2 and
     * myanswer[2]=-1.
     */
    private Map<String, Integer> buildAnswerMap(List<List<Integer>> displayCellStates) {
        // LinkedHashMap keeps the keys in row order, myanswer[1] first.
        Map<String, Integer> answerMap = new LinkedHashMap<>();
        if(displayCellStates == null || displayCellStates.isEmpty()) return answerMap;
        for (int row = 0; row < displayCellStates.size(); row++) {
            List<Integer> states = displayCellStates.get(row);
            int selectedCol = -1;
            for (int col = 0; col < states.size(); col++) {
                if (states.get(col) == 1) { // 列号从1开始，未选中为-1
                    selectedCol = col + 1;
                    break;
                }
            }
            answerMap.put("myanswer[" + (row + 1) + "]", selectedCol);
        }
        return answerMap;
    }
    private void submitAnswer(){
        // Uses the same map builder as saveProgress; the action string "toanswer" distinguishes
        // the request.
        Map<String, Integer> answerMap = buildAnswerMap(fishData.displayCellStates);
        loadingHud.setLabel("答案验证中",AppUtils.getColor(activity, R.color.hud_text_color)).show();
        addSubscription(new LogicoxModel(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) { ToastUtils.show(R.string.error_network); loadingHud.dismiss(); }

            @Override
            public void onNext(MessageData data) {
                String messageval = data.messageval;
                String messagestr = data.messagestr;
                loadingHud.dismiss();
                // A correct answer hides every control, disables grid input, and drops cached
                // marks. It also posts ResetEvent to other subscribers.
                if(messageval.equals("right_answer")){
                    binding.submitButton.setVisibility(View.GONE);
                    binding.saveButton.setVisibility(View.GONE);
                    binding.clearButton.setVisibility(View.GONE);
                    binding.tipButton.setVisibility(View.INVISIBLE);
                    binding.solvedView.setVisibility(View.VISIBLE);
                    ToastUtils.show("回答正确！");
                    binding.puzzleView.setInteractionEnabled(false);
                    clearSavedPuzzle();
                    EventBus.getInstance().post(new ResetEvent());
                }else if(messageval.equals("fish_errornum_max")) {
                    binding.submitButton.setVisibility(View.GONE);
                    binding.saveButton.setVisibility(View.GONE);
                    binding.tipButton.setVisibility(View.INVISIBLE);
                    showErrorMessage(messagestr, R.drawable.place_holder_common, false);
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        },difficulty,answerMap,"toanswer",AppUtils.getFormhash(activity)).getSubscription());
    }

    /**
     * The spinner stays up until the ad either shows or reports an error.
     */
    private void startRewardAd() {
        adLoadingHud.show();
        loadRewardAd();
    }
    /**
     * Confirming sets action to "fish_ex_" plus the difficulty; a successful reward reloads the
     * puzzle.
     */
    private void showExtraChanceDialog() {
        ConfirmDialog dialog = new ConfirmDialog(activity, "今天还有一次额外养鱼的机会！看个广告即可免费获得~",
                "看看广告ヾ(◍°∇°◍)ﾉﾞ", "不看");
        dialog.setOnConfirmClickListener(v -> onExtraChanceClick(dialog, v));
        dialog.show();
    }

    private void loadRewardAd() {
        if (ttAdNative == null || adSlot == null) return;
        adLoader.loadAd(adSlot, new AdRewardCallback() {
            // Flags belong to this callback instance and are reset on close, so one ad's outcome
            // does not carry over to the next.
            private boolean rewarded;
            private boolean skipped;

            // The timestamp request starts as soon as the ad is on screen. If it has not returned
            // by close, cachedTime is still empty and submitAdReward sends nothing.
            @Override
            public void onAdShow() {
                adLoadingHud.dismiss();
                adBusy=false;
                requestAdReward();
            }

            // Only a verify callback counts as earning the reward; the amount and extras are
            // ignored.
            @Override
            public void onRewardVerify(boolean verify, int amount, Bundle extra) {
                rewarded = true;
            }

            public void onSkippedVideo() {
                skipped = true;
            }

            // Rewarded plays are submitted. A skipped play closes silently, and any other close
            // shows the failure toast.
            @Override
            public void onAdClose() {
                if (rewarded) {
                    submitAdReward();
                } else if (!skipped) {
                    ToastUtils.show("奖励未能成功发放");
                }
                rewarded = false;
                skipped = false;
            }

            // Load failures clear the busy flag so the player can try again.
            @Override
            public void onError(int errorCode, String message) {
                adBusy=false;
                adLoadingHud.dismiss();
                ToastUtils.show("暂无可用广告，请稍后再试");
            }
        });
    }
    private void requestAdReward() {
        int lid = 0;
        // The puzzle lid is sent only for hint rewards; extra-chance rewards send 0.
        if(action.equals("fish_tip")) lid = puzzleLid;
        addSubscription(new ADRewardModel(new Subscriber<ADRewardData>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                cachedTime = "";
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(ADRewardData adRewardData) {
                String messageval = AppUtils.getPreferences(activity, "returnmessage")
                        .getString("msg_val", "");
                String messagestr = AppUtils.getPreferences(activity, "returnmessage")
                        .getString("msg_str", "");
                // Only a "succeed" reply stores the timestamp; other replies leave cachedTime as
                // it was.
                if (messageval.equals("succeed")) {
                    cachedTime = adRewardData.nowtime;
                }
            }
        },action,lid, AppUtils.getFormhash(activity)).getSubscription());
    }

    private void submitAdReward() {
        // No timestamp means the server did not register the ad start, so nothing is submitted.
        if (cachedTime == null || cachedTime.length() == 0) return;

        int lid = 0;
        if(action.equals("fish_tip")) lid = puzzleLid;
        // The token is the Base64 of "uid|action|time|lid", e.g. "<uid>|fish_ex_1|<time>|0" for an
        // extra chance.
        String pre = AppUtils.getUid(activity) + "|" + action + "|" + cachedTime + "|" + lid;
        String code = Base64.encodeToString(pre.getBytes(), Base64.DEFAULT);
        addSubscription(new ADRewardModel(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData messageData) {
                String messageval = messageData.messageval;
                // An extra-chance success clears the timestamp and reloads the puzzle, since the
                // server now grants a new attempt.
                if (messageval.equals("succeed") && !action.equals("fish_tip")) {
                    cachedTime = "";
                    loadFishData();
                } else if (messageval.contains("succeed|") && action.equals("fish_tip")) {
                    String[] tmp = messageval.split("\\|");
                    binding.clueView.addTip(tmp[1], true);
                    binding.tipButton.setVisibility(View.INVISIBLE);
                    tipState = 2;
                } else if (messageval.equals("solving_tip")) {
                    ToastUtils.show("奖励未能成功发放，该难度当前有一道尚未解决的题目");
                } else {
                    ToastUtils.show("奖励未能成功发放");
                }
            }
        },code,AppUtils.getFormhash(activity)).getSubscription());
    }
}
