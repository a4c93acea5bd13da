/*
 * Lets the user exchange one credit type for another: the amount field drives a live cost hint, a
 * popup menu switches the target/source pair, and submit sends amount, password and type pair to
 * CreditsApi. The fields exchangeType, exchangeTypeId and exchangeResult are shared. The menu
 * handler and the hint update write them, and submitExchange reads them when it builds the request
 * and the success event. On success the form is cleared and a CreditsChangeEvent is posted on the
 * bus so other screens can adjust their displayed balances.
 */
package net.evlafen.app.fragment.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.hjq.toast.ToastUtils;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.kaopiz.kprogresshud.KProgressHUD;

import net.evlafen.app.R;
import net.evlafen.app.api.model.CreditsApi;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.FragmentMycreditsExchangeBinding;
import net.evlafen.app.event.CreditsChangeEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class MyCreditsExchangeFragment extends BaseLazyFragment {

    private AppCompatActivity activity;
    private FragmentMycreditsExchangeBinding binding;
    private KProgressHUD progressHud;
    /**
     * onMenuItemSelected always sets this and exchangeTypeId together, so the pair is either (2,
     * 6) or (4, 8).
     */
    private int exchangeType = 2;       //兑换目标积分, 2对应破案经验, 4对应英镑
    private int exchangeTypeId = 6;     //兑换来源积分, 6对应脑洞, 8对应贝壳币
    private int spareInt1, spareInt2;
    /**
     * Written only by updateResultHint and read on a successful submit as the cost in the posted
     * event, so it reflects the last amount that parsed.
     */
    private int exchangeResult;         //兑换所需的来源积分数额
    /**
     * Only set by lazyLoad; this screen fetches nothing on first display.
     */
    private boolean loaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMycreditsExchangeBinding.inflate(inflater, container, false);
        activity = (AppCompatActivity) getActivity();

        // Built once per view; shown in submitExchange and dismissed in both the error and the
        // response callbacks.
        progressHud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setBackgroundColor(AppUtils.getColor(activity, R.color.hud_bg_color))
                .setDimAmount(0.6f);
        //引导文本，引导用户输入要兑换的数额
        addDisposable(RxTextView.textChanges(binding.exchangeAmountInput).subscribe(this::onAmountChanged));

        //兑换按钮
        addDisposable(AppUtils.bindClick(binding.exchangeSave, this::onSubmitClick));

        //兑换选项
        addDisposable(AppUtils.bindClick(binding.tocreditsBtn, this::onTypeClick));

        return binding.getRoot();
    }


    @Override
    protected void lazyLoad() {
        if (!loaded && isVisibleToUser) {
            loaded = true;
        }
    }

    /**
     * Experience costs twice the amount, for example 15 needs 30. Pounds cost a tenth rounded up,
     * for example 25 needs ceil(2.5) = 3 and 20 needs 2.
     */
    private void updateResultHint(int changeNum){
        //根据兑换数值填写引导文本
        if (exchangeType == 2) {
            exchangeResult = changeNum * 2;
            binding.exchangeFromcredits.setText("兑换 " + changeNum + " 破案经验，需要 " + exchangeResult + " 脑洞");
            binding.exchangeFromcredits.setVisibility(View.VISIBLE);
        } else {
            exchangeResult = (int)Math.ceil(changeNum * 0.1);
            binding.exchangeFromcredits.setText("兑换 " + changeNum + " 英镑，需要 " + exchangeResult + " 贝壳币");
            binding.exchangeFromcredits.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Declared with throws Throwable so it fits the RxJava consumer used by the text-change
     * subscription.
     */
    private void onAmountChanged(CharSequence changeText) throws Throwable {
        //兑换数值改变，更新引导文本
        if (changeText.length() > 0) {
            // The text is parsed as an int. Input above 2147483647 or with non-digits hides the
            // hint, and submitting it counts as 0.
            try {
                updateResultHint(Integer.valueOf(changeText.toString()));
            } catch (NumberFormatException e) {
                binding.exchangeFromcredits.setVisibility(View.GONE);
            }
        }
        else {
            binding.exchangeFromcredits.setVisibility(View.GONE);
        }
    }

    private void onSubmitClick(View view){
        submitExchange();
    }

    private void onTypeClick(View view){
        //选择兑换选项
        showTypeMenu(binding.tocreditsBtn);
    }

    /**
     * Any item other than excredits2 selects the pound pair. Returning true marks the click as
     * handled.
     */
    private boolean onMenuItemSelected(MenuItem item){
        //切换兑换选项
        binding.tocreditsBtn.setText(item.getTitle());
        if(item.getItemId()==R.id.excredits2){
            exchangeType = 2;
            exchangeTypeId = 6;
            binding.exchangeTipheader.setText("脑洞可按 2:1 的比例兑换成破案经验");
            binding.exchangeAmountInput.setHint("请输入要兑换的破案经验数额");
        }else {
            exchangeType = 4;
            exchangeTypeId = 8;
            binding.exchangeTipheader.setText("贝壳币可按 1:10 的比例兑换成英镑");
            binding.exchangeAmountInput.setHint("请输入要兑换的英镑数额");
        }
        // The hint is visible only after a parsable amount, so the cost is recomputed for the new
        // type. For example, 25 shows 50 for experience and 3 after switching to pounds.
        if (binding.exchangeFromcredits.getVisibility() == View.VISIBLE) {
            updateResultHint(parseAmount(binding.exchangeAmountInput.getText().toString()));
        }
        return true;
    }

    /**
     * Empty or non-numeric text gives 0, which submitExchange rejects.
     */
    private int parseAmount(String text){
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showTypeMenu(View view){
        //选择兑换选项
        PopupMenu popupMenu = new PopupMenu(activity,view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_set_exchangecredit,popupMenu.getMenu());
        popupMenu.show();

        // The listener is set after show, which is fine because item clicks can only arrive later.
        popupMenu.setOnMenuItemClickListener(this::onMenuItemSelected);
    }

    /**
     * The amount is checked before the password, so only one toast shows and no request is made if
     * either check fails.
     */
    private void submitExchange(){
        //兑换数额与密码检查
        int num = parseAmount(binding.exchangeAmountInput.getText().toString());
        String password = binding.exchangePasswordInput.getText().toString();
        if (num <= 0) {
            ToastUtils.show("兑换数额必须大于0");
            return;
        }else if (password.equals("")) {
            ToastUtils.show("登录密码不得为空");
            return;
        }

        progressHud.setLabel("正在兑换中", AppUtils.getColor(activity, R.color.hud_text_color))
                .show();
        //用のAPIを呼んで兑换を申請
        addSubscription(new CreditsApi(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData data) {
                String status = data.messageval;
                String message = data.messagestr;
                progressHud.dismiss();
                // Only this exact status counts as success; any other value shows the server's
                // message text.
                if(status.equals("credits_transaction_succeed")){
                    //清空并隐藏兑换表单
                    binding.exchangeAmount.clearFocus();
                    binding.exchangeAmountInput.setText("");
                    binding.exchangePassword.clearFocus();
                    binding.exchangePasswordInput.setText("");
                    binding.exchangeFromcredits.setVisibility(View.GONE);
                    //发送兑换消息
                    EventBus.getInstance().post(new CreditsChangeEvent(exchangeType == 4, false, exchangeResult, num));
                    ToastUtils.show("完成兑换");
                }else {
                    ToastUtils.show(message);
                }
            }
        }, num, password, AppUtils.getFormhash(activity), exchangeType, exchangeTypeId).getSubscription());
    }
}
