/*
 * Shows a full-width, untitled dialog where the user enters a team member's nickname and a member
 * number or name for one competition, checks both fields, and sends them to CompetitionApi. submit
 * runs on the submit click, validates the input with getDisplayWidth, and passes competitionId,
 * the user text and the cleaned nickname to the API together with a subscriber. On a
 * "save_success" outcome it posts a MemberAddedEvent on the app event bus and closes the dialog;
 * any other outcome or a network error only shows a toast.
 */
package net.evlafen.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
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
import net.evlafen.app.api.model.CompetitionApi;
import net.evlafen.app.event.MemberAddedEvent;
import net.evlafen.app.data.CompetitionSignupData;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;

public class CompetitionAddMemberDialog extends Dialog {

    private Context context;
    private int competitionId;

    @BindView(R.id.nick) TextInputLayout nickLayout;
    @BindView(R.id.nick_input) TextInputEditText nickInput;
    @BindView(R.id.user) TextInputLayout userLayout;
    @BindView(R.id.user_input) TextInputEditText userInput;


    public CompetitionAddMemberDialog(Context context, int competitionId) {
        super(context);
        this.context = context;
        this.competitionId = competitionId;
        //获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_competition_addmember,null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        // Binding has to come after setContentView, since the annotated fields are looked up among
        // the dialog's content views.
        ButterKnife.bind(this);

        //获取Dialog所在的窗体
        Window window = this.getWindow();
        //设置窗体宽度为屏幕宽度
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @OnClick(R.id.submit)
    public void submit(){
        String nick = nickInput.getText().toString();
        // ASCII counts 1 and any other char counts 2, so 20 letters or 10 Chinese characters pass,
        // while 21 letters or 11 Chinese characters are rejected.
        if (getDisplayWidth(nick) > 20){
            nickLayout.setError("昵称长度不得超过20字符");
            return;
        }else {
            nickLayout.setErrorEnabled(false);
        }
        // Width is 0 only for an empty field, and then the marker "empty_nick" is sent instead;
        // straight single quotes become a typographic apostrophe.
        nick = getDisplayWidth(nick) == 0 ? "empty_nick" : nick.replace("\'", "’");
        String user = userInput.getText().toString();
        // The nickname is checked first, so when both fields are bad only the nickname error shows
        // until it is fixed.
        if (user.length() == 0){
            userLayout.setError("请输入队员侦探编号或名字");
            return;
        }else {
            userLayout.setErrorEnabled(false);
        }
        final String nickForRequest = nick;
        new CompetitionApi(new Subscriber<CompetitionSignupData.GETUSER>(){
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(CompetitionSignupData.GETUSER getuser) {
                // The outcome is read from the "returnmessage" preferences, not from getuser; both
                // keys default to an empty string, which never equals "save_success".
                String msgVal = AppUtils.getPreferences(context,"returnmessage").getString("msg_val","");
                String msgStr = AppUtils.getPreferences(context,"returnmessage").getString("msg_str","");
                if (msgVal.equals("save_success")){
                    // The event carries the username, uid and image path from the reply plus the
                    // nickname as sent, which may be "empty_nick".
                    EventBus.getInstance().post(new MemberAddedEvent(getuser.userinfo_username,nickForRequest,getuser.userinfo_uid,getuser.userinfo_osspath));
                    ToastUtils.show(msgStr);
                    dismiss();
                }else {
                    ToastUtils.show(msgStr);
                }
            }
        },competitionId,user,nickForRequest);
    }


    //计算字符串的显示长度：ASCII字符计1，其余字符计2
    private int getDisplayWidth(String text) {
        //假如本来是null或空的 那就不要计算直接返回0
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        //首先我们要获取到这个字符串的长度，我们一个个字符地取看它是不是ASCII字符然后分别进行操作
        int length = text.length();
        //定义一个变量用于接收最终有多少个字符
        int length_finally = 0;
        // Each char is measured on its own, so a character stored as a surrogate pair, such as
        // many emoji, counts 4. For example, "ab中" gives 1 + 1 + 2 = 4.
        for(int i=0; i < length; i++){
            //判断一个字符是否为ASCII字符
            char ch = text.charAt(i);
            //字符的编码除以128为0即小于128，就是ASCII字符
            if (ch/128 == 0){//ASCII
                //如果是ASCII字符就让长度++
                length_finally++;
            }else{//非ASCII，如中文
                //否则就让长度+2
                length_finally+=2;
            }
        }
        return length_finally;
    }
}
