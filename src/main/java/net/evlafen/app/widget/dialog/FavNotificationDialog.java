/*
 * Shows a dialog that asks the server to send a "new activity" reminder to the users who
 * favourited a thread. The constructor fills in the tip text, a preview of the reminder and the
 * cost. It then watches the custom text box so the preview follows each edit. Pressing send shows
 * a spinner and fires one FavNotifyRequest with the thread id, the typed text and the form hash.
 * The reply's message is toasted, and the dialog closes only when that message is the success
 * text.
 */
package net.evlafen.app.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hjq.toast.ToastUtils;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.kaopiz.kprogresshud.KProgressHUD;

import net.evlafen.app.R;
import net.evlafen.app.api.model.FavNotifyRequest;
import net.evlafen.app.base.BaseDialog;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.DialogFavnotificationBinding;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class FavNotificationDialog extends BaseDialog {
    private Context context;
    private DialogFavnotificationBinding binding;
    private int threadId;
    private int favCount;
    private String threadTitle;
    private int userGroup;
    private int price;

    public FavNotificationDialog(Context context,
                                 int threadId,
                                 int favCount,
                                 String threadTitle,
                                 int userGroup,
                                 int price) {
        super(context);
        this.context = context;
        this.binding = DialogFavnotificationBinding.inflate(LayoutInflater.from(context));
        // requestWindowFeature has to run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());

        // The current window attributes are copied first so that only the size changes: the dialog
        // spans the full screen width and is only as tall as its content.
        WindowManager.LayoutParams standard = new WindowManager.LayoutParams();
        standard.copyFrom(getWindow().getAttributes());
        standard.width = WindowManager.LayoutParams.MATCH_PARENT;
        standard.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(standard);

        this.threadId = threadId;
        this.favCount = favCount;
        this.threadTitle = threadTitle;
        this.userGroup = userGroup;
        this.price = price;

        // RxBinding emits the box's current text on subscription and then every change, so the
        // preview is also rebuilt once at start.
        addDisposable(RxTextView.textChanges(binding.customTextEdit)
                .subscribe(charSequence -> showUpdate(threadTitle, charSequence)));

        addDisposable(AppUtils.bindClick(binding.sendButton, this::onSendClick));
        bindInfo();
    }

    private void bindInfo() {
        binding.tipsText.setText("目前已有 " + favCount + " 人收藏本帖，点击发送按钮将会向他们发送如下提醒：");
        binding.alertContentText.setText(AppUtils.getUsername(context) + " 提醒您，您收藏的帖子「" + threadTitle + "」有了新动态");
        // Groups below 2 pay nothing. Otherwise the cost is price per favouriting user, so
        // favCount 12 and price 5 give "60 英镑".
        if (userGroup < 2) {
            binding.priceText.setText("本次费用：免费");
        } else {
            binding.priceText.setText("本次费用：" + (favCount * price) + " 英镑");
        }
    }

    private void onSendClick(View v) {
        sendNotification();
    }

    /**
     * An empty box gives the plain sentence. Any typed text is appended after a full-width colon,
     * so typing "abc" ends the preview with "有了新动态：abc".
     */
    private void showUpdate(String threadTitle, CharSequence charSequence) throws Throwable {
        if (charSequence.length() > 0) {
            binding.alertContentText.setText(AppUtils.getUsername(context) + " 提醒您，您收藏的帖子「" + threadTitle + "」有了新动态：" + charSequence.toString());
        } else {
            binding.alertContentText.setText(AppUtils.getUsername(context) + " 提醒您，您收藏的帖子「" + threadTitle + "」有了新动态");
        }
    }

    private void sendNotification() {
        // The spinner is dismissed in both onError and onNext, because onCompleted does nothing.
        final KProgressHUD progressHud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("发送中", AppUtils.getColor(context, R.color.hud_text_color))
                .setBackgroundColor(AppUtils.getColor(context, R.color.hud_bg_color))
                .setDimAmount(0.6f)
                .show();

        // The typed text is read when send is pressed, not when the dialog was built.
        addSubscription(new FavNotifyRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                progressHud.dismiss();
            }

            @Override
            public void onNext(MessageData data) {
                progressHud.dismiss();
                String messageVal = data.messageval;
                String messageStr = data.messagestr;
                ToastUtils.show(messageStr);
                // Only this exact server message closes the dialog. Any other reply is toasted and
                // the dialog stays open, so the user can press send again.
                if (messageStr.equals("收藏通知发送成功")) {
                    FavNotificationDialog.this.dismiss();
                }
            }
        }, threadId, binding.customTextEdit.getText().toString(), AppUtils.getFormhash(context)).getSubscription());
    }
}
