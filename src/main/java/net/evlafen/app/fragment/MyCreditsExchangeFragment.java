/*
 * Lets the user trade one credit type for another. A popup menu sets the pair exchangeType and
 * exchangeTarget, and the amount field drives a preview that computes requiredAmount at that
 * pair's rate. The save handler checks the amount and password, then sends them with the form hash
 * and the pair through ApiCall2. On success it clears the form and posts a CreditsChangeEvent
 * whose cost is the requiredAmount stored by the last preview, not a value recomputed from the
 * amount.
 */
package net.evlafen.app.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hjq.toast.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;

import reactive.ResultSubscriber;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.network.api.ApiCall2;
import net.evlafen.app.event.CreditsChangeEvent;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;

public class MyCreditsExchangeFragment extends BaseLazyFragment {

    private boolean loaded;

    @BindView(R.id.exchange_amount) TextInputLayout exchange_amount;
    @BindView(R.id.exchange_fromcredits) TextView exchange_fromcredits;
    @BindView(R.id.exchange_password) TextInputLayout exchange_password;
    @BindView(R.id.exchange_password_input) TextInputEditText exchange_password_input;
    @BindView(R.id.exchange_amount_input) TextInputEditText exchange_amount_input;
    @BindView(R.id.tocredits_btn) TextView tocreditsBtn;
    @BindView(R.id.exchange_tipheader) TextView exchangeTipHeader;

    private AppCompatActivity activity;
    private KProgressHUD progressHud;

