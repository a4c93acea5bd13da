/*
 * Shows a full-width, non-cancelable first-run dialog that presents the user agreement and privacy
 * terms and waits for a choice. Agreeing records the given privacy version, starts the UMConfigure
 * SDK and the app's post-agreement setup, posts PrivacyAgreedEvent and closes the dialog.
 * Declining closes the dialog and finishes the splash activity it was given. Two links open
 * LicenseActivity on the agreement or privacy text and leave the dialog open.
 */
package net.evlafen.app.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.commonsdk.UMConfigure;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.event.PrivacyAgreedEvent;
import net.evlafen.app.ui.SplashActivity;
import net.evlafen.app.ui.setting.LicenseActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;

public class NewbiePrivacyDialog extends Dialog {
  @BindView(R.id.title) TextView titleView;
  @BindView(R.id.privacy_main) TextView privacy_main;
  private Context context;
  private SplashActivity activity;
  /**
   * Used only when the user agrees, where it is stored as the accepted version; the dialog never
   * compares it with anything.
   */
  private int privacyVersion;

  @SuppressLint("SetTextI18n")
  public NewbiePrivacyDialog(Context context, SplashActivity activity, int privacyVersion) {
    super(context, R.style.CustomBaseDialog);
    this.context = context;
    this.privacyVersion = privacyVersion;
    this.activity = activity;
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_showprivacy, null);
    //去除标题
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Window features such as the title removal above must be requested before this call, or
    // Android throws.
    setContentView(view);
    // Binding has to follow setContentView so that titleView and privacy_main exist when they are
    // set below.
    ButterKnife.bind(this);
    setCancelable(false);//默认返回键不关闭
    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    layoutParams.copyFrom(getWindow().getAttributes());
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度全屏
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度自适应
    getWindow().setAttributes(layoutParams);
    titleView.setText("欢迎来到蓝鲸社区");

    String content = "根据最新的法律法规、监管政策要求，请您仔细阅读、充分理解《用户协议》和《隐私协议》相关条款。\n\n" +
            "我们将通过《隐私协议》帮助您了解我们收集、使用、存储和共享个人信息的情况，以及您所享有的相关权利。您可以通过阅读完整版《用户协议》和《隐私协议》了解详细的条款内容。\n\n" +
            "如您点击“同意”，即表示您已阅读并同意上述协议条款，学院将尽全力保障您的合法权益并继续为您提供优质的产品和服务。\n" +
            "如您点击“不同意”，即表示您不同意学院收集您的任何个人信息，请您停止使用并退出学院。";
    privacy_main.setText(content);
    //设置滚动
    privacy_main.setMovementMethod(ScrollingMovementMethod.getInstance());

  }

  @OnClick(R.id.agree)
  public void agree() {
    // The order is: save consent, start the SDK, run the post-agreement setup, notify listeners,
    // then close. PrivacyAgreedEvent listeners therefore run while the dialog is still showing.
    AppUtils.setPrivacyAgreed(context, privacyVersion);
    //友盟初始化
    UMConfigure.init(context, null, null, UMConfigure.DEVICE_TYPE_PHONE, "");
    BaseApplication.initAfterAgreement();
    EventBus.getInstance().post(new PrivacyAgreedEvent());
    dismiss();
  }

  @OnClick(R.id.unagree)
  public void unagree() {
    dismiss();
    // The dialog is dismissed before the activity finishes, so its window is not left attached to
    // a finishing activity.
    activity.finish();
  }


  @OnClick(R.id.toPrivacy)
  public void toPrivacy() {
    Intent intent = new Intent(context, LicenseActivity.class);
    // The type extra selects which text LicenseActivity shows; toRule passes rule instead.
    intent.putExtra("type", "privacy");
    context.startActivity(intent);
  }

  @OnClick(R.id.toRule)
  public void toRule() {
    Intent intent = new Intent(context, LicenseActivity.class);
    intent.putExtra("type", "rule");
    context.startActivity(intent);
  }

}
