/*
 * A dialog for adding another account. It collects a name, a password and an optional security
 * question with an answer, checks that the first two are non-empty and posts them with
 * RepeatPostApi. On the "adduser_succeed" reply it passes the name to the owning MyrepeatActivity
 * and closes. Other replies show the server message, and network errors show a fixed toast.
 * questionIndex holds the picked question and is sent with each request.
 */
package net.evlafen.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hjq.toast.ToastUtils;

import rx.Subscriber;

import net.evlafen.app.R;
import net.evlafen.app.api.model.RepeatPostApi;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.ui.MyrepeatActivity;

public class AddMyrepeatDialog extends Dialog {
    @BindView(R.id.username) TextInputLayout login_username;
    @BindView(R.id.password) TextInputLayout login_password;
    @BindView(R.id.anwser)
    TextInputLayout login_anwser;
    @BindView(R.id.username_input) TextInputEditText login_username_input;
    @BindView(R.id.password_input) TextInputEditText login_password_input;
    @BindView(R.id.anwser_input)
    TextInputEditText login_anwser_input;
    @BindView(R.id.set_question) TextView set_question;
    Context context;
    MyrepeatActivity activity;
    /**
     * Index into the picker's list, where 0, the default, means no question.
     */
    int questionIndex;

    public AddMyrepeatDialog(Context context, MyrepeatActivity activity) {
        super(context);

        this.context = context;
        this.activity = activity;

        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_addmyrepeat, null);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(mView);
        // Binding needs the content view set just above, and the fields are null before it.
        ButterKnife.bind(this);

        Window window;
        WindowManager.LayoutParams wl;
        {
            // Copies the current window attributes and widens the dialog to the screen width,
            // while its height still fits the content.
            window = getWindow();
            wl = new WindowManager.LayoutParams();
            wl.copyFrom(window.getAttributes());
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
        }
    }

    private void showQuestionPicker(int checkIndex) {
        final String items[] = new String[]{"不设置", "母亲的名字", "爷爷的名字", "父亲出生的城市", "您其中一位老师的名字", "您个人计算机的型号", "您最喜欢的餐馆名称", "驾驶执照最后四位数字"};
        // The chosen position becomes questionIndex. Choosing 2, for example, sets the label to
        // that question and shows the answer field. Choosing 0 restores the hint and hides the
        // field.
        new AlertDialog.Builder(context).setTitle("选择安全提问").setItems(items, (dialog, which) -> {
            questionIndex = which;
            if (which > 0) {
                set_question.setText(items[which] + "：");
                login_anwser.setVisibility(View.VISIBLE);
            } else {
                set_question.setText(R.string.login_question_hint);
                login_anwser.setVisibility(View.GONE);
            }
        }).create().show();
    }

    @OnClick(R.id.set_question)
    public void setQuestion() {
        showQuestionPicker(questionIndex);
    }

    @OnClick(R.id.toAdd)
    public void toAdd() {
        String username = login_username_input.getText().toString();
        // Each failed check shows its error and returns, so only the first empty field is flagged.
        if (username.length() == 0) {
            login_username.setError("学员名不得为空");
            return;
        }
        // Once the field passes, this clears an error left from an earlier attempt.
        login_username.setErrorEnabled(false);
        String password = login_password_input.getText().toString();
        if (password.length() == 0) {
            login_password.setError("密码不得为空");
            return;
        }
        login_password.setErrorEnabled(false);
        // The answer is read without a check and sent with questionIndex as it is.
        String anwser = login_anwser_input.getText().toString();
        submitAddUser(username, password, questionIndex, anwser);
    }

    private void submitAddUser(String username, String password, int questionIndex, String anwser) {
        new RepeatPostApi(new Subscriber<MessageData>() {
            @Override
            public void onNext(MessageData md) {
                String messageval = md.messageval;
                String messagestr = md.messagestr;
                // Success is recognized only by this exact code. Any other value is treated as a
                // failure and its text is shown.
                if (messageval.equals("adduser_succeed")) {
                    ToastUtils.show("添加成功");
                    // The submitted username is passed on, so an edit made while the request
                    // runs does not change it.
                    activity.addAccountItem(username);
                    dismiss();
                } else {
                    ToastUtils.show(messagestr);
                }
            }
            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onCompleted() {

            }
        }, username, password, questionIndex, anwser);
    }
}
