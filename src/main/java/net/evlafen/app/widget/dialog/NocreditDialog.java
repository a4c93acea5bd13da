/*
 * Shows a full-width dialog whose title is the caller's message followed by a fixed second line,
 * and closes it from the save button. Unlike the newbie dialogs, it never calls
 * setCancelable(false), so the back key can close it too.
 */
package net.evlafen.app.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.evlafen.app.R;

/**
 * 英镑不足时的提示对话框
 */
public class NocreditDialog extends Dialog {

  private Context context;
  @BindView(R.id.title) TextView titleView;

  @SuppressLint("SetTextI18n")
  public NocreditDialog(Context context, String txt) {
    super(context, R.style.CustomBaseDialog);
    this.context = context;
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_nocredit_notice, null);
    //去除标题
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(view);
    ButterKnife.bind(this);
    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    layoutParams.copyFrom(getWindow().getAttributes());
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    getWindow().setAttributes(layoutParams);

    // Java string concatenation turns a null txt into the text null rather than failing.
    titleView.setText(txt + "\n您可以通过以下方法获取英镑");
  }

  @OnClick(R.id.save)
  public void save(){dismiss();}

}
