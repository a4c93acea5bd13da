/*
 * Hosts UserProfileFragment in a plain themed activity and builds it from JSON row arrays and
 * counters passed to newInstance. It checks where each row lands and which game cards show, and
 * that tapping the violations area starts CrimeActivity for the profile's uid.
 */
package net.evlafen.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import net.evlafen.app.R;
import net.evlafen.app.ui.setting.CrimeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** The older profile data page (nothing in the program hosts it: a plain activity does, as a pager would), from the data it is handed. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileFragmentTest {

    @Test
    public void showsTheHandedProfileAndOpensTheViolations() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme must be set before setup, while the activity is still being built.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity host = controller.setup().get();
        // The first array's violations row should show in its own field, while its other row and
        // the second array's row go into the two tables. Uid 5 is checked later in the started
        // intent, and 4 is checked as the rosetta level.
        UserProfileFragment page = UserProfileFragment.newInstance(
                "[{\"title\":\"注册时间\",\"value\":\"2020-01-01\"},{\"title\":\"违规次数\",\"value\":\"2\"}]",
                "[{\"title\":\"兴趣\",\"value\":\"推理\"}]", 5, "holmes", null, new ArrayList<>(), 0, 0,
                4, 120, 30, "分", 0, 0, 0, null);
        page.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Running the main looper's queued work lets the page fill its views before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        View root = page.requireView();
        // the violations in their own place, the other rows in their tables; the rosetta card with its level
        assertEquals("2", ((TextView) root.findViewById(R.id.mycredits_crimes)).getText().toString());
        // rowText joins title and value with nothing between them.
        assertTrue(rowText(root.findViewById(R.id.userBaseData)).contains("注册时间2020-01-01"));
        assertTrue(rowText(root.findViewById(R.id.userOtherData)).contains("兴趣推理"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.userRosettaData).getVisibility());
        assertEquals("4", ((TextView) root.findViewById(R.id.rosetta_level_text)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.userTurtlesoupData).getVisibility());

        root.findViewById(R.id.crimesdataShadow).performClick();
        // The violations tap starts CrimeActivity and passes the profile's uid, 5.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CrimeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5, started.getIntExtra("uid", 0));
    }

    /**
     * Walks the views depth-first. A TextView gives its text, a ViewGroup joins its children's
     * text, and any other view gives "".
     */
    private static String rowText(View table) {
        StringBuilder text = new StringBuilder();
        if (table instanceof TextView) return ((TextView) table).getText().toString();
        for (int i = 0; table instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) table).getChildCount(); i++) {
            text.append(rowText(((android.view.ViewGroup) table).getChildAt(i)));
        }
        return text.toString();
    }
}
