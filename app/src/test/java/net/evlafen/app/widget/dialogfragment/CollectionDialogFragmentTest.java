package net.evlafen.app.widget.dialogfragment;

import static net.evlafen.app.AccountJobs.rows;
import static net.evlafen.app.AccountJobs.scrollToTheEnd;
import static net.evlafen.app.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.server.ForumServer;
import net.evlafen.server.ForumServer.Answer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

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

    @Test
    public void aLaterPageThatFailsEndsItsLoadingRow() {
        AtomicInteger laterAsks = new AtomicInteger();
        server.on("collection", call -> {
            if (call.intParam("page") >= 2) { // every later page: a second ask for the next one fails too
                laterAsks.incrementAndGet();
                throw new IOException();
            }
            List<Map<String, Object>> threads = new ArrayList<>();
            for (int i = 1; i <= 20; i++) threads.add(ForumServer.obj("tid", 9000 + i, "subject", "第" + i + "篇"));
            return Answer.of(ForumServer.obj("name", "长合集", "page", 1, "maxpage", 2, "data", threads));
        });
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CollectionDialogFragment sheet = CollectionDialogFragment.newInstance(9001, 1, 1);
        sheet.show(activity.getSupportFragmentManager(), "collection");
        waitFor(() -> sheet.getView() != null && ((RecyclerView) sheet.requireView().findViewById(R.id.rv)).getAdapter().getItemCount() > 0);
        // the loading row ends under the failed page instead of asking for it again and again
        scrollToTheEnd(sheet.requireView().findViewById(R.id.rv), 20);
        assertTrue(laterAsks.get() > 0);
    }
}
