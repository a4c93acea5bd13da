package net.evlafen.app.ui;

import static net.evlafen.app.AccountJobs.click;
import static net.evlafen.app.AccountJobs.signIn;
import static net.evlafen.app.AccountJobs.type;
import static net.evlafen.app.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.server.ForumServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The older drawer screens (base.DrawerActivity): the bank, and the drawer's menu, against the
 * forum server's stand-in, signed in as watson.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerJobsTest {

    private ForumServer server;

    @Before
    public void start() throws Exception {
        server = new ForumServer().start(0, 0);
        ApiClient.setBaseUrl(server.baseUrl());
        signIn("watson", "baker221b");
    }

    @After
    public void stop() {
        server.stop();
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    @Test
    public void bankOpensAnAccountAndTakesADeposit() {
        BankActivity bank = Robolectric.buildActivity(BankActivity.class).setup().get();
        View root = bank.getWindow().getDecorView();
        waitFor(() -> root.findViewById(R.id.bank_noaccount).getVisibility() == View.VISIBLE);

        type(root, R.id.bank_bankpass, "vault7");
        type(root, R.id.bank_bankpass2, "vault7");
        click(root, R.id.bank_banksubmit);
        waitFor(() -> root.findViewById(R.id.bank_haveaccount).getVisibility() == View.VISIBLE);

        type(root, R.id.bank_money_num, "120");
        type(root, R.id.bank_pass, "vault7");
        click(root, R.id.bank_cur_submit);
        waitFor(() -> ((TextView) root.findViewById(R.id.bank_money_num)).getText().length() == 0);
        waitFor(() -> ((TextView) root.findViewById(R.id.bank_cur_myshow)).getText().toString().contains("120"));
    }

    @Test
    public void drawerMenuOpensTheScreenItNames() {
        BankActivity bank = Robolectric.buildActivity(BankActivity.class).setup().get();
        NavigationView menu = bank.findViewById(R.id.navigation_view);

        menu.getMenu().performIdentifierAction(R.id.navigation_fav, 0);
        assertEquals(FavoriteActivity.class.getName(), shadowOf(bank).getNextStartedActivity().getComponent().getClassName());
        menu.getMenu().performIdentifierAction(R.id.navigation_task, 0);
        assertEquals(net.evlafen.app.ui.my.TaskActivity.class.getName(), shadowOf(bank).getNextStartedActivity().getComponent().getClassName());
    }
}
