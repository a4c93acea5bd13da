package net.evlafen.app.fragment.engram;

import static net.evlafen.app.ui.PrivateMessageJobsTest.login;
import static net.evlafen.app.ui.PrivateMessageJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.ui.EngramDetailActivity;
import net.evlafen.app.ui.EngramSendActivity;
import net.evlafen.server.ForumServer;
import net.evlafen.server.SocialState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The engram jobs from the engram tab's pages, the engram page and the send screen, against the
 * forum server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EngramJobsTest {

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

    /** The rows shown that hold a view with this id, laid out as on a phone screen. */
    static List<View> rows(RecyclerView list, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void newestPageShowsTheNewestFirstAndALikeCounts() throws Exception {
        login("watson", "baker221b", 0, "", 2);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EngramNewFragment page = new EngramNewFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // the engram tab's pager shows its page
        page.setUserVisibleHint(true);
        RecyclerView list = host.findViewById(R.id.rv);
        until(() -> rows(list, R.id.likesBtn).size() == 3);
        List<View> rows = rows(list, R.id.likesBtn);
        assertEquals("watson", text(rows.get(0), R.id.username));
        assertEquals("holmes", text(rows.get(2), R.id.username));

        rows.get(1).findViewById(R.id.likesBtn).performClick();
        SocialState.Engram moriartys = server.social.engrams.get(2);
        until(() -> moriartys.likers.contains(2));
        assertEquals("1", text(rows(list, R.id.likesBtn).get(1), R.id.likes));
    }

    @Test
    public void engramPageShowsItsCommentsAndTakesANewOne() throws Exception {
        login("holmes", "violin", 3, "爱丁堡", 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EngramDetailActivity.class).putExtra("uid", 3).putExtra("doid", 1);
        EngramDetailActivity page = Robolectric.buildActivity(EngramDetailActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.rv);
        until(() -> rows(list, R.id.toReply).size() == 1);
        assertEquals("我也最喜欢这一本！", text(rows(list, R.id.toReply).get(0), R.id.message));

        page.findViewById(R.id.reply_text).performClick();
        until(() -> page.getSupportFragmentManager().findFragmentByTag("newEngramComment") != null);
        View box = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("newEngramComment")).getDialog().findViewById(R.id.message);
        ((EditText) box).setText("多谢支持");
        ((View) box.getParent()).findViewById(R.id.send).performClick();
        until(() -> rows(list, R.id.toReply).size() == 2);
        assertEquals("多谢支持", text(rows(list, R.id.toReply).get(1), R.id.message));
        assertEquals(2, server.social.engrams.get(1).comments.size());
    }

    @Test
    public void postedEngramFromTheSendScreenLeadsTheNewestList() throws Exception {
        login("holmes", "violin", 3, "爱丁堡", 3);
        EngramSendActivity screen = Robolectric.buildActivity(EngramSendActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.message)).setText("证据就在细节之中");
        shadowOf(screen).clickMenuItem(R.id.action_post);
        until(screen::isFinishing);
        SocialState.Engram newest = null;
        for (SocialState.Engram engram : server.social.engrams.values()) newest = engram;
        assertEquals("证据就在细节之中", newest.message);
        assertEquals(3, newest.uid);
    }
}
