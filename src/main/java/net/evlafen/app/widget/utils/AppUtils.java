/*
 * Static helpers that keep no state of their own: every getter and setter goes to
 * SharedPreferences on each call, split over the default settings file and four named files
 * ("memberinfo", "lastMember", "guide" and "forumbg"). Setters write with apply(), so the new
 * value is seen in memory at once while the disk write is queued. Member getters only read, and
 * each falls back to a default such as 0, "", "0" or -1 when nothing is stored. The night-mode
 * helpers keep one stored code and map it onto AppCompatDelegate.
 */
package net.evlafen.app.widget.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import net.evlafen.app.bean.LastMemberlist;

/**
 * The app's shared helpers: preferences, the logged-in member's state (the "memberinfo"
 * preferences that ui.MainActivity writes at login), teen and night mode, screen and colour
 * helpers, text helpers and debounced click binding.
 */
public class AppUtils {

    /**
     * Read only through member(); no method here writes to this file.
     */
    private static final String MEMBER_INFO = "memberinfo";
    /**
     * The throttle window of bindClick, in milliseconds.
     */
    private static final long CLICK_INTERVAL = 500;

    // ----- preferences -----

    public static SharedPreferences getPreferences(Context context, String name) {
        // MODE_PRIVATE keeps the file to this app, and the same name returns the same shared
        // instance within the process.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The settings screen's preferences ("setting_index", "setting_fontsize", "setting_ad_reward"...).
     */
    public static SharedPreferences getDefaultPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static SharedPreferences member(Context context) {
        return getPreferences(context, MEMBER_INFO);
    }

    // ----- the logged-in member -----

    public static int getUid(Context context) {
        // 0 when nothing is stored under "uid".
        return member(context).getInt("uid", 0);
    }

    public static String getUsername(Context context) {
        return member(context).getString("username", "");
    }

    public static String getFormhash(Context context) {
        return member(context).getString("formhash", "");
    }

    public static int getCredits(Context context) {
        return member(context).getInt("credits", 0);
    }

    /**
     * The lower credit bound of the next group, -1 when there is none.
     */
    public static int getCreditsHigher(Context context) {
        return member(context).getInt("creditlower", -1);
    }

    public static float getCreditsPercent(Context context) {
        return member(context).getFloat("groupprogress", 0f);
    }

    public static int getGroupId(Context context) {
        return member(context).getInt("groupid", 0);
    }

    public static String getGroup(Context context) {
        return member(context).getString("group", "");
    }

    /**
     * The counts are stored as strings, with "0" when missing.
     */
    public static String getPostCount(Context context) {
        return member(context).getString("postnum", "0");
    }

    public static String getFavCount(Context context) {
        return member(context).getString("favnum", "0");
    }

    public static String getFollowingCount(Context context) {
        return member(context).getString("followingnum", "0");
    }

    public static String getFollowerCount(Context context) {
        return member(context).getString("followernum", "0");
    }

    public static String getAvatar(Context context) {
        return member(context).getString("avatar", "");
    }

    public static List<Integer> getVerifyList(Context context) {
        // Stored as a JSON array of ints, so "[1,3]" gives [1, 3]. Gson returns null for a stored
        // empty string or "null", and the check below turns that into an empty list.
        List<Integer> list = new Gson().fromJson(member(context).getString("verifyid", "[]"),
                new TypeToken<List<Integer>>() {}.getType());
        return list == null ? new ArrayList<Integer>() : list;
    }

    /**
     * 0 until the member has passed the newbie questions.
     */
    public static int getNewbieQuestionState(Context context) {
        return member(context).getInt("newbiepass", 0);
    }

    public static int getIsqiandao(Context context) {
        return member(context).getInt("isqiandao", 0);
    }

    /**
     * The last member who logged in on this device; logging out does not clear it.
     */
    public static LastMemberlist getLastMember(Context context) {
        // Kept in its own "lastMember" file apart from "memberinfo"; with nothing saved it yields
        // uid 0 and "".
        SharedPreferences last = getPreferences(context, "lastMember");
        return new LastMemberlist(last.getInt("uid", 0), last.getString("username", ""));
    }

    // ----- modes and flags -----

    public static boolean isTeenMode(Context context) {
        // Off unless true is stored under "teenmode".
        return getDefaultPreferences(context).getBoolean("teenmode", false);
    }

    /**
     * 0 hides the engram choice of the share sheet; it is shown unless set otherwise.
     */
    public static int getEngramSetting(Context context) {
        return getDefaultPreferences(context).getInt("setting_engram", 1);
    }

    /**
     * 1 light, 2 dark, 3 follow the system.
     */
    public static int getNightMode(Context context) {
        return getDefaultPreferences(context).getInt("nightmode", 1);
    }

    public static void setNightMode(Context context, boolean dark, boolean followSystem) {
        // followSystem wins over dark: (true, true) stores 3, (false, true) stores 2 and (false,
        // false) stores 1.
        int mode = followSystem ? 3 : (dark ? 2 : 1);
        getDefaultPreferences(context).edit().putInt("nightmode", mode).apply();
        // Applied right after it is stored, so the running app switches without a restart.
        applyNightMode(mode);
    }

    public static void applyNightMode(int mode) {
        // Any code other than 2 or 3, including an unknown one, maps to MODE_NIGHT_NO, which is
        // light.
        AppCompatDelegate.setDefaultNightMode(mode == 3 ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                : (mode == 2 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO));
    }

    /**
     * Whether the app shows dark: the dark mode, or following a system that is dark.
     */
    public static boolean isNightMode(Context context) {
        int mode = getNightMode(context);
        // Modes 1 and 2 answer from the setting alone; only mode 3 looks at the current
        // configuration.
        if (mode != 3) return mode == 2;
        // UI_MODE_NIGHT_MASK picks out the night bits of uiMode, which read UI_MODE_NIGHT_YES when
        // the configuration is dark.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isGuideShown(Context context, String key) {
        // One boolean per guide key in the "guide" file, false until setGuideShown stores true.
        return getPreferences(context, "guide").getBoolean(key, false);
    }

    public static void setGuideShown(Context context, String key, boolean shown) {
        getPreferences(context, "guide").edit().putBoolean(key, shown).apply();
    }

    public static boolean isHistoryEnabled(Context context) {
        // History recording is on unless it has been set off.
        return getDefaultPreferences(context).getBoolean("setting_history", true);
    }

    public static void setHistoryEnabled(Context context, boolean enabled) {
        getDefaultPreferences(context).edit().putBoolean("setting_history", enabled).apply();
    }

    public static boolean getGuessnumNewbie(Context context) {
        // true until false is stored.
        return getDefaultPreferences(context).getBoolean("guessnum_newbie", true);
    }

    public static void setGuessnumNewbie(Context context, boolean newbie) {
        getDefaultPreferences(context).edit().putBoolean("guessnum_newbie", newbie).apply();
    }

    /**
     * When the rating prompt was last shown; -1 once the user has rated or refused for good.
     */
    public static Long getRatingTime(Context context) {
        // 0 when nothing has been stored yet.
        return getDefaultPreferences(context).getLong("rating_time", 0L);
    }

    public static void setRatingTime(Context context, long time) {
        getDefaultPreferences(context).edit().putLong("rating_time", time).apply();
    }

    /**
     * The offset of the last board alert the user dismissed.
     */
    public static int getDismissedOffset(Context context) {
        return getDefaultPreferences(context).getInt("board_alert_offset", 0);
    }

    public static void setDismissedOffset(Context context, int offset) {
        getDefaultPreferences(context).edit().putInt("board_alert_offset", offset).apply();
    }

    /**
     * The version of the privacy terms the user agreed to; 0 before any agreement.
     */
    public static int getPrivacyAgreed(Context context) {
        return getDefaultPreferences(context).getInt("privacy_agreed", 0);
    }

    public static void setPrivacyAgreed(Context context, int version) {
        getDefaultPreferences(context).edit().putInt("privacy_agreed", version).apply();
    }

    public static String getForumBgPath(Context context, int fid) {
        // Keys are per forum, so fid 12 uses "bgpath_12". The string "null" marks no background,
        // and because saveForumBg writes String.valueOf of its arguments, a null argument is
        // stored as that same "null".
        return getPreferences(context, "forumbg").getString("bgpath_" + fid, "null");
    }

    public static String getForumBgColor(Context context, int fid) {
        return getPreferences(context, "forumbg").getString("bgcolor_" + fid, "null");
    }

    public static void saveForumBg(Context context, int fid, String bgpath, String bgcolor) {
        // Both keys of one forum go into a single apply, so they are written together.
        getPreferences(context, "forumbg").edit()
                .putString("bgpath_" + fid, String.valueOf(bgpath))
                .putString("bgcolor_" + fid, String.valueOf(bgcolor)).apply();
    }

    // ----- device, screen and resources -----

    public static String getVersionName(Context context) {
        // "" when the package info cannot be read.
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Any failure yields null, which both callers turn into a default.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isTablet(Context context) {
        // Size class LARGE or XLARGE counts as a tablet, since the size values rise from SMALL
        // through NORMAL and LARGE to XLARGE.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 is 27.5, plus 0.5 gives 28 rather than 27.
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    public static float px2dip(Context context, float px) {
        // No rounding here, unlike dp2px: 45 px at density 3 gives 15.0.
        return px / getDisplayMetrics(context).density;
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * The resource to use as a background for the given colour resource.
     */
    public static int resolveColorRes(Context context, int colorRes) {
        // Returns the given resource unchanged.
        return colorRes;
    }

    public static int getDrawableId(Context context, String name) {
        // Looks the drawable up by name in this package and returns 0 when none has that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets this start from a context that is not an activity, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // When no app can handle the URL, startActivity throws ActivityNotFoundException; it
            // is logged and the call returns quietly.
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("openUrl: " + e.getMessage());
        }
    }

    // ----- text -----

    /**
     * Length as the forum counts it: a character outside ASCII counts two.
     */
    public static int getTextLength(String text) {
        if (text == null) return 0;
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            // Counts per UTF-16 char, so "ab中" gives 1 + 1 + 2 = 4, and a character outside the
            // BMP, stored as two chars, counts 4.
            length += text.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }

    /**
     * Turns HTML entities into their characters (&amp;amp; to &amp;, &amp;quot; to ").
     */
    public static String decodeHtml(String html) {
        if (html == null) return "";
        // Escaping < and > first keeps any tags as literal text, so fromHtml only decodes
        // entities: "<b>&amp;</b>" comes back as "<b>&</b>".
        return Html.fromHtml(html.replace("<", "&lt;").replace(">", "&gt;")).toString();
    }

    public static String stripHtml(String html) {
        if (html == null) return "";
        // Removes every <...> span without parsing, so "a<br/>b" becomes "ab"; a lone "<" with no
        // closing ">" stays.
        return html.replaceAll("<[^>]*>", "");
    }

    public static String getFileName(String path) {
        // With no slash, lastIndexOf gives -1, so the whole path comes back; a path ending in "/"
        // gives "", and a null path throws.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String randomName(String prefix) {
        // Millisecond time plus a random suffix from 0 to 9999, so two names made in the same
        // millisecond differ only by that suffix.
        return prefix + System.currentTimeMillis() + "_" + new Random().nextInt(10000);
    }

    // ----- clicks -----

    /**
     * Calls the listener on a click, ignoring further clicks within half a second. The returned
     * Disposable stops it.
     */
    public static Disposable bindClick(View view, View.OnClickListener listener) {
        // RxView.clicks installs its own OnClickListener on the view, replacing any set before,
        // and passes the view back to the listener as the clicked view.
        return RxView.clicks(view)
                .throttleFirst(CLICK_INTERVAL, TimeUnit.MILLISECONDS)
                .subscribe(unit -> listener.onClick(view));
    }
}
