package net.evlafen.app.ui;

import static net.evlafen.app.AccountJobs.CLOCK;
import static net.evlafen.app.AccountJobs.click;
import static net.evlafen.app.AccountJobs.signIn;
import static net.evlafen.app.AccountJobs.useRealClock;
import static net.evlafen.app.AccountJobs.useTestClock;
import static net.evlafen.app.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.server.ForumServer;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The teen-mode profile of a user against the forum server's stand-in: what it shows, its data sheet, its avatar viewer. */
@RunWith(RobolectricTestRunner.class)
public class UserTeenProfileActivityTest {

    private ForumServer server;

    @Before
    public void start() throws Exception {
        useTestClock();
        server = new ForumServer().start(0, 0);
        ApiClient.setBaseUrl(server.baseUrl());
    }

    @After
    public void stop() {
        useRealClock();
        server.stop();
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserItsDataSheetAndItsAvatar() {
        signIn("moriarty", "falls1891");
        Intent intent = new Intent(BaseApplication.getContext(), UserTeenProfileActivity.class).putExtra("uid", 3).putExtra("name", "holmes");
        UserTeenProfileActivity profile = Robolectric.buildActivity(UserTeenProfileActivity.class, intent).setup().get();
        View page = profile.getWindow().getDecorView();
        waitFor(() -> text(page, R.id.username).equals("holmes"));
        assertEquals("见习侦探", text(page, R.id.group_name));
        assertEquals("860", text(page, R.id.extcredits2_text));
        assertEquals("1", text(page, R.id.follower_count));
        assertEquals("关注", text(page, R.id.follow_text));

        // the tag row (the uid tag, then "more") shows only: a tap on a tag opens the data sheet
        ViewGroup tags = page.findViewById(R.id.userinfo_tags);
        assertEquals("No.3", text(tags.getChildAt(0), R.id.userinfo_item_uid_text));
        View more = tags.getChildAt(1);
        CLOCK.advanceTimeBy(2, TimeUnit.SECONDS);
        tags.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, more.getLeft() + 1, more.getTop() + 1, 0));
        tags.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, more.getLeft() + 1, more.getTop() + 1, 0));
        waitFor(() -> profile.getSupportFragmentManager().findFragmentByTag("profile_data") != null);
        Fragment sheet = profile.getSupportFragmentManager().findFragmentByTag("profile_data");
        waitFor(() -> sheet.getView() != null);
        assertEquals("holmes", text(sheet.getView(), R.id.user_name));
        assertEquals("860", text(sheet.getView(), R.id.extcredits2));

        click(page, R.id.avatar);
        Intent viewer = shadowOf(profile).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), viewer.getComponent().getClassName());
        ViewImageActivity images = Robolectric.buildActivity(ViewImageActivity.class, viewer).setup().get();
        assertEquals(1, ((ViewPager) images.findViewById(R.id.viewpager)).getAdapter().getCount());
    }
}
