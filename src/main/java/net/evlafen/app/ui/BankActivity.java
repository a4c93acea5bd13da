/*
 * Shows the user's bank account from the API, with either an open-account form or a
 * deposit/withdraw form, and submits either request. onCreate binds views, registers on the event
 * bus, ties the radio group to curOperation and starts the first load. A successful action reloads
 * the data. Bus handlers react to login, logout and night-mode changes. An error view inflated
 * from a stub appears on load failure or logout and is hidden on a new login.
 */
package net.evlafen.app.ui;

import android.os.Bundle;
import androidx.annotation.IdRes;
import com.google.android.material.snackbar.Snackbar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatRadioButton;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import rx.Subscriber;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.umeng.analytics.MobclickAgent;

import net.evlafen.app.R;
import net.evlafen.app.network.request.ApiCall;
import net.evlafen.app.event.BrightnessEvent;
import net.evlafen.app.event.PostDetailEvent;
import net.evlafen.app.event.LogoutEvent;
import net.evlafen.app.base.DrawerActivity;
import net.evlafen.app.data.BankData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.widget.EventBus;

public class BankActivity extends DrawerActivity {

    @BindView(R.id.bank_cur_myshow)
    TextView bankCurMyshow;
    @BindView(R.id.bank_mycurratenum)
    TextView bankMycurratenum;
    @BindView(R.id.bank_money_num)
    MaterialEditText bankMoneyNum;
    @BindView(R.id.bank_pass)
    MaterialEditText bankPass;
    @BindView(R.id.bank_cur_op)
    RadioGroup bankCurOp;
    @BindView(R.id.bank_cur_in)
    AppCompatRadioButton bankCurIn;
    @BindView(R.id.bank_cur_out)
    AppCompatRadioButton bankCurOut;
    @BindView(R.id.bank_haveaccount)
    LinearLayout bankHaveAccount;
    @BindView(R.id.bank_bankpass)
    MaterialEditText bankBankPass;
    @BindView(R.id.bank_bankpass2)
    MaterialEditText bankBankPass2;
    @BindView(R.id.bank_noaccount)
    LinearLayout bankNoAccount;

    /**
     * Sent as the operation argument of the "cur" request; it starts as "in" and is updated only
     * by the radio group listener.
     */
    private String curOperation="in";

