/*
 * Shows the user's bank state in a fragment: once visible it fetches bank data and shows either
 * the account-opening form or the account group with two values from the response and a transfer
 * form. loadBankData drives the display; a successful transfer calls it directly, and a successful
 * account opening reaches it through a BankRefreshEvent that this fragment also receives. A failed
 * load inflates an error view whose reload button calls loadBankData again. The loaded and
 * pendingLoad flags limit the first load to once per created view, and onDestroyView resets them
 * along with the event bus registration.
 */
package net.evlafen.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hjq.toast.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.data.BankData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.event.BankRefreshEvent;
import net.evlafen.app.network.request.ApiCall;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;

public class BankcurFragment extends BaseLazyFragment {
    /**
     * Cached in onCreateView for the progress dialogs and error reporting.
     */
    private AppCompatActivity activity;
    @BindView(R.id.bank_noaccount)
    Group bankNoAccount;
    @BindView(R.id.bank_haveaccount)
    Group bankHaveAccount;
    @BindView(R.id.bank_cur_myshow)
    TextView bankCurMyshow;
    @BindView(R.id.bank_mycurratenum)
    TextView bankMycurratenum;
    @BindView(R.id.bank_money_num)
    TextInputLayout bankMoneyNum;
    @BindView(R.id.bank_pass)
    TextInputLayout bankPass;
    @BindView(R.id.bank_money_num_input)
    TextInputEditText bankMoneyNumInput;
    @BindView(R.id.bank_pass_input)
    TextInputEditText bankPassInput;
    @BindView(R.id.bank_bankpass)
    TextInputLayout bankBankPass;
    @BindView(R.id.bank_bankpass2)
    TextInputLayout bankBankPass2;
    @BindView(R.id.bank_bankpass_input)
    TextInputEditText bankBankPassInput;
    @BindView(R.id.bank_bankpass2_input)
    TextInputEditText bankBankPass2Input;
    @BindView(R.id.error_layout)
    ViewStub stub_error;
    @BindView(R.id.bank_cur_in)
    AppCompatRadioButton bankCurIn;
    @BindView(R.id.bank_cur_out)
    AppCompatRadioButton bankCurOut;
    @BindView(R.id.bank_cur_op)
    RadioGroup bankCurOp;

    /**
     * Inflated error layout, created on the first showError and reused afterwards; null before
     * that and again after onDestroyView.
     */
    private View errorView;
    /**
     * True once the first load for the current view has started; onBankRefresh ignores events
     * while it is false.
     */
    private boolean loaded;
    /**
     * Set in onCreateView and cleared when lazyLoad actually starts the load, so only one first
     * load happens per view.
     */
    private boolean pendingLoad;

    /**
     * Direction sent with a transfer; stays "in" unless the out button is the checked one.
     */
    private String mode = "in";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_bank_cur, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so each created view has exactly one
        // matching registration.
        EventBus.getInstance().register(this);
        activity = (AppCompatActivity) getActivity();

