/*
 * Shows the account settings screen and keeps its state in step with the server. The current
 * email, phone and QQ/Weibo binding flags are fetched by loadAccountSettings and written into the
 * preferences. Tapping email, password or phone opens an editor activity. Toggling a binding
 * checkbox either sends an unbind request or first runs Umeng third-party authorization, whose
 * listener hands the tokens to a bind request. Each request callback sets the checkbox to match
 * the server's answer. The fragment registers on EventBus in onCreatePreferences and unregisters
 * in onDestroy, and between those an AccountUpdateEvent refreshes the email or phone entry.
 */
package net.evlafen.app.fragment.my;

import com.squareup.otto.Subscribe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.hjq.toast.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import rx.Subscriber;

import java.util.Map;

import net.evlafen.app.R;
import net.evlafen.app.api.model.AccountSetModel;
import net.evlafen.app.network.request.WeiboBindRequest;
import net.evlafen.app.network.request.QqBindRequest;
import net.evlafen.app.event.AccountUpdateEvent;
import net.evlafen.app.data.AccountSetData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.ui.my.AccountActivity;
import net.evlafen.app.ui.my.AccountPhonebindActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;

public class AccountSettingFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    /**
     * Set in onCreatePreferences, then used as the context for Umeng authorization, for the
     * intents and for reading the formhash.
     */
    private Activity activity;
    private UMShareAPI shareApi;
    private Preference emailPreference;
    private Preference passwordPreference;
    private Preference phonePreference;
    /**
     * The phone value last seen from the server or from an AccountUpdateEvent, passed to the
     * phone-binding screen. It stays null until one of those arrives, and it can hold the server's
     * "unbind" marker.
     */
    private String phoneNumber;
    private CheckBoxPreference qqPreference;
    private CheckBoxPreference weiboPreference;

    /**
     * Receives the QQ authorization result started in onPreferenceChange. Success forwards the
     * token and openid to bindQq, while error or cancel shows a toast and unchecks the box.
     */
    private UMAuthListener qqAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Map.get returns null for a key the platform did not supply, and that null is passed
            // on to the bind request unchanged.
            bindQq(data.get("access_token"), data.get("openid"));
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.show("授权失败");
            // onPreferenceChange returned true, so the box already shows checked, and it is reset
            // here because no binding was made.
            qqPreference.setChecked(false);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.show("授权取消");
            qqPreference.setChecked(false);
        }
    };

    /**
     * Same pattern as the QQ listener, but for Weibo, with uid standing in for openid.
     */
    private UMAuthListener weiboAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            bindWeibo(data.get("access_token"), data.get("uid"), data.get("screen_name"));
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.show("授权失败");
            weiboPreference.setChecked(false);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.show("授权取消");
            weiboPreference.setChecked(false);
        }
    };

    /**
     * The preference XML must be inflated before any findPreference call, and the bus registration
     * here is paired with the unregister in onDestroy.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.account_preference);
        activity = getActivity();
        shareApi = UMShareAPI.get(activity);
        EventBus.getInstance().register(this);

        emailPreference = findPreference("account_email");
        passwordPreference = findPreference("account_password");
        phonePreference = findPreference("account_phone");
        // These casts assume the XML declares both binding keys as CheckBoxPreference; any other
        // type throws ClassCastException.
        qqPreference = (CheckBoxPreference) findPreference("thirdbind_qq");
        weiboPreference = (CheckBoxPreference) findPreference("thirdbind_weibo");

        emailPreference.setOnPreferenceClickListener(this);
        passwordPreference.setOnPreferenceClickListener(this);
        phonePreference.setOnPreferenceClickListener(this);
        qqPreference.setOnPreferenceChangeListener(this);
        weiboPreference.setOnPreferenceChangeListener(this);

        // Runs after the listeners are attached. This is harmless because setChecked from code
        // does not call onPreferenceChange, so loading the flags never starts a bind or an unbind.
        loadAccountSettings();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    /**
     * Always returns true, so the checkbox flips at once and the request callbacks correct it
     * later. For example, if QQ is bound (checked) and the user taps it, unbindQq runs and the box
     * shows unchecked; a rejection from the server then sets it back to checked.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference instanceof CheckBoxPreference) {
            // The checkbox still holds its previous state here: checked means currently bound
            CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
            if (preference.getKey().equals("thirdbind_qq")) {
                if (checkBoxPreference.isChecked()) {
                    unbindQq();
                } else {
                    // Authorization is asynchronous, and its result arrives later in
                    // qqAuthListener rather than here.
                    shareApi.getPlatformInfo(activity, SHARE_MEDIA.QQ, qqAuthListener);
                }
            }

            if (preference.getKey().equals("thirdbind_weibo")) {
                if (checkBoxPreference.isChecked()) {
                    unbindWeibo();
                } else {
                    shareApi.getPlatformInfo(activity, SHARE_MEDIA.SINA, weiboAuthListener);
                }
            }
        }
        return true;
    }

    /**
     * Returns false, so the preference still gets its default click handling after the screen is
     * launched.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (preference.getKey()) {
            case "account_email":
                Intent intent = new Intent(activity, AccountActivity.class);
                intent.putExtra("type", "email");
                startActivity(intent);
                break;
            case "account_password":
                Intent passwordIntent = new Intent(activity, AccountActivity.class);
                passwordIntent.putExtra("type", "password");
                startActivity(passwordIntent);
                break;
            case "account_phone":
                Intent phoneIntent = new Intent(activity, AccountPhonebindActivity.class);
                // This can be null if the settings have not loaded yet, or the "unbind" marker
                // when no phone is bound.
                phoneIntent.putExtra("number", phoneNumber);
                startActivity(phoneIntent);
                break;
        }
        return false;
    }

    /**
     * The server reports bindings as integers, and only the value 1 counts as bound, so any other
     * value leaves the box unchecked.
     */
    private void loadAccountSettings() {
        new AccountSetModel(new Subscriber<AccountSetData>() {
            @Override
            public void onNext(AccountSetData data) {
                qqPreference.setChecked(data.bindqq == 1);
                weiboPreference.setChecked(data.bindweibo == 1);
                emailPreference.setSummary(data.email);
                phoneNumber = data.phone;
                // For the "unbind" marker the summary from the XML is kept, but the marker is
                // still stored in phoneNumber.
                if (!data.phone.equals("unbind")) {
                    phonePreference.setSummary(data.phone);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("网络连接错误");
            }
        });
    }

    /**
     * Only the exact messageval "connect_register_bind_success" counts as bound. Any other reply
     * shows the server's messagestr and unchecks the box.
     */
    private void bindQq(String accessToken, String openId) {
        new QqBindRequest(new Subscriber<MessageData>() {
            @Override
            public void onNext(MessageData data) {
                String messageval = data.messageval;
                String messagestr = data.messagestr;
                if (messageval.equals("connect_register_bind_success")) {
                    qqPreference.setChecked(true);
                    ToastUtils.show("成功绑定QQ");
                } else {
                    qqPreference.setChecked(false);
                    ToastUtils.show(messagestr);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // onPreferenceChange already returned true, so a network error unchecks the box
                // again.
                ToastUtils.show(R.string.error_network);
                qqPreference.setChecked(false);
            }
        }, accessToken, openId);
    }

    /**
     * Sends only the formhash from AppUtils. A success reply unchecks the box, while any other
     * reply re-checks it, because the account is still bound.
     */
    private void unbindQq() {
        new QqBindRequest(new Subscriber<MessageData>() {
            @Override
            public void onNext(MessageData data) {
                String messageval = data.messageval;
                String messagestr = data.messagestr;
                if (messageval.equals("connect_config_unbind_success")) {
                    ToastUtils.show("成功解除QQ绑定");
                    qqPreference.setChecked(false);
                } else {
                    qqPreference.setChecked(true);
                    ToastUtils.show(messagestr);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                // On a network failure the binding is treated as still in place, so the box
                // returns to checked.
                qqPreference.setChecked(true);
            }
        }, AppUtils.getFormhash(activity));
    }

    /**
     * screenName is received from the auth listener, but only the token and uid are passed to the
     * request. Success is the messageval "bind_succeed".
     */
    private void bindWeibo(String accessToken, String uid, String screenName) {
        new WeiboBindRequest(new Subscriber<MessageData>() {
            @Override
            public void onNext(MessageData data) {
                String messageval = data.messageval;
                String messagestr = data.messagestr;
                if (messageval.equals("bind_succeed")) {
                    ToastUtils.show("成功绑定微博");
                    weiboPreference.setChecked(true);
                } else {
                    weiboPreference.setChecked(false);
                    ToastUtils.show(messagestr);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                weiboPreference.setChecked(false);
            }
        }, accessToken, uid);
    }

    /**
     * Mirrors unbindQq for Weibo, with the success value "unbind_succeed". On failure or a network
     * error the box is re-checked.
     */
    private void unbindWeibo() {
        new WeiboBindRequest(new Subscriber<MessageData>() {
            @Override
            public void onNext(MessageData data) {
                String messageval = data.messageval;
                String messagestr = data.messagestr;
                if (messageval.equals("unbind_succeed")) {
                    ToastUtils.show("成功解除微博绑定");
                    weiboPreference.setChecked(false);
                } else {
                    weiboPreference.setChecked(true);
                    ToastUtils.show(messagestr);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                weiboPreference.setChecked(true);
            }
        }, AppUtils.getFormhash(activity));
    }

    /**
     * An event that is not an email update is treated as a phone update. It also updates
     * phoneNumber, so the next tap on the phone entry passes the new number.
     */
    @Subscribe
    public void onAccountChanged(AccountUpdateEvent event) {
        if (event.isEmail()) {
            emailPreference.setSummary(event.getValue());
        } else {
            phonePreference.setSummary(event.getValue());
            phoneNumber = event.getValue();
        }
    }
}