    /**
     * Stays null until showErrorView first inflates the stub; a ViewStub can be inflated only
     * once, so the view is kept for reuse.
     */
    private View errorView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank;
    }

    @Override
    protected boolean isDrawerEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the listener setup below, which dereferences bankCurOp and
        // bankCurOut.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers below receive login,
        // logout and night-mode events only while the activity exists.
        EventBus.getInstance().register(this);

        setTitle(R.string.app_bank);
        selectNavigationItem(R.id.navigation_bank);

        //切换存取款
        bankCurOp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {//实现接口
            public void onCheckedChanged(RadioGroup group, int checkedId){
                // Only the withdraw button yields "out"; any other id, including -1 when the group
                // is cleared, yields "in".
                if(checkedId==bankCurOut.getId()){
                    curOperation = "out";
                }else {
                    curOperation = "in";
                }
            }
        });

        loadBankData();
    }

    private void selectNavigationItem(@IdRes int navigationId) {
        // The item for this screen is disabled while marked checked, so it stays highlighted but
        // cannot be picked again.
        navigationView.getMenu().findItem(navigationId).setEnabled(false);
        navigationView.setCheckedItem(navigationId);
    }


    private void loadBankData() {
        // The request has no extra arguments; each success goes to showBankData, and each failure
        // shows the reusable error view.
        addSubscription(new ApiCall(new Subscriber<BankData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error view is created once and reused; its text and image are set on
                        // each call.
                        showErrorView(R.string.error_network, R.drawable.place_holder_network_error);
                        MobclickAgent.reportError(BankActivity.this, e);
                    }

                    @Override
                    public void onNext(BankData bankData) {
                        showBankData(bankData);
                    }
                })
                .execute());
    }

    private void showBankData(BankData bankData){
        // A status of 0 shows only the open-account panel; any other value shows the account panel
        // and fills its two text fields.
        if(bankData.mybankstatus==0){
            //没开户
            bankNoAccount.setVisibility(View.VISIBLE);
            bankHaveAccount.setVisibility(View.GONE);
        }else {
            //开了户
            bankHaveAccount.setVisibility(View.VISIBLE);
            bankNoAccount.setVisibility(View.GONE);
            bankCurMyshow.setText(bankData.cur_myshow);
            bankMycurratenum.setText(bankData.mycurratenum);
        }
    }

    @OnClick(R.id.bank_cur_submit)
    void cur_submit(){
        //判断操作金额是否填写
        int bank_cur_money = 0;
        // Empty input is rejected before parsing. Non-digit text or a value beyond int range makes
        // parseInt throw, which is caught and shown as an input error.
        if(bankMoneyNum.getText().toString().length()==0){
            bankMoneyNum.setError("操作金额不得为空");
            return;
        }else{
            try{
                bank_cur_money=Integer.parseInt(bankMoneyNum.getText().toString());
            }catch (NumberFormatException e){
                bankMoneyNum.setError("操作金额无效");
                return;
            }
            // Text such as "0" or "-5" parses but is rejected here, so only positive amounts reach
            // the request.
            if (bank_cur_money<=0){
                bankMoneyNum.setError("操作金额不得为0");
                return;
            }
        }
        String bank_cur_pass = bankPass.getText().toString();
        //判断密码有没有填写
        if(bank_cur_pass.length()==0){
            bankPass.setError("密码不得为空");
            return;
        }else {
            // Arguments are "cur", the operation, the amount and the password; for example
            // withdrawing 100 sends "cur", "out", 100 and the typed password.
            addSubscription(new ApiCall(new Subscriber<MessageData>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            MobclickAgent.reportError(BankActivity.this, e);
                            Snackbar.make(bankCurMyshow, R.string.error_network, Snackbar.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(MessageData messageData) {
                            showMessage(messageData);
                        }
                    }, "cur", curOperation, bank_cur_money, bank_cur_pass)
                    .execute());
        }
    }

    @OnClick(R.id.bank_banksubmit)
    void kaihu_submit(){
        String bank_bank_pass = bankBankPass.getText().toString();
        String bank_bank_pass2 = bankBankPass2.getText().toString();
        //判断密码有没有填写
        if(bank_bank_pass.length()==0 || bank_bank_pass2.length()==0){
            // The error goes on the first field even when only the second is empty.
            bankBankPass.setError("密码不得为空");
        }else if(!bank_bank_pass2.equals(bank_bank_pass)){
            // Both fields are non-empty here, so this branch only catches a mismatch.
            bankBankPass2.setError("两次输入的密码不一致");
        }else {
            // Sends "open" with both passwords; unlike the deposit path, this onError shows a
            // Snackbar without reporting the error.
            addSubscription(new ApiCall(new Subscriber<MessageData>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Snackbar.make(bankCurMyshow, R.string.error_network, Snackbar.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(MessageData messageData) {
                            showOpenMessage(messageData);
                        }
                    }, "open", bank_bank_pass, bank_bank_pass2)
                    .execute());
        }
    }

    private void showMessage(MessageData messageData) {
        String messageval = messageData.messageval;
        String messagestr = messageData.messagestr;
        // Only "action_success" reloads the account and clears the inputs; any other value just
        // shows the server's messagestr.
        if(messageval.equals("action_success")){
            //存取款成功
            loadBankData();
            //清空输入框
            bankMoneyNum.setText("");
            bankPass.setText("");
            bankMoneyNum.clearFocus();
            bankPass.clearFocus();
        }
        Snackbar.make(bankCurMyshow, messagestr, Snackbar.LENGTH_SHORT).show();
    }

    private void showOpenMessage(MessageData messageData) {
        String messageval = messageData.messageval;
        String messagestr = messageData.messagestr;
        // Only "open_success" reloads, which switches the screen to the account panel when the new
        // status is non-zero.
        if(messageval.equals("open_success")){
            //刷新页面
            loadBankData();
        }
        Snackbar.make(bankCurMyshow, messagestr, Snackbar.LENGTH_SHORT).show();
    }

    @Subscribe
    public void onPostActionEvent(PostDetailEvent event) {
        // Data is reloaded only on a new login; the user info below is shown, saved and the
        // session refreshed for every event.
        if (event.isNewLogin()) {
            loadBankData();
            hideErrorView();
        }
        showUserInfo(event.getUid(), event.getUsername(), event.getGroupName(), event.getCredits());
        saveUserInfo(event.getUid(), event.getUsername(), event.getGroupName(), event.getCredits(), event.getReadaccess());
        refreshSession(event.isNewLogin());
    }

    @Subscribe
    public void onNoLoginEvent(LogoutEvent logoutEvent) {
        // Unlike the network error path, this also logs the user out with the event's message.
        showLoggedOut();
        requestLogout(logoutEvent.getMessage());
        // The error view is reused if already inflated, and its text and image are replaced with
        // the no-login message.
        showErrorView(R.string.error_nologin, R.drawable.place_holder_followee_dynamic);
    }

    @Subscribe
    public void onNightModeEvent(BrightnessEvent event) {
        boolean isNightMode = event.isNightMode();
        // The mode applies only to this activity's delegate, and recreate rebuilds the screen so
        // it takes effect.
        if (isNightMode) {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        // Fade animation set before recreate so the rebuild fades instead of using the default
        // transition.
        getWindow().setWindowAnimations(R.style.WindowAnimationFadeInOut);
        recreate();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so a destroyed instance no longer receives bus
        // events.
        EventBus.getInstance().unregister(this);
    }


    private void showErrorView(int resId, int imgId) {
        // An already inflated view is only made visible again; the stub is inflated just on the
        // first call.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = ((ViewStub) findViewById(R.id.error_layout)).inflate();
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(resId);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imgId);
    }

    private void hideErrorView() {
        // Does nothing when the error view was never inflated.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
}
