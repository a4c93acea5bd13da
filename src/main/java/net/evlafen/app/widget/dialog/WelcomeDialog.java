/*
 * Shows a full-width welcome letter addressed to the current username that the back key and
 * outside touches cannot dismiss. The letter can scroll inside its text view. Closing checks the
 * stored fid list and, when it still holds the default, opens ChoosefidDialog before dismissing.
 */
package net.evlafen.app.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.evlafen.app.R;
import net.evlafen.app.widget.utils.AppUtils;

public class WelcomeDialog extends Dialog {

    @BindView(R.id.letter) TextView letter;
    private Context context;

    @SuppressLint("SetTextI18n")
    public WelcomeDialog(Context context) {
        // Uses the app's CustomBaseDialog style instead of the default dialog theme.
        super(context, R.style.CustomBaseDialog);
        this.context = context;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_welcome, null);
        // 无标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置内容
        this.setContentView(dialogView);
        // 注解
        ButterKnife.bind(this);
        // 设置为不可取消
        this.setCancelable(false);
        //设置dialog大小
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copies the window's current attributes so only width and height change: full screen
        // width, height fitted to the text.
        params.copyFrom(this.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);

        // The username comes first, on its own line, above the fixed welcome text.
        letter.setText(AppUtils.getUsername(this.context) +
                "\n" +
                "欢迎加入晨星学社，从此刻起你已正式成为学院的一员。\n" +
                "晨星学社顾名思义是一个供推理爱好者共同学习共同进步的地方，每一个加入学院，为这里添砖加瓦的人都是学院的支柱。\n" +
                "我们对于学员的要求很少，简单来说只有三点：\n" +
                "一、保持友善\n" +
                "二、尊重创作\n" +
                "三、言之有物\n" +
                "这三点看似容易，却并非人人都能做到，还请牢记心中。\n" +
                "最后，希望每一名学员都能在学院收获自己想要的东西，也期待你为学院贡献自己的一份力量。\n" +
                "与君共勉");
        // Lets the long letter scroll inside the TextView itself, without a wrapping ScrollView.
        letter.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @OnClick(R.id.close)
    public void close() {
        // A missing fidlist falls back to "0|", so users who never saved a choice and those whose
        // list is exactly "0|" both see the chooser.
        SharedPreferences prefs = AppUtils.getPreferences(context, "choosefid");
        String fidlist = prefs.getString("fidlist", "0|");
        if(TextUtils.equals(fidlist, "0|")){
            new ChoosefidDialog(context).show();
        }
        // Dismisses in both cases; when the chooser applies, it was already shown just above.
        dismiss();
    }
}
