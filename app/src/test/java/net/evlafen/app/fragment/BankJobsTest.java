package net.evlafen.app.fragment;

import static net.evlafen.app.AccountJobs.click;
import static net.evlafen.app.AccountJobs.signIn;
import static net.evlafen.app.AccountJobs.type;
import static net.evlafen.app.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Function;

import net.evlafen.app.AccountJobs;
import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.data.BankData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.network.request.ApiCall;
import net.evlafen.server.ForumServer;
import net.evlafen.server.RewardState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rx.Subscriber;

/**
 * The bank (current and fixed deposits) through its request class and its fixed-deposit page,
 * against the forum server's stand-in, logged in as watson (100 pounds in the purse).
 */
@RunWith(RobolectricTestRunner.class)
public class BankJobsTest {

    private ForumServer server;
    private int[] purse;

    @Before
    public void start() throws Exception {
        server = new ForumServer().start(0, 0);
        ApiClient.setBaseUrl(server.baseUrl());
        signIn("watson", "baker221b");
        purse = server.state.rewards.ext(AccountJobs.loggedInUid());
    }

    @After
    public void stop() {
        server.stop();
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    @Test
    public void theCurrentDepositMovesPoundsWithinThePurseAndTheAccountUnderTheBankPassword() {
        assertEquals("bank_pass_mismatch", request((Subscriber<MessageData> s) -> new ApiCall(s, "open", "221b", "221c")).messageval);
        assertEquals("open_success", request((Subscriber<MessageData> s) -> new ApiCall(s, "open", "221b", "221b")).messageval);
        assertEquals("action_success", request((Subscriber<MessageData> s) -> new ApiCall(s, "cur", "in", 60, "221b")).messageval);
        assertEquals("bank_purse_insufficient", request((Subscriber<MessageData> s) -> new ApiCall(s, "cur", "in", 41, "221b")).messageval);
        assertEquals("bank_balance_insufficient", request((Subscriber<MessageData> s) -> new ApiCall(s, "cur", "out", 61, "221b")).messageval);
        assertEquals("action_success", request((Subscriber<MessageData> s) -> new ApiCall(s, "cur", "out", 20, "221b")).messageval);
        assertEquals(60, purse[RewardState.POUNDS]);
        BankData bank = request((Subscriber<BankData> s) -> new ApiCall(s));
        assertEquals(1, bank.mybankstatus);
        assertEquals("活期存款 40 英镑，钱包 60 英镑", bank.cur_myshow);

        assertEquals("action_success", request((Subscriber<MessageData> s) -> new ApiCall(s, "pas", "cg", "221b", "moriarty", "moriarty")).messageval);
        assertEquals("bank_pass_invalid", request((Subscriber<MessageData> s) -> new ApiCall(s, "cur", "out", 1, "221b")).messageval);
        assertEquals(60, purse[RewardState.POUNDS]);
    }

    @Test
    public void aFixedDepositMadeOnItsPageIsListedAndTakenOutThroughItsDialog() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        BankfixFragment page = new BankfixFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        View root = page.requireView();
        waitFor(() -> root.findViewById(R.id.rv).getVisibility() == View.GONE);
        type(root, R.id.bank_bankpass_input, "221b");
        type(root, R.id.bank_bankpass2_input, "221b");
        click(root, R.id.bank_banksubmit);
        waitFor(() -> root.findViewById(R.id.banknum_input) != null);

        type(root, R.id.banknum_input, "50");
        type(root, R.id.daynum_input, "30");
        type(root, R.id.bank_pass_input, "221b");
        click(root, R.id.bank_fix_submit);
        RecyclerView list = root.findViewById(R.id.rv);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null && ((TextView) list.findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.bank_fix_opnum)).getText().toString().equals("存款 50"));
        assertEquals(50, purse[RewardState.POUNDS]);

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bank_fix_out).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.getWindow().getDecorView(), R.id.bankpass_input, "221b");
        click(dialog.getWindow().getDecorView(), R.id.bank_fix_submit);
        waitFor(() -> !dialog.isShowing());
        // taken out before its term: the amount comes back without interest
        assertEquals(100, purse[RewardState.POUNDS]);
    }

    @Test
    public void aFixedDepositPaysItsInterestOnlyOnceItsTermIsOver() {
        request((Subscriber<MessageData> s) -> new ApiCall(s, "open", "221b", "221b"));
        assertEquals("bank_days_invalid", request((Subscriber<MessageData> s) -> new ApiCall(s, "fix", "in", 50, 29, "221b")).messageval);
        request((Subscriber<MessageData> s) -> new ApiCall(s, "fix", "in", 50, 30, "221b"));
        server.state.rewards.clock = System.currentTimeMillis() + 31 * 24 * 3600_000L;
        BankData.F fixed = request((Subscriber<BankData> s) -> new ApiCall(s, "fix", 1)).datalist.get(0);
        assertEquals(3, fixed.cur_accrual);
        assertEquals("bank_fix_nonexistence", request((Subscriber<MessageData> s) -> new ApiCall(s, "fix", "out", fixed.id + 1, "221b", true)).messageval);
        assertEquals("action_success", request((Subscriber<MessageData> s) -> new ApiCall(s, "fix", "out", fixed.id, "221b", true)).messageval);
        assertEquals(103, purse[RewardState.POUNDS]);
        assertTrue(request((Subscriber<BankData> s) -> new ApiCall(s, "fix", 1)).datalist.isEmpty());
    }

    /** What the request hands its subscriber, as a page gets it. */
    private static <T> T request(Function<Subscriber<T>, ApiCall> call) {
        Object[] result = new Object[1];
        call.apply(new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                result[0] = e;
            }

            @Override
            public void onNext(T data) {
                result[0] = data;
            }
        });
        waitFor(() -> result[0] != null);
        if (result[0] instanceof Throwable) throw new AssertionError((Throwable) result[0]);
        @SuppressWarnings("unchecked") T data = (T) result[0];
        return data;
    }
}
