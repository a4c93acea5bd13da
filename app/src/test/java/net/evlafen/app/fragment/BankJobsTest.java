/*
 * Opens the fixed-deposit page in a bare Robolectric activity, sets the bank password, deposits
 * and then withdraws through the row's dialog. After each step it checks the logged-in user's
 * purse array from the server. waitFor polls until the asynchronous replies have reached the
 * views.
 */
package net.evlafen.app.fragment;

import static net.evlafen.app.AccountJobs.click;
import static net.evlafen.app.AccountJobs.signIn;
import static net.evlafen.app.AccountJobs.type;
import static net.evlafen.app.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import net.evlafen.app.AccountJobs;
import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.server.ForumServer;
import net.evlafen.server.RewardState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The bank's fixed deposits through their page and dialog, against the forum server's stand-in,
 * logged in as watson (100 pounds in the purse).
 */
@RunWith(RobolectricTestRunner.class)
public class BankJobsTest {

    private ForumServer server;
    /**
     * The reward array of the logged-in user; the assertions expect it to follow the server's
     * changes.
     */
    private int[] purse;

    @Before
    public void start() throws Exception {
        server = new ForumServer().start(0, 0);
        ApiClient.setBaseUrl(server.baseUrl());
        signIn("watson", "baker221b");
        // The uid comes from the session that signIn just opened.
        purse = server.state.rewards.ext(AccountJobs.loggedInUid());
    }

    @After
    public void stop() {
        server.stop();
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    @Test
    public void aFixedDepositMadeOnItsPageIsListedAndTakenOutThroughItsDialog() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        BankfixFragment page = new BankfixFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Marks the page visible, as a pager would.
        page.setUserVisibleHint(true);
        View root = page.requireView();
        // The test waits for the list to be hidden, and that is when it sets a bank password,
        // typed twice to confirm.
        waitFor(() -> root.findViewById(R.id.rv).getVisibility() == View.GONE);
        type(root, R.id.bank_bankpass_input, "221b");
        type(root, R.id.bank_bankpass2_input, "221b");
        click(root, R.id.bank_banksubmit);
        // The deposit form appears only after the password has been accepted.
        waitFor(() -> root.findViewById(R.id.banknum_input) != null);

        type(root, R.id.banknum_input, "50");
        type(root, R.id.daynum_input, "30");
        type(root, R.id.bank_pass_input, "221b");
        click(root, R.id.bank_fix_submit);
        RecyclerView list = root.findViewById(R.id.rv);
        // The wait lasts until the row at adapter position 1 shows the new deposit of 50.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null && ((TextView) list.findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.bank_fix_opnum)).getText().toString().equals("存款 50"));
        // 100 pounds minus the 50 deposited.
        assertEquals(50, purse[RewardState.POUNDS]);

        // Position 1 is the same row that showed the deposit.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bank_fix_out).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.getWindow().getDecorView(), R.id.bankpass_input, "221b");
        click(dialog.getWindow().getDecorView(), R.id.bank_fix_submit);
        // The dialog closes once the withdrawal reply has come back.
        waitFor(() -> !dialog.isShowing());
        // taken out before its term: the amount comes back without interest
        assertEquals(100, purse[RewardState.POUNDS]);
    }
}
