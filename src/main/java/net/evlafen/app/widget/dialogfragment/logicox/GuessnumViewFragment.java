/*
 * Runs one round of a number-guessing game at a chosen difficulty inside a bottom-anchored dialog.
 * It loads the round state and guess history from the server, lists past guesses, and opens a
 * child dialog for entering an answer. Typed digits and submissions arrive as event-bus events,
 * and every submission the server counts as an attempt lowers the remaining count and reloads log
 * rows. After a failed answer it may offer a rewarded video ad. Showing the ad fetches a server
 * timestamp, a verified reward uploads it, and closing the ad, deferred while that upload runs,
 * either grants one more attempt or resets the game.
 */
package net.evlafen.app.widget.dialogfragment.logicox;

import android.app.Dialog;
import android.content.DialogInterface;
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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.hjq.toast.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.LogicoxGnAdapter;
import net.evlafen.app.api.model.ADRewardModel;
import net.evlafen.app.api.model.LogicoxModel;
import net.evlafen.app.base.BaseDialogFragment;
import net.evlafen.app.bean.LogicoxGnlist;
import net.evlafen.app.data.ADRewardData;
import net.evlafen.app.data.LogicoxGuessnumData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.FragmentLogicoxGuessnumViewBinding;
import net.evlafen.app.event.BackSignal;
import net.evlafen.app.event.SilentEvent;
import net.evlafen.app.event.TitleEvent;
import net.evlafen.app.event.UrlEvent2;
import net.evlafen.app.event.ResetEvent;
import net.evlafen.app.widget.adgromore.AdRewardCallback;
import net.evlafen.app.widget.adgromore.AdRewardLoader;
import net.evlafen.app.widget.adgromore.AdManager;
import net.evlafen.app.widget.dialog.ConfirmDialog;
import net.evlafen.app.widget.dialog.NocreditDialog;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.LogUtils;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.utils.ScreenUtils;

import rx.Subscriber;

public class GuessnumViewFragment extends BaseDialogFragment {
    private AppCompatActivity activity;

    private FragmentLogicoxGuessnumViewBinding binding;

    // 难度等级
    private int difficulty;
    // 游戏Id
    private int gameId;
    // 输入数字
    private String input = "";
    // 剩余次数
    private int remainingTimes;
    // 最大次数
    private int maxTimes = 6;
    // 额外提交次数
    private int extraTimes;
    // 是否额外增加1次中
    private boolean addMaxEnabled;
    // 额外增加1次时间
    private String adNowTime;
    // 是否有广告奖励
    private boolean adRewardEnabled;
    // 是否正在请求激励广告
    private boolean rewarding = false;
    // 是否激励成功
    private boolean adRewarded;
    // 是否正在上传激励结果
    private boolean rewardUploading;
    // 上传中广告已关闭，待结果返回后处理
    private boolean adClosePending;

    // 游戏记录
    private List<LogicoxGnlist> guessLogs = new ArrayList<>();
    // 游戏记录适配
    private LogicoxGnAdapter adapter;

    // 广告加载
    private AdRewardLoader adLoader;
    /**
     * Created only when the ad-reward preference is on, so both stay null otherwise and
     * showRewardAd returns early.
     */
    private TTAdNative adNative;
    private AdSlot adSlot;

    // 载入窗
    private KProgressHUD loadingHud;

    // 错误视图
    private View errorView;

    // 答题弹窗
    private GuessnumToAnswerFragment answerFragment;

