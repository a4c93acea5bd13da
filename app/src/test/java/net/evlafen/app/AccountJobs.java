package net.evlafen.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.EvlafenApi;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.utils.AppUtils;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.shadows.ShadowDialog;

import rx.Subscriber;

/** What the account and profile tests share: taps, typing, waiting for the server's answer, a session. */
public final class AccountJobs {

    /** The clock of the screens' double-tap guards (RxJava's computation scheduler). */
    public static final TestScheduler CLOCK = new TestScheduler();

    /** Screens built from now on take their double-tap guards' time from CLOCK (until {@link #useRealClock}). */
    public static void useTestClock() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> CLOCK);
    }

    public static void useRealClock() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    private AccountJobs() {
    }

    /** Lets the main looper and its clock run until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A subscriber that keeps what a request hands it, as a screen gets it; an error fails the test. */
    public static <T> Subscriber<T> into(List<T> received) {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onNext(T data) {
                received.add(data);
            }
        };
    }

    /** The first thing that reached the list, once the main looper has run until something did. */
    public static <T> T await(List<T> received) {
        waitFor(() -> !received.isEmpty());
        return received.get(0);
    }

    /** Runs one of the app's requests as a screen does and returns what reached its subscriber. */
    public static <T> T request(Consumer<Subscriber<T>> start) {
        List<T> received = new ArrayList<>();
        start.accept(into(received));
        return await(received);
    }

    /** A tap; the clock moves on first, past the double-tap guard. */
    public static void click(View root, int id) {
        CLOCK.advanceTimeBy(2, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(id).performClick();
    }

    /** A finger's tap through the window at the centre of the view, scrolled into sight first. */
    public static void touch(Window window, View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        tap(window, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** A finger's tap through the window at that point of it. */
    public static void tap(Window window, float x, float y) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            window.getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
    }

    /** A row's more menu, its report row, then the reason at that place in the reasons' list. */
    public static void reportFromMoreMenu(View row, int reason) {
        click(row, R.id.moreBtn);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.action_report);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, reason, reason);
    }

    /** The next screen of that type that the screen opened (the program's start opens others first). */
    public static Intent opened(Activity screen, Class<? extends Activity> type) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        while (!intent.getComponent().getClassName().equals(type.getName())) intent = shadowOf(screen).getNextStartedActivity();
        return intent;
    }

    /** A picture (the bytes 1, 2, 3) picked in the image picker that the screen opened last. */
    public static void pickPicture(Activity screen) throws Exception {
        File picture = File.createTempFile("clue", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(List.of(item))));
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Logs in through the API and keeps the formhash, uid and name where the program's start keeps them (memberinfo). */
    public static void signIn(String username, String password) {
        EvlafenApi api = ApiClient.getInstance().getApiService();
        api.login(username, password, 0, "").toBlocking().single();
        AppUtils.getPreferences(BaseApplication.getContext(), "memberinfo").edit()
                .putString("formhash", api.getForm().toBlocking().single().GlobalVars.formhash)
                .putInt("uid", loggedInUid()).putString("username", username).commit();
    }

    public static int loggedInUid() {
        return ApiClient.getInstance().getApiService().getForm().toBlocking().single().GlobalVars.member_uid;
    }

    /** The rows a list screen or page shows (its first list, each row bound as the list binds it), by the text of one of their views. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String rows(View root, int id) {
        RecyclerView list = firstList(root);
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            // the loading row is left unbound: bound, it asks for the next page, as only the list's own may
            if (holder instanceof BaseQuickAdapter.FooterViewHolder) continue;
            adapter.bindViewHolder(holder, i);
            TextView row = holder.itemView.findViewById(id);
            if (row != null) shown.append(row.getText()).append(';');
        }
        return shown.toString();
    }

    /** Scrolls a paged list to its end as each page comes, until it holds the given rows and its loading row has gone. */
    public static void scrollToTheEnd(RecyclerView list, int rows) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> {
            list.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.getItemCount() == rows && adapter.getLoadMoreViewCount() == 0;
        });
    }

    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = firstList(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    /** The page of the given type that a tab screen holds (or a page in it), once it is there. */
    public static View page(FragmentActivity screen, Class<? extends Fragment> type) throws InterruptedException {
        Fragment[] found = new Fragment[1];
        waitFor(() -> (found[0] = find(screen.getSupportFragmentManager().getFragments(), type)) != null);
        return found[0].requireView();
    }

    private static Fragment find(List<Fragment> fragments, Class<? extends Fragment> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment) && fragment.getView() != null) return fragment;
            Fragment inner = fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }
}
