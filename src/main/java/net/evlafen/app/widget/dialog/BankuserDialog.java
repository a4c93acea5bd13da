/*
 * Shows a change-password dialog with fields for the current password, a new password and its
 * repeat, plus a tips text whose click starts PmviewActivity. fixOut checks the fields in order
 * and stops at the first failure. No request is sent until all three fields are filled and the two
 * new entries match. Then ApiCall receives the three values. On success the Subscriber shows a
 * toast and dismisses the dialog; otherwise it shows the server message and keeps the dialog open.
 */
package net.evlafen.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hjq.toast.ToastUtils;

import rx.Subscriber;

import net.evlafen.app.R;
import net.evlafen.app.network.request.ApiCall;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.ui.PmviewActivity;

public class BankuserDialog extends Dialog {

    public BankuserDialog(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bankuser, null);
        // This is called before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        ButterKnife.bind(this);
        // ButterKnife.bind must run first, or tips would still be null here; the whole TextView is
        // clickable, and the coloured span only marks it.
        tips.setText(Html.fromHtml("忘记银行密码请<font color=#0084FF>点此联系管理员</font>进行重置"));
        // The width fills the screen and the height wraps the three fields.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    private Context context;

    @BindView(R.id.tips)
    TextView tips;

    @BindView(R.id.bankpass)
    TextInputLayout bankpass;
    @BindView(R.id.bankpass_input)
    TextInputEditText bankpassInput;

    @BindView(R.id.newbankpass)
    TextInputLayout newBankpass;
    @BindView(R.id.newbankpass_input)
    TextInputEditText newBankpassInput;

    @BindView(R.id.newbankpass2)
    TextInputLayout newBankpass2;
    @BindView(R.id.newbankpass2_input)
    TextInputEditText newBankpass2Input;

    // opens a private message conversation with the administrator
    @OnClick(R.id.tips) public void toAdmin() {
        Intent intent = new Intent(context, PmviewActivity.class);
        intent.putExtra("touid",7);
        intent.putExtra("name", "论坛客服");
        context.startActivity(intent);
    }

    @OnClick(R.id.bank_user_submit) public void fixOut() {
        String bankpass_t = bankpassInput.getText().toString();
        String newbankpass_t = newBankpassInput.getText().toString();
        String newbankpass2_t = newBankpass2Input.getText().toString();

        if (bankpass_t.length() == 0){
            bankpass.setError("密码不得为空");
            return;
        }else {
            bankpass.setErrorEnabled(false);
        }

        // Checks stop at the first failing field, so any field after it keeps whatever error it
        // showed before.
        if (newbankpass_t.length() == 0){
            newBankpass.setError("密码不得为空");
            return;
        }else {
            newBankpass.setErrorEnabled(false);
        }

        // This branch clears no error; the repeat field's error is cleared only below, once the
        // two entries match.
        if (newbankpass2_t.length() == 0){
            newBankpass2.setError("密码不得为空");
            return;
        }

        // For example, a new entry "abc12" and a repeat "abc13" differ, so the repeat field shows
        // the mismatch error and nothing is sent.
        if (!newbankpass2_t.equals(newbankpass_t)){
            newBankpass2.setError("两次输入的密码不一致");
            return;
        }else {
            newBankpass2.setErrorEnabled(false);
        }

        new ApiCall(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(Object o) {
                handleResult((MessageData) o);
            }

            public void handleResult(MessageData data) {

                String messageval = data.messageval;
                String message = data.messagestr;

                // Unlike BankfixDialog, no RefreshEvent is posted on success.
                if (messageval.equals("action_success")){
                    ToastUtils.show("密码修改成功");
                    dismiss();
                }else{
                    ToastUtils.show(message);
                }
            }
        }, "pas", "cg", bankpass_t, newbankpass_t, newbankpass2_t);
    }
}
