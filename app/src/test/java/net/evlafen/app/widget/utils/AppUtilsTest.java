/*
 * Checks, on Robolectric's simulated Android, that AppUtils.isTeenMode follows the boolean stored
 * under "teenmode" in the default preferences: false before anything is stored, then true and
 * false after each write.
 */
package net.evlafen.app.widget.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void teenModeFollowsTheStoredSetting() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(AppUtils.isTeenMode(context));

        // commit() writes synchronously, so the isTeenMode call that follows already sees the new
        // value.
        AppUtils.getDefaultPreferences(context).edit().putBoolean("teenmode", true).commit();
        assertTrue(AppUtils.isTeenMode(context));

        AppUtils.getDefaultPreferences(context).edit().putBoolean("teenmode", false).commit();
        assertFalse(AppUtils.isTeenMode(context));
    }
}
