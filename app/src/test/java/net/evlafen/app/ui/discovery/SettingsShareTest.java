/*
 * Covers logging out from the settings, sharing an engram from its detail screen, and opening the
 * collected-data page from the me tab's settings, each against a fresh ForumServer with ApiClient
 * pointed at it in start and reset in stop. The signed-in cases call login from
 * PrivateMessageJobsTest before any screen is built, so member 2 is already in the memberinfo
 * preferences. Screens reached by a tap are built from the intent that the tapping screen
 * recorded, via AccountJobs.opened.
 */
package net.evlafen.app.ui.discovery;

import static net.evlafen.app.ui.PrivateMessageJobsTest.mainOn;
import static net.evlafen.app.AccountJobs.waitFor;
import static net.evlafen.app.ui.PrivateMessageJobsTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;


import net.evlafen.app.AccountJobs;
import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.fragment.my.MyFragment;
import net.evlafen.app.ui.EngramDetailActivity;
import net.evlafen.app.ui.MainActivity;
import net.evlafen.app.ui.setting.LicenseActivity;
import net.evlafen.app.ui.setting.SettingActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.server.ForumServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging out from the settings with the program's start running, the collected-data list a new
 * user opens from the me tab's settings, and sharing an engram through
 * the share sheet (the share SDK's stand-in: no platform app, the share is cancelled).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsShareTest {

    private ForumServer server;

    @Before
    public void start() throws Exception {
        server = new ForumServer().start(0, 0);
        ApiClient.setBaseUrl(server.baseUrl());
    }

    @After
    public void stop() {
        server.stop();
        // Without this reset, the static base URL would keep pointing at a stopped server for the
        // tests that follow.
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    @Test
    public void logOutEndsTheSessionAndClearsTheMember() throws Exception {
        login("watson", "baker221b", 0, "", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences member = AppUtils.getPreferences(main, "memberinfo");
        // uid 2 is read from memberinfo here; 0 is the default used when no member is stored.
        assertEquals(2, member.getInt("uid", 0));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PreferenceFragmentCompat page = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        page.findPreference("quit").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The logout is asynchronous, so the test polls until uid falls back to its default.
        waitFor(() -> member.getInt("uid", 0) == 0);
        assertEquals(0, AccountJobs.loggedInUid());
        assertFalse(page.findPreference("quit").isVisible());
        assertEquals("成功退出", ShadowToast.getTextOfLatestToast());
        // The MainActivity built before the logout is checked without being rebuilt, so the me tab
        // must hide its my-posts entry on its own.
        assertEquals(View.GONE, AccountJobs.page(main, MyFragment.class).findViewById(R.id.myUserInfo_mypost).getVisibility());
    }

    @Test
    public void sharingAnEngramToQqIsCancelledWithoutTheApp() throws Exception {
        login("watson", "baker221b", 0, "", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EngramDetailActivity.class).putExtra("uid", 5).putExtra("doid", 1);
        EngramDetailActivity page = Robolectric.buildActivity(EngramDetailActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.rv);
        // Measuring and laying out inside the poll lets the RecyclerView bind the row that holds
        // the share button.
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return page.findViewById(R.id.toShareBtn) != null;
        });
        page.findViewById(R.id.toShareBtn).performClick();
        // The sheet's root is reached through the QQ entry, because the dialog is only known as
        // the latest one shown.
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.share_qq).getRootView();
        assertEquals(View.GONE, sheet.findViewById(R.id.share_engram).getVisibility());
        sheet.findViewById(R.id.share_qq).performClick();
        // With no app to share to, the share is cancelled: the test waits for the cancel toast,
        // then checks that the sheet has closed.
        waitFor(() -> "分享取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNewUserOpensTheCollectedDataListFromTheMeTabsSettings() throws Exception {
        // Nobody signs in, so the settings and the collected-data page open as for a new user.
        MainActivity main = mainOn(R.id.navigation_my);
        AccountJobs.page(main, MyFragment.class).findViewById(R.id.userAction_setting).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, AccountJobs.opened(main, SettingActivity.class)).setup().get();
        PreferenceFragmentCompat page = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        page.findPreference("collect").performClick();
        LicenseActivity license = Robolectric.buildActivity(LicenseActivity.class, AccountJobs.opened(settings, LicenseActivity.class)).setup().get();
        assertEquals("个人信息收集清单", license.getTitle().toString());
        // The loaded address carries a not-logged-in flag, which matches the new-user state.
        assertEquals("https://www.mystery-club.example/topic/collect?from=app&isunlogin=1",
                shadowOf((WebView) license.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
