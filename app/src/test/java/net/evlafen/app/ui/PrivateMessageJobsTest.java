package net.evlafen.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.model.ThreadPostModel;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.event.KeyValueEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.fragment.my.MypmFragment;
import net.evlafen.app.widget.SimpleSearchView;
import net.evlafen.server.ForumServer;
import net.evlafen.server.SocialState;

import com.squareup.otto.Subscribe;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import rx.Subscriber;

/**
 * The private-message jobs from the screens the program opens for them (the conversation
 * PmviewActivity, the user picker SearchUserAtActivity), two users against the forum server's
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateMessageJobsTest {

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

    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Logs in and keeps the member's uid and formhash where the main screen keeps them. */
    public static void login(String username, String password, int questionid, String answer, int uid) throws InterruptedException {
        List<MessageData> received = new ArrayList<>();
        new ThreadPostModel(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onNext(MessageData data) {
                received.add(data);
            }
        }, username, password, questionid, answer);
        until(() -> !received.isEmpty());
        String formhash = ApiClient.getInstance().getApiService().getForm().toBlocking().single().GlobalVars.formhash;
        RuntimeEnvironment.getApplication().getSharedPreferences("memberinfo", Context.MODE_PRIVATE).edit()
                .putInt("uid", uid).putString("username", username).putString("formhash", formhash).commit();
    }

    static PmviewActivity conversation(int touid, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PmviewActivity.class);
        intent.putExtra("touid", touid).putExtra("name", name);
        return Robolectric.buildActivity(PmviewActivity.class, intent).setup().get();
    }

    @Test
    public void conversationShowsAndASentMessageReachesTheOtherUser() throws Exception {
        BlockingQueue<String> pushes = new ArrayBlockingQueue<>(4);
        MqttClient watsonsDevice = new MqttClient(server.broker().url(), "watson-device", new MemoryPersistence());
        watsonsDevice.connect();
        watsonsDevice.subscribe("notice_evlafen/2", (topic, message) -> pushes.add(new String(message.getPayload())));

        login("holmes", "violin", 3, "爱丁堡", 3);
        PmviewActivity screen = conversation(2, "watson");
        RecyclerView list = screen.findViewById(R.id.rv);
        until(() -> list.getAdapter().getItemCount() == 1);

        ((android.widget.EditText) screen.findViewById(R.id.inputEdittext)).setText("明天贝克街见");
        screen.findViewById(R.id.sendButton).performClick();
        until(() -> list.getAdapter().getItemCount() == 2);

        SocialState.Pm sent = server.social.pms.get(server.social.pms.size() - 1);
        assertEquals("明天贝克街见", sent.message);
        assertEquals(3, sent.from);
        assertEquals(2, sent.to);
        assertEquals(1, server.state.users.get(2).newpm);
        assertEquals("2|1|1", pushes.poll(10, TimeUnit.SECONDS));
        watsonsDevice.disconnect();
    }

    @Test
    public void emptyMessageIsNotSentAndAnUnknownUserIsRefused() throws Exception {
        login("holmes", "violin", 3, "爱丁堡", 3);
        int before = server.social.pms.size();
        PmviewActivity screen = conversation(2, "watson");
        screen.findViewById(R.id.sendButton).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        PmviewActivity nobody = conversation(999, "nobody");
        ((android.widget.EditText) nobody.findViewById(R.id.inputEdittext)).setText("你好");
        nobody.findViewById(R.id.sendButton).performClick();
        until(() -> "收件人不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, server.social.pms.size());
    }

    @Test
    public void pickingAUserOpensTheConversationWithThem() throws Exception {
        login("watson", "baker221b", 0, "", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchUserAtActivity.class).putExtra("ispm", true);
        SearchUserAtActivity picker = Robolectric.buildActivity(SearchUserAtActivity.class, intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv);
        // the users watson follows come first: holmes
        until(() -> list.getAdapter().getItemCount() >= 1 && list.getChildCount() >= 1);

        SimpleSearchView search = picker.findViewById(R.id.search_view);
        search.getEditTextView().setText("mori");
        search.getEditTextView().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() == 1 && "moriarty".equals(((android.widget.TextView) list.getChildAt(0).findViewById(R.id.username)).getText().toString());
        });
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(picker).getNextStartedActivity();
        assertEquals(PmviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(4, opened.getIntExtra("touid", 0));
    }

    @Test
    public void myConversationsShowNewMessagesAndOpenTheOneTapped() throws Exception {
        server.social.pm(server.state, 4, 2, "华生医生，久仰。", System.currentTimeMillis());
        login("watson", "baker221b", 0, "", 2);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MypmFragment.newInstance(false)).commitNow();
        RecyclerView list = host.findViewById(R.id.rv);
        until(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() == 2;
        });
        TextView newest = list.getChildAt(0).findViewById(R.id.tousername);
        assertEquals("moriarty", newest.getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.newnum).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.newnum).getVisibility());

        list.getChildAt(0).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(PmviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(4, opened.getIntExtra("touid", 0));
    }

    /** What the editor that opened the picker hears: the name to insert. */
    public static class Editor {
        final List<String> inserted = new ArrayList<>();

        @Subscribe
        public void onInsert(KeyValueEvent event) {
            inserted.add(event.getKey());
        }
    }

    @Test
    public void pickingAUserToMentionHandsTheNameToTheEditor() throws Exception {
        login("watson", "baker221b", 0, "", 2);
        Editor editor = new Editor();
        EventBus.getInstance().register(editor);
        SearchUserAtActivity picker = Robolectric.buildActivity(SearchUserAtActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchUserAtActivity.class)).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv);
        until(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() == 1;
        });
        list.getChildAt(0).performClick();
        assertEquals(List.of("@holmes "), editor.inserted);
        assertTrue(picker.isFinishing());
        EventBus.getInstance().unregister(editor);
    }
}
