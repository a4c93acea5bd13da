/*
 * Runs the app's main settings screen. Account entries are shown only while a positive uid marks a
 * logged-in user. The screen shows the version and cache size, and keeps the summaries of the
 * three list settings in line with their chosen labels. Clicks open the matching activity, or the
 * login dialog for account items when nobody is logged in. Logout asks for confirmation, sends a
 * LogoutRequest, and on success hides the account entries and finishes the host activity two
 * seconds later. A FinishEvent on EventBus hides the same entries, and the bus registration spans
 * onCreatePreferences to onDestroy.
 */
package net.evlafen.app.fragment.my;

import com.squareup.otto.Subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import com.hjq.toast.ToastUtils;

import rx.Subscriber;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.network.request.LogoutRequest;
import net.evlafen.app.event.FinishEvent;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.ui.my.AboutActivity;
import net.evlafen.app.ui.my.AccountSettingActivity;
import net.evlafen.app.ui.my.BlackActivity;
import net.evlafen.app.ui.my.CheckNewActivity;
import net.evlafen.app.ui.my.CrimeActivity;
import net.evlafen.app.ui.my.LicenseActivity;
import net.evlafen.app.ui.MyrepeatActivity;
import net.evlafen.app.widget.dialogfragment.login.LoginFragment;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.utils.CacheUtils;
import net.evlafen.app.widget.EventBus;

