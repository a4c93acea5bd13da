package net.evlafen.app.widget.dialogfragment;

import static net.evlafen.app.AccountJobs.rows;
import static net.evlafen.app.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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
 * A collection's sheet opened from one of its threads lists the collection's threads from the
 * forum server's stand-in, once each, under the collection's name, also when the sheet is drawn
 * before the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionDialogFragmentTest {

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
    public void listsTheCollectionsThreads() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CollectionDialogFragment sheet = CollectionDialogFragment.newInstance(700, 1, 2);
        synchronized (server) { // the server answers once the sheet is drawn, as over a network
            sheet.show(activity.getSupportFragmentManager(), "collection");
            waitFor(() -> sheet.getView() != null && ((ViewGroup) sheet.requireView().findViewById(R.id.rv)).getChildCount() > 0);
        }
        waitFor(() -> sheet.getView() != null && rows(sheet.requireView(), R.id.subject).equals("学院规则;对战赛规则;每周谜题规则;"));
        assertEquals("学院规则汇编", ((TextView) sheet.requireView().findViewById(R.id.title)).getText().toString());
    }
}
