/*
 * Shows the daily check-in screen: a Monday-to-Sunday strip for the current week, the user's
 * check-in totals and a mood picker. From this screen the user can check in, make up missed days
 * and watch a rewarded ad for a bonus. onCreate lays out the week strip first, which fixes
 * todayIndex, and then loads the page. Each server reply is rendered by matching a 1-based day
 * position against views named sign_weekN_*. Check-in and make-up requests each show their own HUD
 * and, on success, call updateSignStatus to re-render. The rewarded-ad path coordinates adLoading,
 * nowTime, rewardSubmitting, adClosed and rewardPending so that the result toast appears only
 * after the ad has closed and any reward submission has finished.
 */
package net.evlafen.app.ui.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Base64;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.hjq.toast.ToastUtils;
import com.jakewharton.rxbinding4.view.RxMenuItem;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import net.evlafen.app.R;
import net.evlafen.app.api.model.ADRewardModel;
import net.evlafen.app.api.model.SignRequest;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.data.ADRewardData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.SignData;
import net.evlafen.app.databinding.ActivityDailysignBinding;
import net.evlafen.app.databinding.ViewDailysignWeeklistBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.ui.my.FaqActivity;
import net.evlafen.app.widget.adgromore.AdRewardCallback;
import net.evlafen.app.widget.adgromore.AdRewardLoader;
import net.evlafen.app.widget.adgromore.AdManager;
import net.evlafen.app.widget.dialog.ConfirmDialog;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

/**
 * Implements OnRefreshListener so that pull-to-refresh and the error view's reload button both go
 * through onRefresh.
 */
