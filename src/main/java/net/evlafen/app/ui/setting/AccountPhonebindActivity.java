/*
 * Binds a phone number to the account in two steps: first request an SMS code, then submit the
 * phone and code together. The `number` intent extra sets the initial status, where the value
 * "unbind" means no phone is bound yet. A click stream on the get-code button validates the phone,
 * sends the SMS request and emits a 60-step countdown to countdownConsumer. A second click stream
 * validates the phone and a 4-digit code and calls bindPhone. When the SMS request fails,
 * cancelCountdown drops the running countdown and subscribes again to the same click stream so the
 * button works once more. A successful bind shows the masked number and posts a TagEvent.
 */
package net.evlafen.app.ui.setting;

import android.content.Intent;
import android.os.Bundle;

import com.hjq.toast.ToastUtils;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import net.evlafen.app.R;
import net.evlafen.app.api.model.LoginRequest;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.ActivityAccountBindphoneBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.event.TagEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class AccountPhonebindActivity extends ToolbarActivity {

    private ActivityAccountBindphoneBinding binding;
    /**
     * Used both as the first label value and as the number of one-second ticks taken.
     */
    private final int countdownSeconds = 60; // 定义倒计时秒数
    /**
     * Built once in setupListeners from the get-code clicks. It is kept so cancelCountdown can
     * subscribe to it again.
     */
    private Observable<Long> countdownTimer;
    private Consumer<Long> countdownConsumer;
    /**
     * The only live subscription to countdownTimer. It is not passed to addDisposable; instead it
     * is disposed in onDestroy and replaced in cancelCountdown.
     */
    private Disposable countdownDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAccountBindphoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).appBar;
        setupToolbar();
        setTitle("手机绑定");

        Intent intent = getIntent();
        String number = intent.getStringExtra("number");
        // The caller must supply the number extra. The value "unbind" means nothing is bound. Any
        // other value is shown as the bound number.
        if (number.equals("unbind")) {
            binding.myPhoneTitle.setText("你尚未绑定手机");
        } else {
            binding.myPhoneTitle.setText("已绑定手机");
            binding.myPhone.setText(number);
        }

        setupListeners();
    }

    private void setupListeners() {

        // throttleFirst ignores further taps within one second of an accepted tap.
        countdownTimer = RxView.clicks(binding.getSecButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Object, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull Object o) throws Exception {
                        String phoneNumber = binding.phoneNumberInput.getText().toString();
                        if (phoneNumber.length() == 0) {
                            binding.phoneNumberLayout.setError("请输入手机号");
                            // Returning an empty Observable ends this tap without emitting, so the
                            // next stage never runs and no SMS is requested.
                            return Observable.empty();
                        }
                        // The number must be exactly 11 digits, start with 1, and have 3 to 9 as
                        // its second digit. For example, 13812345678 passes and 12812345678 fails.
                        if (!Pattern.matches("^[1][3456789][0-9]{9}$", phoneNumber)) {
                            binding.phoneNumberLayout.setError("无效号码，请重新输入");
                            return Observable.empty();
                        }
                        return Observable.just(true);
                    }
                })
                .flatMap(new Function<Object, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(@io.reactivex.rxjava3.annotations.NonNull Object o) throws Exception {
                        binding.phoneNumberLayout.setErrorEnabled(false);
                        // The button is disabled before the request starts and stays disabled
                        // until the countdown reaches 0 or cancelCountdown runs.
                        binding.getSecButton.setEnabled(false);
                        binding.getSecButton.setText(String.format("重新获取(%d)", countdownSeconds));
                        sendSmsCode(binding.phoneNumberInput.getText().toString(), "bind");
                        // interval emits 0, 1, 2 and so on, one per second. take keeps 60 of them,
                        // and map turns each into 60 - (n + 1). The first tick, n = 0, gives 59,
                        // and the last, n = 59, gives 0.
                        return Observable.interval(1, TimeUnit.SECONDS, Schedulers.computation())
                                .take(countdownSeconds)
                                .map(new Function<Long, Long>() {
                                    @Override
                                    public Long apply(@io.reactivex.rxjava3.annotations.NonNull Long aLong) throws Exception {
                                        return countdownSeconds - (aLong + 1);
                                    }
                                });
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
        countdownConsumer = new Consumer<Long>() {
            @Override
            public void accept(Long time) throws Exception {
                // 0 is the final tick, so the button is restored. Every other value only updates
                // the label.
                if (time == 0) {
                    binding.getSecButton.setEnabled(true);
                    binding.getSecButton.setText("获取验证码");
                } else {
                    binding.getSecButton.setText(String.format("重新获取(%d)", time));
                }
            }
        };

        countdownDisposable = countdownTimer.subscribe(countdownConsumer);

        // Submit taps are throttled to one per 500 ms.
        addDisposable(RxView.clicks(binding.button)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Object, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull Object o) throws Exception {
                        String phoneNumber = binding.phoneNumberInput.getText().toString();
                        if (phoneNumber.length() == 0) {
                            binding.phoneNumberLayout.setError("请输入手机号");
                            return Observable.empty();
                        }
                        if (!Pattern.matches("^[1][3456789][0-9]{9}$", phoneNumber)) {
                            binding.phoneNumberLayout.setError("无效号码，请重新输入");
                            return Observable.empty();
                        }
                        // The phone error is cleared only once the phone passes, before the code
                        // is checked.
                        binding.phoneNumberLayout.setErrorEnabled(false);
                        String secCode = binding.secCodeInput.getText().toString();
                        if (secCode.length() == 0) {
                            binding.secCodeLayout.setError("请输入验证码");
                            return Observable.empty();
                        }
                        // The code must be exactly four digits.
                        if (!Pattern.matches("^[0-9]{4}$", secCode)) {
                            binding.secCodeLayout.setError("无效验证码，请重新输入");
                            return Observable.empty();
                        }
                        binding.secCodeLayout.setErrorEnabled(false);
                        binding.button.setEnabled(false);
                        bindPhone(phoneNumber, secCode);
                        // bindPhone only starts the request. This true value reaches the
                        // subscriber below, which turns the button back on right after the request
                        // is issued.
                        return Observable.just(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Throwable {
                        binding.button.setEnabled(true);
                    }
                })
        );
    }

    private void cancelCountdown() {
        // This does nothing unless a subscription is live. It disposes the current one, which also
        // stops any ticking countdown, subscribes a fresh one so later taps are still handled, and
        // resets the button.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = countdownTimer.subscribe(countdownConsumer);
            binding.getSecButton.setEnabled(true);
            binding.getSecButton.setText("获取验证码");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    private void bindPhone(String phoneNumber, String secCode) {

        // The first 3 and last 4 digits are kept and the middle 4 are masked. For example,
        // 13812345678 becomes "+86 138****5678".
        String formattedNumber = "+86 " + phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");

        // This LoginRequest call passes the phone, the code, true and the formhash. sendSmsCode
        // uses a different argument list.
        addSubscription(new LoginRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }
            @Override
            public void onNext(MessageData messageData) {
                String messageval, messagestr;
                messageval = messageData.messageval;
                messagestr = messageData.messagestr;
                // Only bind_succeed updates the screen. Any other value shows the server message.
                // A network error shows a generic toast and keeps the input.
                if (messageval.equals("bind_succeed")) {
                    showBoundPhone(formattedNumber);
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        }, phoneNumber, secCode, true, AppUtils.getFormhash(this)).getSubscription());
    }

    private void sendSmsCode(String phoneNumber, String smsType) {
        addSubscription(new LoginRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                cancelCountdown();
                ToastUtils.show(R.string.error_network);
            }
            @Override
            public void onNext(MessageData messageData) {
                String messageval, messagestr;
                messageval = messageData.messageval;
                messagestr = messageData.messagestr;
                // Only sms_send_succeed lets the countdown keep running. Any other answer, or a
                // network error, calls cancelCountdown so the user can ask for a new code at once.
                if (messageval.equals("sms_send_succeed")) {
                    ToastUtils.show("验证码已发送，10分钟内有效");
                } else {
                    cancelCountdown();
                    ToastUtils.show(messagestr);
                }
            }
        }, phoneNumber, smsType, AppUtils.getFormhash(this)).getSubscription());
    }

    private void showBoundPhone(String formattedNumber) {
        binding.phoneNumberInput.setText("");
        binding.secCodeInput.setText("");
        binding.myPhoneTitle.setText("已绑定手机");
        binding.myPhone.setText(formattedNumber);
        // The masked number is posted with false on the app EventBus after the screen is updated.
        EventBus.getInstance().post(new TagEvent(formattedNumber, false));
        ToastUtils.show("手机绑定成功");
    }
}
