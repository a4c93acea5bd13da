/*
 * Shows the logic-game index screen: three difficulty tiles for a number-guessing game and three
 * for a fish game, filled from one server request, plus a rewarded ad that can unlock an extra
 * guessing round. onCreateView builds the views, the progress HUD and, when the ad setting is on,
 * the ad objects; lazyLoad then starts loadLogicoxIndex once the fragment is visible, and a
 * ResetEvent or the retry button reloads it. A guessing-tile click goes through onDifficultyClick,
 * which uses the shared isReward flags, gnsolving and isNewbie to pick a toast, the newbie dialog,
 * the reward dialog or the game dialog. The ad path runs from showRewardDialog through
 * onWatchAdClick and onRewardConfirmed to showRewardAd. Its callback calls requestAdReward when
 * the ad shows, to get a server time, and submitAdReward when it closes, which needs that time.
 */
package net.evlafen.app.fragment.game;

import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.hjq.toast.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import net.evlafen.app.R;
import net.evlafen.app.api.model.ADRewardModel;
import net.evlafen.app.api.model.LogicoxModel;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.data.ADRewardData;
import net.evlafen.app.data.LogicoxIndexData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.FragmentLogicoxIndexBinding;
import net.evlafen.app.event.ResetEvent;
import net.evlafen.app.widget.adgromore.AdRewardLoader;
import net.evlafen.app.widget.adgromore.AdRewardCallback;
import net.evlafen.app.widget.adgromore.AdManager;
import net.evlafen.app.widget.dialog.ConfirmDialog;
import net.evlafen.app.widget.dialogfragment.logicox.FishViewFragment;
import net.evlafen.app.widget.dialogfragment.logicox.GuessnumNewbieViewFragment;
import net.evlafen.app.widget.dialogfragment.logicox.GuessnumViewFragment;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.LogUtils;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

/**
 * Lazily loaded fragment; lazyLoad only fetches once the view exists and the fragment is visible
 * to the user.
 */
public class LogicoxIndexFragment extends BaseLazyFragment {
    private FragmentLogicoxIndexBinding binding;
    private AppCompatActivity activity;
    private AdRewardLoader loader;
    /**
     * Both ad fields stay null when the ad-reward setting is off, and showRewardAd returns early
     * in that case.
     */
    private TTAdNative mTTAdNative;
    private AdSlot mAdSlot;
    private boolean adRewardEnabled;
    private boolean isNewbie;
    /**
     * One flag per guessing difficulty at index difficulty - 1, filled from the server's isreward
     * values; 0 with ads enabled means the reward offer is still open for that tier.
     */
    private ArrayList<Integer> isReward = new ArrayList<>();
    /**
     * Set when the user confirms watching an ad and cleared when the ad shows or fails, so
     * repeated confirm taps start only one ad load.
     */
    private boolean isRewarding = false;
    /**
     * Server time returned by requestAdReward; submitAdReward needs it and clears it after a
     * successful submission.
     */
    private String nowtime;
    /**
     * Difficulty (1 to 3) of a guessing round the user has not finished, or 0 when there is none.
     */
    private int gnsolving;

    private KProgressHUD hud;

    private View errorLayout;

    //访问onCreateView标志
    private boolean isPrepare;

    //已加载完成标志，避免重复加载
    private boolean isLoadCompleted;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is recreated with each view, so every view reference below belongs to the
        // current view.
        binding = FragmentLogicoxIndexBinding.inflate(inflater, container, false);
        // Registered with its view and unregistered with it.
        EventBus.getInstance().register(this);
        activity = (AppCompatActivity) getActivity();
        // The persisted newbie flag decides whether a guessing click opens the tutorial dialog
        // instead of the game.
        isNewbie = AppUtils.getGuessnumNewbie(activity);

        binding.fishDiff1Image.setImageResource(R.drawable.fish_difficulty1);
        binding.fishDiff2Image.setImageResource(R.drawable.fish_difficulty2);
        binding.fishDiff3Image.setImageResource(R.drawable.fish_difficulty3);
        binding.gnDiff1Image.setImageResource(R.drawable.gn_difficulty1);
        binding.gnDiff2Image.setImageResource(R.drawable.gn_difficulty2);
        binding.gnDiff3Image.setImageResource(R.drawable.gn_difficulty3);

