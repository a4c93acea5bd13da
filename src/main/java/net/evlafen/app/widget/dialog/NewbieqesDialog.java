/*
 * Shows a full-width, non-cancelable prompt that offers a newcomer quiz and a guide thread. The
 * quiz and guide buttons start NewbieqesActivity or ViewthreadActivity from the given context and
 * leave the dialog up. The close button is the only handler that dismisses it.
 */
package net.evlafen.app.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import net.evlafen.app.R;
import net.evlafen.app.event.ToggleEvent2;
import net.evlafen.app.ui.NewbieqesActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.EventBus;

public class NewbieqesDialog extends Dialog {

  private Context context;

  @SuppressLint("SetTextI18n")
  public NewbieqesDialog(Context context) {
    super(context, R.style.CustomBaseDialog);
    this.context = context;
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_newbieqes, null);
    //去除标题
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(view);
    // Bound after setContentView so that the button ids can be found in the inflated layout.
    ButterKnife.bind(this);
    // Back is disabled, so toClose() is the only path that posts ToggleEvent2.
    setCancelable(false);//默认返回键不关闭
    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    layoutParams.copyFrom(getWindow().getAttributes());
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度全屏
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度自适应
    getWindow().setAttributes(layoutParams);

  }

  @OnClick(R.id.begintest)
  void begintest(){
    // The dialog stays showing, so returning from the quiz lands back on it.
    Intent intent = new Intent(context, NewbieqesActivity.class);
    context.startActivity(intent);
  }

  @OnClick(R.id.toguide)
  void toGuide(){
    Intent intent = new Intent(context, ViewthreadActivity.class);
    // tid is put as an int extra, so the receiving side has to read it as an int to get the value.
    intent.putExtra("tid", 86826);
    context.startActivity(intent);
  }

  @OnClick(R.id.close)
  void toClose(){
    dismiss();
    // Posted after dismiss, so listeners see the dialog already gone. The false flag is passed
    // as-is to ToggleEvent2.
    EventBus.getInstance().post(new ToggleEvent2(false));
  }
}
