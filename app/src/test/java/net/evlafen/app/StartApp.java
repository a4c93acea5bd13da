package net.evlafen.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;



import net.evlafen.app.api.ApiClient;
import net.evlafen.server.ForumServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not a test of the suite: surefire runs it only by name). Starts the
 * forum server's stand-in and its MQTT broker on 127.0.0.1, points the app at them, starts the
 * manifest's launcher activity as Android would, agrees to the privacy terms by a tap as a person would,
 * follows the screens it opens, and saves a picture of the last one in target/main-window.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h720dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        ForumServer server = new ForumServer().start(0, 0);
        ApiClient.setBaseUrl(server.baseUrl());
        System.setProperty("evlafen.mqttPort", String.valueOf(server.broker().port()));
        System.out.println("forum server " + server.baseUrl());
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity activity = null;
            for (int screens = 0; intent != null && screens < 5; screens++) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("starting " + type.getName());
                activity = Robolectric.buildActivity(type, intent).setup().get();
                settle();
                // a first start asks for the privacy terms: agree, as a person would
                android.app.Dialog privacy = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                if (privacy != null && privacy.isShowing() && privacy.findViewById(R.id.agree) != null) {
                    System.out.println("agreeing to the privacy terms");
                    privacy.findViewById(R.id.agree).performClick();
                    settle();
                }
                intent = shadowOf(activity).getNextStartedActivity();
            }
            View window = activity.getWindow().getDecorView();
            settle();
            // a first start's guide covers the screen until it is tapped, step by step, as a person would
            ViewGroup content = activity.findViewById(android.R.id.content);
            for (int taps = 0; content.getChildCount() > 1 && taps < 5; taps++) {
                System.out.println("tapping the guide over " + activity.getClass().getName());
                content.getChildAt(content.getChildCount() - 1).performClick();
                settle();
            }
            Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(picture));
            File file = new File("target/main-window.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture of " + activity.getClass().getName() + ": " + file);
            // a dialog is a window of its own, over the picture
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) System.out.println("a dialog over it: " + dialog.getClass().getName());
        } finally {
            server.stop();
        }
    }

    /** Lets the main looper and the requests in flight run for a while, as a person would wait. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
