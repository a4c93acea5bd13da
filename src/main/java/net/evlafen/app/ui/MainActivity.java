/*
 * Hosts the app's main tabs: a bottom navigation bar drives a ViewPager of five fragments, or two
 * in teen mode, and both are built in onCreate. The activity listens on the app EventBus for
 * login, logout, badge, update and alert events. It keeps member data in the "memberinfo"
 * preferences and a notice-topic MQTT subscription in step with login state. MQTT push messages
 * are parsed in the client callback and re-posted as events, so badge counts reach
 * onNoticeCountEvent the same way locally posted counts do. Deep links in the launch or new intent
 * open thread, forum or profile screens.
 */
package net.evlafen.app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cloud.deepblue.mqttfix.mqtt.MqttAndroidClient;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.squareup.otto.Subscribe;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.viewpage.MainAdapter;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.model.CheckNewApi;
import net.evlafen.app.api.model.ThreadPostModel;
import net.evlafen.app.base.BaseActivity;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.data.BaseData;
import net.evlafen.app.data.CheckNewData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.ActivityMainBinding;
import net.evlafen.app.event.BadgeCountEvent;
import net.evlafen.app.event.BadgeUpdateEvent;
import net.evlafen.app.event.CheckEvent;
import net.evlafen.app.event.CounterEvent;
import net.evlafen.app.event.DialogEvent;
import net.evlafen.app.event.ErrorEvent;
import net.evlafen.app.event.IndexEvent2;
import net.evlafen.app.event.KeywordEvent;
import net.evlafen.app.event.LoginStateEvent;
import net.evlafen.app.event.LogoutSignal;
import net.evlafen.app.event.OffsetEvent2;
import net.evlafen.app.event.PmReceivedEvent;
import net.evlafen.app.event.PostDetailEvent;
import net.evlafen.app.event.ScrollSignal;
import net.evlafen.app.event.VisibilityEvent;
import net.evlafen.app.fragment.ForumsFragment;
import net.evlafen.app.fragment.engram.EngramFragment;
import net.evlafen.app.fragment.home.HomeFragment;
import net.evlafen.app.fragment.home.HomeTeenFragment;
import net.evlafen.app.fragment.my.MyFragment;
import net.evlafen.app.fragment.my.MyTeenFragment;
import net.evlafen.app.fragment.my.NoticeFragment;
import net.evlafen.app.ui.forumdisplay.ForumComActivity;
import net.evlafen.app.ui.forumdisplay.ForumWeekActivity;
import net.evlafen.app.ui.forumdisplay.ForumdisplayActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.dialog.BoardAlertDialog;
import net.evlafen.app.widget.dialog.UpdateNoticeDialog;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.mqtt.MqttClientManager;
import net.evlafen.app.widget.utils.LogUtils;
import net.evlafen.app.widget.utils.AppUtils;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import q.rorbin.badgeview.QBadgeView;
import q.rorbin.badgeview.Badge;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity {

    private ActivityMainBinding binding;
    private long lastBackPressTime;//上次点击退出时间
    /**
     * Bound to the fourth bottom-bar item only outside teen mode, so it stays null in teen mode
     * and badge handlers return early.
     */
    private Badge badge;
    /**
     * One editor shared by saveMemberInfo, clearMemberInfo and fetchFormhash; each applies its own
     * changes.
     */
    private SharedPreferences.Editor memberEditor;
    private int pmUid;//接收到的推送消息的uid
    private MqttAndroidClient mqttClient;    // MQTT 客户端
    private MqttClientManager mqttManager;  // MQTT 管理类
    /**
     * Set once the notice topic subscription is made and reset on logout; while true,
     * mqttManagerCheck and the pending path in onCreate skip subscribing, so one login never
     * subscribes twice.
     */
    private boolean subscribed;
    private MainAdapter pagerAdapter;

    private boolean ready = true;

    private boolean pendingSubscribe = false; // 标记是否有待处理的 MQTT 订阅
    private int pendingUid = 0;             // 存储待订阅的 UID

    /**
     * Tapping the tab already shown posts IndexEvent2 with that page index instead of switching.
     * Switching from another page first posts LogoutSignal (home) or ScrollSignal (the others),
     * then moves the pager. Menu ids map to pages 0 to 4 in the order the fragments are added in
     * onCreate.
     */
    private NavigationBarView.OnItemSelectedListener mainNavListener = new NavigationBarView.OnItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            if (item.getItemId() == R.id.navigation_home) {
                if (binding.viewPager.getCurrentItem() == 0) {
                    EventBus.getInstance().post(new IndexEvent2(0));
                } else {
                    EventBus.getInstance().post(new LogoutSignal());
                    binding.viewPager.setCurrentItem(0);
                }
            } else if (item.getItemId() == R.id.navigation_forums) {
                if (binding.viewPager.getCurrentItem() == 1) {
                    EventBus.getInstance().post(new IndexEvent2(1));
                } else {
                    EventBus.getInstance().post(new ScrollSignal());
                    binding.viewPager.setCurrentItem(1);
                }
            } else if (item.getItemId() == R.id.navigation_engram) {
                if (binding.viewPager.getCurrentItem() == 2) {
                    EventBus.getInstance().post(new IndexEvent2(2));
                } else {
                    EventBus.getInstance().post(new ScrollSignal());
                    binding.viewPager.setCurrentItem(2);
                }
            } else if (item.getItemId() == R.id.navigation_notifications) {
                if (binding.viewPager.getCurrentItem() == 3) {
                    EventBus.getInstance().post(new IndexEvent2(3));
                } else {
                    EventBus.getInstance().post(new ScrollSignal());
                    binding.viewPager.setCurrentItem(3);
                }
            } else if (item.getItemId() == R.id.navigation_my) {
                // The my tab always switches, even when already shown, and never posts
                // IndexEvent2.
                EventBus.getInstance().post(new ScrollSignal());
                binding.viewPager.setCurrentItem(4);
            }
            return true;
        }
    };

    /**
     * Teen mode has only the home and my items; neither posts ScrollSignal or LogoutSignal on a
     * switch.
     */
    private NavigationBarView.OnItemSelectedListener teenNavListener = new NavigationBarView.OnItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            if (item.getItemId() == R.id.navigation_home) {
                if (binding.viewPager.getCurrentItem() == 0) {
                    EventBus.getInstance().post(new IndexEvent2(0));
                } else {
                    binding.viewPager.setCurrentItem(0);
                }
            } else if (item.getItemId() == R.id.navigation_my) {
                binding.viewPager.setCurrentItem(4);
            }
            return true;
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The pager position is saved so onRestoreInstanceState can check the matching bottom-bar
        // item.
        outState.putInt("curItem", binding.viewPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The saved pager position is used directly as the menu item index, so pager order and
        // menu order must stay the same.
        binding.bottomNavigation.getMenu().getItem(savedInstanceState.getInt("curItem")).setChecked(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EventBus.getInstance().register(this);
        // an answer may have come before this screen listened (the splash screen's preload): the next one names the member again
        DataMapper.announced = null;
        BaseApplication.initServices();

        pagerAdapter = new MainAdapter(getSupportFragmentManager());

        // Teen mode decides the menu, the fragment set and the listener together; all three must
        // change together or tab clicks point at the wrong pages.
        if (AppUtils.isTeenMode(this)) {
            binding.bottomNavigation.inflateMenu(R.menu.menu_bottombar_teenmode);
            pagerAdapter.addFragment(new HomeTeenFragment());
            pagerAdapter.addFragment(new MyTeenFragment());
            binding.bottomNavigation.setOnItemSelectedListener(teenNavListener);
        } else {
            binding.bottomNavigation.inflateMenu(R.menu.menu_bottombar);
            pagerAdapter.addFragment(new HomeFragment());
            pagerAdapter.addFragment(new ForumsFragment());
            pagerAdapter.addFragment(new EngramFragment());
            pagerAdapter.addFragment(new NoticeFragment());
            pagerAdapter.addFragment(new MyFragment());
            // With five pages a limit of four keeps every page alive while the others are shown,
            // so fragments keep their state across tab switches.
            binding.viewPager.setOffscreenPageLimit(4);
            binding.bottomNavigation.setOnItemSelectedListener(mainNavListener);
        }

        binding.viewPager.setAdapter(pagerAdapter);
        // Only the status bar colour follows page changes here; the bottom-bar check state is set
        // by the listeners and onBackPressed.
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateStatusBarColor(position);
            }
        });

        if (!AppUtils.isTeenMode(this)) {
            // The first child of the bottom bar is its menu view, and its child 3 is the
            // notifications item the badge attaches to.
            BottomNavigationMenuView bottomNavigationMenuView =
                    (BottomNavigationMenuView) binding.bottomNavigation.getChildAt(0);
            BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(3);
            // The badge is pushed a tenth of the screen width from the item's start: on a 1080
            // pixel wide screen x is 108.
            int x = AppUtils.getScreenWidth(this) / 10;

            badge = new QBadgeView(this)
                    .bindTarget(itemView)
                    .setBadgeTextColor(AppUtils.getColor(this, R.color.BadgeNoticeText))
                    .setBadgeBackgroundColor(AppUtils.getColor(this, R.color.BadgeNoticeBg))
                    .setBadgePadding(4, true)
                    .setBadgeGravity(Gravity.START | Gravity.TOP)
                    .setGravityOffset(x, 0, true);

            // Initialize MQTT components
            BaseApplication.initMqtt();
            mqttClient = BaseApplication.getMqttClient(); // Might be null at this point
            mqttManager = BaseApplication.getMqttManager(); // Might be null at this point

            // MQTT is set up only outside teen mode; when the manager is missing, a later login
            // stores the uid as pending in mqttManagerCheck instead.
            if (mqttManager != null) {
                LogUtils.i("MainActivity: MQTT Class initialized in onCreate.");
                if (!mqttManager.isConnected()) {
                    // Posting the connect defers it until after onCreate returns rather than
                    // connecting inside it.
                    new Handler().post(this::connectMqtt);
                }
                // The callback is set whether or not a connect was started, so messages and
                // reconnects are handled once the client connects.
                setMqttCallback();

                // If a subscription was pending and MQTT is now ready, subscribe
                if (pendingSubscribe && pendingUid > 0) {
                    // The pending uid is used only when no topic is subscribed yet; the flag and
                    // uid are cleared either way, so a pending request runs at most once.
                    if (!subscribed && BaseApplication.getSubscribedTopics().length == 0) {
                        subscribed = true;
                        LogUtils.i("MainActivity: Executing pending MQTT subscription for UID: " + pendingUid + " in onCreate.");
                        mqttManager.subscribe("notice_evlafen/" + pendingUid);
                    }
                    pendingSubscribe = false;
                    pendingUid = 0;
                }
            } else {
                LogUtils.e("MainActivity: mqttClass is NULL after BaseApplication.getMqttClass() in onCreate! Check BaseApplication.setMqttClass().");
            }
        }

        memberEditor = AppUtils.getPreferences(this, "memberinfo").edit();
        // The launch intent is handled here and later intents in onNewIntent, so a deep link works
        // whether or not the activity already exists.
        handleIntent(getIntent());
        checkNewVersion();
    }

    /**
     * Asks the server for its newest release; one newer than this build comes to onDialogEvent as
     * a DialogEvent.
     */
    private void checkNewVersion() {
        // The subscription is registered with addSubscription so it is tied to this activity's
        // lifetime.
        addSubscription(new CheckNewApi(new Subscriber<CheckNewData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d(e.toString());
            }

            @Override
            public void onNext(CheckNewData checkNewData) {
                // Any isLasted value other than 1 is taken as an update being available.
                if (checkNewData.isLasted != 1) {
                    EventBus.getInstance().post(new DialogEvent(checkNewData.lasted_version_code, checkNewData.lasted_version_name,
                            checkNewData.lasted_version_content, checkNewData.dlpath, checkNewData.dlsize));
                }
            }
        }).getSubscription());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void connectMqtt() {
        mqttManager.connect();
    }

    private void setMqttCallback() {
        // Each handler runs with this activity as context, which is why onDestroy removes the
        // callback.
        mqttClient.setCallback(new MqttCallbackExtended() {

            @Override
            public void connectComplete(boolean b, String s) {
                LogUtils.d("connectComplete");
                // After each (re)connect every topic that BaseApplication lists is subscribed
                // again via resubscribe.
                if (BaseApplication.getSubscribedTopics().length > 0) {
                    for (int i = 0; i < BaseApplication.getSubscribedTopics().length; i++) {
                        mqttManager.resubscribe(BaseApplication.getSubscribedTopics()[i]);
                    }
                }
                // When pmUid is above zero, each completed connect opens the private message
                // screen for that uid.
                if (pmUid > 0) {
                    Intent mIntent = new Intent(MainActivity.this, PmviewActivity.class);
                    mIntent.putExtra("touid", pmUid);
                    startActivity(mIntent);
                }
            }

            @Override
            public void connectionLost(Throwable throwable) {
                LogUtils.d("connectionLost");
                // A lost connection starts a new connect at once, with no delay or retry limit
                // here.
                mqttManager.connect();
            }

            @Override
            public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
                LogUtils.d(topic + "messageArrived");
                // The payload is "|"-separated with at least three integer fields; all three
                // become the PmReceivedEvent arguments in order.
                if (topic.contains("pm_evlafen")) {
                    String message = new String(mqttMessage.getPayload());
                    String[] pmUid = message.split("\\|");
                    EventBus.getInstance().post(new PmReceivedEvent(Integer.valueOf(pmUid[0]), Integer.valueOf(pmUid[1]), Integer.valueOf(pmUid[2])));
                }
                if (topic.contains("notice_evlafen")) {
                    String message = new String(mqttMessage.getPayload());
                    String[] pushNotice = message.split("\\|");
                    // Only fields 1 and 2 are read, field 0 is ignored. For "x|5|2" this posts
                    // BadgeCountEvent(5, false, 2, true), and since 2 > 0 also ErrorEvent(-1).
                    EventBus.getInstance().post(new BadgeCountEvent(Integer.valueOf(pushNotice[1]), false, Integer.valueOf(pushNotice[2]), true));
                    if (Integer.valueOf(pushNotice[2]) > 0) {
                        EventBus.getInstance().post(new ErrorEvent(-1));
                    }
                }
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
                LogUtils.d("deliveryComplete");
            }
        });
    }

    private void maybeFetchFormhash(boolean newLogin) {
        // The formhash is refetched only when the caller passes true; other calls keep the stored
        // value.
        if (newLogin) fetchFormhash();
    }

    /**
     * Stores login data under the preference keys that readers of "memberinfo" rely on. The
     * verify IDs are stored as a JSON array.
     */
    private void saveMemberInfo(int uid, String username, String groupname, int credits, int creditLower, double groupProgress, String postnum, String favnum,
                                String followingnum, String followernum, List<Integer> verifyIds, int groupid, int postnumReal, int newbiepass, String avatar, String birth) {
        memberEditor.putString("username",username).putString("group", groupname).putInt("credits", credits).putInt("uid", uid)
                .putString("postnum", postnum).putString("favnum", favnum).putInt("postnum_real", postnumReal)
                .putString("followingnum", followingnum).putString("followernum", followernum).putInt("groupid", groupid)
                .putInt("creditlower", creditLower).putFloat("groupprogress", (float)groupProgress).putInt("newbiepass", newbiepass)
                .putString("avatar", avatar).putString("birth", birth);
        // Gson turns the list into a JSON array such as [1,3]; readers must parse "verifyid" as
        // JSON, not as a number.
        String verify =  new Gson().toJson(verifyIds);
        memberEditor.putString("verifyid", verify);
        memberEditor.apply();

        // The "lastMember" file keeps username and uid separately; clearMemberInfo clears only
        // "memberinfo", so these survive logout.
        SharedPreferences lastMember = AppUtils.getPreferences(this, "lastMember");
        SharedPreferences.Editor lastMemberEditor = lastMember.edit();
        lastMemberEditor.putString("username", username);
        lastMemberEditor.putInt("uid", uid);
        lastMemberEditor.apply();
    }

    private void clearMemberInfo() {
        // Clearing happens only when AppUtils.getUid reports a uid above zero; otherwise nothing
        // is written.
        if (AppUtils.getUid(this) > 0) {
            memberEditor.clear();
            memberEditor.apply();
        }
    }

    private void updateStatusBarColor(int position) {
        boolean isTeen = AppUtils.isTeenMode(this);
        int statusBarColor;
        if (isTeen) {
            // Teen mode has two pages, so page 1 is its last; in normal mode page 4 is. The last
            // page gets window_background and every other page colorPrimary, so position 4 gives
            // window_background outside teen mode and 3 gives colorPrimary.
            statusBarColor = ContextCompat.getColor(this, position == 1 ? R.color.window_background : R.color.colorPrimary);
        } else {
            statusBarColor = ContextCompat.getColor(this, position == 4 ? R.color.window_background : R.color.colorPrimary);
        }
        getWindow().setStatusBarColor(statusBarColor);
    }

    private void handleIntent(Intent intent) {
        // Deep links are ignored entirely in teen mode.
        if (AppUtils.isTeenMode(this)) return;

        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            // Expects the query parameters "type" and "actid". If actid is missing or not numeric,
            // or type is missing, the link is ignored. An unknown type does nothing.
            String type = uri.getQueryParameter("type");
            int actid;
            try {
                actid = Integer.parseInt(uri.getQueryParameter("actid"));
            } catch (NumberFormatException e) {
                return;
            }
            if (type == null) return;

            switch (type) {
                case "viewthread":
                    Intent threadIntent = new Intent(MainActivity.this, ViewthreadActivity.class);
                    threadIntent.putExtra("tid", actid);
                    threadIntent.putExtra("page", 1);
                    startActivity(threadIntent);
                    break;
                case "forumdisplay":
                   // Two fids open dedicated activities; every other fid opens
                   // ForumdisplayActivity with forum_fid. A link such as
                   // ?type=forumdisplay&actid=12 opens ForumdisplayActivity for fid 12.
                   if (actid == 7) {
                        startActivity(new Intent(MainActivity.this, ForumComActivity.class));
                    } else if (actid == 42) {
                        startActivity(new Intent(MainActivity.this, ForumWeekActivity.class));
                    } else {
                        Intent forumIntent = new Intent(MainActivity.this, ForumdisplayActivity.class);
                        forumIntent.putExtra("forum_fid", actid);
                        startActivity(forumIntent);
                    }
                    break;
                case "profile":
                    Intent profileIntent = new Intent(MainActivity.this, UserProfileActivity.class);
                    profileIntent.putExtra("uid", actid);
                    startActivity(profileIntent);
                    break;
            }
        }
    }

    private void fetchFormhash() {
        // Runs on an IO thread and delivers on the main thread; errors are dropped, leaving any
        // stored formhash unchanged.
        addSubscription(ApiClient.getInstance().getApiService().getForm()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(BaseData mInfo) {
                // Stored in "memberinfo", so a later clearMemberInfo removes it along with the
                // other member fields.
                memberEditor.putString("formhash", mInfo.GlobalVars.formhash);
                memberEditor.apply();
            }
        }));
    }

    @Subscribe
    public void onDialogEvent(DialogEvent mEvent) {
        // BaseApplication's flag allows one update dialog at a time across events; onDestroy
        // resets it so a new MainActivity can show one again.
        if (!BaseApplication.isUpdateDialogShown()) {
            new UpdateNoticeDialog(this, mEvent.getVersionName(), mEvent.getChangelog(), (int) mEvent.getVersionCode(), mEvent.getFileSize(), mEvent.getDownloadUrl())
                    .show();
            BaseApplication.setUpdateDialogShown(true);
        }
    }

    @Subscribe
    public void onBoardClosedEvent(KeywordEvent event) {
        String text;
        // Three known keywords get fixed texts; any other keyword is appended to the board-closed
        // text.
        switch (event.getKeyword()) {
            case "board_closed":
                text = "学院关闭中";
                break;
            case "user_banned":
                text = "您的 IP 或账号被禁止访问";
                break;
            case "user_banned_has_expiry":
                text = "您的账号被禁止访问";
                break;
            default:
                text = "学院关闭中，" + event.getKeyword();
        }
        ToastUtils.show(text);
    }

    @Subscribe
    public void onAlertEvent(OffsetEvent2 event) {
        // A dialog is shown only for an offset above the dismissed one: with 5 dismissed, offset 5
        // does nothing and 6 shows the dialog.
        if (event.getOffset() <= AppUtils.getDismissedOffset(this)) return;
        new BoardAlertDialog(this, this, event.getOffset())
                .show();
    }

    public void logout() {
        // The result is shown as a toast only; the "location_logout_succeed_mobile" value gets a
        // fixed text, and any other value shows the server's messagestr.
        Subscriber<MessageData> logoutSubscriber = new Subscriber<MessageData>() {
            @Override
            public void onNext(MessageData messageData) {
                if (messageData.messageval.equals("location_logout_succeed_mobile")) {
                    ToastUtils.show("已退出账号");
                } else {
                    ToastUtils.show(messageData.messagestr);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("网络连接错误");
            }
        };
        String formhash = AppUtils.getFormhash(this);
        // Logout sends the stored formhash; member data is cleared only through onUserLogout, not
        // here.
        addSubscription(new ThreadPostModel(logoutSubscriber, formhash).getSubscription());
    }

    /**
     * receiving the notice event
     * @param badgeCountEvent badge Count Event
     */
    @Subscribe
    public void onNoticeCountEvent(BadgeCountEvent badgeCountEvent){
        if (AppUtils.isTeenMode(this)) return;
        // A relative event subtracts its count from the number already shown; otherwise the count
        // replaces it.
        if (badge == null) return;
        // 处理未读消息数
        int newCount = badgeCountEvent.isRelative() ? badge.getBadgeNumber() - badgeCountEvent.getCount() : badgeCountEvent.getCount();
        // count is the non-PM part. Example, not relative, count 5, secondary 2: newCount 5, count
        // 3, CheckEvent(true), BadgeUpdateEvent(0, 3) and (1, 2), CounterEvent(2), badge 5.
        // Relative with 7 shown and count 3 gives newCount 4.
        int count = badgeCountEvent.getCount() - badgeCountEvent.getSecondary();
        // && binds tighter than ||, so this is true when both counts are positive, or when the
        // event is forced and count is positive.
        EventBus.getInstance().post(new CheckEvent(count > 0 && newCount > 0 || badgeCountEvent.isForced() && count > 0));
        // 更新通知标签
        EventBus.getInstance().post(new BadgeUpdateEvent(0, badgeCountEvent.getCount() - badgeCountEvent.getSecondary()));
        EventBus.getInstance().post(new BadgeUpdateEvent(1, badgeCountEvent.getSecondary()));
        // 更新私信 badge
        int pmCount = badgeCountEvent.getSecondary() > 0 ? badgeCountEvent.getSecondary() : 0;
        // A negative secondary is sent as 0, so the PM counter never receives a negative value.
        EventBus.getInstance().post(new CounterEvent(pmCount));
        // badge 右上角小红点
        badge.setBadgeNumber(newCount);
    }

    @Subscribe
    public void onUserLogined(PostDetailEvent event){
        // The event's getters carry member fields: getUid holds the uid, and so on. The
        // argument order must match saveMemberInfo's parameters.
        this.saveMemberInfo(event.getUid(), event.getUsername(), event.getGroupName(), event.getCredits(), event.getCreditsLower(), event.getGroupProgress(), event.getPostCount(), event.getFavCount(),
                event.getFollowingCount(), event.getFollowerCount(), event.getVerifyIds(), event.getGroupId(), event.getPostnumReal(), event.getNewbiePass(), event.getAvatar(), event.getBirth());
        // Only a new login refetches the formhash; a refresh of an existing login keeps the stored
        // one.
        this.maybeFetchFormhash(event.isNewLogin());
        int uid = event.getUid();

        // Teen mode never subscribes to notice topics, matching onCreate, which sets up no MQTT
        // there.
        if (!AppUtils.isTeenMode(this)) {
            mqttManagerCheck(uid);
        }
    }

    // ----- MQTT 辅助方法 -----
    private void mqttManagerCheck(int uid) {
        // Without a manager the uid is parked in pendingUid for the pending path in onCreate; a
        // later uid overwrites an earlier one.
        if (mqttManager != null) {
            // A uid of 0 or below never subscribes, and nothing is done while any topic is already
            // listed.
            if (!subscribed && BaseApplication.getSubscribedTopics().length == 0 && uid > 0) {
                mqttManager.subscribe("notice_evlafen/" + uid);
                // subscribed follows the topic list right after the call rather than being set
                // unconditionally, so an empty list leaves it false for a later try.
                subscribed = (BaseApplication.getSubscribedTopics().length != 0);
                LogUtils.i("1MainActivity: Subscribing to MQTT topic for UID: " + uid + " in userLogined (MQTT was ready).");
            }
        } else {
            LogUtils.w("1MainActivity: userLogined - mqttClass not ready when event received. Setting flag for UID: " + uid);
            pendingSubscribe = true;
            pendingUid = uid;
        }
    }

    @Subscribe
    public void onUserLogout(VisibilityEvent visibilityEvent){
        // subscribed is reset so the next login can subscribe again; unsubscribing happens before
        // clearMemberInfo runs.
        if (!AppUtils.isTeenMode(this) && subscribed) {
            subscribed = false;
            mqttManager.unsubscribe("notice_evlafen/" + AppUtils.getUid(this));
        }
        this.clearMemberInfo();
        // The event's visibility flag decides whether a new formhash is fetched after member data
        // is cleared; onLoginStateEvent posts true.
        this.maybeFetchFormhash(visibilityEvent.isVisible());
    }

    @Subscribe
    public void onLoginStateEvent(LoginStateEvent event) {
        // the server ended the session (a password change): the app logs out as from the settings
        if (event.isChanged()) EventBus.getInstance().post(new VisibilityEvent(true));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share library receives results of the screens it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back from any page other than the first returns to page 0 and checks menu item 0 instead
        // of leaving.
        if (binding.viewPager.getCurrentItem() > 0)
        {
            EventBus.getInstance().post(new LogoutSignal());
            binding.viewPager.setCurrentItem(0);
            binding.bottomNavigation.getMenu().getItem(0).setChecked(true);
        } else if (System.currentTimeMillis() - lastBackPressTime > 3000) {
            //当两次点击的时间间隔大于3000毫秒(3秒)时
            ToastUtils.show("再按一次退出应用");
            //记录当前点击的时间
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Reached only on page 0 within 3000 ms of the previous press; lastBackPressTime
            // starts at 0, so the first press always shows the toast.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting the flag lets an update dialog show again in a later MainActivity.
        BaseApplication.setUpdateDialogShown(false);
        EventBus.getInstance().unregister(this);
        if (mqttClient != null) {
            // Removing the callback stops its handlers, which reference this activity, from
            // running after destruction.
            mqttClient.setCallback(null);
        }
    }
}