    /**
     * The level is stored under the key "difficult", which onCreateView reads back with a default
     * of 1.
     */
    public static GuessnumViewFragment newInstance(int difficult) {
        Bundle args = new Bundle();
        args.putInt("difficult", difficult);
        GuessnumViewFragment guessnumViewFragment = new GuessnumViewFragment();
        guessnumViewFragment.setArguments(args);
        return guessnumViewFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.GameFadeDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding is assigned before anything else so later helpers and server callbacks can
        // reach views through it.
        binding = FragmentLogicoxGuessnumViewBinding.inflate(inflater, container, false);

        // Registration must precede any posted TitleEvent or UrlEvent2 for the subscriber methods
        // below to run; it is undone in onDestroy.
        EventBus.getInstance().register(this);
        difficulty = getArguments().getInt("difficult", 1);
        // Level 1 maps to 初阶 and 2 to 中阶; any other value, 3 included, falls through to 高阶.
        binding.titleText.setText((difficulty == 1 ? "初阶" : (difficulty == 2 ? "中阶" : "高阶")) + "猜数字");

        activity = (AppCompatActivity) getActivity();
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.dialogWindowFadeAnim);
        }

        // 初始化游戏记录列表
        binding.recyclerView.setHasFixedSize(true);
        // The adapter is built over the guessLogs field, so the adapter and that list start out
        // sharing the same backing list.
        adapter = new LogicoxGnAdapter(R.layout.item_logicox_guessnum_node, guessLogs);
        binding.recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(activity, layoutManager.getOrientation()));
        loadingHud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("广告加载中", AppUtils.getColor(activity, R.color.hud_text_color))
                .setDimAmount(0.6f)
                .setBackgroundColor(AppUtils.getColor(activity, R.color.hud_bg_color));
        // The preference defaults to true; when false, no ad objects are built and the de_fail
        // path never offers the ad dialog.
        adRewardEnabled = AppUtils.getDefaultPreferences(activity).getBoolean("setting_ad_reward", true);
        if (adRewardEnabled) {
            adNative = AdManager.get().createAdNative(activity);
            adSlot = new AdSlot.Builder()
                    .setCodeId("YOUR_AD_CODE_ID")
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
            adLoader = new AdRewardLoader(activity, adNative);
        }

        bindButtons();
        loadGuessData();

        return binding.getRoot();
    }

    private void bindButtons() {
        // Each click binding returns a handle that goes to addDisposable, as does the retry
        // binding added when the error view is first inflated.
        addDisposable(AppUtils.bindClick(binding.actionRuleButton, this::onRulesClick));
        addDisposable(AppUtils.bindClick(binding.toAnswerLayout, this::onAnswerClick));
    }

    /**
     * Loads the round for the current difficulty only, without a game id; both the first display
     * and the error view's retry button come through here.
     */
    private void loadGuessData() {
        addSubscription(new LogicoxModel(new Subscriber<LogicoxGuessnumData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showErrorRes(R.string.error_network, R.drawable.place_holder_neterror, true);
            }

            @Override
            public void onNext(LogicoxGuessnumData result) {
                // The server outcome is read from the "returnmessage" preferences rather than from
                // the result object; a msg_val of "none" means the round data is usable.
                String msgVal = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String msgStr = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");
                if (msgVal.equals("none")) {
                    // 获取显示内容
                    hideErrorView();
                    gameId = result.gnid;
                    maxTimes = result.maxtimes;
                    extraTimes = result.extimes;
                    addMaxEnabled = result.addmax == 1;
                    // Remaining attempts are the maximum minus used, plus one if the extra attempt
                    // is already active; for example maxtimes 6, usenum 2 and addmax 1 give 6 - 2
                    // + 1 = 5.
                    remainingTimes = maxTimes - result.usenum + (addMaxEnabled ? 1 : 0);
                    binding.useNumText.setText("剩余: " + remainingTimes + "次");
                    binding.useNumText.setVisibility(View.VISIBLE);
                    binding.listHeadLayout.setVisibility(View.VISIBLE);
                    binding.toAnswerLayout.setVisibility(View.VISIBLE);
                    // An empty history shows the start page as the list's empty view; otherwise
                    // every server entry is copied into a new list tagged with the current
                    // difficulty, which then replaces the adapter data.
                    if (result.guesslog.size() == 0) {
                        // 首次游戏
                        adapter.setEmptyView(R.layout.view_guessnum_startpage, (ViewGroup) binding.recyclerView.getParent());
                    } else {
                        List<LogicoxGnlist> lists = new ArrayList<>();
                        for (LogicoxGuessnumData.L l : result.guesslog) {
                            lists.add(new LogicoxGnlist(
                                    l.order,
                                    l.dateline,
                                    l.uanswer,
                                    l.feedback,
                                    difficulty));
                        }
                        adapter.setNewData(lists);
                    }
                } else {
                    // 游戏出错
                    showErrorMessage(msgStr, R.drawable.place_holder_common, false);
                    // On a refused round the answer entry, list header and counter are hidden so
                    // no guess can be submitted from this view.
                    binding.toAnswerLayout.setVisibility(View.GONE);
                    binding.listHeadLayout.setVisibility(View.GONE);
                    binding.useNumText.setVisibility(View.GONE);
                    // Only "ex4_no" adds the NocreditDialog on top of the error message; every
                    // refused case still posts ResetEvent.
                    if (msgVal.equals("ex4_no")) {
                        new NocreditDialog(activity, msgStr).show();
                    }
                    EventBus.getInstance().post(new ResetEvent());
                }
            }
        }, difficulty).getSubscription());
    }

    /**
     * Fetches the log for the current gameId and inserts each returned entry at position 0, so a
     * response of [a, b] leaves b above a at the top of the list.
     */
    private void loadGuessLogs() {
        addSubscription(new LogicoxModel(new Subscriber<LogicoxGuessnumData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showErrorRes(R.string.error_network, R.drawable.place_holder_neterror, true);
            }

            @Override
            public void onNext(LogicoxGuessnumData result) {
                hideErrorView();
                for (LogicoxGuessnumData.L l : result.guesslog) {
                    adapter.addItem(0, new LogicoxGnlist(
                            l.order,
                            l.dateline,
                            l.uanswer,
                            l.feedback,
                            difficulty));
                }
            }
        }, difficulty, gameId).getSubscription());
    }

    /**
     * Runs when the ad starts showing; a "succeed" reply stores the server's nowtime, which
     * uploadAdReward needs as proof of the view.
     */
    private void requestAdReward() {
        addSubscription(new ADRewardModel(new Subscriber<ADRewardData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(ADRewardData result) {
                String msgVal = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                if (msgVal.equals("succeed")) {
                    adNowTime = result.nowtime;
                }
            }
        }, "gn_ex", gameId, AppUtils.getFormhash(activity)).getSubscription());
    }

    private void uploadAdReward() {
        // Without a stored timestamp it returns before setting rewardUploading, so the ad close is
        // judged at once with adRewarded unchanged.
        if (adNowTime == null || adNowTime.length() == 0) return;
        // The payload is uid, the fixed tag gn_ex, the timestamp and the game id joined by bars;
        // uid 42, nowtime T and game 7 give "42|gn_ex|T|7", then Base64 encoded with DEFAULT
        // flags.
        String gameData = AppUtils.getUid(activity) + "|gn_ex|" + adNowTime + "|" + gameId;
        final String data = Base64.encodeToString(gameData.getBytes(), Base64.DEFAULT);
        // Set before the request starts so that an ad closed during the upload is deferred instead
        // of being judged before the reward is known.
        rewardUploading = true;
        addSubscription(new ADRewardModel(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Both error and reply paths end in finishPendingAdClose, so a close deferred
                // during the upload is always resolved once the request ends.
                ToastUtils.show(R.string.error_network);
                finishPendingAdClose();
            }

            @Override
            public void onNext(MessageData result) {
                // On success the timestamp is cleared so it cannot be sent again, addMaxEnabled
                // blocks another ad offer this round, and adRewarded tells onAdRewardResult to
                // grant the attempt.
                if (result.messageval.equals("succeed")) {
                    adNowTime = "";
                    addMaxEnabled = true;
                    adRewarded = true;
                }
                finishPendingAdClose();
            }
        }, data, AppUtils.getFormhash(activity)).getSubscription());
    }

    /**
     * The stub is inflated on first use and the same view reused afterwards, so the retry click is
     * bound once; showErrorMessage differs only in taking a string instead of a resource id.
     */
    private void showErrorRes(final int errorRes, final int errorImg, boolean enableReload) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorLayoutStub.inflate();
            addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onErrorRetryClick));
        }
        TextView text = errorView.findViewById(R.id.error_text);
        text.setText(errorRes);
        ImageView img = errorView.findViewById(R.id.error_img);
        img.setImageResource(errorImg);
        if (enableReload) {
            showReloadButton();
        } else {
            hideErrorReload();
        }
    }

    private void showErrorMessage(String error, int errorImg, boolean enableReload) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorLayoutStub.inflate();
            addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onErrorRetryClick));
        }
        TextView text = errorView.findViewById(R.id.error_text);
        text.setText(error);
        ImageView img = errorView.findViewById(R.id.error_img);
        img.setImageResource(errorImg);
        if (enableReload) {
            showReloadButton();
        } else {
            hideErrorReload();
        }
    }

    /**
     * Both reload helpers assume errorView was already inflated by one of the show methods above.
     */
    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
    }

    private void hideErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void hideErrorView() {
        // Does nothing when the error view was never inflated.
        if (errorView != null) errorView.setVisibility(View.GONE);
    }

    /**
     * The four callbacks split the flow: show requests the timestamp, verify uploads it, close
     * applies the result, and error gives up.
     */
    private void showRewardAd() {
        if (adNative == null || adSlot == null) return;
        adLoader.loadAd(adSlot, new AdRewardCallback() {
            @Override
            public void onAdClose() {
                // The outcome is judged on close, or once a pending upload finishes, using
                // adRewarded set by a successful upload.
                if (rewardUploading) {
                    adClosePending = true;
                    return;
                }
                onAdRewardResult();
            }

            @Override
            public void onAdShow() {
                // The HUD and the rewarding guard are released on show rather than on load, so the
                // guard spans the whole ad load.
                loadingHud.dismiss();
                rewarding = false;
                requestAdReward();
            }

            @Override
            public void onError(int code, String msg) {
                // A failed load clears the guard so the player can tap the confirm button again.
                rewarding = false;
                loadingHud.dismiss();
                ToastUtils.show("暂无可用广告，请稍后再试");
            }

            @Override
            public void onRewardVerify(boolean pass, int eCode, Bundle bundle) {
                // Only a passing verification uploads; otherwise adRewarded stays false and the
                // close leads to a reset.
                if (pass) uploadAdReward();
            }
        });
    }

    /**
     * Confirming starts the ad through onRewardConfirm; declining resets the game immediately.
     */
    private void showAdRewardDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(activity, "就差一点点！别灰心，这里有1次额外答题机会。观看广告即可“原地复活”，冲！", "看看广告ヾ(◍°∇°◍)ﾉﾞ", "不看");
        dialog.setOnConfirmClickListener(v -> onRewardConfirm(dialog, v));
        dialog.setOnCancelClickListener(this::onRewardDecline);
        dialog.show();
    }

    private static void onDialogConfirm(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    private void showRulesDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("猜数字规则");
        String message = "";
        // Each level's text inserts the current maxTimes; a difficulty outside 1 to 3 leaves the
        // message empty.
        switch (difficulty) {
            case 1:
                message = "系统已随机出一个 4 位数密码，请在限定的 " + maxTimes + " 次机会中，尝试猜出正确的密码。\n" +
                        "玩家提交数字后，系统将会反馈【数字】和【位置】正确的个数：若数字和位置都相同则为A，若数字相同但位置不同则为B。\n" +
                        "\n初阶：密码由【0、1、2、3、4、5】组成，可出现重复数字，如：0011";
                break;
            case 2:
                message = "系统已随机出一个 4 位数密码，请在限定的 " + maxTimes + " 次机会中，尝试猜出正确的密码。\n" +
                        "玩家提交数字后，系统将会反馈【数字】和【位置】正确的个数：若数字和位置都相同则为A，若数字相同但位置不同则为B。\n" +
                        "\n中阶：密码由【0、1、2、3、4、5、6、7、8、9】组成，不会出现重复数字，如：1234";
                break;
            case 3:
                message = "系统已随机出一个 5 位数密码，请在限定的 " + maxTimes + " 次机会中，尝试猜出正确的密码。\n" +
                        "玩家提交数字后，系统将会反馈【数字】和【位置】正确的个数：若数字和位置都相同则为A，若数字相同但位置不同则为B。\n" +
                        "\n高阶：密码由【0、1、2、3、4、5、6、7】组成，可出现重复数字，如：0011";
                break;
        }
        builder.setMessage(message);
        builder.setPositiveButton("知道了", GuessnumViewFragment::onDialogConfirm);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void showAnswerDialog() {
        // The last digits received from a TitleEvent are handed to the answer dialog so it opens
        // with them.
        answerFragment = GuessnumToAnswerFragment.newInstance(input, difficulty);
        answerFragment.show(getChildFragmentManager(), "logicox_guessnum_toanswer");
    }

    /**
     * A granted reward sets the count to exactly 1 rather than adding to it; adRewarded is then
     * cleared so a later close is not credited again.
     */
    private void onAdRewardResult() {
        LogUtils.d(adRewarded + "");
        if (adRewarded) {
            remainingTimes = 1;
            binding.useNumText.setText("剩余: " + remainingTimes + "次");
            ToastUtils.show("感谢支持，您获得了1次额外的回答次数");
        } else {
            resetGuessState();
            ToastUtils.show("奖励未能成功发放");
        }
        adRewarded = false;
    }

    /**
     * Hides the counter and answer entry but leaves the guess list visible, and posts ResetEvent
     * for other listeners.
     */
    private void resetGuessState() {
        binding.useNumText.setVisibility(View.GONE);
        binding.toAnswerLayout.setVisibility(View.GONE);
        EventBus.getInstance().post(new ResetEvent());
    }

    /**
     * Clears the upload flag first, then applies a close that arrived while uploading; with no
     * pending close it only clears the flag.
     */
    private void finishPendingAdClose() {
        rewardUploading = false;
        if (adClosePending) {
            adClosePending = false;
            onAdRewardResult();
        }
    }

    private void onRewardDecline(View v) {
        resetGuessState();
    }

    private void onAnswerClick(View v) {
        showAnswerDialog();
    }

    private void onErrorRetryClick(View v) {
        loadGuessData();
    }

    private void onRewardConfirm(ConfirmDialog dialog, View v) {
        // The flag stops repeated taps from starting more than one ad load before the first shows
        // or fails.
        if (rewarding) return;
        rewarding = true;
        showHudAndAd();
        dialog.dismiss();
    }

    private void onRulesClick(View v) {
        showRulesDialog();
    }

    /**
     * The HUD is shown before the load starts and is dismissed by the show or error callback.
     */
    private void showHudAndAd() {
        loadingHud.show();
        showRewardAd();
    }

    @Subscribe
    public void onGuessInput(TitleEvent event) {
        // Keeps the latest typed digits so a reopened answer dialog starts from them; a counted
        // submission clears it.
        input = event.getNumbers();
    }

    @Subscribe
    public void onGuessSubmit(UrlEvent2 event) {
        // Sends the guess from the event at the current difficulty with the form hash; the
        // server's message is shown as a toast whatever the outcome.
        addSubscription(new LogicoxModel(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData result) {
                String status = result.messageval;
                ToastUtils.show(result.messagestr);
                // Only these three statuses count as a used attempt: the log is reloaded, input
                // cleared, the counter lowered and BackSignal posted; any other status posts
                // SilentEvent and leaves the count unchanged.
                if (status.equals("de_success") || status.equals("de_fail") || status.equals("wrong_answer")) {
                    loadGuessLogs();
                    input = "";
                    remainingTimes--;
                    binding.useNumText.setText("剩余: " + remainingTimes + "次");
                    EventBus.getInstance().post(new BackSignal());
                } else {
                    // 提交未成功
                    EventBus.getInstance().post(new SilentEvent());
                }
                // A correct answer closes the answer dialog and ends the round through
                // resetGuessState.
                if (status.equals("de_success")) {
                    // 恭喜答对！
                    answerFragment.dismiss();
                    resetGuessState();
                }
                if (status.equals("de_fail")) {
                    // 很遗憾答错！
                    answerFragment.dismiss();
                    // The ad is offered only while fewer than 3 extra attempts were taken, none is
                    // active yet and ads are enabled; with extraTimes at 3 the round resets
                    // directly.
                    if (extraTimes < 3 && !addMaxEnabled && adRewardEnabled) {
                        showAdRewardDialog();
                    } else {
                        resetGuessState();
                    }
                }
            }
        }, difficulty, event.getGuess(), AppUtils.getFormhash(activity)).getSubscription());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreateView, so events stop reaching
        // this fragment once it is destroyed.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = ScreenUtils.getScreenHeight(activity) - ScreenUtils.getStatusBarHeight();
        // The dialog is sized to the screen width minus 32dp and the screen height, less the
        // status bar, minus 56dp; where 32dp is 96px, a 1080px-wide screen gives 984px.
        getDialog().getWindow().setLayout(metrics.widthPixels - AppUtils.dp2px(activity, 32.0f), screenHeight - AppUtils.dp2px(activity, 56.0f));
    }
}
