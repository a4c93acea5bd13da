/*
 * Shows one medal's details in a full-width dialog with no title bar and lets the user claim that
 * medal. The constructor starts loadMedalDetail at once. Its reply sets the button label, image
 * and texts, and stores the name and image. A button click runs requestMedalGet, which sends the
 * claim with the form hash. On success it posts a MedalGetEvent carrying the list position and
 * closes the dialog. Both requests go to the base dialog's addSubscription, and the click binding
 * goes to addDisposable.
 */
package net.evlafen.app.widget.dialog;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hjq.toast.ToastUtils;

import net.evlafen.app.R;
import net.evlafen.app.api.model.MedalModel;
import net.evlafen.app.base.BaseDialog;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.NormalMedalData;
import net.evlafen.app.databinding.DialogNormalmedaldetailBinding;
import net.evlafen.app.event.MedalGetEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class MedalDetailDialog extends BaseDialog {

    private DialogNormalmedaldetailBinding binding;
    private int medalId, position, medalStatus;
    /**
     * medalName starts as the caller's value and medalImage starts as null. Both are replaced only
     * when the detail reply arrives, so a claim that succeeds before then posts the caller's name
     * and a null image.
     */
    private String medalName, medalImage;
    private Context context;

    public MedalDetailDialog(Context context, int position, int medalId, String medalName) {
        super(context);
        binding = DialogNormalmedaldetailBinding.inflate(LayoutInflater.from(context));
        // requestWindowFeature has to run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());
        this.medalId = medalId;
        this.position = position;
        this.medalName = medalName;
        this.context = context;
        // Copies the current window attributes so that only the size changes: the dialog spans the
        // screen width and is as tall as its content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);

        // A click goes straight to requestMedalGet through onGetClick. The button stays clickable
        // even before the detail reply has set its label.
        addDisposable(AppUtils.bindClick(binding.medalButton, this::onGetClick));

        loadMedalDetail();
    }

    /**
     * Swaps the button for the progress wheel so the claim cannot be sent again while it is
     * pending. Every outcome except success makes the button visible again and hides the wheel.
     */
    private void requestMedalGet() {
        binding.medalButton.setVisibility(View.INVISIBLE);
        binding.progressWheel.setVisibility(View.VISIBLE);
        MedalModel medalModel = new MedalModel(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {}
            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                binding.medalButton.setVisibility(View.VISIBLE);
                binding.progressWheel.setVisibility(View.GONE);
            }
            @Override
            public void onNext(MessageData messageData) {
                String messageval = messageData.messageval;
                String messagestr = messageData.messagestr;
                // This code only swaps in a local message text. It then falls through to the final
                // else, which toasts that text and restores the button.
                if(messageval.equals("medal_permforum_nopermission")){
                    messagestr = "抱歉，您尚未达到领取该勋章的条件";
                }
                if(messageval.equals("medal_get_succeed")){
                    ToastUtils.show(messagestr);
                    // The event carries the position and id from the constructor, status 4, and
                    // the name and image stored by the detail load.
                    EventBus.getInstance().post(new MedalGetEvent(position, medalId, 4, medalName, medalImage));
                    dismiss();
                }else if(messageval.equals("medal_not_get_credit")) {
                    binding.medalButton.setVisibility(View.VISIBLE);
                    binding.progressWheel.setVisibility(View.GONE);
                    // When credits are missing, the button is restored and a NocreditDialog shows
                    // the server's message instead of a toast.
                    new NocreditDialog(context, messagestr).show();
                } else {
                    ToastUtils.show(messagestr);
                    binding.medalButton.setVisibility(View.VISIBLE);
                    binding.progressWheel.setVisibility(View.GONE);
                }
            }
        }, medalId, AppUtils.getFormhash(context));
        addSubscription(medalModel.getSubscription());
    }

    private void loadMedalDetail() {
        // Requests the medal's details by id. On a network error only a toast appears, and the
        // button keeps its layout text.
        MedalModel medalModel = new MedalModel(new Subscriber<NormalMedalData.NormalMedalDetail>() {
            @Override
            public void onCompleted() {}
            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }
            @Override
            public void onNext(NormalMedalData.NormalMedalDetail normalMedalDetail) {
                //按钮文本
                if(normalMedalDetail.medal.status == 1){
                    // Status 1, 2 and 3 each choose a button label. Any other value hides both the
                    // button and the wheel, so the medal cannot be claimed from this dialog.
                    binding.medalButton.setText("购买");
                }else if(normalMedalDetail.medal.status == 2){
                    binding.medalButton.setText("申请");
                }else if(normalMedalDetail.medal.status == 3){
                    binding.medalButton.setText("领取");
                }else{
                    binding.medalButton.setVisibility(View.GONE);
                    binding.progressWheel.setVisibility(View.GONE);
                }
                //图标
                Glide.with(context)
                        .load(normalMedalDetail.medal.image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(binding.medalImage);
                //名称
                binding.medalName.setText(Html.fromHtml(normalMedalDetail.medal.name));
                //描述
                binding.medalDesc.setText(Html.fromHtml(normalMedalDetail.medal.description));
                //获得条件
                if(normalMedalDetail.medal.extra.equals("null")){
                    // The extra field is compared with the literal text "null", which hides the
                    // condition row. Any other value is rendered as HTML.
                    binding.medalExtra.setVisibility(View.GONE);
                }else{
                    binding.medalExtra.setText(Html.fromHtml(normalMedalDetail.medal.extra));
                }
                //记录各种状态
                medalStatus = normalMedalDetail.medal.status;
                medalName = normalMedalDetail.medal.name;
                medalImage = normalMedalDetail.medal.image;
            }
        }, medalId);
        addSubscription(medalModel.getSubscription());
    }

    private void onGetClick(View view) {
        requestMedalGet();
    }
}
