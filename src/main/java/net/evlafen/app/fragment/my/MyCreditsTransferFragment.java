/*
 * Lets the user send credits to another user. A click on chooseUser opens the user search screen,
 * and the chosen name arrives later as a TokenEvent on the shared EventBus; it is kept in
 * targetUsername and shown in the header. A click on transferSave reads the amount, password and
 * message, and rejects a non-positive amount or an empty password with a toast. Otherwise it shows
 * the progress HUD and sends a CreditsApi request that includes the form hash. On a success code
 * the inputs are cleared and a CreditsChangeEvent is posted; any other reply shows the server's
 * message.
 */
package net.evlafen.app.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hjq.toast.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.otto.Subscribe;

import net.evlafen.app.R;
import net.evlafen.app.api.model.CreditsApi;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.FragmentMycreditsTransferBinding;
import net.evlafen.app.event.CreditsChangeEvent;
import net.evlafen.app.event.TokenEvent;
import net.evlafen.app.ui.SearchUserAtActivity;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class MyCreditsTransferFragment extends BaseLazyFragment {

    private FragmentMycreditsTransferBinding binding;
    private boolean loaded;
    private String targetUsername;
    private int creditsBalance;
    private String password;
    private int userId;
    private AppCompatActivity activity;
    /**
     * A single HUD is built once per view and reused for every submit: it is shown before the
     * request and dismissed in both onError and onNext.
     */
    private KProgressHUD progressHud;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMycreditsTransferBinding.inflate(inflater, container, false);
        // Registered here and unregistered in onDestroyView, so a target chosen while this view
        // exists reaches onTransferTargetSelected.
        EventBus.getInstance().register(this);

        activity = (AppCompatActivity)getActivity();
        progressHud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setBackgroundColor(AppUtils.getColor(activity, R.color.hud_bg_color))
                .setDimAmount(0.6f);

        addDisposable(AppUtils.bindClick(binding.chooseUser, view -> openUserSearch(view)));
        addDisposable(AppUtils.bindClick(binding.transferSave, view -> onSubmitClick(view)));

        return binding.getRoot();
    }

    /**
     * Starts the search screen with the istransfer extra set to true. Nothing is read back from
     * that screen here; targetUsername is set only by onTransferTargetSelected.
     */
    private void openUserSearch(View view){
        Intent intent = new Intent(activity, SearchUserAtActivity.class);
        intent.putExtra("istransfer", true);
        startActivity(intent);
    }

    private void onSubmitClick(View view){
        submitTransfer();
    }

    @Override
    protected void lazyLoad() {
        // Only sets loaded to true the first time the fragment is visible; no data is fetched for
        // this screen.
        if(!loaded && isVisibleToUser){
            loaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
    }

    /**
     * Validates the form, then runs at most one request per click; a click during a pending
     * request starts another request, because the HUD is the only sign of one in flight.
     */
    private void submitTransfer(){
        // An empty field counts as 0 and is rejected below. Input that is not a whole number, or
        // that goes past the int range, also counts as 0 and is rejected the same way.
        int amount = parseAmount(binding.transferAmountInput.getText().toString());
        String password = binding.transferPasswordInput.getText().toString();
        String message = binding.transferMessage.getText().toString();
        // The checks run in order, so with amount 0 and an empty password only the amount toast
        // (amount must be greater than 0) appears.
        if(amount <= 0) {
            ToastUtils.show("兑换数额必须大于0");
        } else if(password.equals("")) {
            ToastUtils.show("登录密码不得为空");
        } else {
            progressHud.setLabel("正在兑换中", AppUtils.getColor(activity, R.color.hud_text_color)).show();
            // targetUsername is sent exactly as onTransferTargetSelected last stored it, and
            // amount is captured by the subscriber for use in the success event.
            addSubscription(new CreditsApi(new Subscriber<MessageData>() {
                @Override
                public void onCompleted() {

                }

                // onCompleted does nothing, so the HUD is closed only in onError and onNext.
                @Override
                public void onError(Throwable e) {
                    progressHud.dismiss();
                    ToastUtils.show(R.string.error_network);
                }

                @Override
                public void onNext(MessageData result) {
                    String messageval = result.messageval;
                    String messagestr = result.messagestr;
                    progressHud.dismiss();
                    // Only the exact reply code credits_transfer_succeed counts as success; for
                    // any other code, messagestr from the server is shown as it is.
                    if(messageval.equals("credits_transfer_succeed")){
                        binding.transferAmount.clearFocus();
                        binding.transferAmountInput.setText("");
                        binding.transferPassword.clearFocus();
                        binding.transferPasswordInput.setText("");
                        binding.transferMessage.setText("");
                        binding.transferMessage.clearFocus();
                        // The event carries amount, the value that was just sent, so that
                        // listeners on the bus learn of the change.
                        EventBus.getInstance().post(new CreditsChangeEvent(false, true, 0, amount));
                        ToastUtils.show("转账成功");
                    } else {
                        ToastUtils.show(messagestr);
                    }
                }
            }, amount, targetUsername, message, password, AppUtils.getFormhash(activity)
            ).getSubscription());
        }
    }

    /**
     * Integer.valueOf accepts a leading sign, so "+5" gives 5, but " 5" with a space throws and
     * gives 0.
     */
    private int parseAmount(String text){
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Subscribe
    public void onTransferTargetSelected(TokenEvent event) {
        targetUsername = event.getUsername();
        // The label is built as HTML and rendered through Html.fromHtml, so the username is read
        // as HTML text.
        binding.chooseUserText.setText(Html.fromHtml("给 " + targetUsername + " 转账"));
    }
}
