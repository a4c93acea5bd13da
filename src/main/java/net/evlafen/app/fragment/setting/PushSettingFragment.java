/*
 * Shows seven notice switches that start disabled, then loads their state from the server and
 * enables them when it arrives. Each change sends every switch as a filter_push[key] field along
 * with the form hash. If the request fails or the server answers anything but do_success, the
 * switch is set back. All requests share one CompositeSubscription, which is dropped when the
 * fragment is destroyed.
 */
package net.evlafen.app.fragment.setting;

import android.os.Bundle;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import net.evlafen.app.R;
import net.evlafen.app.api.model.AccountSetModel;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.PushSetData;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * The push switches (R.xml.push_setting_preference), one per kind of notice, as the server holds
 * them; a change is submitted with all the switches, and undone when the server refuses it.
 */
public class PushSettingFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener {

    /**
     * The order must match the values array built in onNext. Each entry is both a preference key
     * in the XML and the name inside filter_push[...].
     */
    private static final String[] KEYS = {"at", "comment", "friend", "pcomment", "pms", "post", "system"};
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.push_setting_preference);
        for (String key : KEYS) {
            CheckBoxPreference preference = findPreference(key);
            // Kept disabled until the server's state arrives, so no change is sent that is based
            // on the XML defaults.
            preference.setEnabled(false);
            preference.setOnPreferenceChangeListener(this);
        }
        subscriptions.add(new AccountSetModel(new Subscriber<PushSetData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(PushSetData data) {
                // Without a filter_push block the switches stay disabled.
                if (data.filter_push == null) {
                    return;
                }
                int[] values = {data.filter_push.at, data.filter_push.comment, data.filter_push.friend, data.filter_push.pcomment,
                        data.filter_push.pms, data.filter_push.post, data.filter_push.system};
                for (int i = 0; i < KEYS.length; i++) {
                    CheckBoxPreference preference = findPreference(KEYS[i]);
                    // Only 1 shows as checked; 0 or any other value shows unchecked.
                    preference.setChecked(values[i] == 1);
                    preference.setEnabled(true);
                }
            }
        }, true).getSubscription());
    }

    @Override
    public boolean onPreferenceChange(Preference changed, Object newValue) {
        Map<String, Integer> params = new HashMap<>();
        for (String key : KEYS) {
            // The changed switch still holds its old value while this runs, so newValue is used
            // for it. For example, unchecking pms while the rest are on sends filter_push[pms]=0
            // and 1 for the six others.
            boolean checked = key.equals(changed.getKey()) ? (boolean) newValue : ((CheckBoxPreference) findPreference(key)).isChecked();
            params.put("filter_push[" + key + "]", checked ? 1 : 0);
        }
        subscriptions.add(new AccountSetModel(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ((CheckBoxPreference) changed).setChecked(!(boolean) newValue);
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData messageData) {
                // Any answer but do_success reverts the switch, but the server's message is shown
                // either way.
                if (!messageData.messageval.equals("do_success")) {
                    ((CheckBoxPreference) changed).setChecked(!(boolean) newValue);
                }
                ToastUtils.show(messageData.messagestr);
            }
        }, params, AppUtils.getFormhash(getActivity())).getSubscription());
        // Returning true lets the box flip at once; the callbacks above undo it on failure.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending requests so that none of their callbacks run after the fragment is gone.
        subscriptions.unsubscribe();
    }
}
