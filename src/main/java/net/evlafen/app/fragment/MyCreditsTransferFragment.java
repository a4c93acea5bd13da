/*
 * Lets the user send credits to another user. The user picks a recipient in a search screen and
 * enters an amount, their login password and an optional message. onCreateView binds the views,
 * registers on the event bus and builds the progress HUD. onUserSelected takes the recipient name
 * from a bus event. toTransfer checks the input and sends an ApiCall2 request. When the request
 * succeeds, the form is cleared and a CreditsChangeEvent is posted on the bus. The bus
 * registration made in onCreateView is undone in onDestroyView, so the fragment receives events
 * only while its view exists.
 */
package net.evlafen.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hjq.toast.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;

import reactive.ResultSubscriber;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.network.request.ApiCall2;
import net.evlafen.app.event.CreditsChangeEvent;
import net.evlafen.app.event.UserSelectEvent;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.ui.SearchUserAtActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;

/**
 * 积分转账
 */

public class MyCreditsTransferFragment extends BaseLazyFragment {

    @BindView(R.id.transfer_amount)
    TextInputLayout transfer_amount;
    @BindView(R.id.transfer_amount_input)
    TextInputEditText transfer_amount_input;
    @BindView(R.id.transfer_password)
    TextInputLayout transfer_password;
    @BindView(R.id.transfer_password_input)
    TextInputEditText transfer_password_input;
    @BindView(R.id.chooseUser)
    LinearLayout chooseUserLayout;
    @BindView(R.id.chooseUser_text)
    TextView chooseUserText;
    @BindView(R.id.transfer_message)
    AppCompatEditText transferMessage;
    /**
     * Stays null until a UserSelectEvent arrives, and is sent as the recipient as it stands.
     */
    private String userName;

    /**
     * Set only by lazyLoad, which uses it to run its body once.
     */
    private boolean loaded = false;
    private AppCompatActivity activity;
    private KProgressHUD progressHud;
    private int pageIndex, selectedIndex;
    private String selectedTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mycredits_transfer, container, false);
        // Binding has to happen before any bound field is touched, including by bus events that
        // arrive after register below.
        ButterKnife.bind(this, view);
        // This must stay paired with the unregister in onDestroyView, or a later onCreateView
        // would register the same instance again.
        EventBus.getInstance().register(this);
        activity = (AppCompatActivity) getActivity();

        // A single HUD serves every transfer made from this view; toTransfer sets its label on
        // each use.
        progressHud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setBackgroundColor(AppUtils.getColor(activity, R.color.hud_bg_color)).setDimAmount(0.6f);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
    }

    @Subscribe
    public void onUserSelected(UserSelectEvent event) {
        userName = event.getUserName();
        // The name is inserted into HTML markup, so any tags it contains are rendered rather than
        // shown as text.
        chooseUserText.setText(Html.fromHtml("给 " + userName + " 转账"));
    }

    @OnClick(R.id.chooseUser)
    public void chooseUser() {
        Intent intent = new Intent(activity, SearchUserAtActivity.class);
        intent.putExtra("istransfer", true);
        startActivity(intent);
    }

    @OnClick(R.id.transfer_save)
    public void toTransfer() {
        // The HUD is shown before validation, so each early return below has to dismiss it.
        progressHud.setLabel("正在兑换中", AppUtils.getColor(activity, R.color.hud_text_color)).show();
        int amount;
        String password;
        String message;

        // An empty field, or non-numeric or out-of-int-range text, becomes 0 so it falls into the
        // "must be greater than 0" check below.
        if(transfer_amount_input.getText().toString().equals("")) {
            amount = 0;
        } else {
            try {
                // For example, "250" gives 250, while "-5" parses to -5 and is then rejected by
                // the amount check.
                amount = Integer.valueOf(transfer_amount_input.getText().toString());
            } catch (NumberFormatException e) {
                amount = 0;
            }
        }
        password = transfer_password_input.getText().toString();
        message = transferMessage.getText().toString();

        // The amount is checked before the password, so if both are invalid only the amount
        // message is shown.
        if (amount <= 0) {
            progressHud.dismiss();
            ToastUtils.show("兑换数额必须大于0");
            return;
        } else if(password.equals("")) {
            progressHud.dismiss();
            ToastUtils.show("登录密码不得为空");
            return;
        }

        // copy for use inside the callback
        int transferAmount = amount;
        // The request sends the amount, the recipient, the message, the password and the form hash
        // from AppUtils. Its result arrives through onNext or onError.
        addSubscription(new ApiCall2(new ResultSubscriber() {
            @Override
            public void onNext(Object o) {
                // Assumes the result is a MessageData; any other type fails on the cast.
                handleResult((MessageData) o);
            }
            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(activity, e);
                // The HUD is dismissed on both the error path and the result path, so it never
                // stays up after a response.
                progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onCompleted() {

            }

            public void handleResult(MessageData messageData) {
                String messageval = messageData.messageval;
                String messagestr = messageData.messagestr;

                progressHud.dismiss();

                // Success depends only on messageval; any other value shows the server's
                // messagestr to the user.
                if(messageval.equals("credits_transfer_succeed")) {
                    transfer_amount.clearFocus();
                    transfer_amount_input.setText("");
                    transfer_password.clearFocus();
                    transfer_password_input.setText("");
                    transferMessage.setText("");
                    transferMessage.clearFocus();
                    // Uses the copy transferAmount because amount is assigned more than once
                    // above, which means the anonymous class cannot read it.
                    EventBus.getInstance().post(new CreditsChangeEvent(false, true, 0, transferAmount));
                    ToastUtils.show("转账成功");
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        }, amount, userName, message, password, AppUtils.getFormhash(activity)).execute());
    }

    @Override
    protected void lazyLoad() {
        // Does nothing until the fragment is visible, and runs only once after that.
        if (loaded || !isVisibleToUser) {
            return;
        }
        loaded = true;
    }
}
