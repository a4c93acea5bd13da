/*
 * Shows whether teen mode is on and offers one button to switch it. The button opens a password
 * dialog built for the current state; on a valid password the "teenmode" flag and
 * "teenmode_password" are written to the default preferences and the app restarts from its launch
 * screen.
 */
package net.evlafen.app.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.hjq.toast.ToastUtils;

import net.evlafen.app.R;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.databinding.DialogTeenmodePasswordBinding;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * Turns teen mode (the default preferences' "teenmode", read by AppUtils.isTeenMode) on with a
 * password, and off again only with that password; the app then starts again in the new mode.
 */
public class TeenModeSettingActivity extends ToolbarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teenmode_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("青少年模式");
        // Read once. Every change restarts the app, so the state passed to the dialog cannot go
        // stale while this screen is open.
        boolean teenMode = AppUtils.isTeenMode(this);
        ((TextView) findViewById(R.id.teenmode_status)).setText(teenMode ? "青少年模式已开启" : "青少年模式未开启");
        Button switchButton = findViewById(R.id.teenmode_switch);
        switchButton.setText(teenMode ? "关闭青少年模式" : "开启青少年模式");
        switchButton.setOnClickListener(v -> showPasswordDialog(teenMode));
    }

    private void showPasswordDialog(boolean teenMode) {
        DialogTeenmodePasswordBinding binding = DialogTeenmodePasswordBinding.inflate(getLayoutInflater());
        binding.edittext.setHint(teenMode ? "输入开启时设置的密码" : "设置关闭时所需的密码");
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(teenMode ? "关闭青少年模式" : "开启青少年模式")
                .setView(binding.getRoot())
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", (d, which) -> d.dismiss())
                .create();
        dialog.show();
        // set here so that a wrong password keeps the dialog open
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // String.valueOf turns a null text into "null", so the empty check below only sees an
            // empty field.
            String password = String.valueOf(binding.edittext.getText());
            if (password.isEmpty()) {
                binding.inputlayout.setError("请输入密码");
            } else if (teenMode && !password.equals(AppUtils.getDefaultPreferences(this).getString("teenmode_password", ""))) {
                binding.inputlayout.setError("密码错误");
            } else {
                // commit writes synchronously, so the new flag is stored before the restart below.
                AppUtils.getDefaultPreferences(this).edit()
                        .putBoolean("teenmode", !teenMode)
                        .putString("teenmode_password", teenMode ? "" : password)
                        .commit();
                dialog.dismiss();
                ToastUtils.show(teenMode ? "青少年模式已关闭" : "青少年模式已开启");
                restartApp();
            }
        });
    }

    private void restartApp() {
        // CLEAR_TASK with NEW_TASK drops the whole back stack and starts the launch activity
        // fresh; with no launch intent this screen only closes.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }
}
