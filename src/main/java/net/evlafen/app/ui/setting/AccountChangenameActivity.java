/*
 * Lets the user rename their account: it loads rename eligibility from ChangeNameApi, shows each
 * condition and the price tier, and submits a new name with the chosen payment type. onCreate
 * wires the views, shows the refresh spinner and calls onRefresh, which posts loadChangenameInfo
 * to the main looper. The `type` field is written by the radio group and read at submit time.
 * After a load succeeds or fails, swipe-to-refresh is disabled, so later reloads come from the
 * error view's reload button or from a successful rename. Local validation in submitChangename
 * must pass before any request is sent.
 */
package net.evlafen.app.ui.setting;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hjq.toast.ToastUtils;
import com.jakewharton.rxbinding4.view.RxMenuItem;
import com.jakewharton.rxbinding4.widget.RxRadioGroup;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.evlafen.app.R;
import net.evlafen.app.api.model.ChangeNameApi;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.data.ChangenameData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.ActivityChangenameBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.event.MessageEvent2;
import net.evlafen.app.widget.dialog.ChangenameLogDialog;
import net.evlafen.app.widget.dialog.NocreditDialog;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class AccountChangenameActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ActivityChangenameBinding binding;
    /**
     * Starts at 1 and is rewritten on every radio check change. It is sent unchanged as the
     * payment type argument of the rename request.
     */
    private int type = 1;
    private boolean loaded;
    private KProgressHUD progressHud;
    /**
     * Null until the first load failure inflates the error stub. After that the same view is only
     * shown or hidden.
     */
    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityChangenameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The toolbar comes from the included toolbar layout inside this binding's root. It must
        // be assigned before setupToolbar uses it.
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;

        setupToolbar();
        setTitle("修改学员名");

        progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setBackgroundColor(AppUtils.getColor(this, R.color.hud_bg_color))
                .setDimAmount(0.6f);

        binding.swipeContainer.setOnRefreshListener(this);
        binding.swipeContainer.setColorSchemeResources(R.color.newBlue);
        binding.swipeContainer.setProgressBackgroundColorSchemeColor(AppUtils.getColor(
                this, R.color.SwipeColor));

        addDisposable(RxRadioGroup.checkedChanges(binding.namePricetype)
                .subscribe(checkedId -> {
                    // Only the yingbang radio id maps to 1. Any other checked id, including none,
                    // maps to 2.
                    type = ((checkedId == R.id.yingbang) ? 1 : 2);
                }));

        binding.tips.setText(Html.fromHtml("1. 提示网络连接错误时可能是因为新名字里包含违规的特殊字符<br/>2. 贝壳币改名不受改名次数及违规次数限制"));

        bindSubmitButton();

        // Posted to the view's queue so it runs once the view is attached. Setting refreshing here
        // only shows the spinner and does not call the listener, which is why onRefresh is invoked
        // directly below.
        binding.swipeContainer.post(() -> {
            binding.swipeContainer.setRefreshing(true);
        });

        onRefresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_changename, menu);
        // throttleFirst drops further taps for 500 ms, so a quick double tap opens one log dialog,
        // not two.
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_changelog))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(unit -> {
                    ChangenameLogDialog dialog = new ChangenameLogDialog(this);
                    dialog.show();
                }));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onRefresh() {
        // Handler is created on the main thread, so the load runs on a later pass of the main
        // message loop rather than inside this callback.
        new Handler().post(this::loadChangenameInfo);
    }

    private void loadChangenameInfo() {
        addSubscription(new ChangeNameApi(new Subscriber<ChangenameData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The error view is shown with a reload button. Swipe is disabled, so that button
                // is the only way to retry.
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(false);
            }

            @Override
            public void onNext(ChangenameData changenameData) {
                hideErrorView();

                binding.editUsername.setText(AppUtils.getUsername(AccountChangenameActivity.this));
                // The username read from AppUtils fills the field and is also posted on the app
                // EventBus as a MessageEvent2.
                EventBus.getInstance().post(new MessageEvent2(AppUtils.getUsername(AccountChangenameActivity.this)));
                // For each check, a value of 1 means the condition is met and any other value
                // means it is not. The text states the outcome, and setEnabled styles the row the
                // same way. For example, maxcheck 1 with maxtimes 3 shows the under-3-renames text
                // with the row enabled.
                binding.conditionLastcheck.setText(changenameData.lastcheck == 1 ? "改名间隔在180天以上" : "两次改名间隔需在180天以上");
                binding.conditionLastcheck.setEnabled(changenameData.lastcheck == 1);
                binding.conditionMaxcheck.setText(changenameData.maxcheck == 1 ? "已改名次数在" + changenameData.maxtimes + "次以下" : "改名次数已达上限");
                binding.conditionMaxcheck.setEnabled(changenameData.maxcheck == 1);
                binding.conditionCrimecheck.setText(changenameData.crimecheck == 1 ? "违规次数未超过" + changenameData.crimetimes + "次" : "违规次数超过" + changenameData.crimetimes + "次");
                binding.conditionCrimecheck.setEnabled(changenameData.crimecheck == 1);
                binding.conditionGroupcheck.setText(changenameData.groupcheck == 1 ? "等级在 Lv.0 以上" : "你的等级不允许改名");
                binding.conditionGroupcheck.setEnabled(changenameData.groupcheck == 1);

                binding.nameCondition.setVisibility(View.VISIBLE);
                String price = "";
                // Values 1 to 3 pick a fixed tier text. Any other value, including 0 or a negative
                // number, falls through to the default highest tier.
                switch (changenameData.userprice) {
                    case 1: price = "注册一个星期内且未改名过：免费"; break;
                    case 2: price = "注册一个月内：100帖/8英镑"; break;
                    case 3: price = "注册超过一个月，总发帖数在500帖以内：100帖/10英镑"; break;
                    default: price = "注册超过一个月，总发帖数在500帖以上：100帖/20英镑"; break;
                }
                binding.namePrice.setText(price);
                binding.yingbangRadio.setText(changenameData.price + " 英镑");
                loaded = true;

                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(false);
            }
        }).getSubscription());
    }

    private void bindSubmitButton() {
        addDisposable(AppUtils.bindClick(binding.submit, this::onSubmitClick));
    }

    private void onSubmitClick(View view) {
        submitChangename();
    }

    /**
     * Checks run in a fixed order: empty, then shorter than 3, then longer than 15 as measured by
     * AppUtils.getTextLength, then forbidden characters. Only the first failure is reported.
     */
    private void submitChangename() {
        String newname = binding.editNewname.getText().toString();

        // The empty case is tested first so it gets its own message instead of the too-short one.
        if (newname.length() == 0) {
            ToastUtils.show("新学员名不得为空");
            return;
        }

        if (AppUtils.getTextLength(newname) < 3) {
            ToastUtils.show("新学员名不得小于 3 个字符");
            return;
        }

        if (AppUtils.getTextLength(newname) > 15){
            ToastUtils.show("新学员名不得超过 15 个字符");
            return;
        }

        // hasForbiddenChar returns true when the name is rejected, so a true result stops the submit.
        if (hasForbiddenChar(newname, binding.editNewname)) return;

        // The HUD is shown before the request starts, and both onError and onNext dismiss it.
        progressHud.setLabel("修改中", AppUtils.getColor(this, R.color.hud_text_color)).show();

        addSubscription(new ChangeNameApi(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                progressHud.dismiss();
            }

            @Override
            public void onNext(MessageData messageData) {
                progressHud.dismiss();
                String messageval, messagestr;
                messageval = messageData.messageval;
                messagestr = messageData.messagestr;
                binding.editNewname.clearFocus();

                // On change_succeed the conditions are reloaded, since rename counts and intervals
                // change, and the input is cleared. On ex4_no the server text is shown in a
                // NocreditDialog. Any other value is shown as a toast.
                if (messageval.equals("change_succeed")) {
                    ToastUtils.show(messagestr);
                    loadChangenameInfo();
                    binding.editNewname.setText("");
                } else if (messageval.equals("ex4_no")) {
                    new NocreditDialog(AccountChangenameActivity.this, messagestr).show();
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        }, newname, type, AppUtils.getFormhash(AccountChangenameActivity.this)).getSubscription());
    }

    private boolean hasForbiddenChar(String str, EditText current) {
        // The class matches %, *, double quote, single quote, angle brackets and any whitespace
        // character. find stops at the first match from the left. For example, "ab<c'" reports
        // "<".
        String regex = "[%*\"'\\s<>]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        if (m.find()) {
            // Only a plain space gets the dedicated message. A tab or another whitespace character
            // goes to the generic message, which quotes the matched character itself.
            if (m.group(0).equals(" ")) {
                ToastUtils.show("新学员名不得包含空格");
            } else {
                ToastUtils.show("新学员名不得包含 " + m.group(0) + " 符号");
            }
            return true;
        }
        return false;
    }

    private void hideErrorView() {
        if (errorView != null)
            errorView.setVisibility(View.GONE);
    }

    /**
     * The text, image and reload-button choice are applied only when the stub is first inflated.
     * Later calls just make the existing view visible again.
     */
    private void showErrorView(@StringRes int errorTextId, @DrawableRes int errorImgId, boolean reloadButton) {
        if (errorView == null) {
            errorView = binding.errorLayout.inflate();
            ((TextView) errorView.findViewById(R.id.error_text)).setText(errorTextId);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(errorImgId);
            if (reloadButton) {
                showReloadButton();
            } else {
                hideReloadButton();
            }
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // Because this runs only on first inflation, the reload click is bound once.
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onReloadClick));
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void onReloadClick(View v) {
        // This uses the same order as onCreate: the spinner is shown through a post, then the load
        // is triggered directly.
        binding.swipeContainer.post(this::startRefreshing);
        onRefresh();
    }

    private void startRefreshing() {
        binding.swipeContainer.setRefreshing(true);
    }
}
