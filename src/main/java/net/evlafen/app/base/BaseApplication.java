/*
 * Static accessors give the rest of the app the Application instance, its database session and the
 * member state, so they work only after onCreate has set instance. The member, night-mode and
 * resource helpers forward to AppUtils with that instance. The MQTT manager is created lazily by
 * initMqtt, and its readers return null or an empty array until then. The service start is guarded
 * by a static flag, so repeated calls do nothing.
 */
package net.evlafen.app.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import cloud.deepblue.mqttfix.mqtt.MqttAndroidClient;

import net.evlafen.app.widget.dao.DaoMaster;
import net.evlafen.app.widget.dao.DaoSession;
import net.evlafen.app.widget.mqtt.MqttClientManager;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * The application: holds the app context, the logged-in member's state (read from the
 * "memberinfo" preferences through AppUtils), the night mode, the greenDAO session over the app's
 * SQLite database and the MQTT client, and starts the services that wait for the privacy agreement.
 */
public class BaseApplication extends Application {

    /**
     * This is the file name of the SQLite database that the DevOpenHelper opens in onCreate.
     */
    private static final String DATABASE_NAME = "evlafen.db";

    private static BaseApplication instance;
    private static DaoSession daoSession;
    private static MqttClientManager mqttManager;
    /**
     * These are process-wide flags: a value set once stays until the process ends, not when a
     * screen closes.
     */
    private static boolean updateDialogShown;
    private static boolean servicesStarted;
    private static boolean rewardAdInitialized;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first so that the static getters, which pass instance to AppUtils, have a
        // context.
        instance = this;
        // The stored night setting is applied before any activity draws.
        AppUtils.applyNightMode(AppUtils.getNightMode(this));
        // getWritableDb opens or creates the database during startup, and every later
        // getDaoSession call shares this one session.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, DATABASE_NAME).getWritableDb()).newSession();
    }

    public static Context getContext() {
        return instance;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    public static SharedPreferences getPreferences(String name) {
        return AppUtils.getPreferences(instance, name);
    }

    // ----- the logged-in member -----

    public static int getUid() {
        return AppUtils.getUid(instance);
    }

    public static String getUsername() {
        return AppUtils.getUsername(instance);
    }

    public static String getFormhash() {
        return AppUtils.getFormhash(instance);
    }

    public static String getGroup() {
        return AppUtils.getGroup(instance);
    }

    public static int getCredits() {
        return AppUtils.getCredits(instance);
    }

    public static int getIsqiandao() {
        return AppUtils.getIsqiandao(instance);
    }

    // ----- night mode and resources -----

    public static boolean isNightMode() {
        return AppUtils.isNightMode(instance);
    }

    public static void setNightMode(boolean night) {
        AppUtils.setNightMode(instance, night, false);
    }

    public static int dpToPx(float dp) {
        return AppUtils.dp2px(instance, dp);
    }

    public static int getDrawableId(String name) {
        return AppUtils.getDrawableId(instance, name);
    }

    public static int resolveResourceId(int resId) {
        return AppUtils.resolveColorRes(instance, resId);
    }

    public static int getColorValue(int colorRes) {
        return AppUtils.getColor(instance, colorRes);
    }

    /**
     * The app version and the device, sent with feedback.
     */
    public static String getClientInfo() {
        // For version name 2.1 and code 21 on brand B, model M running Android 13, this yields
        // "Version 2.1(21) B M (Android 13)".
        return "Version " + AppUtils.getVersionName(instance) + "(" + AppUtils.getVersionCode(instance) + ") "
                + Build.BRAND + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")";
    }

    // ----- services -----

    /**
     * Starts what waits for the privacy agreement (the reward ads); runs once.
     */
    public static void initServices() {
        // The check and the set are not synchronized, so the run-once guard holds for calls made
        // on one thread.
        if (servicesStarted) return;
        servicesStarted = true;
        initRewardAd();
    }

    public static void initAfterAgreement() {
        initServices();
    }

    public static boolean isRewardAdInitialized() {
        return rewardAdInitialized;
    }

    /**
     * This only sets the flag, and isRewardAdInitialized reports it.
     */
    public static void initRewardAd() {
        rewardAdInitialized = true;
    }

    public static void initMqtt() {
        // A second call keeps the existing manager rather than building another client.
        if (mqttManager == null) {
            mqttManager = new MqttClientManager(instance);
        }
    }

    public static MqttClientManager getMqttManager() {
        return mqttManager;
    }

    public static MqttAndroidClient getMqttClient() {
        return mqttManager == null ? null : mqttManager.getClient();
    }

    public static String[] getSubscribedTopics() {
        // This returns an empty array rather than null before initMqtt, so callers can loop
        // without a check.
        return mqttManager == null ? new String[0] : mqttManager.getSubscribedTopics();
    }

    public static boolean isUpdateDialogShown() {
        return updateDialogShown;
    }

    public static void setUpdateDialogShown(boolean shown) {
        updateDialogShown = shown;
    }
}
