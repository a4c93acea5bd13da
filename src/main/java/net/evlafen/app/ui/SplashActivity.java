package net.evlafen.app.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.otto.Subscribe;

import net.evlafen.app.event.PrivacyAgreedEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.datamanager.DataCache;
import net.evlafen.app.widget.dialog.NewbiePrivacyDialog;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * The launcher. Until the user has agreed to the current privacy terms it shows the privacy
 * dialog, which finishes this screen on disagree; once agreed it starts loading the home feeds and
 * goes on to MainActivity.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Version of the privacy terms this build shows; the agreement stored for it is kept.
     */
    public static final int PRIVACY_VERSION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getInstance().register(this);
        if (AppUtils.getPrivacyAgreed(this) >= PRIVACY_VERSION) {
            startMain();
        } else {
            new NewbiePrivacyDialog(this, this, PRIVACY_VERSION).show();
        }
    }

    @Subscribe
    public void onPrivacyAgreed(PrivacyAgreedEvent event) {
        startMain();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    private void startMain() {
        DataCache.getInstance().preload(this);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