    private int unusedCount, unusedIndex;
    // ids of the credit that is received and the credit that is paid
    private int exchangeType = 2;
    /**
     * Starts paired with exchangeType 2, matching the excredits2 menu entry; the menu listener
     * always changes both values together.
     */
    private int exchangeTarget = 6;
    /**
     * Written only by updateExchangePreview and read only when the success event is posted.
     */
    private int requiredAmount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mycredits_exchange, container, false);
        // Must run before the watcher is attached below, or exchange_amount_input would still be
        // null.
        ButterKnife.bind(this, view);
        activity = (AppCompatActivity) getActivity();
        // Built once here; toExchange shows it and each of its exit paths dismisses it.
        progressHud = KProgressHUD.create(activity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setBackgroundColor(AppUtils.getColor(activity, R.color.hud_bg_color)).setDimAmount(0.6f);

        exchange_amount_input.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // temp holds the text from before the change, not the edited text, so the preview
                // lags one keystroke behind. Deleting the last digit still shows the old value,
                // and a non-numeric or oversized value hides the preview.
                if (temp.length() > 0) {
                    try {
                        updateExchangePreview(Integer.valueOf(temp.toString()));
                    } catch (NumberFormatException e) {
                        exchange_fromcredits.setVisibility(View.GONE);
                    }
                } else {
                    exchange_fromcredits.setVisibility(View.GONE);
                }
            }
        });

        return view;
    }

    /**
     * Any exchangeType other than 2 uses the 1:10 rate. Of the two menu entries, only excredits4
     * sets such a value.
     */
    private void updateExchangePreview(int num) {
        if (exchangeType == 2) {
            // Brain points are paid at 2 per case-experience point, so 7 received costs 14 paid. A
            // product past Integer.MAX_VALUE is shown in full and stored capped at that value.
            long required = (long) num * 2;
            requiredAmount = (int) Math.min(required, Integer.MAX_VALUE);
            exchange_fromcredits.setText("兑换 " + num + " 破案经验，需要 " + required + " 脑洞");
            exchange_fromcredits.setVisibility(View.VISIBLE);
        } else {
            // The cost is rounded up, so 25 received costs ceil(2.5) = 3, 20 costs 2 and 1 costs
            // 1.
            requiredAmount = (int) Math.ceil(num * 0.1d);
            exchange_fromcredits.setText("兑换 " + num + " 英镑，需要 " + requiredAmount + " 贝壳币");
            exchange_fromcredits.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.exchange_save)
    public void toExchange() {
        // The HUD is shown before validation, so every rejecting branch below must dismiss it
        // again.
        progressHud.setLabel("正在兑换中", AppUtils.getColor(activity, R.color.hud_text_color)).show();
        // An empty field counts as 0, which the check below rejects. Text that does not parse as
        // an int is rejected here, before any check runs.
        int amount;
        try {
            // Example: "-5" parses to -5 and is turned away by the amount check, while
            // "99999999999" overflows int and takes the too-large branch.
            amount = exchange_amount_input.getText().toString().equals("") ? 0 : Integer.valueOf(exchange_amount_input.getText().toString());
        } catch (NumberFormatException e) {
            progressHud.dismiss();
            ToastUtils.show("兑换数额过大");
            return;
        }
        // Final copies are needed so the anonymous subscriber can use them.
        final int resultAmount = amount;
        final String password = exchange_password_input.getText().toString();
        if (amount <= 0) {
            progressHud.dismiss();
            ToastUtils.show("兑换数额必须大于0");
        } else if (password.equals("")) {
            progressHud.dismiss();
            ToastUtils.show("登录密码不得为空");
        } else {
            // The request carries the received amount, the password, the form hash and the current
            // type and target ids.
            addSubscription(new ApiCall2(new ResultSubscriber() {
                @Override
                public void onNext(Object o) {
                    handleResult((MessageData) o);
                }

                public void handleResult(MessageData data) {
                    String messageval = data.messageval;
                    String messagestr = data.messagestr;
                    progressHud.dismiss();
                    // Only this exact result value counts as success; any other value shows the
                    // server's message text.
                    if (messageval.equals("credits_transaction_succeed")) {
                        exchange_amount.clearFocus();
                        exchange_amount_input.setText("");
                        exchange_password.clearFocus();
                        exchange_password_input.setText("");
                        exchange_fromcredits.setVisibility(View.GONE);
                        // The first argument is true only when exchangeType is 4.
                        EventBus.getInstance().post(new CreditsChangeEvent(exchangeType == 4, false, requiredAmount, resultAmount));
                        ToastUtils.show("完成兑换");
                    } else {
                        ToastUtils.show(messagestr);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failed request is reported to analytics, and the form is left as typed so
                    // the user can retry.
                    MobclickAgent.reportError(activity, e);
                    progressHud.dismiss();
                    ToastUtils.show(R.string.error_network);
                }

                @Override
                public void onCompleted() {

                }
            }, amount, password, AppUtils.getFormhash(activity), exchangeType, exchangeTarget).execute());
        }
    }

    @OnClick(R.id.tocredits_btn)
    public void chooseTocredits() {
        showExchangeMenu(tocreditsBtn);
    }

    private void showExchangeMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(activity, v);
        popupMenu.getMenuInflater().inflate(R.menu.menu_set_exchangecredit, popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Sets the button text before the switch, so it changes even for an item id the
                // switch does not handle.
                tocreditsBtn.setText(item.getTitle());
                switch (item.getItemId()) {

                    case R.id.excredits2:
                        exchangeType = 2;
                        exchangeTarget = 6;
                        exchangeTipHeader.setText("脑洞可按 2:1 的比例兑换成破案经验");
                        exchange_amount_input.setHint("请输入要兑换的破案经验数额");
                        break;

                    case R.id.excredits4:
                        exchangeType = 4;
                        exchangeTarget = 8;
                        exchangeTipHeader.setText("贝壳币可按 1:10 的比例兑换成英镑");
                        exchange_amount_input.setHint("请输入要兑换的英镑数额");
                        break;
                }
                // Recomputes the preview from the field's current text so the shown cost follows
                // the newly chosen rate. An empty field leaves the preview as it was.
                if (exchange_amount_input.length() > 0) {
                    try {
                        updateExchangePreview(Integer.parseInt(exchange_amount_input.getText().toString()));
                    } catch (NumberFormatException e) {
                        exchange_fromcredits.setVisibility(View.GONE);
                    }
                }
                return true;
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Only marks the fragment as loaded; nothing is fetched for this screen.
        if (!loaded && isVisibleToUser) {
            loaded = true;
        }
    }

}
