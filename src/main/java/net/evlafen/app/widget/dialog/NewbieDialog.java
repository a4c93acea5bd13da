/*
 * A non-cancelable, full-width welcome dialog with four buttons bound by ButterKnife. Three
 * buttons open the FAQ, profile-editing and task screens and then dismiss the dialog, and the
 * fourth only dismisses it. Each handler starts its activity from the stored context before
 * dismissing.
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
import net.evlafen.app.ui.my.EditUserProfileActivity;
import net.evlafen.app.ui.my.FaqActivity;
import net.evlafen.app.ui.my.TaskActivity;

public class NewbieDialog extends Dialog {

    private Context context;

    @SuppressLint("SetTextI18n")
    public NewbieDialog(Context context) {
        super(context, R.style.CustomBaseDialog);
        this.context = context;
        LayoutInflater inflater =  LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_newbie, null);
        // requestWindowFeature has to come before setContentView, because Android rejects the
        // request once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(dialogView);
        ButterKnife.bind(this);
        // Back presses and outside taps do not close the dialog; only the four buttons do.
        setCancelable(false);
        android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
        // Starts from the window's current attributes so only width and height change, giving a
        // full-width dialog as tall as its content.
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    @OnClick(R.id.toClose)
    public void toClose() {
        dismiss();
    }

    @OnClick(R.id.toFaq)
    public void toFaq() {
        // No FLAG_ACTIVITY_NEW_TASK is set, so the context needs to be an Activity for this start
        // to succeed.
        context.startActivity(new Intent(context, FaqActivity.class));
        dismiss();
    }

    @OnClick(R.id.toEditProfile)
    public void toEditProfile() {
        context.startActivity(new Intent(context, EditUserProfileActivity.class));
        dismiss();
    }

    @OnClick(R.id.toNewbieTask)
    public void toNewbieTask() {
        context.startActivity(new Intent(context, TaskActivity.class));
        dismiss();
    }

}