        // Built once per view and shown by onRewardConfirmed while the ad loads; both ad callbacks
        // dismiss it.
        hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("广告加载中", AppUtils.getColor(activity, R.color.hud_text_color))
                .setDimAmount(0.6f)
                .setBackgroundColor(AppUtils.getColor(activity, R.color.hud_bg_color));

        // Three slots, one per guessing difficulty, so that later set(difficulty - 1, …) calls
        // have an index to write to.
        isReward.add(0);
        isReward.add(0);
        isReward.add(0);

        // The preference defaults to true, so the ad objects are built unless the user turned the
        // setting off.
        adRewardEnabled = AppUtils.getDefaultPreferences(activity).getBoolean("setting_ad_reward", true);
        if (adRewardEnabled) {
            mTTAdNative = AdManager.get().createAdNative(activity);
            mAdSlot = new AdSlot.Builder()
                    .setCodeId("103782566")
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
            // The loader shares the ad-native instance and is only used through showRewardAd,
            // which checks that instance first.
            loader = new AdRewardLoader(activity, mTTAdNative);
        }

        bindClickListeners();

        // Marks the view as ready before lazyLoad, whose first check needs this flag.
        isPrepare = true;
        lazyLoad();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
        // the view made again loads again, with its own error view
        isLoadCompleted = false;
        errorLayout = null;
    }

    /**
     * Reloads the index data whenever a ResetEvent is posted while this fragment is registered.
     */
    @Subscribe
    public void onRefreshEvent(ResetEvent event) {
        loadLogicoxIndex();
    }

    @Override
    protected void lazyLoad() {
        // Skips the load if the view is not built yet, the data is already loaded, or the user
        // cannot see the fragment.
        if (!isPrepare || isLoadCompleted || !isVisibleToUser) return;

        loadLogicoxIndex();
        isLoadCompleted = true;
        // Clearing isPrepare together with setting isLoadCompleted means only a new onCreateView
        // can make lazyLoad fetch again.
        isPrepare = false;
    }

    private void bindClickListeners() {
        // Each click binding is registered with addDisposable so it is released with the
        // fragment's other subscriptions.
        addDisposable(AppUtils.bindClick(binding.gnDiff1Layout,
                view -> onGuessnumLowClick(view)));
        addDisposable(AppUtils.bindClick(binding.gnDiff2Layout,
                view -> onGuessnumMidClick(view)));
        addDisposable(AppUtils.bindClick(binding.gnDiff3Layout,
                view -> onGuessnumHighClick(view)));
        addDisposable(AppUtils.bindClick(binding.fishDiff1Layout,
                view -> onFishLowClick(view)));
        addDisposable(AppUtils.bindClick(binding.fishDiff2Layout,
                view -> onFishMidClick(view)));
        addDisposable(AppUtils.bindClick(binding.fishDiff3Layout,
                view -> onFishHighClick(view)));
    }

    /**
     * Confirm button of the reward dialog: starts the ad flow at most once while isRewarding is
     * set, then closes the dialog.
     */
    private void onWatchAdClick(int difficulty, ConfirmDialog dialog, View v) {
        if (isRewarding) return;
        isRewarding = true;
        onRewardConfirmed(difficulty);
        dialog.dismiss();
    }

    /**
     * Skip button of the reward dialog: opens the game only when the dialog came from an open tier
     * (empty error); from a full tier the skip opens nothing. Opening marks that tier as the round
     * in progress.
     */
    private void onSkipAdClick(String error, int difficulty, View v) {
        if (error.length() == 0) {
            gnsolving = difficulty;
            GuessnumViewFragment.newInstance(difficulty).show(activity.getSupportFragmentManager(), "logicox_guessnum_view");
        }
    }

    private void onGuessnumLowClick(View v) {
        onDifficultyClick(1);
    }

    private void onGuessnumMidClick(View v) {
        onDifficultyClick(2);
    }

    private void onGuessnumHighClick(View v) {
        onDifficultyClick(3);
    }

    private void onFishLowClick(View v) {
        showFishDialog(1);
    }

    private void onFishMidClick(View v) {
        showFishDialog(2);
    }

    private void onFishHighClick(View v) {
        showFishDialog(3);
    }

    private void onRetryClick(View v) {
        loadLogicoxIndex();
    }

    /**
     * The fish tiles open their dialog directly, without the quota, reward or in-progress checks
     * used for guessing.
     */
    private void showFishDialog(int difficulty) {
        FishViewFragment.newInstance(difficulty).show(activity.getSupportFragmentManager(), "logicox_fish_view");
    }

    private void loadLogicoxIndex() {
        // The subscription is registered with addSubscription so it is tied to the fragment's
        // lifetime.
        addSubscription(new LogicoxModel(new Subscriber<LogicoxIndexData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A network failure replaces the content with the error view and shows its retry
                // button.
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
            }

            @Override
            public void onNext(LogicoxIndexData bean) {
                // The model stores the server's status in the "returnmessage" preferences; only
                // the value "none" means the data can be shown. Any other value shows the stored
                // message text without a retry button.
                String msgVal = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String msgStr = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");

                if (!msgVal.equals("none")) {
                    showErrorMessage(msgStr, R.drawable.place_holder_common, false);
                } else {
                    showContent();
                    // Guessing prices are shown as sent, so a full tier carries the exact label
                    // that onDifficultyClick compares against.
                    binding.gnDiff1Price.setText(bean.gn_dif.get(0));
                    binding.gnDiff2Price.setText(bean.gn_dif.get(1));
                    binding.gnDiff3Price.setText(bean.gn_dif.get(2));
                    binding.fishDiff1Price.setText(bean.fish_dif.get(0) + "英镑");
                    binding.fishDiff2Price.setText(bean.fish_dif.get(1) + "英镑");
                    binding.fishDiff3Price.setText(bean.fish_dif.get(2) + "英镑");
                    // Newbie status can only be cleared here, when the server lists at least one
                    // guessing record; it is saved so later views start from the same value.
                    if (isNewbie) {
                        isNewbie = bean.gn.size() == 0;
                        AppUtils.setGuessnumNewbie(activity, isNewbie);
                    }
                    // The server's unfinished-round difficulty replaces any local value on every
                    // load.
                    gnsolving = bean.gn_solving;

                    if (bean.gn.size() > 0) {
                        for (LogicoxIndexData.D w : bean.gn) {
                            // Entries whose average time is the text "null" are skipped, leaving
                            // that tile's previous text; difficulties other than 1 to 3 match no
                            // case and are ignored too.
                            if (w.avgusetime.equals("null")) continue;
                            switch (w.difficulty) {
                                case 1:
                                    // Stores the server's reward flag for difficulty 1 at index 0;
                                    // the other cases use index difficulty - 1 the same way.
                                    isReward.set(0, w.isreward);
                                    binding.gnDiff1Data.setText(Html.fromHtml(
                                        "正确率:<br/><b><font color=\"#FF3B40\">" + w.acc + "</font></b>" +
                                                "<br/>平均次数:<br/><b><font color=\"#FF9500\">" + w.avgtimes + "次</font></b>" +
                                                "<br/>平均耗时:<br/><b><font color=\"#4CBF64\">" + w.avgusetime + "</font></b>"
                                    ));
                                    break;
                                case 2:
                                    isReward.set(1, w.isreward);
                                    binding.gnDiff2Data.setText(Html.fromHtml(
                                        "正确率:<br/><b><font color=\"#FF3B40\">" + w.acc + "</font></b>" +
                                                "<br/>平均次数:<br/><b><font color=\"#FF9500\">" + w.avgtimes + "次</font></b>" +
                                                "<br/>平均耗时:<br/><b><font color=\"#4CBF64\">" + w.avgusetime + "</font></b>"
                                    ));
                                    break;
                                case 3:
                                    isReward.set(2, w.isreward);
                                    binding.gnDiff3Data.setText(Html.fromHtml(
                                            "正确率:<br/><b><font color=\"#FF3B40\">" + w.acc + "</font></b>" +
                                                    "<br/>平均次数:<br/><b><font color=\"#FF9500\">" + w.avgtimes + "次</font></b>" +
                                                    "<br/>平均耗时:<br/><b><font color=\"#4CBF64\">" + w.avgusetime + "</font></b>"
                                    ));
                                    break;
                            }
                        }
                    }

                    if (bean.fish.size() > 0) {
                        for (LogicoxIndexData.D f : bean.fish) {
                            // Fish records follow the same skip rule but show accumulated points
                            // instead of the average attempt count, and do not touch isReward.
                            if (f.avgusetime.equals("null")) continue;
                            switch (f.difficulty) {
                                case 1:
                                    binding.fishDiff1Data.setText(Html.fromHtml(
                                            "正确率:<br/><b><font color=\"#FF3B40\">" + f.acc + "</font></b>" +
                                                    "<br/>累计得分:<br/><b><font color=\"#FF9500\">" + f.point + "cm² 脑洞</font></b>" +
                                                    "<br/>平均耗时:<br/><b><font color=\"#4CBF64\">" + f.avgusetime + "</font></b>"
                                    ));
                                    break;
                                case 2:
                                    binding.fishDiff2Data.setText(Html.fromHtml(
                                            "正确率:<br/><b><font color=\"#FF3B40\">" + f.acc + "</font></b>" +
                                                    "<br/>累计得分:<br/><b><font color=\"#FF9500\">" + f.point + "cm² 脑洞</font></b>" +
                                                    "<br/>平均耗时:<br/><b><font color=\"#4CBF64\">" + f.avgusetime + "</font></b>"
                                    ));
                                    break;
                                case 3:
                                    binding.fishDiff3Data.setText(Html.fromHtml(
                                            "正确率:<br/><b><font color=\"#FF3B40\">" + f.acc + "</font></b>" +
                                                    "<br/>累计得分:<br/><b><font color=\"#FF9500\">" + f.point + "cm² 脑洞</font></b>" +
                                                    "<br/>平均耗时:<br/><b><font color=\"#4CBF64\">" + f.avgusetime + "</font></b>"
                                    ));
                                    break;
                            }
                        }
                    }
                }
            }
        }).getSubscription());
    }

    /**
     * 请求展示广告
     */
    private void showRewardAd(int difficulty) {
        // Returns without dismissing the HUD or clearing isRewarding when ads are disabled, since
        // these fields are set only when the ad setting was on in onCreateView.
        if (mTTAdNative == null || mAdSlot == null) return;

        loader.loadAd(mAdSlot, new AdRewardCallback() {
            // Per-ad state: passReward records the SDK's verification result and noReward records
            // a skipped video, and onAdClose reads both.
            private boolean passReward = false;
            private boolean noReward = false;
            @Override
            public void onAdShow() {
                hud.dismiss();
                isRewarding = false;
                // The server-time request starts when the ad appears, so nowtime is normally set
                // before the ad can be closed.
                requestAdReward(difficulty);
            }

            @Override
            public void onError(int i, String s) {
                // Clearing isRewarding lets the user try again from a new reward dialog.
                isRewarding = false;
                hud.dismiss();
                ToastUtils.show("暂无可用广告，请稍后再试");
            }
            @Override
            public void onRewardVerify(boolean isVerify, int i, Bundle bundle) {
                passReward = isVerify;
            }
            public void onSkippedVideo() {
                noReward = true;
            }
            @Override
            public void onAdClose() {
                // A verified reward is submitted; an unverified close shows a failure toast unless
                // the video was skipped, in which case nothing is shown.
                if (passReward) {
                    submitAdReward(difficulty);
                } else if (!noReward) {
                    ToastUtils.show("奖励未能成功发放");
                }
                // Flags are reset after each close so the callback's next use starts clean.
                passReward = false;
                noReward = false;
            }
        });
    }

    /**
     * Decides what a guessing-tile click does. Example: difficulty 2 with a normal price, not a
     * newbie, isReward[1] == 0, ads on and gnsolving == 0 shows the reward dialog; if gnsolving ==
     * 1 instead, a toast names the unfinished low tier.
     */
    private void onDifficultyClick(int difficulty) {
        if (difficulty == 1) {
            // A full tier is detected only by the price text set from the server; with the reward
            // unused and ads on, the reward dialog is offered, otherwise a toast is shown.
            if (binding.gnDiff1Price.getText().toString().equals("次数已满")) {
                if (isReward.get(0) == 0 && adRewardEnabled) {
                    showRewardDialog("该难度今日参与次数已满", difficulty);
                } else {
                    ToastUtils.show("该难度今日参与次数已满");
                }
                return;
            }
        } else if (difficulty == 2) {
            if (binding.gnDiff2Price.getText().toString().equals("次数已满")) {
                if (isReward.get(1) == 0 && adRewardEnabled) {
                    showRewardDialog("该难度今日参与次数已满", difficulty);
                } else {
                    ToastUtils.show("该难度今日参与次数已满");
                }
                return;
            }
        } else {
            if (binding.gnDiff3Price.getText().toString().equals("次数已满")) {
                if (isReward.get(2) == 0 && adRewardEnabled) {
                    showRewardDialog("该难度今日参与次数已满", difficulty);
                } else {
                    ToastUtils.show("该难度今日参与次数已满");
                }
                return;
            }
        }
        if (isNewbie) {
            showNewbieDialog(difficulty);
        } else {
            String levelName = "";
            // The unused-reward path opens the game only to resume the same unfinished tier; with
            // no round in progress it offers the ad first.
            if (isReward.get(difficulty - 1) == 0 && adRewardEnabled) {
                if (gnsolving > 0 && gnsolving == difficulty) {
                    GuessnumViewFragment.newInstance(difficulty).show(activity.getSupportFragmentManager(), "logicox_guessnum_view");
                } else if (gnsolving > 0) {
                    levelName = gnsolving == 1 ? "低阶" : gnsolving == 2 ? "中阶" : "高阶";
                    ToastUtils.show("您当前有一道" + levelName + "难度题目尚未解决");
                } else {
                    showRewardDialog("", difficulty);
                }
            } else {
                // Once the reward is used or ads are off, any tier opens unless another tier's
                // round is unfinished, and opening records this tier as in progress.
                if (gnsolving > 0 && gnsolving != difficulty) {
                    levelName = gnsolving == 1 ? "低阶" : gnsolving == 2 ? "中阶" : "高阶";
                    ToastUtils.show("您当前有一道" + levelName + "难度题目尚未解决");
                } else {
                    gnsolving = difficulty;
                    GuessnumViewFragment.newInstance(difficulty).show(activity.getSupportFragmentManager(), "logicox_guessnum_view");
                }
            }
        }
    }

    private void showRewardDialog(String error, int difficulty) {
        // With a round in progress no dialog is shown; only a non-empty error is toasted, so an
        // empty error results in no feedback at all.
        if (gnsolving > 0) {
            if (error.length() > 0) ToastUtils.show(error);
            return;
        }
        String levelName = "";
        if (difficulty == 1) levelName = "低阶";
        else if (difficulty == 2) levelName = "中阶";
        else levelName = "高阶";
        ConfirmDialog dialog = new ConfirmDialog(activity, "今天还有一次免费参与" + levelName + "难度的机会等着您！看个小广告就能轻松获得~", "看看广告ヾ(◍°∇°◍)ﾉﾞ", "不看，直接开始");
        // The dialog's buttons capture the difficulty and error, so the chosen tier reaches the ad
        // or skip path unchanged.
        dialog.setOnConfirmClickListener(v -> onWatchAdClick(difficulty, dialog, v));
        dialog.setOnCancelClickListener(v -> onSkipAdClick(error, difficulty, v));
        dialog.show();
    }

    private void showNewbieDialog(int difficulty) {
        // The newbie dialog uses the child fragment manager, while the game dialogs use the
        // activity's.
        GuessnumNewbieViewFragment.newInstance(difficulty).show(getChildFragmentManager(), "logicox_guessnum_newbie");
    }

    private void showError(int resId, int iconRes, boolean showBtn) {
        binding.gameContentGroup.setVisibility(View.GONE);
        // The stub can be inflated only once, with its retry click; every error sets the text,
        // icon and retry button.
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            // ViewStub.inflate can run only once; the inflated view is kept in errorLayout and
            // reused until onDestroyView clears it.
            errorLayout = binding.errorLayoutStub.inflate();
            addDisposable(AppUtils.bindClick(errorLayout.findViewById(R.id.error_reload), v -> onRetryClick(v)));
        }
        ((TextView) errorLayout.findViewById(R.id.error_text)).setText(resId);
        ((ImageView) errorLayout.findViewById(R.id.error_img)).setImageResource(iconRes);
        if (showBtn) {
            showErrorWithReload();
        } else {
            hideErrorReload();
        }
    }

    /**
     * Same flow as showError, but the text is a server message string rather than a resource id.
     */
    private void showErrorMessage(String msg, int iconRes, boolean showBtn) {
        binding.gameContentGroup.setVisibility(View.GONE);
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            errorLayout = binding.errorLayoutStub.inflate();
            addDisposable(AppUtils.bindClick(errorLayout.findViewById(R.id.error_reload), v -> onRetryClick(v)));
        }
        ((TextView) errorLayout.findViewById(R.id.error_text)).setText(msg);
        ((ImageView) errorLayout.findViewById(R.id.error_img)).setImageResource(iconRes);
        if (showBtn) {
            showErrorWithReload();
        } else {
            hideErrorReload();
        }
    }

    private void showErrorWithReload() {
        errorLayout.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
    }

    private void hideErrorReload() {
        errorLayout.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * Hides the error view only if it was ever inflated.
     */
    private void showContent() {
        binding.gameContentGroup.setVisibility(View.VISIBLE);
        if (errorLayout != null) errorLayout.setVisibility(View.GONE);
    }

    private void onRewardConfirmed(int difficulty) {
        hud.show();
        showRewardAd(difficulty);
        // Logs the personalised-ad preference, which defaults to true.
        LogUtils.d(AppUtils.getDefaultPreferences(activity).getBoolean("setting_ad_persionalized", true) + "");
    }

    private void requestAdReward(int difficulty) {
        addSubscription(new ADRewardModel(new Subscriber<ADRewardData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(ADRewardData bean) {
                String msgval = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");
                // Only a "succeed" status stores the server time; any other status leaves nowtime
                // unchanged, so a later submitAdReward may use an older value or return early.
                if (msgval.equals("succeed")) {
                    nowtime = bean.nowtime;
                }
            }
        }, "gn_" + difficulty, 0, AppUtils.getFormhash(activity)).getSubscription());
    }

    private void submitAdReward(int difficulty) {
        // Nothing is submitted until requestAdReward has stored a server time; if that request
        // failed (a network error is shown) or is still pending, a verified reward is dropped.
        if (nowtime == null || nowtime.length() == 0) return;
        // Builds uid|gn_<difficulty>|nowtime|0; for example uid 42, difficulty 3 and time T give
        // "42|gn_3|T|0", which is then Base64-encoded in DEFAULT mode, adding line breaks.
        String rstr = AppUtils.getUid(activity) + "|gn_" + difficulty + "|" + nowtime + "|0";
        String rstr64 = Base64.encodeToString(rstr.getBytes(), Base64.DEFAULT);
        addSubscription(new ADRewardModel(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData data) {
                String msgval = data.messageval;
                if (msgval.equals("succeed")) {
                    // Clearing nowtime means another submission needs a fresh requestAdReward
                    // first; the tier is marked as rewarded and its game opens as the round in
                    // progress.
                    nowtime = "";
                    isReward.set(difficulty - 1, 1);
                    gnsolving = difficulty;
                    GuessnumViewFragment.newInstance(difficulty).show(activity.getSupportFragmentManager(), "logicox_guessnum_view");
                } else if (msgval.equals("solving_tip")) {
                    ToastUtils.show("奖励未能成功发放，当前有一道尚未解决的猜数字");
                } else {
                    ToastUtils.show("奖励未能成功发放");
                }
            }
        }, rstr64, AppUtils.getFormhash(activity)).getSubscription());
    }
}
