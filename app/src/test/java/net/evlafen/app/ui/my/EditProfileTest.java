/*
 * Drives the profile-editing and username-change screens under Robolectric against a local
 * ForumServer, then checks both what the screens show and what the server's state records. Each
 * test starts a fresh server, points ApiClient at it and signs in as watson. Tests read and write
 * watson's user record on the server directly, to seed a screen before it loads or to verify what
 * a save sent. Username changes are checked for the payment choice, a balance too low for the fee,
 * a name already taken, and the interval that blocks a second change.
 */
package net.evlafen.app.ui.my;

import static net.evlafen.app.AccountJobs.click;
import static net.evlafen.app.AccountJobs.signIn;
import static net.evlafen.app.AccountJobs.type;
import static net.evlafen.app.AccountJobs.useRealClock;
import static net.evlafen.app.AccountJobs.useTestClock;
import static net.evlafen.app.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import net.evlafen.app.R;
import net.evlafen.app.AccountJobs;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.model.ProfileRequest;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.ui.MainActivity;
import net.evlafen.app.ui.setting.AccountChangenameActivity;
import net.evlafen.app.widget.dialog.NocreditDialog;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.server.ForumServer;
import net.evlafen.server.ForumState;
import net.evlafen.server.RewardState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Subscriber;

/** Editing my profile and changing my username, from the screens the "me" tab opens, against the forum server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    private ForumServer server;
    /**
     * The server's own record for watson, so a test can seed it before a screen loads and read it
     * after a save to see what actually reached the server.
     */
    private ForumState.User watson;

    @Before
    public void start() throws Exception {
        useTestClock();
        server = new ForumServer().start(0, 0);
        // Set before signIn, so anything signIn sends through ApiClient reaches this server rather
        // than the default URL.
        ApiClient.setBaseUrl(server.baseUrl());
        signIn("watson", "baker221b");
        watson = server.state.userByName("watson");
    }

    @After
    public void stop() {
        useRealClock();
        server.stop();
        // Restoring the default URL keeps a later test from aiming requests at this stopped
        // server.
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    /**
     * Fires a toolbar menu item as if it were tapped; the flags value 0 asks for no special
     * handling.
     */
    private static void menu(Activity screen, int item) {
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void editedBioIsSaved() throws Exception {
        // Seeded before the screen is built, so the wait below passes only once the screen has
        // loaded the bio from the server.
        watson.bio = "军医";
        EditUserProfileActivity screen = Robolectric.buildActivity(EditUserProfileActivity.class).setup().get();
        View page = screen.getWindow().getDecorView();
        waitFor(() -> "军医".equals(((TextView) page.findViewById(R.id.edit_bio)).getText().toString()));
        // The bio is edited in a dialog, but the server is checked only after the toolbar's save
        // item is fired and its success toast shows.
        click(page, R.id.edit_bio_btn);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_text)).setText("退伍军医，写侦探故事");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        menu(screen, R.id.action_edit_save);
        waitFor(() -> "个人资料保存成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("退伍军医，写侦探故事", watson.bio);
    }

    @Test
    public void anAvatarIsUploadedWithTheFormhashOfItsForm() throws Exception {
        // the form as the profile screen sends it: the picture and the formhash, each a part
        Map<String, RequestBody> avatar = new HashMap<>();
        // The key carries quote marks, so when it is written into a part header as name="key" the
        // header reads name="avatar_file"; filename="avatar.jpg", and the three bytes go up as a
        // file part.
        avatar.put("avatar_file\"; filename=\"avatar.jpg", RequestBody.create(MediaType.parse("multipart/form-data"), new byte[]{1, 2, 3}));
        // Read from the application after signIn in start(), as the profile form would send it.
        RequestBody formhash = RequestBody.create(MediaType.parse("multipart/form-data"), AppUtils.getFormhash(RuntimeEnvironment.getApplication()));
        MessageData answer = AccountJobs.request((Subscriber<MessageData> s) -> new ProfileRequest<MessageData>(s, formhash, avatar).execute());
        // Both the reply's message and the server's avatar flag are checked, so a reply claiming
        // success without the upload being stored would fail.
        assertEquals("avatar_upload_succeed", answer.messageval);
        assertTrue(watson.avatar);
    }

    @Test
    public void aUsernameChangePaidInShellsTakesShells() throws Exception {
        AccountChangenameActivity screen = Robolectric.buildActivity(AccountChangenameActivity.class).setup().get();
        View page = screen.getWindow().getDecorView();
        // The interval line appearing shows the screen has loaded its change conditions;
        // submitting before that could run ahead of them.
        waitFor(() -> ((TextView) page.findViewById(R.id.condition_lastcheck)).getText().toString().startsWith("改名间隔"));
        // Picks the beikebi payment instead of the default one.
        click(page, R.id.beikebi);
        type(page, R.id.edit_newname, "johnwatson");
        click(page, R.id.submit);
        waitFor(() -> "johnwatson".equals(watson.username));
        // The reward slot at index 8 ends at 20 while POUNDS stays at 100, so the fee came from
        // that slot alone.
        assertEquals(20, server.state.rewards.ext(watson.uid)[8]);
        assertEquals(100, server.state.rewards.ext(watson.uid)[RewardState.POUNDS]);
    }

    @Test
    public void aUsernameChangeShortOfPoundsShowsTheNoPoundsNotice() throws Exception {
        // 5 is below the 10-pound fee the notice names, so a submit with the default payment must
        // be refused.
        server.state.rewards.ext(watson.uid)[RewardState.POUNDS] = 5;
        AccountChangenameActivity screen = Robolectric.buildActivity(AccountChangenameActivity.class).setup().get();
        View page = screen.getWindow().getDecorView();
        waitFor(() -> ((TextView) page.findViewById(R.id.condition_lastcheck)).getText().toString().startsWith("改名间隔"));
        type(page, R.id.edit_newname, "johnwatson");
        click(page, R.id.submit);
        // The refusal shows a NocreditDialog rather than a toast, and its title states the fee.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NocreditDialog);
        assertEquals("英镑不足，改名需要 10 英镑\n您可以通过以下方法获取英镑", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void usernameChangeFollowsItsRules() throws Exception {
        // MainActivity and the profile screen are built before the change, so the checks at the
        // end show the new name reaches screens that were already open, not only ones built
        // afterwards.
        Robolectric.buildActivity(MainActivity.class).setup();
        View profile = Robolectric.buildActivity(EditUserProfileActivity.class).setup().get().getWindow().getDecorView();
        AccountChangenameActivity screen = Robolectric.buildActivity(AccountChangenameActivity.class).setup().get();
        View page = screen.getWindow().getDecorView();
        waitFor(() -> ((TextView) page.findViewById(R.id.condition_lastcheck)).getText().toString().startsWith("改名间隔"));
        // holmes is already registered on the server, so this first submit only raises the
        // taken-name toast.
        type(page, R.id.edit_newname, "holmes");
        click(page, R.id.submit);
        waitFor(() -> "该用户名已被注册".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        type(page, R.id.edit_newname, "johnwatson");
        click(page, R.id.submit);
        waitFor(() -> "johnwatson".equals(watson.username));
        // With the 10-pound fee, the 100 pounds seen in the shell-paid case drop to 90 here.
        assertEquals(90, server.state.rewards.ext(watson.uid)[RewardState.POUNDS]);
        // After a successful change the condition line switches to the 180-day rule.
        waitFor(() -> ((TextView) page.findViewById(R.id.condition_lastcheck)).getText().toString().equals("两次改名间隔需在180天以上"));
        // the app keeps the new name, and both edit screens show it
        waitFor(() -> "johnwatson".equals(((TextView) profile.findViewById(R.id.edit_username)).getText().toString()));
        assertEquals("johnwatson", AppUtils.getUsername(screen));
        assertEquals("johnwatson", ((TextView) page.findViewById(R.id.edit_username)).getText().toString());
        // No time is moved on between the changes, so this attempt falls inside the 180 days, is
        // refused with a toast, and johnwatson stays on the server.
        type(page, R.id.edit_newname, "drwatson");
        click(page, R.id.submit);
        waitFor(() -> "两次改名间隔需在180天以上".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("johnwatson", watson.username);
    }
}