public class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    private AppCompatActivity activity;
    private PreferenceCategory accountCategory;
    private Preference quitPreference;
    private Preference myRepeatPreference;
    private Preference crimePreference;
    private Preference accountSettingPreference;
    private Preference cleanCachePreference;
    private Preference unusedPreference;
    private Preference rulePreference;
    private Preference privacyPreference;
    private Preference aboutPreference;
    private Preference checkNewPreference;
    private Preference unusedPreference2;
    private Preference blacklistPreference;
    private ListPreference wifiPicPreference;
    private ListPreference unwifiPicPreference;
    private ListPreference indexPreference;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences);
        // The host must be an AppCompatActivity, because the login dialog is shown through
        // getSupportFragmentManager.
        activity = (AppCompatActivity) getActivity();
        EventBus.getInstance().register(this);

        // These six account entries are shown and hidden together in three places: here, on logout
        // success and in onLogout. Any new account entry needs to be added to all three.
        accountCategory = (PreferenceCategory) findPreference("account");
        quitPreference = findPreference("quit");
        myRepeatPreference = findPreference("account_myrepeat");
        crimePreference = findPreference("account_crime");
        blacklistPreference = findPreference("account_blacklist");
        accountSettingPreference = findPreference("account_setting");
        // A positive uid means a user is logged in
        if (AppUtils.getUid(activity) > 0) {
            accountCategory.setVisible(true);
            quitPreference.setVisible(true);
            myRepeatPreference.setVisible(true);
            crimePreference.setVisible(true);
            accountSettingPreference.setVisible(true);
            blacklistPreference.setVisible(true);
        } else {
            accountCategory.setVisible(false);
            quitPreference.setVisible(false);
            myRepeatPreference.setVisible(false);
            crimePreference.setVisible(false);
            accountSettingPreference.setVisible(false);
            blacklistPreference.setVisible(false);
        }

        cleanCachePreference = findPreference("clean_cache");
        rulePreference = findPreference("rule");
        privacyPreference = findPreference("privacy");
        checkNewPreference = findPreference("checknew");
        // The summary reads as the version name followed by the version code in parentheses.
        checkNewPreference.setSummary("当前版本 " + AppUtils.getVersionName(activity) + "(" + AppUtils.getVersionCode(activity) + ")");
        aboutPreference = findPreference("about");

        wifiPicPreference = (ListPreference) findPreference("setting_wifipic");
        wifiPicPreference.setOnPreferenceChangeListener(this);
        // getEntry gives the label for the value already stored. With no stored value it returns
        // null, and the summary stays empty.
        wifiPicPreference.setSummary(wifiPicPreference.getEntry());

        unwifiPicPreference = (ListPreference) findPreference("setting_unwifipic");
        unwifiPicPreference.setOnPreferenceChangeListener(this);
        unwifiPicPreference.setSummary(unwifiPicPreference.getEntry());

        indexPreference = (ListPreference) findPreference("setting_index");
        indexPreference.setOnPreferenceChangeListener(this);
        indexPreference.setSummary(indexPreference.getEntry());

        // The list settings use the change listener, and every other entry uses this click
        // listener.
        cleanCachePreference.setOnPreferenceClickListener(this);
        rulePreference.setOnPreferenceClickListener(this);
        privacyPreference.setOnPreferenceClickListener(this);
        aboutPreference.setOnPreferenceClickListener(this);
        checkNewPreference.setOnPreferenceClickListener(this);
        quitPreference.setOnPreferenceClickListener(this);
        myRepeatPreference.setOnPreferenceClickListener(this);
        crimePreference.setOnPreferenceClickListener(this);
        accountSettingPreference.setOnPreferenceClickListener(this);
        blacklistPreference.setOnPreferenceClickListener(this);

        // If the size lookup fails, the exception is only logged and the summary from the XML
        // stays in place.
        try {
            cleanCachePreference.setSummary(CacheUtils.getTotalCacheSize(BaseApplication.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    /**
     * The persisted value has not changed yet when this runs, so getEntry would still return the
     * old label. The label is therefore found from newValue instead.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference.getKey().equals("setting_wifipic")
                || preference.getKey().equals("setting_unwifipic")
                || preference.getKey().equals("setting_index")) {
            if (preference instanceof ListPreference) {
                ListPreference listPreference = (ListPreference) preference;
                // newValue is an entry value, and findIndexOfValue maps it to its position in the
                // entries array. For example, with values ["0","1"], entries ["A","B"] and
                // newValue "1", the index is 1 and the summary becomes "B".
                CharSequence extra = listPreference.getEntries()[listPreference.findIndexOfValue((String) newValue)];
                listPreference.setSummary(extra);
            }
        }
        // Returning true lets the new value be saved.
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // After clearing, the summary is set to "0KB" directly rather than measured again. If
        // clearing throws, the summary and toast are both skipped.
        if (preference.getKey().equals("clean_cache")) {
            try {
                CacheUtils.clearAllCache(BaseApplication.getContext());
                cleanCachePreference.setSummary("0KB");
                ToastUtils.show("缓存清除成功");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (preference.getKey().equals("rule")) {
            Intent intent = new Intent(activity, LicenseActivity.class);
            intent.putExtra("type", "rule");
            startActivity(intent);

        } else if (preference.getKey().equals("privacy")) {
            Intent intent = new Intent(activity, LicenseActivity.class);
            intent.putExtra("type", "privacy");
            startActivity(intent);

        } else if (preference.getKey().equals("about")) {
            Intent intent = new Intent(activity, AboutActivity.class);
            intent.putExtra("type", "about");
            startActivity(intent);

        } else if (preference.getKey().equals("checknew")) {
            startActivity(new Intent(activity, CheckNewActivity.class));

        } else if (preference.getKey().equals("account_crime")) {
            // These account items are already hidden when logged out, but the uid is checked again
            // and the login dialog is offered instead of the screen.
            if (AppUtils.getUid(activity) > 0) {
                startActivity(new Intent(activity, CrimeActivity.class));
            } else {
                LoginFragment loginFragment = new LoginFragment();
                loginFragment.show(activity.getSupportFragmentManager(), "login");
            }

        } else if (preference.getKey().equals("account_blacklist")) {
            if (AppUtils.getUid(activity) > 0) {
                startActivity(new Intent(activity, BlackActivity.class));
            } else {
                LoginFragment loginFragment = new LoginFragment();
                loginFragment.show(activity.getSupportFragmentManager(), "login");
            }

        } else if (preference.getKey().equals("account_setting")) {
            if (AppUtils.getUid(activity) > 0) {
                startActivity(new Intent(activity, AccountSettingActivity.class));
            } else {
                LoginFragment loginFragment = new LoginFragment();
                loginFragment.show(activity.getSupportFragmentManager(), "login");
            }

        } else if (preference.getKey().equals("account_myrepeat")) {
            if (AppUtils.getUid(activity) > 0) {
                startActivity(new Intent(activity, MyrepeatActivity.class));
            } else {
                LoginFragment loginFragment = new LoginFragment();
                loginFragment.show(activity.getSupportFragmentManager(), "login");
            }

        } else if (preference.getKey().equals("quit")) {
            // When nobody is logged in, a quit tap does nothing.
            if (AppUtils.getUid(activity) > 0) {
                showLogoutDialog();
            }
        }
        return false;
    }

    /**
     * The formhash is read at the moment of confirmation and passed to logout. Cancel only closes
     * the dialog.
     */
    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("退出帐号");
        builder.setMessage("确定退出帐号吗？");
        builder.setPositiveButton("确定", (dialog, which) -> {
            logout(AppUtils.getFormhash(activity));
            dialog.dismiss();
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    /**
     * Only the messageval "location_logout_succeed_mobile" counts as success. Any other reply
     * shows the server's messagestr and leaves the account entries visible.
     */
    private void logout(String token) {
        new LogoutRequest(new Subscriber<MessageData>() {
            @Override
            public void onNext(MessageData data) {
                if (data.messageval.equals("location_logout_succeed_mobile")) {
                    ToastUtils.show("成功退出");
                    // The blacklist item is hidden here and in onLogout, like the other
                    // account entries.
                    accountCategory.setVisible(false);
                    quitPreference.setVisible(false);
                    myRepeatPreference.setVisible(false);
                    crimePreference.setVisible(false);
                    accountSettingPreference.setVisible(false);
                    blacklistPreference.setVisible(false);
                    // The host activity is finished about 2000 ms after the entries are hidden.
                    new Handler().postDelayed(() -> activity.finish(), 2000);
                } else {
                    ToastUtils.show(data.messagestr);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On a network error nothing is hidden, so the user is still shown as logged in.
                ToastUtils.show("网络连接错误");
            }
        }, token).execute();
    }

    /**
     * Hides the same six entries as a successful logout, but leaves the activity open.
     */
    @Subscribe
    public void onLogout(FinishEvent event) {
        accountCategory.setVisible(false);
        quitPreference.setVisible(false);
        myRepeatPreference.setVisible(false);
        crimePreference.setVisible(false);
        accountSettingPreference.setVisible(false);
        blacklistPreference.setVisible(false);
    }
}
