/*
 * Builds a full-width, untitled registration dialog and checks its username, password,
 * repeat-password and email inputs locally in a fixed order. Only when all of them pass does it
 * send them, with the application form hash, as a network request. The request's subscriber turns
 * the server's status code into dismissal, an error on the matching input, or a snackbar. The
 * dialog stays open until the server reports success.
 */
package net.evlafen.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import com.google.android.material.snackbar.Snackbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import rx.Subscriber;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;

import net.evlafen.app.R;
import net.evlafen.app.network.request.LogoutRequest;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.DrawerActivity;
import net.evlafen.app.data.MessageData;

/**
 * 注册窗口
 */
public class RegDialog extends Dialog  {

    @BindView(R.id.reg_username)MaterialEditText reg_username;
    @BindView(R.id.reg_password)MaterialEditText reg_password;
    @BindView(R.id.reg_password2)MaterialEditText reg_password2;
    @BindView(R.id.reg_email)MaterialEditText reg_email;

    public RegDialog(Context context,DrawerActivity fragment){
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_reg,null);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        // Binding comes after setContentView so the ids in dialog_reg can be found.
        ButterKnife.bind(this);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes keeps the window's other settings while only width and
        // height are replaced, which stretches the dialog across the screen.
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }


    /**
     * Checks stop at the first failing rule, which gets the error, so one tap reports one problem.
     * For example, password "abc12" passes the character check and then fails the length check
     * with fewer than 6 characters, while "ab!" is reported for its characters before its length
     * is looked at. An empty email does not match the pattern and is rejected too.
     */
    @OnClick(R.id.toReg) public void toReg(){
        String username = reg_username.getText().toString();
        if(username.length() == 0){
            reg_username.setError("学员名不得为空");
        }else if(reg_username.isValid("^[\\s]{1,}$")){
            reg_username.setError("cc");
        }else{
            String password = reg_password.getText().toString();
            String password2 = reg_password2.getText().toString();
            if(password.length() == 0){
                reg_password.setError("密码不得为空");
            }else if(!reg_password.isValid("^[A-Za-z0-9]+$")){
                reg_password.setError("密码包含非法字符（密码仅允许使用英文和数字）");
            }else if(password.length() < 6){
                reg_password.setError("密码长度太短");
            }else if(!password.equals(password2)){
                reg_password2.setError("两次输入的密码不一致");
            }else{
                String email = reg_email.getText().toString();
                if( !reg_email.isValid("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")){
                    reg_email.setError("Email地址无效");
                }else{
                    //各项输入均符合规范，发起注册请求
                    register(username,password,password2,email);
                }
            }
        }
    }

    private void register(final String username, String password, String password2, final String email){
        new LogoutRequest(new Subscriber() {

            //请求结束后参数集合key-value分别为messageval（状态标识）和messagestr（信息）
            @Override
            public void onNext(Object m) {
                handleMessage((MessageData) m);
            }

            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                Log.d("asdasdasd", e.toString());
                // A network failure only shows a snackbar and leaves the dialog open, so the user
                // can tap again.
                Snackbar.make(reg_username, R.string.error_network, Snackbar.LENGTH_SHORT).show();
            }

            public void handleMessage(MessageData message) {

                String messageval = message.messageval;
                String messagestr = message.messagestr;

                // The duplicate and activation codes both show as a taken name. The email codes
                // show the server's own text on the email field, and any unmatched code falls
                // through to a snackbar.
                if(messageval.equals("register_succeed")){
                    //注册成功关闭窗口
                    RegDialog.this.dismiss();
                }else if(messageval.equals("profile_username_tooshort")){
                    reg_username.setError("学员名太短");
                }else if(messageval.equals("profile_username_toolong")){
                    reg_username.setError("学员名太长");
                }else if(messageval.equals("profile_username_duplicate") || messageval.equals("register_activation_message")){
                    reg_username.setError("该学员名已被注册");
                }else if(messageval.equals("profile_username_illegal") || messageval.equals("profile_username_protect")){
                    reg_username.setError("学员名包含被系统禁止的字符");
                }else if(messageval.equals("profile_email_domain_illegal") || messageval.equals("profile_email_duplicate")){
                    reg_email.setError(messagestr);
                }else {
                    Snackbar.make(reg_username, messagestr, Snackbar.LENGTH_SHORT).show();
                }

            }

        },BaseApplication.getFormhash(),username,password,password2,email);
    }
}