        bankCurOp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checked) {
                // Any checked id other than the out button, including -1 after the group is
                // cleared, yields "in".
                mode = checked == bankCurOut.getId() ? "out" : "in";
            }
        });

        // pendingLoad is set before lazyLoad so the call can load at once if the fragment is
        // already visible; otherwise the flag stays set for a later lazyLoad call.
        pendingLoad = true;
        lazyLoad();

        return view;
    }

    /**
     * Requests bank data through ApiCall and hands the subscription to addSubscription; onNext
     * updates the view, while onError shows the network error view with a reload button and
     * reports the exception.
     */
    private void loadBankData() {
        addSubscription(new ApiCall(new Subscriber<BankData>() {
            @Override
            public void onNext(BankData value) {
                showBankData(value);
            }

            @Override
            public void onError(Throwable e) {
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                MobclickAgent.reportError(activity, e);
            }

            @Override
            public void onCompleted() {
            }

            public void showBankData(BankData data) {
                // Hidden first so that a successful reload after a failure removes the error view.
                hideErrorView();
                // A mybankstatus of 0 shows the no-account form; any other value shows the account
                // group and fills its two text views from the response.
                if(data.mybankstatus == 0){
                    bankNoAccount.setVisibility(View.VISIBLE);
                    bankHaveAccount.setVisibility(View.GONE);
                }else {
                    bankHaveAccount.setVisibility(View.VISIBLE);
                    bankNoAccount.setVisibility(View.GONE);

                    bankCurMyshow.setText(data.cur_myshow);
                    bankMycurratenum.setText(data.mycurratenum);
                }
            }
        }).execute());
    }

    @OnClick(R.id.bank_cur_submit)
    public void cur_submit() {
        // Checks run in order: empty amount, unparsable amount, non-positive amount, then empty
        // password; each failure sets an error on its layout and returns before any request. For
        // example "0" and "-5" both parse but stop at the third check.
        if(bankMoneyNumInput.getText().toString().length() == 0){
            bankMoneyNum.setError("操作金额不得为空");
            return;
        }
        // Non-digit text or a value beyond int range is refused here rather than thrown by parseInt.
        int num;
        try {
            num = Integer.parseInt(bankMoneyNumInput.getText().toString());
        } catch (NumberFormatException e) {
            bankMoneyNum.setError("操作金额格式不正确");
            return;
        }
        if(num <= 0){
            bankMoneyNum.setError("操作金额不得为0");
            return;
        }
        // The amount error is cleared only after the amount has passed all three of its checks.
        bankMoneyNum.setErrorEnabled(false);
        final String pass = bankPassInput.getText().toString();
        if(pass.length() == 0){
            bankPass.setError("密码不得为空");
            return;
        }
        bankPass.setErrorEnabled(false);
        // The progress dialog is shown before the request and dismissed in both onError and
        // handleMessage, so it closes whichever way the call ends.
        final KProgressHUD hud = KProgressHUD.create(activity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("操作中", AppUtils.getColor(activity, R.color.hud_text_color))
                .setDimAmount(0.6f).setBackgroundColor(AppUtils.getColor(activity, R.color.hud_bg_color)).show();
        addSubscription(new ApiCall(new Subscriber<MessageData>() {
            @Override
            public void onNext(MessageData value) {
                handleMessage(value);
            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(activity, e);
                ToastUtils.show("网络连接错误");
                hud.dismiss();
            }

            @Override
            public void onCompleted() {

            }

            public void handleMessage(MessageData data){
                String messageval = data.messageval;
                String messagestr = data.messagestr;

                hud.dismiss();
                // On "action_success" the data is reloaded so the displayed values reflect the
                // transfer and both inputs are emptied; any other value shows the server's message
                // text instead.
                if(messageval.equals("action_success")){
                    loadBankData();
                    bankMoneyNumInput.setText("");
                    bankPassInput.setText("");
                    bankMoneyNum.clearFocus();
                    bankPass.clearFocus();
                    ToastUtils.show("操作完成");
                }else {
                    ToastUtils.show(messagestr);
                }
            }
        }, "cur", mode, num, pass).execute());
    }

    @OnClick(R.id.bank_banksubmit)
    public void kaihu_submit(){
        final String pass1 = bankBankPassInput.getText().toString();
        String pass2 = bankBankPass2Input.getText().toString();
        // The non-short-circuit | evaluates both lengths; either empty field puts the error on the
        // first password layout, and the mismatch check is reached only when both are filled.
        if(pass1.length() == 0 | pass2.length() == 0){
            bankBankPass.setError("密码不得为空");
        }else {
            bankBankPass.setErrorEnabled(false);
            // For example "abc" and "abd" stop here with an error on the second field and no
            // request sent.
            if(!pass2.equals(pass1)){
                bankBankPass2.setError("两次输入的密码不一致");
            }else {
                bankBankPass2.setErrorEnabled(false);
                final KProgressHUD hud = KProgressHUD.create(activity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("开户中", AppUtils.getColor(activity, R.color.hud_text_color))
                        .setDimAmount(0.6f).setBackgroundColor(AppUtils.getColor(activity, R.color.hud_bg_color)).show();
                addSubscription(new ApiCall(new Subscriber<MessageData>() {
                    @Override
                    public void onNext(MessageData value) {
                        handleMessage(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("网络连接错误");
                        hud.dismiss();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    public void handleMessage(MessageData data){
                        String messageval = data.messageval;
                        String messagestr = data.messagestr;

                        hud.dismiss();
                        // The posted event reaches this fragment's own onBankRefresh, which
                        // reloads the data and so switches to the account group once the server
                        // reports a nonzero mybankstatus.
                        if(messageval.equals("open_success")){
                            EventBus.getInstance().post(new BankRefreshEvent());
                            ToastUtils.show("银行开户完成");
                        }else {
                            ToastUtils.show(messagestr);
                        }
                    }
                }, "open", pass1, pass2).execute());
            }
        }
    }

    /**
     * When the error view already exists it is only made visible again; the text, image and reload
     * button state set at first inflation are kept, so later arguments have no effect.
     */
    private void showError(int textRes, int imageRes, boolean isNetError) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        errorView = stub_error.inflate();
        TextView error_text = errorView.findViewById(R.id.error_text);
        ImageView error_img = errorView.findViewById(R.id.error_img);
        error_text.setText(textRes);
        error_img.setImageResource(imageRes);
        if (isNetError) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * The reload listener calls loadBankData directly, bypassing lazyLoad and the loaded flag; the
     * error view stays up until a reload succeeds and hideErrorView runs.
     */
    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBankData();
            }
        });
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void lazyLoad() {
        // Starts the first load only when one is pending, none has happened for this view and the
        // fragment is visible; setting loaded and clearing pendingLoad make repeat calls do
        // nothing.
        if (pendingLoad && !loaded && this.isVisibleToUser){
            loadBankData();
            loaded = true;
            pendingLoad = false;
        }
    }

    @Subscribe
    public void onBankRefresh(BankRefreshEvent event) {
        // Events arriving before the first load are ignored, since lazyLoad fetches fresh data
        // anyway when it runs.
        if(loaded){
            loadBankData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
        // Resetting loaded and errorView lets the next onCreateView load again and inflate the
        // error stub of the new layout rather than reuse the old view.
        loaded = false;
        errorView = null;
    }
}
