/*
 * Shows a full-width dialog with no title and one text field; tapping send hands the field's text
 * to a FeedbackSubmitter. The constructor inflates the layout and must call ButterKnife.bind after
 * setContentView, so that Message and the send click are wired. send either marks an empty field
 * with an error or passes the text, BaseApplication.getClientInfo() and a subscriber. That
 * subscriber dismisses the dialog when a result arrives, or shows a network-error snackbar on
 * failure.
 */
package net.evlafen.app.widget.dialog;

import android.app.Activity;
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
import net.evlafen.app.network.request.FeedbackSubmitter;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.data.MessageData;

public class CallbackDialog extends Dialog {
    @BindView(R.id.message) MaterialEditText Message;

    public CallbackDialog(Context context, Activity activity) {
        super(context);
        View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_callback,null);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(dialog);
        ButterKnife.bind(this);
        // Copies the current window attributes and changes only width and height, so the dialog
        // spans the screen width and its height wraps its content.
        final WindowManager.LayoutParams attr = new WindowManager.LayoutParams();
        attr.copyFrom(getWindow().getAttributes());
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attr);
    }

    @OnClick(R.id.send)
    public void send(){
        String message     = Message.getText().toString();
        if(message.length()==0){
            Message.setError("内容不得为空");
        }else{
            new FeedbackSubmitter(new Subscriber() {
                @Override
                public void onNext(Object o) {
                    dismissOnSuccess((MessageData)o);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Snackbar.make(Message, R.string.error_network, Snackbar.LENGTH_SHORT).show();
                }

                public void dismissOnSuccess(MessageData messageData){
                    dismiss();
                }
            },message, BaseApplication.getClientInfo());
        }
    }
}
