/*
 * Shows a full-width, untitled dialog for editing one member's nickname in one competition, filled
 * in with the current nickname. submit checks the input's display width, swaps straight single
 * quotes for a typographic apostrophe, and sends competitionId, memberId and the new nickname to
 * CompetitionApi. On an "edit_success" reply it posts a NicknameChangedEvent carrying the two
 * TextViews passed to the constructor and the new nickname, so a handler of that event can update
 * them. It then closes the dialog; other replies and network errors only show a toast.
 */
package net.evlafen.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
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
import net.evlafen.app.api.model.CompetitionApi;
import net.evlafen.app.event.NicknameChangedEvent;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.widget.EventBus;

public class CompetitionSetnickDialog extends Dialog {

    private Context context;

    private TextView nickView;
    private TextView subNickView;
    private int competitionId;
    private int memberId;

    @BindView(R.id.nick) TextInputLayout nickLayout;
    @BindView(R.id.nick_input) TextInputEditText nickInput;


    /**
     * nick must not be null, since equals is called on it without a check.
     */
    public CompetitionSetnickDialog(Context context, TextView nickView, TextView subNickView,int competitionId, int memberId, String nick) {
        super(context);
        this.context = context;
        this.nickView = nickView;
        this.subNickView = subNickView;
        this.competitionId = competitionId;
        this.memberId = memberId;
        //获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_competition_setnick,null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        ButterKnife.bind(this);

        //获取Dialog所在的窗体
        Window window = this.getWindow();
        //设置窗体宽度为屏幕宽度
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        
        // The add-member dialog sends "empty_nick" for an empty nickname, so the field is left
        // blank here rather than showing that marker.
        if (!nick.equals("empty_nick")){
            nickInput.setText(nick);
        }
    }

    @OnClick(R.id.submit)
    public void submit(){
        String nick = nickInput.getText().toString();
        // Same rule as when adding a member: ASCII counts 1 and any other char counts 2, so up to
        // 20 letters or 10 Chinese characters are accepted.
        if (getDisplayWidth(nick) > 20){
            nickLayout.setError("昵称长度不得超过20字符");
            return;
        }else {
            nickLayout.setErrorEnabled(false);
        }
        // Unlike the add-member dialog, an empty field is not turned into "empty_nick"; an empty
        // string is sent as the new nickname.
        final String newNick = nick.replace("\'", "’");
        new CompetitionApi(new Subscriber<MessageData>(){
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
                String messagestr = data.messagestr;
                // Here the outcome comes from the reply object itself: messageval decides success,
                // and messagestr is shown either way.
                if (messageval.equals("edit_success")){
                    EventBus.getInstance().post(new NicknameChangedEvent(nickView,subNickView,newNick));
                    ToastUtils.show(messagestr);
                    dismiss();
                }else {
                    ToastUtils.show(messagestr);
                }
            }
        },competitionId,memberId,newNick);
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
        // For example, "Ann王" gives 1 + 1 + 1 + 2 = 5, and a surrogate pair counts 4 because both
        // of its halves are non-ASCII.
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
