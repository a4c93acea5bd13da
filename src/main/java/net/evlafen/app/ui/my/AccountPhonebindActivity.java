/*
 * Binds a phone number to the account with an SMS code. The user enters a number and requests a
 * code; this starts a one-minute countdown on the request button and sends a bind-type SMS
 * request. The user then enters the code and submits, which sends the bind request and, on
 * success, shows the masked number and posts an account update event. Both buttons validate their
 * input first and put errors on the text layouts instead of sending anything. The countdown value
 * is shared by the handler task, the SMS response callbacks and the bind success path.
 */
package net.evlafen.app.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hjq.toast.ToastUtils;

import rx.Subscriber;

import java.util.regex.Pattern;

import net.evlafen.app.R;
import net.evlafen.app.base.ToolbarSwipeActivity;
import net.evlafen.app.network.request.PhoneBindRequest;
import net.evlafen.app.event.AccountUpdateEvent;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;

public class AccountPhonebindActivity extends ToolbarSwipeActivity {

    private Handler handler = new Handler();
    /**
     * Runs once per second while counting down. Each tick lowers countdown by one and shows it,
     * and the tick that finds it at 1 re-enables the button and restores its label. From 60, the
     * label reads 59 after one second and reaches 1 after 59 seconds, and the button comes back on
     * the 60th tick. Setting countdown to 1 elsewhere ends it on the next tick.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (1 == countdown) {
                getsec.setEnabled(true);
                getsec.setClickable(true);
                getsec.setText("获取验证码");
            } else {
                showCountdown(--countdown);
                handler.postDelayed(countdownTask, 1000);
            }

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_bindphone;
    }

    @BindView(R.id.phonenumber)
    TextInputLayout phonenumber;
    @BindView(R.id.seccode)
    TextInputLayout seccode;
    @BindView(R.id.phonenumber_input)
    TextInputEditText phonenumberInput;
    @BindView(R.id.seccode_input)
    TextInputEditText seccodeInput;
    @BindView(R.id.myphone_title) TextView myphone_title;
    @BindView(R.id.myphone)
    TextView myphone;
    @BindView(R.id.getsec)
    TextView getsec;

    /**
     * Seconds left on the request button; read and changed by countdownTask, showCountdown and
     * onBindSuccess.
     */
    private int countdown;

    @OnClick(R.id.getsec)
    void toGetSecButton(){
        String mobilenum = phonenumberInput.getText().toString();
        if(mobilenum.length()==0){
            phonenumber.setError("请输入手机号");
        }else if(!Pattern.matches("^[1][3456789][0-9]{9}$", mobilenum)) {
            phonenumber.setError("无效号码，请重新输入");
        } else {
            // 手机号码正确
            phonenumber.setErrorEnabled(false);

            // 倒计时60秒防止反复点击
            getsec.setEnabled(false);
            // Disabled before the request goes out, so a second tap cannot send another code while
            // this one runs.
            getsec.setClickable(false);
            showCountdown(60);
            // The first tick comes one second after the label shows 60.
            handler.postDelayed(countdownTask, 1000);

            sendSmsCode(mobilenum,"bind");
        }
    }

    @OnClick(R.id.button)
    void phoneBindButton(){
        String mobilenum = phonenumberInput.getText().toString();
        if(mobilenum.length()==0){
            phonenumber.setError("请输入手机号");
        }else if(!Pattern.matches("^[1][3456789][0-9]{9}$", mobilenum)) {
            phonenumber.setError("无效号码，请重新输入");
        } else {
            // 手机号码正确
            phonenumber.setErrorEnabled(false);

            // Reached only once the number is valid; the code must be exactly four digits, such as
            // 0123.
            String seccodenum = seccodeInput.getText().toString();
            if(seccodenum.length()==0){
                seccode.setError("请输入验证码");
            }else if(!Pattern.matches("^[0-9]{4}$", seccodenum)) {
                seccode.setError("无效验证码，请重新输入");
            } else {
                // 验证码正确
                seccode.setErrorEnabled(false);
                bindPhone(mobilenum, seccodenum);
            }
        }
    }

    /**
     * Sends the code request with the form hash. A failure or a reply other than sms_send_succeed
     * sets countdown to 1, so the button unlocks on the next tick; a success leaves the countdown
     * running.
     */
    private void sendSmsCode(String phoneNumber, String option) {
        addSubscription(new PhoneBindRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showCountdown(1);
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData data) {
                String messageval = data.messageval;
                String message_str = data.messagestr;
                if ( messageval.equals("sms_send_succeed")){
                    ToastUtils.show("验证码已发送，10分钟内有效");
                } else {
                    showCountdown(1);
                    ToastUtils.show(message_str);
                }
            }
        }, phoneNumber, option, AppUtils.getFormhash(this)).execute());
    }

    /**
     * Stores count as the current countdown and shows it in the button label; it does not schedule
     * a tick.
     */
    private void showCountdown(Integer count) {
        countdown = count;
        getsec.setText(String.format("重新获取(%d)", count));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("手机绑定");
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String number = intent.getStringExtra("number");
        // The caller passes "number" as either "unbind", meaning no phone is bound, or the number
        // to display.
        if(number.equals("unbind")){
            myphone_title.setText("你尚未绑定手机");
        }else{
            myphone_title.setText("已绑定手机");
            myphone.setText(number);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so the task does not touch the views after the activity is gone.
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }

    /**
     * Builds the masked display form before the request is sent: 13812345678 becomes +86
     * 138****5678.
     */
    private void bindPhone(String phone, String code) {
        // 隐藏中间四位的手机号码用于展示
        final String number = "+86 " + phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");

        addSubscription(new PhoneBindRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData data) {
                String messageval = data.messageval;
                String message_str = data.messagestr;
                // Only the bind_succeed reply counts as success; any other reply shows the
                // server's message text.
                if ( messageval.equals("bind_succeed")) {
                    onBindSuccess(number);
                } else {
                    ToastUtils.show(message_str);
                }
            }
        }, phone, code, true,AppUtils.getFormhash(this)).execute());
    }

    /**
     * Clears both inputs, shows the masked number as bound, and posts it in an AccountUpdateEvent
     * for subscribers on the bus.
     */
    private void onBindSuccess(String number) {
        phonenumberInput.setText("");
        seccodeInput.setText("");

        // 倒计时在下一次触发时结束
        countdown = 1;
        myphone_title.setText("已绑定手机");
        myphone.setText(number);

        EventBus.getInstance().post(new AccountUpdateEvent(number, false));

        ToastUtils.show("手机绑定成功");
    }

}
