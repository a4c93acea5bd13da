/*
 * Builds the app's settings screen from a preference XML resource. Account entries are shown or
 * hidden by whether a positive user id is stored, and taps are routed to the matching activity or
 * to a login dialog. The picture and home-page list summaries are kept in step with their chosen
 * labels. Logout goes through a confirmation dialog, then a network request whose subscription is
 * collected and cancelled in onDestroy. The fragment also listens on the app event bus for a
 * SaveSignal that hides account entries. onCreatePreferences must run first, since it fills the
 * activity and preference fields every other method reads.
 */
package net.evlafen.app.fragment.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.squareup.otto.Subscribe;

import net.evlafen.app.R;
import net.evlafen.app.api.model.ThreadPostModel;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.event.SaveSignal;
import net.evlafen.app.event.VisibilityEvent;
import net.evlafen.app.ui.MyrepeatActivity;
import net.evlafen.app.ui.setting.AboutActivity;
import net.evlafen.app.ui.setting.AccountSettingActivity;
import net.evlafen.app.ui.setting.BlackActivity;
import net.evlafen.app.ui.setting.CheckNewActivity;
import net.evlafen.app.ui.setting.CrimeActivity;
import net.evlafen.app.ui.setting.LicenseActivity;
import net.evlafen.app.ui.setting.TeenModeSettingActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.dialogfragment.login.LoginFragment;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.CacheUtils;
import net.evlafen.app.widget.utils.LogUtils;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener
{
    private Preference cleanCachePref; // 清理缓存
    private Preference aboutPref; // 关于
    private Preference unusedPref;
    private Preference rulePref; // 规则
    private Preference checkNewPref; // 检查更新
    private Preference privacyPref; // 隐私政策
    private Preference regulatePref; // 论坛管理规约
    private Preference collectPref; // app信息收集和使用
    private Preference sdkPref; // 第三方sdk使用列表
    private Preference quitPref; // 根据登录与否, 退出账号
    private Preference myRepeatPref; // 查看我的统计
    private Preference crimePref; // 查看出警记录
    private Preference blacklistPref; // 查看黑名单
    private Preference accountSettingPref; // 查看账户信息设置
    private Preference teenModePref; // 看看青少年模式设置的状态

    private PreferenceCategory accountCategory; // 账户相关的都隐藏
    private ListPreference wifiPicListPref; // WiFi加载图片
    private ListPreference unwifiPicListPref; // 非WiFi加载图片
    private ListPreference indexListPref; // 首页切换
    private CheckBoxPreference adRewardCheckPref; // 开发和发放激励广告
    private CheckBoxPreference adPersonalizedCheckPref; // 个性化广告推荐

    private AppCompatActivity activity;
    /**
     * Created lazily by addSubscription, so it stays null until a logout request is made;
     * onDestroy checks for null before unsubscribing.
     */
    private CompositeSubscription subscriptions;

    /**
     * Sends the logout request with the given form hash, and the subscriber handles the reply. The
     * success path is chosen only when messageval matches the exact logout-success code; any other
     * reply just shows the server's messagestr as a toast.
     */
    private void logout(String formHash)
    {
        Subscription subscription = new ThreadPostModel(new Subscriber<MessageData>() {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                // Covers any failure of the request, not only connectivity; the account entries
                // stay visible because nothing is hidden here.
                ToastUtils.show("网络连接错误");
            }

            private void finishActivity()
            {
                activity.finish();
            }

            @Override
            public void onNext(MessageData messageData)
            {
                if (messageData.messageval.equals("location_logout_succeed_mobile"))
                {
                    ToastUtils.show("成功退出");
                    // MainActivity clears the stored member info and fetches a visitor formhash.
                    EventBus.getInstance().post(new VisibilityEvent(true));
                    // Hides the account entries on this screen at once, so the user no longer sees
                    // them during the two-second wait before the host activity closes.
                    accountCategory.setVisible(false);
                    quitPref.setVisible(false);
                    myRepeatPref.setVisible(false);
                    crimePref.setVisible(false);
                    accountSettingPref.setVisible(false);
                    // Handler() with no argument binds to the current thread's looper, so this
                    // relies on onNext being delivered on a looper thread. The delay leaves time
                    // for the success toast to be seen before the host activity finishes.
                    new Handler().postDelayed(() -> finishActivity(), 2000);
                }
                else
                    ToastUtils.show(messageData.messagestr);
            }
        }, formHash).getSubscription();

        // Registering the subscription lets onDestroy cancel an in-flight logout, so these
        // callbacks don't touch preferences or the activity after the fragment is gone.
        addSubscription(subscription);
    }

    private void addSubscription(Subscription subscription)
    {
        if (this.subscriptions == null)
        {
            this.subscriptions = new CompositeSubscription();
        }
        this.subscriptions.add(subscription);
    }

    private CompositeSubscription getSubscriptions()
    {
        if (this.subscriptions == null)
        {
            this.subscriptions = new CompositeSubscription();
        }
        return this.subscriptions;
    }

    /**
     * Reads the form hash when the user confirms, not when the dialog is built, so the latest
     * stored value is sent.
     */
    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        String formHash = AppUtils.getFormhash(activity);
        logout(formHash);
        dialog.dismiss();
    }

    private static void onLogoutCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The dialog is built on the host activity, so activity must already be set by
     * onCreatePreferences; it is not cancel-aware beyond the two buttons.
     */
    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("退出账号");
        builder.setMessage("确定退出账号吗？");
        builder.setPositiveButton("确定", (dialog, which) -> onLogoutConfirmed(dialog, which));
        builder.setNegativeButton("取消", (dialog, which) -> onLogoutCancelled(dialog, which));
        builder.create().show();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
        // Inflating the XML must come before every findPreference call below, or those lookups
        // return null and the later setVisible and listener calls would throw.
        addPreferencesFromResource(R.xml.setting_preference);

        // Casting here requires the host to be an AppCompatActivity; a different host would throw
        // ClassCastException during creation.
        activity = (AppCompatActivity) getActivity();

        // Registration lets onLogoutEvent receive SaveSignal posts; it is paired with unregister
        // in onDestroy so the bus doesn't keep this fragment alive.
        EventBus.getInstance().register(this);

        accountCategory = (PreferenceCategory) findPreference("account");
        quitPref = findPreference("quit");
        myRepeatPref = findPreference("account_myrepeat");
        crimePref = findPreference("account_crime");
        blacklistPref = findPreference("account_blacklist");
        accountSettingPref = findPreference("account_setting");
        teenModePref = findPreference("teenmode_setting");
        // A uid above zero counts as logged in; zero or negative hides every account entry. The
        // teen-mode entry is not in either group and stays visible.
        if (AppUtils.getUid(activity) > 0)
        {
            accountCategory.setVisible(true);
            quitPref.setVisible(true);
            myRepeatPref.setVisible(true);
            crimePref.setVisible(true);
            accountSettingPref.setVisible(true);
            blacklistPref.setVisible(true);
        }
        else
        {
            accountCategory.setVisible(false);
            quitPref.setVisible(false);
            myRepeatPref.setVisible(false);
            crimePref.setVisible(false);
            accountSettingPref.setVisible(false);
            blacklistPref.setVisible(false);
        }

        cleanCachePref = findPreference("clean_cache");
        rulePref = findPreference("rule");
        checkNewPref = findPreference("checknew");
        privacyPref = findPreference("privacy");
        regulatePref = findPreference("regulate");
        // The summary is built from the version name and code, for example name 2.1 and code 21
        // give "当前版本 2.1(21)".
        checkNewPref.setSummary("当前版本 " + AppUtils.getVersionName(activity) + "(" + AppUtils.getVersionCode(activity) + ")");
        aboutPref = findPreference("about");
        collectPref = findPreference("collect");
        sdkPref = findPreference("sdk");

        wifiPicListPref = (ListPreference)findPreference("setting_wifipic");
        wifiPicListPref.setOnPreferenceChangeListener(this);
        // getEntry returns the display label for the stored value, so the summary shows the
        // current choice as soon as the screen opens; onPreferenceChange keeps it updated
        // afterwards.
        wifiPicListPref.setSummary(wifiPicListPref.getEntry());

        unwifiPicListPref = (ListPreference)findPreference("setting_unwifipic");
        unwifiPicListPref.setOnPreferenceChangeListener(this);
        unwifiPicListPref.setSummary(unwifiPicListPref.getEntry());

        indexListPref = findPreference("setting_index");
        indexListPref.setOnPreferenceChangeListener(this);
        indexListPref.setSummary(indexListPref.getEntry());

        adRewardCheckPref = findPreference("setting_ad_reward");
        adRewardCheckPref.setOnPreferenceChangeListener(this);

        cleanCachePref.setOnPreferenceClickListener(this);
        rulePref.setOnPreferenceClickListener(this);
        privacyPref.setOnPreferenceClickListener(this);
        regulatePref.setOnPreferenceClickListener(this);
        collectPref.setOnPreferenceClickListener(this);
        sdkPref.setOnPreferenceClickListener(this);
        aboutPref.setOnPreferenceClickListener(this);
        checkNewPref.setOnPreferenceClickListener(this);
        quitPref.setOnPreferenceClickListener(this);
        myRepeatPref.setOnPreferenceClickListener(this);
        crimePref.setOnPreferenceClickListener(this);
        accountSettingPref.setOnPreferenceClickListener(this);
        blacklistPref.setOnPreferenceClickListener(this);
        teenModePref.setOnPreferenceClickListener(this);

        // In teen mode the home-page choice and the daily-sign entry are hidden, so these settings
        // can't be changed while teen mode is on.
        if (AppUtils.isTeenMode(activity))
        {
            indexListPref.setVisible(false);
            Preference dailySignListPref = findPreference("setting_dailysign_show");
            dailySignListPref.setVisible(false);
        }



        // Computing the cache size can throw; catching here keeps the screen usable with whatever
        // summaries were already set.
        try
        {
            teenModePref.setSummary(AppUtils.isTeenMode(activity) ? "已开启" : "未开启");
            cleanCachePref.setSummary(CacheUtils.getTotalCacheSize(activity));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * super.onDestroy runs first, then the bus registration and any pending logout subscription
     * are released; a fragment that never started a logout has no composite to cancel.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getInstance().unregister(this);

        if (this.subscriptions == null)
        {
            return;
        }
        this.subscriptions.unsubscribe();
    }

    /**
     * Called by the event bus when a SaveSignal is posted. It hides the same account entries as a
     * successful logout, but leaves the blacklist entry as it was.
     */
    @Subscribe
    public void onLogoutEvent(SaveSignal signal)
    {
        accountCategory.setVisible(false);
        quitPref.setVisible(false);
        myRepeatPref.setVisible(false);
        crimePref.setVisible(false);
        accountSettingPref.setVisible(false);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
        // The two picture-loading lists and the home-page list share one path: the chosen value is
        // mapped to its position with findIndexOfValue, and the label at that position becomes the
        // new summary. For example, if the values are {"0","1"} and the labels are
        // {"Always","Never"}, choosing "1" shows "Never".
        if (preference.getKey().equals("setting_wifipic") || preference.getKey().equals("setting_unwifipic") || preference.getKey().equals("setting_index"))
        {
            if (preference instanceof ListPreference)
            {
                ListPreference listPreference = (ListPreference) preference;
                CharSequence newval = listPreference.getEntries()[listPreference.findIndexOfValue((String) newValue)];
                listPreference.setSummary(newval);
                return true;
            }
        }
        else if (preference.getKey().equals("setting_ad_reward"))
        {
            // Turning reward ads on starts their one-time setup if BaseApplication reports it
            // hasn't run yet. Turning them off does nothing here.
            if (preference instanceof CheckBoxPreference && (boolean)newValue)
            {
                if (!BaseApplication.isRewardAdInitialized())
                {
                    BaseApplication.initRewardAd();
                }
            }
        }
        else if (preference.getKey().equals("setting_ad_persionalized"))
        {
            LogUtils.d("xxxxx");
        }
        // Returning true for every key lets the preference library store the new value, including
        // keys not matched above.
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        if (preference.getKey().equals("clean_cache"))
        {
            try {
                // The application context is used, so clearing doesn't depend on this activity.
                // The summary is reset to "0KB" only if clearing didn't throw; on failure the old
                // size stays shown.
                CacheUtils.clearAllCache(BaseApplication.getContext());
                cleanCachePref.setSummary("0KB");
                ToastUtils.show("缓存清除成功");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if (preference.getKey().equals("rule"))
        {
            // The four license-style entries open the same activity, and only the "type" extra
            // chooses which text it shows.
            Intent intent = new Intent(activity, LicenseActivity.class);
            intent.putExtra("type", "rule");
            startActivity(intent);
        }
        else if (preference.getKey().equals("privacy"))
        {
            Intent intent = new Intent(activity, LicenseActivity.class);
            intent.putExtra("type", "privacy");
            startActivity(intent);
        }
        else if (preference.getKey().equals("collect"))
        {
            Intent intent = new Intent(activity, LicenseActivity.class);
            intent.putExtra("type", "collect");
            startActivity(intent);
        }
        else if (preference.getKey().equals("sdk"))
        {
            Intent intent = new Intent(activity, LicenseActivity.class);
            intent.putExtra("type", "sdk");
            startActivity(intent);
        }
        else if (preference.getKey().equals("regulate"))
        {
            Intent intent = new Intent(activity, ViewthreadActivity.class);
            intent.putExtra("tid", 86826);
            startActivity(intent);
        }
        else if (preference.getKey().equals("about"))
        {
            Intent intent = new Intent(activity, AboutActivity.class);
            intent.putExtra("type", "about");
            startActivity(intent);
        }
        else if (preference.getKey().equals("checknew"))
        {
            Intent intent = new Intent(activity, CheckNewActivity.class);
            startActivity(intent);
        }
        else if (preference.getKey().equals("account_crime"))
        {
            // The account entries check the login state again at tap time, because it can change
            // after the screen was built. If the user isn't logged in, the login dialog is shown
            // through the child fragment manager with the tag "login".
            if (AppUtils.getUid(activity) > 0)
            {
                Intent intent = new Intent(activity, CrimeActivity.class);
                startActivity(intent);
            }
            else
            {
                LoginFragment loginFragment = new LoginFragment();
                loginFragment.show(getChildFragmentManager(), "login");
            }
        }
        else if (preference.getKey().equals("account_blacklist"))
        {
            if (AppUtils.getUid(activity) > 0)
            {
                Intent intent = new Intent(activity, BlackActivity.class);
                startActivity(intent);
            }
            else
            {
                LoginFragment loginFragment = new LoginFragment();
                loginFragment.show(getChildFragmentManager(), "login");
            }
        }
        else if (preference.getKey().equals("account_setting"))
        {
            if (AppUtils.getUid(activity) > 0)
            {
                Intent intent = new Intent(activity, AccountSettingActivity.class);
                startActivity(intent);
            }
            else
            {
                LoginFragment loginFragment = new LoginFragment();
                loginFragment.show(getChildFragmentManager(), "login");
            }
        }
        else if (preference.getKey().equals("teenmode_setting"))
        {
            Intent intent = new Intent(activity, TeenModeSettingActivity.class);
            startActivity(intent);
        }
        else if (preference.getKey().equals("account_myrepeat"))
        {
            if (AppUtils.getUid(activity) > 0)
            {
                Intent intent = new Intent(activity, MyrepeatActivity.class);
                startActivity(intent);
            }
            else
            {
                LoginFragment loginFragment = new LoginFragment();
                loginFragment.show(getChildFragmentManager(), "login");
            }
        }
        else if (preference.getKey().equals("quit"))
        {
            // Logout is offered only while a user id is stored; a tap when logged out does
            // nothing.
            if (AppUtils.getUid(activity) > 0)
            {
                showLogoutDialog();
            }
        }
        // Returning false marks the click as not consumed, so the preference's own default click
        // handling still runs after the branch above.
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView listView = getListView();
        // Converts 16 dp to pixels for the current screen; at a density of 2.0 this gives 32 px on
        // the left and right.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        listView.setPadding(padding, 0, padding, 0);
        // Turning off clipping lets rows scroll through the side padding instead of being cut at
        // its edge. The outside-overlay scrollbar style draws the scrollbar at the view's edge
        // rather than inside the padding.
        listView.setClipToPadding(false);
        listView.setScrollBarStyle(RecyclerView.SCROLLBARS_OUTSIDE_OVERLAY);
    }
}
