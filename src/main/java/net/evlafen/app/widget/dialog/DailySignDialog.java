/*
 * A full-width dialog for signing in for the day. The header shows today's date, and five buttons
 * choose the mood key to send; "kx" is selected at the start. Sign sends a SignRequest with the
 * chosen mood and the formhash. Only the reply whose messageval is "mobile_sign_succeed_message"
 * saves isqiandao 2 to the "memberinfo" preferences, posts ResetSignal on the EventBus and closes
 * the dialog. Any other reply or a network error shows a toast and leaves the dialog open so the
 * user can try again.
 */
package net.evlafen.app.widget.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hjq.toast.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.evlafen.app.R;
import net.evlafen.app.api.model.SignRequest;
import net.evlafen.app.base.BaseDialog;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.DialogDailysignBinding;
import net.evlafen.app.event.ResetSignal;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

/**
 * Quick daily sign from the home feeds: pick one of five moods and sign. A successful sign marks
 * the day as signed (isqiandao 2) and tells the home page to refresh its sign badge.
 */
public class DailySignDialog extends BaseDialog {
    private DialogDailysignBinding binding;
    /**
     * The mood key sent with the sign, the same keys as the daily sign page; "kx" until another is
     * picked.
     */
    private String selectedMood = "kx";

    public DailySignDialog(Context context) {
        super(context, R.style.CustomBaseDialog);
        binding = DialogDailysignBinding.inflate(LayoutInflater.from(context));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);

        // Today's date with month, day and weekday in Chinese, for example "3月5日 星期二".
        binding.signWeekTitle.setText(new SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(new Date()));
        // Marks the "kx" button as selected at the start, so it matches the field's default.
        selectMood("kx");

        addDisposable(AppUtils.bindClick(binding.signKx, view -> selectMood("kx")));
        addDisposable(AppUtils.bindClick(binding.signNg, view -> selectMood("ng")));
        addDisposable(AppUtils.bindClick(binding.signYm, view -> selectMood("ym")));
        addDisposable(AppUtils.bindClick(binding.signShuai, view -> selectMood("shuai")));
        addDisposable(AppUtils.bindClick(binding.signWl, view -> selectMood("wl")));
        addDisposable(AppUtils.bindClick(binding.close, this::onCloseClick));
        addDisposable(AppUtils.bindClick(binding.tosign, this::onSignClick));
    }

    /**
     * The selected flag is set on exactly one of the five buttons; a key other than these five
     * would select none, yet it would still be sent.
     */
    private void selectMood(String mood) {
        selectedMood = mood;
        binding.signKx.setSelected(mood.equals("kx"));
        binding.signNg.setSelected(mood.equals("ng"));
        binding.signYm.setSelected(mood.equals("ym"));
        binding.signShuai.setSelected(mood.equals("shuai"));
        binding.signWl.setSelected(mood.equals("wl"));
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onSignClick(View view) {
        // The button stays disabled while a request is pending, so repeated taps cannot send a
        // second sign; both onError and onNext enable it again.
        binding.tosign.setEnabled(false);
        // selectedMood is read when the button is tapped, so the last mood picked is the one sent.
        addSubscription(new SignRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                binding.tosign.setEnabled(true);
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData data) {
                binding.tosign.setEnabled(true);
                ToastUtils.show(data.messagestr);
                // Only this messageval counts as a successful sign; any other reply, such as an
                // already-signed notice, is shown as a toast and changes nothing.
                if (data.messageval.equals("mobile_sign_succeed_message")) {
                    SharedPreferences.Editor editor = AppUtils.getPreferences(getContext(), "memberinfo").edit();
                    // Saves the value 2 for isqiandao in the "memberinfo" preferences.
                    editor.putInt("isqiandao", 2);
                    editor.apply();
                    // The preference is written before ResetSignal is posted, so a listener that
                    // reads it already sees 2.
                    EventBus.getInstance().post(new ResetSignal());
                    dismiss();
                }
            }
        }, selectedMood, AppUtils.getFormhash(getContext())).getSubscription());
    }
}
