/*
 * Runs two home news fragments, one after the other, inside a bare AppCompatActivity against a
 * local forum server reached over HTTP. It checks that the list puts a freshly seeded thread first
 * and leaves out board 2. It then checks that tapping the explore-learn entry starts
 * LearnActivity. The before and after methods move ApiClient's shared base URL to the server and
 * back, so every call the fragments make reaches it.
 */
package net.evlafen.app.fragment.home;

import static net.evlafen.app.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Newslist;
import net.evlafen.app.ui.home.LearnActivity;
import net.evlafen.server.ForumServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The older home news pages (nothing in the program hosts it: a plain activity does, as a pager would) against the forum server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    private ForumServer server;

    @Before
    public void start() throws Exception {
        server = new ForumServer().start(0, 0);
        // ApiClient keeps its base URL in static state, so it must be pointed at this server
        // before any fragment builds a request.
        ApiClient.setBaseUrl(server.baseUrl());
    }

    @After
    public void stop() {
        server.stop();
        // Restoring the default keeps a later test class from reaching a server that has already
        // been stopped.
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    @Test
    public void showsTheServersNewsAndOpensTheCourses() {
        // The thread is stamped with the current time so it sorts newest, which is why tid 3603 is
        // expected at row 0.
        server.state.thread(3603, 36, 1, "新到的推理讨论", 5, System.currentTimeMillis(), "刚刚发出的帖子。");
        // this page and the still older one in fragment
        showsTheNewsAndOpensTheCourses(new NewsFragment());
        showsTheNewsAndOpensTheCourses(new net.evlafen.app.fragment.NewsFragment());
    }

    private void showsTheNewsAndOpensTheCourses(Fragment news) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup so that the AppCompat views inflated during onCreate find
        // their attributes.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity host = controller.setup().get();
        // a pager shows its current page to the user
        news.setUserVisibleHint(true);
        // commitNow attaches the fragment at once, so requireView below cannot throw.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();

        RecyclerView list = news.requireView().findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // More than one row means the server's answer has arrived, not just a single row that
        // might be there already.
        waitFor(() -> adapter.getData().size() > 1);
        // the newest thread first, the announcement board's threads not among the news
        assertEquals(3603, ((Newslist) adapter.getData().get(0)).getTid());
        for (Object row : adapter.getData()) {
            // Each row's tid is looked up in the server's own thread table, so a row from board 2
            // would fail here.
            assertEquals(false, server.state.threads.get(((Newslist) row).getTid()).fid == 2);
        }

        // Without a measure and layout pass the RecyclerView binds no rows, and exploreLearn would
        // not be found to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.findViewById(R.id.exploreLearn).performClick();
        assertEquals(LearnActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
