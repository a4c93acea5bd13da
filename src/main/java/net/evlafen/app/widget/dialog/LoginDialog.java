/*
 * Collects account credentials with an optional security question, or starts Weibo or QQ
 * authorization, and closes itself once a login request reports success. Clicks arrive through
 * ButterKnife bindings set up in the constructor. toLogin reads the three fields and passes them,
 * with securityQuestionIndex, to ThreadPostModel. The social buttons ask UMShareAPI for platform
 * info, and their listeners forward the returned token and id to WeiboBindRequest or
 * QqLoginRequest. Each request's subscriber dismisses the dialog when messageval is login_succeed,
 * otherwise shows the server's messagestr, and shows the network-error string on failure.
 */
package net.evlafen.app.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import com.google.android.material.snackbar.Snackbar;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import rx.Subscriber;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import net.evlafen.app.R;
import net.evlafen.app.network.request.WeiboBindRequest;
import net.evlafen.app.api.model.ThreadPostModel;
import net.evlafen.app.api.model.QqLoginRequest;
import net.evlafen.app.data.MessageData;

public class LoginDialog extends Dialog{
    private Context context;
    private Activity activity;
    private UMShareAPI shareApi;
    /**
     * Index into the picker's question array; it starts at 0 and only the picker changes it. Index
     * 0, the first entry, is treated as no question: the label reverts to the hint and the answer
     * field is hidden.
     */
    private int securityQuestionIndex;
    @BindView(R.id.login_username) EditText login_username;
    @BindView(R.id.login_password) EditText login_password;
    @BindView(R.id.login_anwser) EditText login_anwser;
    @BindView(R.id.set_question) TextView set_question;

    public LoginDialog(Context context,Activity activity) {
        super(context);
        this.context   = context;
        this.activity = activity;
        View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_login,null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialog);
        ButterKnife.bind(this);
        final WindowManager.LayoutParams attr = new WindowManager.LayoutParams();
        attr.copyFrom(getWindow().getAttributes());
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attr);
        shareApi = UMShareAPI.get(activity);
    }

    @OnClick(R.id.set_question)
    public void setQuestion(){
        // Passing the current index preselects the earlier choice when the picker is reopened.
        showSecurityQuestionPicker(securityQuestionIndex);
    }


    @OnClick(R.id.toLogin)
    public void toLogin(){
        String username     = login_username.getText().toString();
        String password     = login_password.getText().toString();
        String anwser       = login_anwser.getText().toString();
        // The answer text is sent even when no question is chosen and the field is hidden; in that
        // case it goes out together with questionId 0.
        loginWithQuestion(username, password, securityQuestionIndex, anwser);
    }

    @OnClick(R.id.login_weibo)
    public void toLogin_weibo(){
        // getPlatformInfo reports back through weiboListener, whose onComplete starts the bind
        // request with the returned access_token and uid.
        shareApi.getPlatformInfo(activity,SHARE_MEDIA.SINA,weiboListener);
    }
    @OnClick(R.id.login_qq)
    public void toLogin_qq(){
        shareApi.getPlatformInfo(activity,SHARE_MEDIA.QQ,qqListener);
    }

    private void showSecurityQuestionPicker(int selectedIndex){
        final String[] questions = {"不设置",
                "母亲的名字",
                "爷爷的名字",
                "父亲出生的城市",
                "您其中一位老师的名字",
                "您个人计算机的型号",
                "您最喜欢的餐馆名称",
                "驾驶执照最后四位数字"};

        AlertDialog.Builder qBuilder = new AlertDialog.Builder(context);
        qBuilder.setTitle("选择安全提问");
        // Each tap updates state and label at once, before OK is pressed. For example, choosing
        // index 3 stores 3 and sets the label to that question followed by a full-width colon,
        // while choosing index 0 restores the hint string.
        qBuilder.setSingleChoiceItems(questions, selectedIndex, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Because the index is stored on every tap, closing the picker without pressing OK
                // keeps the new index but leaves the answer field's visibility as it was, since
                // visibility is only updated in the OK handler.
                securityQuestionIndex = which;
                if(which>0){
                    set_question.setText(questions[which]+"：");
                }else{
                    set_question.setText(R.string.login_question_hint);
                }
            }
        });
        qBuilder.setPositiveButton("确定", new OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(securityQuestionIndex>0){
                    login_anwser.setVisibility(View.VISIBLE);
                }else{
                    login_anwser.setVisibility(View.GONE);
                }
            }
        });
        AlertDialog dialog = qBuilder.create();
        dialog.show();
    }

    private void loginWithQuestion(String username, String password, int questionId, String answer) {
        new ThreadPostModel(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleLoginResult((MessageData) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The snackbar is anchored to login_username so that it attaches to this dialog's
                // own view hierarchy.
                Snackbar.make(login_username, R.string.error_network, Snackbar.LENGTH_SHORT).show();
            }

            public void handleLoginResult(MessageData loginResult) {
                String messageval = loginResult.messageval;
                String messagestr = loginResult.messagestr;
                // Only the exact value login_succeed closes the dialog; any other value keeps it
                // open and shows messagestr so the user can try again.
                if (messageval.equals("login_succeed")) {
                    dismiss();
                } else { // failed
                    Snackbar.make(login_username, messagestr, Snackbar.LENGTH_SHORT).show();
                }
            }
        }, username, password, questionId, answer);
    }

    /**
     * Reached only from weiboListener.onComplete; it sends the Weibo token and uid and applies the
     * same success and failure handling as the account login.
     */
    private void loginWithWeibo(String access_token, String uid){
        new WeiboBindRequest(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleLoginResult((MessageData) o);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Snackbar.make(login_username, R.string.error_network, Snackbar.LENGTH_SHORT).show();
            }

            public void handleLoginResult(MessageData loginResult) {
                String messageval = loginResult.messageval;
                String messagestr = loginResult.messagestr;
                if (messageval.equals("login_succeed")) {
                    dismiss();
                } else { // failed
                    Snackbar.make(login_username, messagestr, Snackbar.LENGTH_SHORT).show();
                }
            }
        }, access_token, uid);
    }

    private void loginWithQq(String access_token, String openid){
        new QqLoginRequest(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleLoginResult((MessageData) o);

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Snackbar.make(login_username, R.string.error_network, Snackbar.LENGTH_SHORT).show();
            }

            public void handleLoginResult(MessageData loginResult) {
                String messageval = loginResult.messageval;
                String messagestr = loginResult.messagestr;
                if (messageval.equals("login_succeed")) {
                    dismiss();
                } else { // failed
                    Snackbar.make(login_username, messagestr, Snackbar.LENGTH_SHORT).show();
                }
            }
        }, access_token, openid);
    }

    /**
     * The listeners are instance fields initialized before the constructor body runs, so they
     * exist when toLogin_qq and toLogin_weibo hand them to getPlatformInfo. onCancel does nothing,
     * which leaves the dialog open with no message.
     */
    private UMAuthListener qqListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The access_token and openid values are read from the map the platform returns and
            // passed straight to loginWithQq.
            loginWithQq(data.get("access_token"),data.get("openid"));
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Snackbar.make(login_username, "授权失败", Snackbar.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };
    private UMAuthListener weiboListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // For Weibo the user id is read under the key uid rather than openid.
            loginWithWeibo(data.get("access_token"),data.get("uid"));
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Snackbar.make(login_username, "授权失败", Snackbar.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };
}