public class DailySignActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ActivityDailysignBinding binding; // View Binding
    private ViewDailysignWeeklistBinding weekListBinding; // 本周签到列表视图绑定

    /**
     * 1-based position of today in the week strip (1 is Monday, 7 is Sunday), set by
     * initWeekCalendar. Week entries before it can be made up, and the entry at it shows today's
     * reward. It is only ever incremented, so it depends on initWeekCalendar running once.
     */
    private int todayIndex = 1;
    /**
     * Inflated from the error ViewStub on the first failure and reused on every later failure.
     */
    private View errorView;
    /**
     * Mood code sent with a check-in. It starts as kx to match the tab selected in onCreate, and
     * only selectTab changes it.
     */
    private String selectedTab = "kx";

    /**
     * Read once in onCreate; the ad objects below are created only when it was true.
     */
    private boolean adRewardEnabled;
    private TTAdNative adNative;
    private AdSlot adSlot;
    private AdRewardLoader adLoader;
    /**
     * Shared HUD shown while a rewarded ad loads; it is dismissed when the ad shows or fails.
     */
    private KProgressHUD progressHud;

    /**
     * Server sign time fetched after an ad shows. submitAdReward needs it non-empty and clears it
     * after a successful submission, so the same time is not sent twice.
     */
    private String nowTime;
    /**
     * Set when the server accepts the ad reward; showRewardResult reads it and then clears it.
     */
    private boolean rewardPending;
    /**
     * True while a reward submission is in flight, which stops onAdClose from showing the result
     * before the server has answered.
     */
    private boolean rewardSubmitting;
    /**
     * Set when the ad closes. If a submission is still running, onRewardSubmitDone shows the
     * result later, and showRewardResult clears the flag.
     */
    private boolean adClosed;
    /**
     * Prevents repeated confirm taps from starting a second ad load; cleared by onAdShow or
     * onError.
     */
    private boolean adLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDailysignBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 初始化 ViewBinding
        ViewMtoolbarBinding toolbarBinding = ViewMtoolbarBinding.bind(binding.getRoot());
        // The week strip lives inside the main layout, so it is bound from the same root view
        // rather than inflated separately.
        weekListBinding = ViewDailysignWeeklistBinding.bind(binding.getRoot());

        toolbar = toolbarBinding.toolbar; // 关联 Toolbar
        setupToolbar();

        setTitle("签到中心");
        binding.swipeRefresh.setOnRefreshListener(this);
        binding.swipeRefresh.setColorSchemeResources(R.color.newBlue);
        binding.swipeRefresh.setProgressBackgroundColorSchemeColor(AppUtils.getColor(this, R.color.SwipeColor));

        // Preselects the kx mood tab so the view state matches the default selectedTab.
        binding.moodKx.setSelected(true); // tabs

        // Must run before the first load, because loadSignPage compares each week entry against
        // the todayIndex set here.
        initWeekCalendar();

        bindClickListeners();

        // The setting counts as true when it has never been stored.
        adRewardEnabled = AppUtils.getDefaultPreferences(this).getBoolean("setting_ad_reward", true);
        if (adRewardEnabled) {
            adNative = AdManager.get().createAdNative(this);
            adSlot = new AdSlot.Builder()
                    .setCodeId("YOUR_AD_CODE_ID")
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
            adLoader = new AdRewardLoader(this, adNative);
        }
        // Built once and reused for every ad load; startRewardAd shows it.
        progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("广告加载中", AppUtils.getColor(this, R.color.hud_text_color))
                .setDimAmount(0.6f)
                .setBackgroundColor(AppUtils.getColor(this, R.color.hud_bg_color));

        // Posted so the spinner is switched on after the current message, once the layout is
        // attached; onRefresh then starts the load.
        binding.swipeRefresh.post(this::showRefreshIndicator);
        onRefresh();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sign, menu);

        // throttleFirst passes the first click and drops any others within 500 ms, so a quick
        // double tap opens the FAQ page only once. The subscription is registered through
        // addDisposable.
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_guide))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::openFaqPage));

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 开启FAQ页面
     */
    private void openFaqPage(Unit unit) throws Throwable {
        // Opens the FAQ screen at question 54, passed in the questionid extra.
        Intent intent = new Intent(this, FaqActivity.class);
        intent.putExtra("questionid", 54);
        startActivity(intent);
    }

    /**
     * 初始化周日历
     */
    private void initWeekCalendar() {

        // 更新标题栏的 "yyyy/M"
        Date now = new Date();
        // The header shows the year and the month without zero padding, using the Locale.CHINA
        // formatter in formatDate.
        binding.monthText.setText(formatDate(now, "yyyy/M"));

        // getWeekRange returns two yyyy-MM-dd dates joined by a comma, Monday first, so the split
        // gives exactly two parts.
        String weekRange = getWeekRange(new Date());
        String[] parts = weekRange.split(","); // 通常用逗号分隔起始日期和结束日期

        String startDate = parts[0]; // 起始日期
        String endDate = parts[1]; // 结束日期

        // Parsing gives midnight times, which lets getDatesBetween step one whole day at a time
        // and stop exactly on Sunday.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date start = null;
        Date end = null;
        try {
            start = format.parse(startDate);
            end = format.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Seven dates, with Monday at index 0 and Sunday at index 6; the seven day labels below
        // read them by position.
        List<Date> dates = getDatesBetween(start, end);

        // 更新周几日期
        weekListBinding.signWeek1Day.setText(new SimpleDateFormat("d").format(dates.get(0))); // 周一
        weekListBinding.signWeek2Day.setText(new SimpleDateFormat("d").format(dates.get(1))); // 周二
        weekListBinding.signWeek3Day.setText(new SimpleDateFormat("d").format(dates.get(2))); // 周三
        weekListBinding.signWeek4Day.setText(new SimpleDateFormat("d").format(dates.get(3))); // 周四
        weekListBinding.signWeek5Day.setText(new SimpleDateFormat("d").format(dates.get(4))); // 周五
        weekListBinding.signWeek6Day.setText(new SimpleDateFormat("d").format(dates.get(5))); // 周六
        weekListBinding.signWeek7Day.setText(new SimpleDateFormat("d").format(dates.get(6))); // 周日

        // Counts up from 1 until a date's yyyy-MM-dd string equals today's. For a Thursday the
        // loop increments three times (Monday, Tuesday, Wednesday), stops with todayIndex 4, and
        // marks the sign_week4 views as today.
        for (Date datum : dates) {
            if (formatDate(now, "yyyy-MM-dd").equals(formatDate(datum, "yyyy-MM-dd"))) {
                // 是今天
                findViewByName("sign_week"+todayIndex+"_istoday").setVisibility(View.VISIBLE);
                findViewByName("sign_week"+todayIndex+"_week").setSelected(true);
                findViewByName("sign_week"+todayIndex+"_day").setSelected(true);
                break;
            } else {
                // 不是今天
                todayIndex += 1;
            }
        }

    }

    /** 开始刷新动画 */
    private void showRefreshIndicator() {
        binding.swipeRefresh.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        // new Handler() uses the calling thread's looper, here the main thread, so loadSignPage
        // runs on a later turn of the message loop instead of inside the refresh callback.
        new Handler().post(this::loadSignPage);
    }

    /**
     * 加载数据
     */
    private void loadSignPage() {
        // Requests the current check-in state; the SignRequest subscription is registered through
        // addSubscription.
        addSubscription(new SignRequest(new Subscriber<SignData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the error view appears and pull-to-refresh is disabled, leaving the
                // reload button as the only way to retry.
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
                binding.swipeRefresh.setRefreshing(false);
                binding.swipeRefresh.setEnabled(false);
            }

            @Override
            public void onNext(SignData data) {
                hideErrorView();

                // Both summary lines get the same text, and only the highlight colour differs
                // between night and day mode.
                if(AppUtils.isNightMode(DailySignActivity.this)){
                    binding.headerSignSummary.setText(
                            Html.fromHtml("本月已签到 <font color=\"#CE9F31\">"+data.sign_mdays
                                    +"</font> 天，连续签到 <font color=\"#CE9F31\">"
                                    +data.sign_lasted+"</font> 天"));
                    binding.signSummary.setText(
                            Html.fromHtml("本月已签到 <font color=\"#CE9F31\">"+data.sign_mdays
                                    +"</font> 天，连续签到 <font color=\"#CE9F31\">"
                                    +data.sign_lasted+"</font> 天"));
                }
                else {
                    binding.headerSignSummary.setText(
                            Html.fromHtml("本月已签到 <font color=\"#FF9500\">"+data.sign_mdays
                                    +"</font> 天，连续签到 <font color=\"#FF9500\">"
                                    +data.sign_lasted+"</font> 天"));
                    binding.signSummary.setText(
                            Html.fromHtml("本月已签到 <font color=\"#FF9500\">"+data.sign_mdays
                                    +"</font> 天，连续签到 <font color=\"#FF9500\">"
                                    +data.sign_lasted+"</font> 天"));
                }


                binding.lastReward.setText("上次奖励 "+data.sign_lastreward+" 英镑");
                binding.signLevel.setText(data.sign_level);
                binding.signDays.setText(String.valueOf(data.sign_days));
                binding.signReward.setText(String.valueOf(data.sign_reward));

                // Status 2 is the checked-in case and shows tomorrow's minimum reward; any other
                // status shows the last check-in time.
                if (data.sign_status != 2){ // 未签到
                    binding.signTip.setText("上次签到："+ data.qtime);
                }
                else { // 已签到
                    binding.signTip.setText("明日签到至少可获得 "+data.showReward+" 英镑");
                }

                // Status 2 or higher shows the signed panel, and status 3 also replaces its text
                // with a not-yet-time notice. Status 1 or lower shows the mood picker and check-in
                // button, with the mood icons dimmed.
                if (data.sign_status > 1){ // 特殊未签到或已签到
                    if (data.sign_status == 3){
                        binding.signedStatus.setText("签到时间未到");
                    }
                    binding.signedLayout.setVisibility(View.VISIBLE);
                    binding.unsignedLayout.setVisibility(View.GONE);
                }
                else { // 普通未签到
                    dimMoodIcons();
                    binding.signedLayout.setVisibility(View.GONE);
                    binding.unsignedLayout.setVisibility(View.VISIBLE);
                }

                // weekiter is the 1-based day position that matches the sign_weekN view ids, so
                // the list entries must arrive in Monday-to-Sunday order.
                int weekiter = 1;
                // An entry other than none is a mood code: for kx, the drawable ic_signmood_kx_big
                // is shown and replaces the day number. A none entry before today shows the
                // make-up button, the entry at today shows +showReward, and later entries are left
                // unchanged. With todayIndex 4, none entries at positions 1 to 3 each get a
                // make-up button.
                for (String weekitem : data.signWeekList) {
                    if (!weekitem.equals("none")){
                        ((ImageView)findViewByName("sign_week"+weekiter+"_mood"))
                                .setImageResource(AppUtils.getDrawableId(DailySignActivity.this,"ic_signmood_"+weekitem+"_big"));
                        findViewByName("sign_week"+weekiter+"_mood").setVisibility(View.VISIBLE);
                        findViewByName("sign_week"+weekiter+"_day").setVisibility(View.GONE);
                    }
                    else {
                        if (weekiter < todayIndex){
                            findViewByName("sign_week"+weekiter+"_fix").setVisibility(View.VISIBLE);
                        }
                        else if(weekiter == todayIndex){
                            TextView weekday = (TextView) findViewByName("sign_week"+weekiter+"_day");
                            weekday.setText("+"+data.showReward);
                        }
                    }
                    weekiter += 1;
                }

                binding.weekCard.setVisibility(View.VISIBLE); // 本周签到卡片
                binding.regDays.setText("- 今天是你加入学院的第 "+data.myregday+" 天 -");
                binding.regDays.setVisibility(View.VISIBLE); // GS标语
                // After the first successful load the spinner stops and pull-to-refresh is turned
                // off; later re-renders go through updateSignStatus.
                binding.swipeRefresh.setRefreshing(false); // 关闭刷新动画
                binding.swipeRefresh.setEnabled(false); // 禁止下拉刷新
            }
        }).getSubscription());


    }

    /**
     * 将签到表情图标调暗
     */
    private void dimMoodIcons(){
        // Applies the imgLayerBg colour filter to all five mood icons; this is used only in the
        // not-yet-checked-in state.
        binding.moodIcon1.setColorFilter(AppUtils.getColor(this, R.color.imgLayerBg));
        binding.moodIcon2.setColorFilter(AppUtils.getColor(this, R.color.imgLayerBg));
        binding.moodIcon3.setColorFilter(AppUtils.getColor(this, R.color.imgLayerBg));
        binding.moodIcon4.setColorFilter(AppUtils.getColor(this, R.color.imgLayerBg));
        binding.moodIcon5.setColorFilter(AppUtils.getColor(this, R.color.imgLayerBg));
    }

    /**
     * 加载错误
     */
    private void showErrorView(int errorTextRes, int errorImgRes, boolean showReload) {
        // A ViewStub can be inflated only once, so later calls just make the cached view visible.
        // The text, image and reload choice are applied only on the first inflation, so later
        // arguments have no effect.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorStub.inflate();

            TextView errorText = errorView.findViewById(R.id.error_text);
            errorText.setText(errorTextRes);
            ImageView errorImg = errorView.findViewById(R.id.error_img);
            errorImg.setImageResource(errorImgRes);

            if (showReload){
                showReloadButton();
            }
            else {
                hideReloadButton();
            }

        }
    }


    /** 显示重试按钮 */
    private void showReloadButton(){
        // Each call adds another click binding to the reload button; it is reached only from the
        // first-inflation branch.
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        addDisposable(
                AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onErrorReloadClick)
        );
    }

    /**
     * Turns the spinner on after the current message and then reloads through onRefresh, even
     * though pull-to-refresh itself is disabled by then.
     */
    private void onErrorReloadClick(View view) {
        // 显示SwipeRefreshLayout的进度条
        binding.swipeRefresh.post(this::startRefreshing);
        // 执行刷新数据的方法
        onRefresh();
    }

    /** 隐藏重试按钮 */
    private void hideReloadButton(){
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /** 开始刷新动画 */
    private void startRefreshing() {
        binding.swipeRefresh.setRefreshing(true);
    }

    /** 隐藏错误容器 */
    private void hideErrorView() {
        // Does nothing if the error view was never inflated.
        if (errorView !=null) {
            errorView.setVisibility(View.GONE);
        }
    }


    /**
     * 签到
     */
    private void doSign(){

        // Each request gets its own HUD, which is dismissed in both onError and onNext.
        final KProgressHUD hud = KProgressHUD.create(DailySignActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("签到中", AppUtils.getColor(DailySignActivity.this, R.color.hud_text_color))
                .setDimAmount(0.6f)
                .setBackgroundColor(AppUtils.getColor(DailySignActivity.this, R.color.hud_bg_color))
                .show();

        addSubscription(new SignRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                hud.dismiss();
            }

            @Override
            public void onNext(MessageData data) {
                hud.dismiss();

                String messageval = data.messageval;
                String messagestr = data.messagestr;

                // Only mobile_sign_succeed_message counts as success; any other reply is simply
                // shown as a toast.
                if (messageval.equals("mobile_sign_succeed_message")) {
                    // Reads the preference again rather than using adRewardEnabled, so the setting
                    // at this moment decides whether the ad offer appears.
                    if (AppUtils.getDefaultPreferences(DailySignActivity.this).getBoolean("setting_ad_reward", true)) {
                        showAdRewardDialog(messagestr);
                    } else {
                        ToastUtils.show(messagestr);
                    }

                    // Stores isqiandao 2 in the memberinfo preferences and then re-renders through
                    // updateSignStatus.
                    SharedPreferences.Editor editor = AppUtils.getPreferences(DailySignActivity.this,"memberinfo").edit();
                    editor.putInt("isqiandao",2);
                    editor.apply();
                    updateSignStatus();
                } else {
                    ToastUtils.show(messagestr);
                }

            }
        }, selectedTab, AppUtils.getFormhash(DailySignActivity.this)).getSubscription());

    }

    /**
     * Appends an offer of 2 extra pounds to the server message; only the confirm button gets a
     * listener here.
     */
    private void showAdRewardDialog(String msg) {
        ConfirmDialog dialog = new ConfirmDialog(this, msg+"\n看一小段广告，您还能额外获得 2 英镑~",
                "看看广告ヾ(◍°∇°◍)ﾉﾞ", "不看");
        dialog.setOnConfirmClickListener(view -> onWatchAdClick(dialog, view));
        dialog.show();
    }

    private void onWatchAdClick(ConfirmDialog dialog, View view) {
        // Ignores taps while a load is already in progress.
        if (adLoading) return;

        adLoading = true;
        startRewardAd();
        dialog.dismiss();
    }

    /**
     * 刷新页面的签到状态文字
     */
    private void updateSignStatus() {
        // Re-fetches the state after a check-in or make-up and re-renders the same fields as
        // loadSignPage. It skips the header summary, week card, join-days line and refresh
        // control.
        addSubscription(new SignRequest(new Subscriber<SignData>(){

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only the error view is shown here; the refresh control is left untouched.
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror,true);
            }

            @Override
            public void onNext(SignData data) {
                hideErrorView();

                if(AppUtils.isNightMode(DailySignActivity.this)){
                    binding.signSummary.setText(
                            Html.fromHtml("本月已签到 <font color=\"#CE9F31\">"+data.sign_mdays
                                    +"</font> 天，连续签到 <font color=\"#CE9F31\">"
                                    +data.sign_lasted+"</font> 天"));
                }
                else {
                    binding.signSummary.setText(
                            Html.fromHtml("本月已签到 <font color=\"#FF9500\">"+data.sign_mdays
                                    +"</font> 天，连续签到 <font color=\"#FF9500\">"
                                    +data.sign_lasted+"</font> 天"));
                }

                binding.lastReward.setText("上次奖励 "+data.sign_lastreward+" 英镑");
                binding.signLevel.setText(data.sign_level);
                binding.signDays.setText(String.valueOf(data.sign_days));
                binding.signReward.setText(String.valueOf(data.sign_reward));

                if (data.sign_status != 2){ // 未签到
                    binding.signTip.setText("上次签到："+ data.qtime);
                }
                else { // 已签到
                    binding.signTip.setText("明日签到至少可获得 "+data.showReward+" 英镑");
                }

                if (data.sign_status > 1){ // 特殊未签到或已签到
                    if (data.sign_status == 3){
                        binding.signedStatus.setText("签到时间未到");
                    }
                    binding.signedLayout.setVisibility(View.VISIBLE);
                    binding.unsignedLayout.setVisibility(View.GONE);
                }
                else { // 普通未签到
                    dimMoodIcons();
                    binding.signedLayout.setVisibility(View.GONE);
                    binding.unsignedLayout.setVisibility(View.VISIBLE);
                }

                int weekiter = 1;
                for (String weekitem : data.signWeekList) {
                    if (!weekitem.equals("none")){ // 非空，是表情
                        ((ImageView)findViewByName("sign_week"+weekiter+"_mood"))
                                .setImageResource(AppUtils.getDrawableId(DailySignActivity.this,"ic_signmood_"+weekitem+"_big"));
                        findViewByName("sign_week"+weekiter+"_mood").setVisibility(View.VISIBLE);
                        findViewByName("sign_week"+weekiter+"_day").setVisibility(View.GONE);
                    }
                    else { // 日期而已
                        if (weekiter < todayIndex){ // 昨天之前
                            findViewByName("sign_week"+weekiter+"_fix").setVisibility(View.VISIBLE);
                        }
                        else if(weekiter == todayIndex){ // 今天
                            TextView weekday = (TextView) findViewByName("sign_week"+weekiter+"_day");
                            weekday.setText("+"+data.showReward);
                        }
                    }
                    weekiter += 1;
                }

            }
        }).getSubscription());
    }

    /**
     * 根据名字查找页面的View
     * 用于更新日历中的数据
     */
    private View findViewByName(String name){
        // Looks up the id by resource name at runtime, which lets the week loops build names such
        // as sign_week3_fix from a position. Each built name must match an id declared in the
        // layouts.
        String packageName = getPackageName();
        return findViewById(getResources().getIdentifier(name, "id", packageName));
    }

    /**
     * 获取两个日期之间的所有日期
     */
    private List<Date> getDatesBetween(Date start, Date end) {
        // Adds the start date first. Each loop pass then moves one day forward and adds that day
        // while end is still later. For Monday to Sunday at midnight this gives seven entries, and
        // the loop stops once the current day equals end.
        List<Date> dates = new ArrayList<>();
        dates.add(start);

        Calendar startCal = Calendar.getInstance();
        startCal.setTime(start);
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(end);

        // 将日期加入列表
        while (end.after(startCal.getTime())) {
            startCal.add(Calendar.DATE, 1);
            dates.add(startCal.getTime());
        }

        return dates;
    }

    /**
     * 格式化时间
     */
    private String formatDate(Date date,String form) {
        // 定义日期格式
        SimpleDateFormat dateFormat = new SimpleDateFormat(form, Locale.CHINA);
        // 格式化日期
        return dateFormat.format(date);
    }

    /**
     * 获得周日历的起始和终止
     * @param date 获取的日期
     * @return 一周的起始和终止，返回 yyyy-MM-dd,yyyy-MM-dd 的格式数组
     */
    private String getWeekRange(Date date){
        // Calendar numbers Sunday as 1 and Monday as 2. For a Wednesday (4) the offset is 2 - 4 =
        // -2, which lands on Monday. A Sunday is first moved back to Saturday (7), giving 2 - 7 =
        // -5, so a Sunday belongs to the week that ends on it.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // 这里注意一点：西方星期从周日开始，中国是从周一开始。
        // 当天是周日，直接转到了下一周，因为我们要单独计算周日，这里我们手动-1
        if (Calendar.SUNDAY == cal.get(Calendar.DAY_OF_WEEK)){
            cal.add(Calendar.DATE,-1);
        }
        // 设置第一天从周一开始
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        // 获取是周几
        int day = cal.get(Calendar.DAY_OF_WEEK);
        // 和本周一相差天数
        cal.add(Calendar.DATE,cal.getFirstDayOfWeek()-day);
        // 获得周一
        String start = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
        // +6天得到周日
        cal.add(Calendar.DATE,6);
        String end = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());

        // Joined with a comma, which initWeekCalendar splits.
        return start+","+end;
    }

    /**
     * Stores the mood code for doSign and marks only the matching tab as selected; a code outside
     * the five leaves no tab selected.
     */
    private void selectTab(String tabName) {
        selectedTab = tabName;
        binding.moodKx.setSelected(tabName.equals("kx"));
        binding.moodNg.setSelected(tabName.equals("ng"));
        binding.moodYm.setSelected(tabName.equals("ym"));
        binding.moodShuai.setSelected(tabName.equals("shuai"));
        binding.moodWl.setSelected(tabName.equals("wl"));
    }

    /**
     * Called once from onCreate, with every binding registered through addDisposable. The seven
     * make-up buttons map to positions 1 to 7, matching todayIndex and the sign_weekN ids.
     */
    private void bindClickListeners() {
        // 补签按钮
        addDisposable(
                AppUtils.bindClick(weekListBinding.signWeek1Fix, this::onSupplementDay1Click));
        addDisposable(
                AppUtils.bindClick(weekListBinding.signWeek2Fix, this::onSupplementDay2Click));
        addDisposable(
                AppUtils.bindClick(weekListBinding.signWeek3Fix, this::onSupplementDay3Click));
        addDisposable(
                AppUtils.bindClick(weekListBinding.signWeek4Fix, this::onSupplementDay4Click));
        addDisposable(
                AppUtils.bindClick(weekListBinding.signWeek5Fix, this::onSupplementDay5Click));
        addDisposable(
                AppUtils.bindClick(weekListBinding.signWeek6Fix, this::onSupplementDay6Click));
        addDisposable(
                AppUtils.bindClick(weekListBinding.signWeek7Fix, this::onSupplementDay7Click));

        // 表情tab
        addDisposable(
                AppUtils.bindClick(binding.moodKx, this::onTabKxClick));
        addDisposable(
                AppUtils.bindClick(binding.moodNg, this::onTabNgClick));
        addDisposable(
                AppUtils.bindClick(binding.moodYm, this::onTabYmClick));
        addDisposable(
                AppUtils.bindClick(binding.moodShuai, this::onTabShuaiClick));
        addDisposable(
                AppUtils.bindClick(binding.moodWl, this::onTabWlClick));

        // 签到按钮
        addDisposable(
                AppUtils.bindClick(binding.signButton, this::onSignButtonClick));
    }

    // 截取view binding里面的点击事件
    private void onSupplementDay1Click(View v) {
        showSupplementDialog(1);
    }
    private void onSupplementDay2Click(View v) {
        showSupplementDialog(2);
    }
    private void onSupplementDay3Click(View v) {
        showSupplementDialog(3);
    }
    private void onSupplementDay4Click(View v) {
        showSupplementDialog(4);
    }
    private void onSupplementDay5Click(View v) {
        showSupplementDialog(5);
    }
    private void onSupplementDay6Click(View v) {
        showSupplementDialog(6);
    }
    private void onSupplementDay7Click(View v) {
        showSupplementDialog(7);
    }
    private void onTabKxClick(View v) {
        selectTab("kx");
    }
    private void onTabNgClick(View v) {
        selectTab("ng");
    }
    private void onTabYmClick(View v) {
        selectTab("ym");
    }
    private void onTabShuaiClick(View v) {
        selectTab("shuai");
    }
    private void onTabWlClick(View v) {
        selectTab("wl");
    }
    /**
     * Sends the check-in with the currently selected mood code.
     */
    private void onSignButtonClick(View v) {
        doSign();
    }

    /**
     * 询问用户是否补签
     */
    private void showSupplementDialog(int weekIndex) {

        // Positions start at 1, so 0 or negative values are rejected. The request is sent only
        // after the user confirms.
        if (weekIndex > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(DailySignActivity.this);
            builder.setTitle("提示");
            builder.setMessage("补签需要花费英镑，确定补签吗？");
            builder.setPositiveButton("确定", (dialog, id) -> onSupplementConfirmed(weekIndex, dialog, id));
            builder.setNegativeButton("取消", (dialog, id) -> onSupplementCancelled(dialog, id));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        }

    }
    /**
     * Sends the make-up request first and then closes the dialog.
     */
    private void onSupplementConfirmed(int weekIndex, DialogInterface dialog, int which) {
        supplementDay(weekIndex);
        dialog.dismiss();
    }
    private static void onSupplementCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 发起补签申请
     */
    private void supplementDay(int day){
        // 显示加载中HUD
        final KProgressHUD hud = KProgressHUD.create(DailySignActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("补签中", AppUtils.getColor(DailySignActivity.this, R.color.hud_text_color))
                .setDimAmount(0.6f)
                .setBackgroundColor(AppUtils.getColor(DailySignActivity.this, R.color.hud_bg_color))
                .show();

        // Sends the 1-based week position with the formhash; the server's message is always shown
        // as a toast.
        addSubscription(new SignRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                hud.dismiss();
            }

            @Override
            public void onNext(MessageData data) {
                hud.dismiss();

                String messageval = data.messageval;
                String messagestr = data.messagestr;

                ToastUtils.show(messagestr);
                // On fixed_succeed the day's make-up button is hidden at once, and
                // updateSignStatus then redraws the week from fresh data.
                if (messageval.equals("fixed_succeed")) {
                    findViewByName("sign_week" + day + "_fix").setVisibility(View.GONE);
                    // 刷新签到页面
                    updateSignStatus();
                }

            }
        }, day, AppUtils.getFormhash(this)).getSubscription());
    }

    /**
     * Fetches the sign time needed for the ad reward submission. Errors are ignored, so nowTime
     * keeps its previous value.
     */
    private void fetchSignTime() {
        addSubscription(new ADRewardModel(new Subscriber<ADRewardData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ADRewardData data) {
                // Success is read from msg_val in the returnmessage preferences rather than from
                // data; nowTime is set only when that value equals succeed.
                String messageval = AppUtils.getPreferences(DailySignActivity.this, "returnmessage").getString("msg_val", "");
                AppUtils.getPreferences(DailySignActivity.this, "returnmessage").getString("msg_str", "");

                if (messageval.equals("succeed")) {
                    nowTime = data.nowtime;
                }
            }
        }, "sign", 0, AppUtils.getFormhash(this)).getSubscription());
    }

    private void startRewardAd() {
        // Shows the shared loading HUD before requesting the ad; onAdShow or onError dismisses it.
        progressHud.show();
        requestRewardAd();
    }


    private void requestRewardAd() {
        // Returns without loading when the ad objects were not created because the reward setting
        // was off in onCreate.
        if (adNative == null || adSlot == null) return;
        adLoader.loadAd(adSlot, new AdRewardCallback() {
            @Override
            public void onAdClose() {
                // Shows the result here only when no submission is running; otherwise
                // onRewardSubmitDone shows it after the server answers.
                adClosed = true;
                if (!rewardSubmitting) {
                    showRewardResult();
                }
            }

            @Override
            public void onAdShow() {
                // Clears the loading guard once the ad is on screen, and fetches the sign time now
                // so it is ready by the time the reward is verified.
                progressHud.dismiss();
                // 重载时间
                adLoading = false;
                fetchSignTime();
            }

            @Override
            public void onError(int code, String message) {
                adLoading = false;
                progressHud.dismiss();
                ToastUtils.show("暂无可用广告，请稍后再试");
            }

            @Override
            public void onRewardVerify(boolean isVerify, int i, final Bundle bundle) {
                // Every verify callback leads to a submission attempt; submitAdReward itself skips
                // sending when no sign time is held.
                submitAdReward();
            }
        });
    }

    private void submitAdReward() {
        // Without a fetched sign time nothing is sent and rewardSubmitting stays false, so closing
        // the ad shows the not-delivered message.
        if (nowTime != null && nowTime.length() != 0) {
            // The payload joins the user id, the literal sign, the sign time and 0 with |, then
            // Base64-encodes them with default flags, which add a trailing line break.
            String encrypted = Base64.encodeToString((AppUtils.getUid(this) + "|sign|" + nowTime + "|0").getBytes(), Base64.DEFAULT);
            rewardSubmitting = true;
            addSubscription(new ADRewardModel(new Subscriber<MessageData>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.show(R.string.error_network);
                    onRewardSubmitDone();
                }

                @Override
                public void onNext(MessageData data) {
                    // Only a succeed reply marks the reward as given and clears nowTime; both the
                    // success and failure paths end in onRewardSubmitDone.
                    if (data.messageval.equals("succeed")) {
                        nowTime = "";
                        rewardPending = true;
                    }
                    onRewardSubmitDone();
                }
            }, encrypted, AppUtils.getFormhash(this)).getSubscription());
        }
    }

    /**
     * Ends the submission. If the ad has already closed, the waiting result is shown now;
     * otherwise onAdClose shows it later.
     */
    private void onRewardSubmitDone() {
        rewardSubmitting = false;
        if (adClosed) {
            showRewardResult();
        }
    }

    /**
     * Shows thanks when the reward was accepted and a failure message otherwise, then resets both
     * flags so the next ad starts from a clean state.
     */
    private void showRewardResult() {
        adClosed = false;
        if (rewardPending) {
            ToastUtils.show("感谢支持，奖励已发放至您的账号中，爱来自贝克街~");
        } else {
            ToastUtils.show("奖励未能成功发放");
        }
        rewardPending = false;
    }
}
