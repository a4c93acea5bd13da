/*
 * Exercises discovery and settings screens and request classes against a local forum server over
 * HTTP. Screens are built with Robolectric and driven by clicks. Request classes such as
 * ApiRequest3 and CollectionApi start their call in the constructor and deliver into a list, which
 * the shared await helper reads. Login state and the formhash obtained from getForm carry between
 * calls within a test, so the order of steps matters. Each test points ApiClient's static base URL
 * at the server and restores it afterwards.
 */
package net.evlafen.app.ui;

import static net.evlafen.app.AccountJobs.await;
import static net.evlafen.app.AccountJobs.into;
import static net.evlafen.app.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.model.AccountSetModel;
import net.evlafen.app.api.model.CollectionApi;
import net.evlafen.app.api.model.ThreadPostModel;
import net.evlafen.app.data.CollectionViewData;
import net.evlafen.app.data.CollectionsData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.PushSetData;
import net.evlafen.app.network.request.ApiRequest3;
import net.evlafen.app.ui.my.DiyHomeActivity;
import net.evlafen.app.ui.setting.CheckNewActivity;
import net.evlafen.app.ui.setting.PushSettingActivity;
import net.evlafen.app.ui.setting.SettingActivity;
import net.evlafen.app.ui.setting.TeenModeSettingActivity;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Discovery and settings jobs against the forum server's stand-in (stubs/server) over real HTTP:
 * the update check, teen mode, push setting and home-tab screens, and a collection subscription
 * through the request classes its screen makes.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobsTest {

    private ForumServer server;

    @Before
    public void start() throws Exception {
        server = new ForumServer().start(0, 0);
        ApiClient.setBaseUrl(server.baseUrl());
    }

    @After
    public void stop() {
        server.stop();
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    @Test
    public void checkNewShowsTheNewerRelease() throws Exception {
        Activity activity = Robolectric.buildActivity(CheckNewActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.version_status);
        // The status text changes once the server's version answer arrives, so the test waits for
        // the prefix before comparing the whole line.
        waitFor(() -> status.getText().toString().startsWith("可更新"));
        assertEquals("可更新至版本: 1.4.2(42)", status.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.update_button).getVisibility());
    }

    /**
     * Clicking the switch opens the password dialog, and the positive button submits what was
     * typed. Idling the main looper runs whatever the click posted, so callers see the resulting
     * mode and dialog state.
     */
    private static AlertDialog enterPassword(Activity activity, String password) {
        activity.findViewById(R.id.teenmode_switch).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void teenModeTurnsOffOnlyWithItsPassword() {
        Activity context = Robolectric.buildActivity(TeenModeSettingActivity.class).setup().get();
        // With teen mode off, the first password entered turns the mode on and closes the screen.
        enterPassword(context, "1234");
        assertTrue(AppUtils.isTeenMode(context));
        assertTrue(context.isFinishing());

        Activity again = Robolectric.buildActivity(TeenModeSettingActivity.class).setup().get();
        assertEquals("青少年模式已开启", ((TextView) again.findViewById(R.id.teenmode_status)).getText().toString());
        // A wrong password leaves the dialog open with an error on its input layout and keeps the
        // mode on.
        AlertDialog wrong = enterPassword(again, "4321");
        assertEquals("密码错误", String.valueOf(((TextInputLayout) wrong.findViewById(R.id.inputlayout)).getError()));
        assertTrue(wrong.isShowing());
        assertTrue(AppUtils.isTeenMode(again));
        wrong.dismiss();

        // Only the password set earlier, 1234, turns the mode off.
        enterPassword(again, "1234");
        assertFalse(AppUtils.isTeenMode(again));
    }

    private static String follow(String op, int ctid, String formhash) throws InterruptedException {
        List<MessageData> answer = new ArrayList<>();
        // The constructor sends the request itself; into collects the answer and await blocks
        // until it arrives, returning its messageval.
        new ApiRequest3(into(answer), op, ctid, formhash);
        return await(answer).messageval;
    }

    @Test
    public void subscribingToACollectionAddsItToMine() throws Exception {
        List<CollectionsData> all = new ArrayList<>();
        // With an empty first argument and page 1, the server lists all collections, two in its
        // seeded data.
        new CollectionApi(into(all), "", 1);
        assertEquals(2, await(all).data.size());

        List<MessageData> login = new ArrayList<>();
        new ThreadPostModel(into(login), "watson", "baker221b", 0, "");
        assertEquals("login_succeed", await(login).messageval);
        String formhash = ApiClient.getInstance().getApiService().getForm().toBlocking().single().GlobalVars.formhash;
        // A made-up formhash is refused, so success on the next line depends on the one fetched
        // after login.
        assertEquals("submit_invalid", follow("follow", 1, "stale"));
        assertEquals("collection_follow_succ", follow("follow", 1, formhash));

        List<CollectionViewData> view = new ArrayList<>();
        new CollectionApi(into(view), 1, 1);
        CollectionViewData one = await(view);
        assertEquals(1, one.isfollow);
        assertEquals(1, one.follownum);
        // Subscribing changes the follow flag and count but not the collection's three threads.
        assertEquals(3, one.data.size());

        List<CollectionsData> mine = new ArrayList<>();
        new CollectionApi(into(mine), "my", 1);
        CollectionsData my = await(mine);
        assertEquals(1, my.data.size());
        assertEquals(1, my.data.get(0).ctid);

        // Unfollowing with op unfo gets the same success message, so only the empty list that
        // follows proves it worked.
        assertEquals("collection_follow_succ", follow("unfo", 1, formhash));
        List<CollectionsData> none = new ArrayList<>();
        new CollectionApi(into(none), "my", 1);
        assertTrue(await(none).data.isEmpty());
    }

    @Test
    public void pushSwitchIsSavedForTheUser() throws Exception {
        List<MessageData> login = new ArrayList<>();
        new ThreadPostModel(into(login), "watson", "baker221b", 0, "");
        assertEquals("login_succeed", await(login).messageval);
        // The formhash fetched for this login is written to the memberinfo preferences before the
        // settings screens open.
        AppUtils.getPreferences(RuntimeEnvironment.getApplication(), "memberinfo").edit()
                .putString("formhash", ApiClient.getInstance().getApiService().getForm().toBlocking().single().GlobalVars.formhash).commit();

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container)).findPreference("push_setting").performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(PushSettingActivity.class.getName(), opened.getComponent().getClassName());
        // Opening PushSettingActivity with the intent that the settings screen started reproduces
        // what a real tap would launch.
        AppCompatActivity activity = Robolectric.buildActivity(PushSettingActivity.class, opened).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        CheckBoxPreference pms = fragment.findPreference("pms");
        // The checkbox stays disabled until the screen has finished loading, so clicking earlier
        // could be ignored.
        waitFor(pms::isEnabled);
        assertTrue(pms.isChecked());
        pms.performClick();

        List<PushSetData> saved = new ArrayList<>();
        // Waiting for the saved toast makes sure the change has reached the server before it is
        // read back below.
        waitFor(() -> "设置已保存".equals(ShadowToast.getTextOfLatestToast()));
        new AccountSetModel(into(saved), true);
        PushSetData.P switches = await(saved).filter_push;
        // Only pms flipped from 1 to 0, while comment, which was not touched, stays 1.
        assertEquals(0, switches.pms);
        assertEquals(1, switches.comment);
    }

    @Test
    public void diyHomeTogglesAForumInTheChosenList() {
        Activity activity = Robolectric.buildActivity(DiyHomeActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        // Idling the looper lets the adapter bind its rows, so the view holders at positions 1 and
        // 2 exist.
        shadowOf(Looper.getMainLooper()).idle();
        android.content.SharedPreferences chosen = AppUtils.getPreferences(activity, "choosefid");
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Each click on a forum that is not chosen appends its id and a bar: "0|" becomes "0|42|"
        // and then "0|42|6|". Clicking position 1 again removes 42 and leaves "0|6|".
        assertEquals("0|42|6|", chosen.getString("fidlist", ""));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("0|6|", chosen.getString("fidlist", ""));
    }
}
