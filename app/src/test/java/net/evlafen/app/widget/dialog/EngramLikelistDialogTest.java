package net.evlafen.app.widget.dialog;

import static net.evlafen.app.AccountJobs.rows;
import static net.evlafen.app.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;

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
 * The like list of an engram: who liked it, from the forum server's stand-in, or the no-likes view.
 */
@RunWith(RobolectricTestRunner.class)
public class EngramLikelistDialogTest {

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
    public void listsWhoLikedAnEngramOrSaysNoOneDid() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        server.social.engrams.get(1).likers.add(4);
        EngramLikelistDialog liked = new EngramLikelistDialog(activity, 1);
        liked.show();
        TextView title = liked.findViewById(R.id.title);
        waitFor(() -> title.getText().toString().equals("2 人点赞"));
        assertEquals("watson;moriarty;", rows(liked.findViewById(R.id.rv), R.id.username));

        EngramLikelistDialog unliked = new EngramLikelistDialog(activity, 2);
        unliked.show();
        waitFor(() -> unliked.findViewById(R.id.error_text) != null);
        assertEquals("点赞列表", ((TextView) unliked.findViewById(R.id.title)).getText().toString());
        assertEquals(activity.getString(R.string.error_nolike), ((TextView) unliked.findViewById(R.id.error_text)).getText().toString());
    }
}
