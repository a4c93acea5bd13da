/*
 * Lets the user request an SMS verification code and bind a phone number, and shows the current
 * binding passed in through the "number" extra. Both click handlers validate input first and only
 * then send a PhoneRequest through addSubscription. Each subscriber reads messageval from the
 * MessageData reply and either acts on success or toasts messagestr. A successful code request
 * disables getsec and starts a once-a-second countdown, driven by handler and countdownTask
 * through the shared countdown field. A successful bind updates the displayed number and posts a
 * PhoneBindEvent.
 */
package net.evlafen.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hjq.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

import java.util.regex.Pattern;

import net.evlafen.app.R;
import net.evlafen.app.network.request.PhoneRequest;
import net.evlafen.app.base.ToolbarSwipeActivity;
import net.evlafen.app.event.PhoneBindEvent;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;

//手机号绑定界面：获取验证码并绑定手机
public class AccountPhonebindActivity extends ToolbarSwipeActivity {

    @BindView(R.id.phonenumber)
    TextInputLayout phonenumber;
    @BindView(R.id.seccode)
    TextInputLayout seccode;
    @BindView(R.id.phonenumber_input)
    TextInputEditText phonenumberInput;
    @BindView(R.id.seccode_input)
    TextInputEditText seccodeInput;
    @BindView(R.id.myphone_title)
    TextView myphone_title;
    @BindView(R.id.myphone)
    TextView myphone;
    @BindView(R.id.getsec)
    TextView getsec;

    /**
     * Main-thread handler that ticks countdownTask; onDestroy removes pending ticks so none run
     * after the activity is gone.
     */
    private Handler handler = new Handler();
    private int countdown;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_bindphone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("手机绑定");
        ButterKnife.bind(this);
        String number = getIntent().getStringExtra("number");
        // The extra value "unbind" means no phone is bound; any other value is shown as the bound
        // number.
        if(number.equals("unbind")){
            myphone_title.setText("你尚未绑定手机");
        }else{
            myphone_title.setText("已绑定手机");
            myphone.setText(number);
        }

    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }

    @OnClick(R.id.getsec)
    void toGetSecButton(){
        String phoneStr = phonenumberInput.getText().toString();
        if(phoneStr.length() == 0){
            phonenumber.setError("请输入手机号");
            return;
        }
        // Accepts exactly 11 digits with a leading 1 and a second digit of 3 to 9; for example,
        // 13912345678 passes and 12912345678 fails.
        String regex = "^[1][3456789][0-9]{9}$";
        if(!Pattern.matches(regex, phoneStr)){
            phonenumber.setError("无效号码，请重新输入");
            return;
        }
        // Clears an error left from an earlier invalid attempt.
        phonenumber.setErrorEnabled(false);
        requestSmsCode(phoneStr, "bind");
    }

    private void requestSmsCode(String phoneStr, String operation) {
        addSubscription(new PhoneRequest(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleResult((MessageData) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Network or parse failures are reported to analytics and shown as a generic
                // network-error toast; the button state is left unchanged.
                MobclickAgent.reportError(AccountPhonebindActivity.this, e);
                ToastUtils.show(R.string.error_network);
            }

            protected void handleResult(MessageData data) {
                String messageVal = data.messageval;
                String messageStr = data.messagestr;
                if(messageVal.equals("sms_send_succeed")){
                    //获取验证码成功
                    getsec.setEnabled(false);
                    getsec.setClickable(false);
                    // Example: showCountdown(60) shows 重新获取(60) at once, and each tick a second
                    // later lowers it by one, so the button reads 60 down to 1 before it is
                    // re-enabled.
                    showCountdown(60);
                    handler.postDelayed(countdownTask, 1000);
                }else {
                    ToastUtils.show(messageStr);
                }
            }
        },phoneStr,operation, AppUtils.getFormhash(this)).execute());
    }


    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Reaching 1 ends the chain: the button is re-enabled and relabelled, and no further
            // tick is posted. Otherwise the count drops by one and the next tick is scheduled.
            if(1 == countdown){
                getsec.setEnabled(true);
                getsec.setClickable(true);
                getsec.setText("获取验证码");
            }else{
                showCountdown(--countdown);
                handler.postDelayed(countdownTask,1000);
            }

        }
    };

    /**
     * Stores the remaining seconds in countdown, which countdownTask reads on its next tick, and
     * writes them into the button label.
     */
    private void showCountdown(Integer remainingSec) {
        countdown = remainingSec;
        getsec.setText(String.format("重新获取(%d)",countdown));
    }

    @OnClick(R.id.button)
    void  phoneBindButton(){
        String phoneStr = phonenumberInput.getText().toString();
        if(phoneStr.length() == 0){
            phonenumber.setError("请输入手机号");
            return;
        }
        String regex = "^[1][3456789][0-9]{9}$";
        if(!Pattern.matches(regex, phoneStr)){
            phonenumber.setError("无效号码，请重新输入");
            return;
        }
        phonenumber.setErrorEnabled(false);
        String seccodeStr = seccodeInput.getText().toString();
        if(seccodeStr.length() == 0){
            seccode.setError("请输入验证码");
            return;
        }
        // The code must be exactly four digits.
        String secregex = "^[0-9]{4}$";
        if(!Pattern.matches(secregex, seccodeStr)){
            seccode.setError("无效验证码，请重新输入");
            return;
        }
        seccode.setErrorEnabled(false);
        bindPhone(phoneStr, seccodeStr);
    }

    private void bindPhone(String phone, String seccodeStr) {
        //隐藏号码中间四位
        String pstr = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        // The masked form, e.g. +86 139****5678 for 13912345678, is what the UI and PhoneBindEvent
        // receive; the request still sends the unmasked phone.
        String phoneStr = "+86 " + pstr;
        addSubscription(new PhoneRequest(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleResult((MessageData) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(AccountPhonebindActivity.this, e);
                ToastUtils.show(R.string.error_network);
            }

            protected void handleResult(MessageData data) {
                String messageVal = data.messageval;
                String messageStr = data.messagestr;
                if(messageVal.equals("bind_succeed")){
                    //绑定手机成功
                    onBindSucceeded(phoneStr);
                }else {
                    ToastUtils.show(messageStr);
                }
            }
        },phone,seccodeStr,true, AppUtils.getFormhash(this)).execute());
    }

    private void onBindSucceeded(String phoneStr) {
        phonenumberInput.setText("");
        seccodeInput.setText("");
        // Setting countdown to 1 makes the next pending tick, if one is queued, re-enable getsec
        // and stop the countdown.
        countdown = 1;
        myphone_title.setText("已绑定手机");
        myphone.setText(phoneStr);
        EventBus.getInstance().post(new PhoneBindEvent(phoneStr, false));
        ToastUtils.show("手机绑定成功");
    }
}
