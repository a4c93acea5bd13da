/*
 * Asks for the answer to one stage, identified by the stageId given at construction, and checks it
 * with PasswordApi. sendAnswer is bound to the send button by ButterKnife in the constructor and
 * passes the field's text to submitAnswer. submitAnswer hands that text,
 * BaseApplication.getFormhash() and stageId to PasswordApi along with a subscriber. When
 * messageval is stage_succeed, the subscriber posts a PasswordLevelEvent carrying stageId to the
 * EventBus and dismisses the dialog; other results show a fixed wrong-answer snackbar, and
 * failures show a network-error one.
 */
package net.evlafen.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import com.google.android.material.snackbar.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import rx.Subscriber;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;

import net.evlafen.app.R;
import net.evlafen.app.api.model.PasswordApi;
import net.evlafen.app.event.PasswordLevelEvent;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.widget.EventBus;

public class PasswordAnswerDialog extends Dialog {
    private Context context;
    @BindView(R.id.anwser) MaterialEditText Answer;
    private int stageId;
    public PasswordAnswerDialog(Context context, int stageId) {
        super(context);
        this.context = context;
        this.stageId = stageId;
        View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_password_anwser,null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(dialog);
        ButterKnife.bind(this);
        final WindowManager.LayoutParams attr = new WindowManager.LayoutParams();
        attr.copyFrom(getWindow().getAttributes());
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attr);
    }

    @OnClick(R.id.send) void sendAnswer(){
        // Unlike CallbackDialog, this dialog does not reject an empty answer; an empty field is
        // submitted as an empty string.
        submitAnswer(Answer.getText().toString());
    }

    void submitAnswer(String answer){
        new PasswordApi(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleAnswerResult((MessageData) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Snackbar.make(Answer, R.string.error_network, Snackbar.LENGTH_SHORT).show();
            }

            public void handleAnswerResult(MessageData answerResult) {
                String messageval = answerResult.messageval;
                String messagestr = answerResult.messagestr;
                if (messageval.equals("stage_succeed")) {
                    // Posting the event carries stageId outward so other code can react to the
                    // passed stage. Any other messageval shows the same fixed text and ignores
                    // messagestr.
                    EventBus.getInstance().post(new PasswordLevelEvent(stageId));
                    dismiss();
                } else {
                    Snackbar.make(Answer, "回答错误", Snackbar.LENGTH_SHORT).show();
                }
            }
        },BaseApplication.getFormhash(),stageId,answer);
    }
}
