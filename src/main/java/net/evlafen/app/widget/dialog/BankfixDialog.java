/*
 * Shows a one-field password dialog. On submit, fixOut rejects an empty entry locally; otherwise
 * it sends the password with the user id through ApiCall and handles the reply in an anonymous
 * Subscriber. A success reply posts a RefreshEvent, shows a toast and dismisses the dialog; any
 * other reply shows the server message and leaves the dialog open. Binding happens in the
 * constructor, so the fields are set before any click can arrive.
 */
package net.evlafen.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hjq.toast.ToastUtils;

import rx.Subscriber;

import net.evlafen.app.R;
import net.evlafen.app.network.request.ApiCall;
import net.evlafen.app.event.RefreshEvent;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.widget.EventBus;

public class BankfixDialog extends Dialog {

    /**
     * uid is sent with the request; position is only used as the row in the RefreshEvent posted after
     * success.
     */
    public BankfixDialog(Context context, int uid, int position) {
        super(context);
        this.context = context;
        this.userId = uid;
        this.position = position;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bankfix, null);
        // This must run before setContentView, because Android refuses window features once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        // The fields are null until this bind runs, so nothing may read them earlier in the
        // constructor.
        ButterKnife.bind(this);
        // The current window attributes are copied and only the size is changed, so the dialog
        // spans the screen width while its height follows the content.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    private Context context;

    @BindView(R.id.bankpass)
    TextInputLayout bankpass;
    @BindView(R.id.bankpass_input)
    TextInputEditText bankpassInput;

    private int userId;
    private int position;

    @OnClick(R.id.bank_fix_submit) public void fixOut() {
        String bankpass_t = bankpassInput.getText().toString();

        // Only an empty string is refused; an entry made only of spaces passes and is sent.
        if (bankpass_t.length() == 0){
            bankpass.setError("密码不得为空");
            return;
        }else {
            // This clears an error left over from an earlier empty attempt.
            bankpass.setErrorEnabled(false);
        }

        new ApiCall(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Any failure only shows a toast; the dialog stays open so the user can try again.
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(Object o) {
                // The cast assumes that ApiCall always delivers a MessageData.
                handleResult((MessageData) o);
            }

            public void handleResult(MessageData data) {

                String messageval = data.messageval;
                String message = data.messagestr;

                // Only the exact value "action_success" counts as success; any other value keeps
                // the dialog open with the server's text shown.
                if (messageval.equals("action_success")){
                    // let listeners refresh the affected entry
                    EventBus.getInstance().post(new RefreshEvent(position));
                    ToastUtils.show("操作成功");
                    dismiss();
                }else{
                    ToastUtils.show(message);
                }
            }
        }, "fix", "out", userId, bankpass_t, true);
    }
}
