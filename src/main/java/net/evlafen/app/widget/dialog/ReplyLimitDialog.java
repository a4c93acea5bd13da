package net.evlafen.app.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Window;

import net.evlafen.app.base.BaseDialog;
import net.evlafen.app.databinding.DialogNocreditNoticeBinding;

/**
 * Shown instead of the reply box to a new member who has not yet passed the newbie questions and
 * has under 50 credits; the button closes it.
 */
public class ReplyLimitDialog extends BaseDialog {

    public ReplyLimitDialog(Context context) {
        super(context);
        DialogNocreditNoticeBinding binding = DialogNocreditNoticeBinding.inflate(LayoutInflater.from(context));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());
        binding.title.setText("新成员需先完成新手问答或积分达到50后才能回复");
        binding.save.setText("知道了");
        binding.save.setOnClickListener(v -> dismiss());
    }
}
