/*
 * Exercises the drawer-based screens end to end through Robolectric against a ForumServer that
 * each test starts fresh and then reads directly. Setup points ApiClient at that server and signs
 * in before any screen is built, and teardown stops it and restores the default base URL. Each
 * test builds an activity, fills fields and clicks with the AccountJobs helpers, then polls with
 * waitFor, because the screens answer over HTTP rather than on the calling thread. Where a screen
 * only starts another, the intent it fired is read from its shadow and checked, or used to build
 * the next screen so its extras carry over.
 */
package net.evlafen.app.ui;

import static net.evlafen.app.AccountJobs.click;
import static net.evlafen.app.AccountJobs.loggedInUid;
import static net.evlafen.app.AccountJobs.page;
import static net.evlafen.app.AccountJobs.rows;
import static net.evlafen.app.AccountJobs.signIn;
import static net.evlafen.app.AccountJobs.type;
import static net.evlafen.app.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.EvlafenApi;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.fragment.MypostFragment;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.server.ForumServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * The older drawer screens (base.DrawerActivity): the bank, favourites, friends, my posts, the drawer's menu and its
 * header's login, logout and registering, against the forum server's stand-in, signed in as watson.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerJobsTest {

    /**
     * A new server for every test; tests seed and inspect its state, social and user maps directly
     * instead of going through the app.
     */
    private ForumServer server;

    @Before
    public void start() throws Exception {
        // A fresh server per test keeps favourites, follows, logins and new accounts from one test
        // out of the next.
        server = new ForumServer().start(0, 0);
        // Must come before signIn, which talks to whatever base URL ApiClient holds at that
        // moment.
        ApiClient.setBaseUrl(server.baseUrl());
        signIn("watson", "baker221b");
    }

    @After
    public void stop() {
        server.stop();
        // Without this, ApiClient would keep pointing at the closed server's port for any test
        // class run afterwards.
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    @Test
    public void bankOpensAnAccountAndTakesADeposit() {
        // the bank is the drawer menu's item
        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class).setup().get();
        ((NavigationView) friends.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.navigation_bank, 0);
        // The drawer action only records the intent; the bank is then built from that same intent
        // so any extras the menu put on it reach the screen.
        Intent opened = shadowOf(friends).getNextStartedActivity();
        assertEquals(BankActivity.class.getName(), opened.getComponent().getClassName());
        BankActivity bank = Robolectric.buildActivity(BankActivity.class, opened).setup().get();
        View root = bank.getWindow().getDecorView();
        // Opening an account takes the bank password twice; bank_haveaccount only becomes visible
        // once the server has answered, hence the wait.
        type(root, R.id.bank_bankpass, "vault7");
        type(root, R.id.bank_bankpass2, "vault7");
        click(root, R.id.bank_banksubmit);
        waitFor(() -> root.findViewById(R.id.bank_haveaccount).getVisibility() == View.VISIBLE);

        // A deposit of 60 needs the amount and the bank password; success shows first as the
        // amount field being emptied, then as the summary text naming 60.
        type(root, R.id.bank_money_num, "60");
        type(root, R.id.bank_pass, "vault7");
        click(root, R.id.bank_cur_submit);
        waitFor(() -> ((TextView) root.findViewById(R.id.bank_money_num)).getText().length() == 0);
        waitFor(() -> ((TextView) root.findViewById(R.id.bank_cur_myshow)).getText().toString().contains("活期存款 60 英镑"));
    }

    @Test
    public void anAmountTooLargeForTheBankIsRefusedOnItsField() {
        // Built without an intent, so the bank starts with no extras, unlike the drawer-opened one
        // above.
        BankActivity bank = Robolectric.buildActivity(BankActivity.class).setup().get();
        View root = bank.getWindow().getDecorView();
        type(root, R.id.bank_bankpass, "vault7");
        type(root, R.id.bank_bankpass2, "vault7");
        click(root, R.id.bank_banksubmit);
        waitFor(() -> root.findViewById(R.id.bank_haveaccount).getVisibility() == View.VISIBLE);

        // the field takes digits only, but any number of them
        type(root, R.id.bank_money_num, "99999999999");
        type(root, R.id.bank_pass, "vault7");
        click(root, R.id.bank_cur_submit);
        // 99999999999 has 11 digits, more than the 10 of Integer.MAX_VALUE (2147483647); the error
        // is asserted straight after the click with no wait, so the refusal must be set on the
        // field before any reply from the server.
        assertTrue(((TextView) root.findViewById(R.id.bank_money_num)).getError() != null);
    }

    @Test
    public void drawerMenuOpensTheScreenItNames() {
        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class).setup().get();
        NavigationView menu = friends.findViewById(R.id.navigation_view);

        // Each action's intent is taken off the shadow's queue by getNextStartedActivity, so the
        // assertions must follow the actions in the same order.
        menu.getMenu().performIdentifierAction(R.id.navigation_fav, 0);
        assertEquals(FavoriteActivity.class.getName(), shadowOf(friends).getNextStartedActivity().getComponent().getClassName());
        menu.getMenu().performIdentifierAction(R.id.navigation_task, 0);
        // TaskActivity lives in the ui.my package, so it is named in full here.
        assertEquals(net.evlafen.app.ui.my.TaskActivity.class.getName(), shadowOf(friends).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void favouritesListTheMembersKeptThreads() {
        // Seeds a favourite over the API as the signed-in member; toBlocking().single() waits for
        // the answer so the favourite exists before the screen asks for its list.
        EvlafenApi api = ApiClient.getInstance().getApiService();
        // Any thread will do; the first key of the server's thread map is taken.
        int tid = server.state.threads.keySet().iterator().next();
        api.submitToFav(tid, Map.of("flids[0]", 0), BaseApplication.getFormhash()).toBlocking().single();

        View root = Robolectric.buildActivity(FavoriteActivity.class).setup().get().getWindow().getDecorView();
        // Polled, since the list fills only after its own request returns.
        waitFor(() -> rows(root, R.id.fav_title).contains(server.state.threads.get(tid).subject));
    }

    @Test
    public void headerLogsOutAndLogsBackIn() {
        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class).setup().get();
        View root = friends.getWindow().getDecorView();
        // Logout first asks for confirmation in an AlertDialog; clicking its positive button
        // confirms it, and the uid dropping to 0 marks the logout done.
        click(root, R.id.logout);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> loggedInUid() == 0);

        // Called directly so the header shows its logged-out layout, with the login button, before
        // that button is clicked.
        friends.showLoggedOut();
        click(root, R.id.btn_login);
        Dialog login = ShadowDialog.getLatestDialog();
        View form = login.getWindow().getDecorView();
        type(form, R.id.login_username, "watson");
        type(form, R.id.login_password, "baker221b");
        click(form, R.id.toLogin);
        // The login dialog closes only on success, so its closing is the signal to check the uid.
        waitFor(() -> !login.isShowing());
        assertTrue(loggedInUid() > 0);

        // the next screen's answer names the member: the program's login event puts watson in the header
        Robolectric.buildActivity(BankActivity.class).setup();
        View header = ((NavigationView) friends.findViewById(R.id.navigation_view)).getHeaderView(0);
        // the group's text stays from before the logout: wait for the member's part of the header itself
        waitFor(() -> header.findViewById(R.id.drawer_logged).getVisibility() == View.VISIBLE);
        // The header's group title must be the one the server gives this member, read once the
        // logged-in part of the header is visible.
        assertEquals("见习侦探", ((TextView) header.findViewById(R.id.userGroup)).getText().toString());
    }

    @Test
    public void friendsAreTheMembersMutualFollows() {
        // The member follows uids 5 and 4, but only 5 follows back, so the friends list should
        // hold just uid 5's row.
        int me = loggedInUid();
        server.social.following(me).addAll(java.util.List.of(5, 4));
        server.social.following(5).add(me);
        View root = Robolectric.buildActivity(FriendActivity.class).setup().get().getWindow().getDecorView();
        // rows joins row texts with a ';' after each, so equality with "holmes;" asserts exactly
        // one row, excluding the one-way follow of uid 4.
        waitFor(() -> rows(root, R.id.friend_name).equals("holmes;"));
    }

    @Test
    public void myPostsListTheMembersThreads() throws Exception {
        // Takes the subject of any thread whose author is the signed-in uid; get() throws if the
        // seed has none, which fails the test.
        String mine = server.state.threads.values().stream().filter(thread -> thread.authorid == loggedInUid())
                .findFirst().get().subject;
        // page returns the view of the MypostFragment that the activity hosts.
        View threads = page(Robolectric.buildActivity(MypostActivity.class).setup().get(), MypostFragment.class);
        waitFor(() -> rows(threads, R.id.threadlist_subject).contains(mine));
    }

    @Test
    public void headerRegistersANewMember() {
        // Logs out on the server and clears the stored member info, but stores a freshly fetched
        // formhash so the register form still has one to send.
        EvlafenApi api = ApiClient.getInstance().getApiService();
        api.logout(BaseApplication.getFormhash()).toBlocking().single();
        AppUtils.getPreferences(BaseApplication.getContext(), "memberinfo").edit().clear()
                .putString("formhash", api.getForm().toBlocking().single().GlobalVars.formhash).commit();

        View root = Robolectric.buildActivity(FriendActivity.class).setup().get().getWindow().getDecorView();
        click(root, R.id.btn_reg);
        Dialog register = ShadowDialog.getLatestDialog();
        View form = register.getWindow().getDecorView();
        // The first try reuses an existing username, so the server refuses it.
        type(form, R.id.reg_username, "watson");
        type(form, R.id.reg_password, "yard1887");
        type(form, R.id.reg_password2, "yard1887");
        type(form, R.id.reg_email, "lestrade@yard.example");
        click(form, R.id.toReg);
        TextView name = form.findViewById(R.id.reg_username);
        // Both conditions are needed: the error must be on the username field and the dialog must
        // still be open, not closed by a success.
        waitFor(() -> "该学员名已被注册".equals(String.valueOf(name.getError())) && register.isShowing());

        // Only the username changes; the passwords and email typed before are sent again.
        type(form, R.id.reg_username, "lestrade");
        click(form, R.id.toReg);
        waitFor(() -> !register.isShowing());
        // The new account is logged in after registering, so the logged-in uid must map to the new
        // name in the server's user table.
        assertEquals("lestrade", server.state.users.get(loggedInUid()).username);
    }
}
