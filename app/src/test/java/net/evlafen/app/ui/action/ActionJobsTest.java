/*
 * Robolectric tests of the post editors, for a new thread, a reply, and edits of a thread or a
 * reply, plus the thread screen's quick-reply box that hands its text on to the full reply editor,
 * run against a local ForumServer with the results checked in server.state. start() starts the
 * server, points ApiClient and the broker-port system property at it, signs watson in and switches
 * to the test clock, and stop() undoes these. Tests open screens through open() with int extras,
 * enter text with type(), feed a picked picture back through pick(), which waits for its upload,
 * and post with the editor's menu or save().
 */
package net.evlafen.app.ui.action;

import static net.evlafen.app.AccountJobs.click;
import static net.evlafen.app.AccountJobs.signIn;
import static net.evlafen.app.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import com.google.android.material.tabs.TabLayout;

import jsbridge.JsBridge;

import net.evlafen.app.AccountJobs;
import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Attachlist;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.ui.viewthread.ThreadToolsJobsTest;
import net.evlafen.server.ForumServer;
import net.evlafen.server.ForumState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The editors the forum and thread screens open (a new thread, a reply, the edit of my thread or
 * reply), with the extras those screens pass (the quick reply's photo button from a thread), against the forum server's stand-in (stubs/server).
 */
@RunWith(RobolectricTestRunner.class)
public class ActionJobsTest {

    /**
     * Created anew in start() for every test, so threads, posts and attachments written by one
     * test do not reach the next.
     */
    private ForumServer server;

    @Before
    public void start() throws Exception {
        server = new ForumServer().start(0, 0);
        ApiClient.setBaseUrl(server.baseUrl());
        System.setProperty("evlafen.mqttPort", String.valueOf(server.broker().port())); // the program's start connects to the broker
        // Signing in comes after the base URL is set, so the session is made with this server.
        signIn("watson", "baker221b");
        AccountJobs.useTestClock();
    }

    @After
    public void stop() {
        AccountJobs.useRealClock();
        server.stop();
        System.clearProperty("evlafen.mqttPort");
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    /**
     * Extras are read as alternating key and value, each value cast to Integer, so only int extras
     * can be passed: ("tid", 3601, "fid", 36) gives two extras, and an odd count throws
     * ArrayIndexOutOfBoundsException. visible() attaches the window, which the isShown checks
     * need.
     */
    private static <T extends Activity> T open(Class<T> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aNewThreadStandsInItsForumUnderTheChosenTypeAndOpens() throws Exception {
        SendThreadActivity activity = open(SendThreadActivity.class, "forum_fid", 36);
        TabLayout types = activity.findViewById(R.id.type_tab);
        // The forum's thread types load as two tabs; selecting tab 1 gives the thread typeid 2, as
        // asserted below.
        waitFor(() -> types.getTabCount() == 2);
        types.getTabAt(1).select();
        type(activity, R.id.subject, "时间诡计的入门书");
        type(activity, R.id.message, "有哪些适合入门的时间诡计小说？");
        shadowOf(activity).clickMenuItem(R.id.action_post);

        // After posting, the editor finishes and starts the new thread's screen, whose "tid" extra
        // is used to find the stored thread.
        waitFor(activity::isFinishing);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewthreadActivity.class.getName(), opened.getComponent().getClassName());
        ForumState.Thread thread = server.state.threads.get(opened.getIntExtra("tid", 0));
        assertEquals("时间诡计的入门书", thread.subject);
        assertEquals(36, thread.fid);
        assertEquals(2, thread.typeid);
        // Authorid 2 is watson, the user signed in by start().
        assertEquals(2, thread.authorid);
    }

    @Test
    public void aReplyWrittenInTheEditorIsStoredInTheThread() throws Exception {
        ForumState.Thread thread = server.state.threads.get(3601);
        SendReplyActivity activity = open(SendReplyActivity.class, "tid", 3601, "fid", 36);
        activity.findViewById(R.id.editor_smile).performClick();
        assertTrue(activity.findViewById(R.id.smiles_viewpager).isShown()); // 表情 opens the smilies under the tools
        type(activity, R.id.message, "华生的回复");
        shadowOf(activity).clickMenuItem(R.id.action_post);

        waitFor(activity::isFinishing);
        // Thread 3601 is seeded with three posts, so the reply becomes the fourth, at index 3.
        assertEquals(4, thread.posts.size());
        assertEquals("华生的回复", thread.posts.get(3).message);
    }

    @Test
    public void theQuickReplysPhotoButtonOpensTheEditorWithThePickerAndItsTextComesBack() throws Exception {
        ViewthreadActivity thread = open(ViewthreadActivity.class, "tid", 3601);
        // The reply counter reading "2" marks the thread as loaded before its reply bar is tapped.
        waitFor(() -> ((TextView) thread.findViewById(R.id.reply_btn_text)).getText().toString().equals("2"));
        thread.findViewById(R.id.message).performClick();
        // Idling the main looper lets the "newReply" dialog fragment get added and create its
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) thread.getSupportFragmentManager().findFragmentByTag("newReply")).requireView();
        ((EditText) dialog.findViewById(R.id.message)).setText("现场的照片");
        // The photo button moves the typed text into the full reply editor, which opens the image
        // picker as soon as it starts.
        dialog.findViewById(R.id.inphoto).performClick();

        Intent opened = AccountJobs.opened(thread, SendReplyActivity.class);
        SendReplyActivity editor = Robolectric.buildActivity(SendReplyActivity.class, opened).setup().get();
        assertEquals("现场的照片", ((EditText) editor.findViewById(R.id.message)).getText().toString());
        assertEquals(ImageGridActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        // left unsent, the editor hands its text back to the thread's reply bar
        ((EditText) editor.findViewById(R.id.message)).setText("现场的照片，稍后再发");
        // Going back without sending writes the edited text into the thread's reply bar.
        editor.onBackPressed();
        assertEquals("现场的照片，稍后再发", ((TextView) thread.findViewById(R.id.message)).getText().toString());
    }

    /** The picture picked in the picker the editor opened, once its upload is answered. */
    private void pick(EditReplyActivity editor) throws Exception {
        File picture = new File(editor.getCacheDir(), "clue.jpg");
        // A small file in the editor's cache directory gives the picker result a file uri to
        // upload.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ImageItem picked = new ImageItem();
        picked.uri = Uri.fromFile(picture);
        BaseQuickAdapter<?, ?> attached = (BaseQuickAdapter<?, ?>) ((RecyclerView) editor.findViewById(R.id.photo_rv)).getAdapter();
        // Counts taken before the pick, so the waits below look for exactly one more attachment
        // and one more row.
        int stored = server.state.attachments.size(), rows = attached.getData().size();
        // The result is delivered to the activity the editor started last, which must be the
        // picker, so callers open it first.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), 1004,
                new Intent().putExtra("extra_result_items", new ArrayList<>(List.of(picked))));
        waitFor(() -> server.state.attachments.size() == stored + 1);
        // the screen refuses to send while it still counts an upload: wait for the upload's answer
        waitFor(() -> attached.getData().size() == rows + 1 && ((Attachlist) attached.getData().get(rows)).getAid() > 0);
        // Idling lets the adapter's new row be drawn before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The thread's reply box, opened from its bar, hands on to the full reply editor by the tool tapped. */
    private static SendReplyActivity replyEditor(ViewthreadActivity thread, int tool) {
        waitFor(() -> ((TextView) thread.findViewById(R.id.reply_btn_text)).getText().toString().equals("2"));
        thread.findViewById(R.id.message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) thread.getSupportFragmentManager().findFragmentByTag("newReply")).requireView().findViewById(tool).performClick();
        return Robolectric.buildActivity(SendReplyActivity.class, AccountJobs.opened(thread, SendReplyActivity.class)).setup().get();
    }

    @Test
    public void aPicturePickedInTheReplyEditorGoesWithTheReplyAndShowsInTheThread() throws Exception {
        ViewthreadActivity thread = ThreadToolsJobsTest.fromStart(ViewthreadActivity.class, 3601);
        SendReplyActivity editor = replyEditor(thread, R.id.inphoto);
        pick(editor);
        type(editor, R.id.message, "现场的照片");
        shadowOf(editor).clickMenuItem(R.id.action_post);

        waitFor(editor::isFinishing);
        ForumState.Post reply = server.state.threads.get(3601).posts.get(3);
        // The attachment uploaded in pick() is the only one stored here, and posting ties it to
        // the new reply's pid.
        ForumState.Attachment picture = server.state.attachments.values().iterator().next();
        assertEquals(reply.pid, picture.pid);
        // the page draws the picture from where the view names it
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "data/attachment/forum/" + picture.filename).openConnection()).getResponseCode());
        // The post list's WebView carries a JsBridge under the name "android"; the wait ends once
        // its post data marks an image.
        JsBridge page = (JsBridge) shadowOf((WebView) thread.findViewById(R.id.postlist)).getJavascriptInterface("android");
        waitFor(() -> page.getSinglePostData() != null && page.getSinglePostData().contains("\"isimage\":1"));
    }

    @Test
    public void deletingTheSecondOfTwoPhotosInTheFullScreenReplyLeavesTheFirstAndTheAddButton() throws Exception {
        SendReplyActivity editor = replyEditor(ThreadToolsJobsTest.fromStart(ViewthreadActivity.class, 3601), R.id.fullscreen);
        // In the full-screen editor the picker is opened from the editor's own photo tool, not
        // from the reply dialog.
        click(editor.getWindow().getDecorView(), R.id.editor_inphoto);
        pick(editor);
        click(editor.getWindow().getDecorView(), R.id.choosePhoto); // the 添加图片 row after the photos
        pick(editor);
        RecyclerView photos = editor.findViewById(R.id.photo_rv);
        // Deletes the second of the two photos, at adapter position 1.
        photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgdel).performClick();

        // the list lays its rows out again: one photo, then the 添加图片 row
        waitFor(() -> photos.getChildCount() == 2 && photos.findViewHolderForAdapterPosition(1) instanceof BaseQuickAdapter.FooterViewHolder);
        // Deleting a photo must not close the editor, and only the first photo is left in the
        // adapter's data.
        assertFalse(editor.isFinishing());
        assertEquals(1, ((BaseQuickAdapter<?, ?>) photos.getAdapter()).getData().size());
    }

    @Test
    public void theAuthorsEditOfTheFirstPostIsStored() throws Exception {
        // Thread 60001 in forum 42 belongs to moriarty, so he signs in in place of watson.
        signIn("moriarty", "falls1891");
        ForumState.Thread thread = server.state.threads.get(60001);
        EditThreadActivity activity = open(EditThreadActivity.class, "fid", 42, "tid", 60001, "pid", thread.posts.get(0).pid);
        EditText subject = activity.findViewById(R.id.subject);
        // The subject is only edited once the stored one has loaded, so the load cannot overwrite
        // the new text.
        waitFor(() -> subject.getText().toString().equals(thread.subject));
        subject.setText("第12期：消失的钥匙（修订）");
        type(activity, R.id.message, "钥匙在上锁的书房里消失了。");
        shadowOf(activity).clickMenuItem(R.id.action_edit_save);

        waitFor(activity::isFinishing);
        assertEquals("第12期：消失的钥匙（修订）", thread.subject);
        assertEquals("钥匙在上锁的书房里消失了。", thread.posts.get(0).message);
    }

    /**
     * Saves through the toolbar menu's performIdentifierAction, which runs the same handler as
     * tapping the save item.
     */
    private static void save(Activity activity) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_edit_save, 0);
    }

    @Test
    public void myReplyIsEditedAndAnothersIsRefused() throws Exception {
        ForumState.Thread thread = server.state.threads.get(3601);
        ForumState.Post mine = thread.posts.get(0);
        // Watson wrote the first post of thread 3601, so his edit is stored.
        EditReplyActivity activity = open(EditReplyActivity.class, "fid", 36, "tid", 3601, "pid", mine.pid);
        EditText message = activity.findViewById(R.id.message);
        waitFor(() -> message.getText().toString().equals(mine.message));
        message.setText("大家最喜欢哪一本短篇集？");
        save(activity);
        waitFor(activity::isFinishing);
        assertEquals("大家最喜欢哪一本短篇集？", mine.message);

        ForumState.Post holmes = thread.posts.get(1);
        EditReplyActivity refused = open(EditReplyActivity.class, "fid", 36, "tid", 3601, "pid", holmes.pid);
        // Holmes's post is refused with a toast, and the message box stays empty.
        waitFor(() -> "抱歉，您没有权限编辑此帖".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((EditText) refused.findViewById(R.id.message)).getText().length() == 0);
    }

    @Test
    public void myPostsImagesAreDeletedAndAddedOnSave() throws Exception {
        ForumState.Post mine = server.state.threads.get(3601).posts.get(0);
        // Attaches a picture by uid 2 to watson's post, so the editor opens with one image row.
        server.state.attachment(2, mine.pid, "old.jpg");
        EditReplyActivity activity = open(EditReplyActivity.class, "fid", 36, "tid", 3601, "pid", mine.pid);
        RecyclerView images = activity.findViewById(R.id.photo_rv);
        BaseQuickAdapter<?, ?> attached = (BaseQuickAdapter<?, ?>) images.getAdapter();
        waitFor(() -> attached.getData().size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgdel).performClick();
        // Deleting an image removes it from the server straight away, before any save.
        waitFor(() -> server.state.attachments.isEmpty());

        click(activity.getWindow().getDecorView(), R.id.editor_inphoto);
        pick(activity);
        save(activity);
        waitFor(activity::isFinishing);
        // The newly picked picture is tied to the edited post's pid once saved.
        assertEquals(mine.pid, server.state.attachments.values().iterator().next().pid);
    }

    @Test
    public void aPictureDeletedWhileItUploadsLeavesTheEditorStanding() throws Exception {
        ForumState.Post mine = server.state.threads.get(3601).posts.get(0);
        CountDownLatch asked = new CountDownLatch(1), answered = new CountDownLatch(1);
        server.on("uploadattach", call -> { // the upload is answered only after the picture is deleted
            asked.countDown();
            // The upload handler waits up to ten seconds for the test to release it; ForumServer
            // then answers with aid 99.
            answered.await(10, TimeUnit.SECONDS);
            return ForumServer.Answer.of(ForumServer.obj("aid", 99, "returnmessage", "上传成功"));
        });
        EditReplyActivity activity = open(EditReplyActivity.class, "fid", 36, "tid", 3601, "pid", mine.pid);
        waitFor(() -> ((EditText) activity.findViewById(R.id.message)).getText().toString().equals(mine.message));
        click(activity.getWindow().getDecorView(), R.id.editor_inphoto);
        File picture = new File(activity.getCacheDir(), "clue.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ImageItem picked = new ImageItem();
        picked.uri = Uri.fromFile(picture);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 1004,
                new Intent().putExtra("extra_result_items", new ArrayList<>(List.of(picked))));
        // Waits until the upload request has reached the server, so the picture is deleted while
        // its answer is still pending.
        waitFor(() -> asked.getCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView images = activity.findViewById(R.id.photo_rv);
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgdel).performClick();
        List<Throwable> crashes = new ArrayList<>(); // what would close the app on a phone
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        // The test's main-thread handler is swapped for one that records uncaught exceptions while
        // the late answer is delivered, and is put back in the finally block.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            answered.countDown();
            waitFor(() -> activity.attachments() != null); // the upload's answer has come
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        assertEquals(List.of(), crashes);
        // The late answer must not bring the deleted picture back into the editor's attachments.
        assertTrue(activity.attachments().isEmpty());
    }
}
