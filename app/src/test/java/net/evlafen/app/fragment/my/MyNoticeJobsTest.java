package net.evlafen.app.fragment.my;

import static net.evlafen.app.ui.PrivateMessageJobsTest.login;
import static net.evlafen.app.ui.PrivateMessageJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.ui.EngramDetailActivity;
import net.evlafen.server.ForumServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Reading my notices from the notice page and jumping to their source, against the forum server's
 * stand-in: another user comments on my engram.
 */
@RunWith(RobolectricTestRunner.class)
public class MyNoticeJobsTest {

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
    public void aCommentOnMyEngramShowsAndLeadsToTheEngram() throws Exception {
        login("holmes", "violin", 3, "爱丁堡", 3);
        String formhash = ApiClient.getInstance().getApiService().getForm().toBlocking().single().GlobalVars.formhash;
        ApiClient.getInstance().getApiService().submitEngramComment(3, 0, "写得好", formhash).toBlocking().single();

        login("watson", "baker221b", 0, "", 2);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MyNoticeFragment.newInstance(false)).commitNow();
        RecyclerView list = host.findViewById(R.id.rv);
        until(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() == 1;
        });
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.notice_message)).getText().toString().contains("写得好"));

        list.getChildAt(0).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(EngramDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("doid", 0));
        assertEquals(2, opened.getIntExtra("uid", 0));
    }
}
