/*
 * Builds a bottom-anchored, full-screen dialog with two tabs: one binds an existing account using
 * a password and an optional security question, the other registers a new one. onCreateView
 * inflates the binding, reads the "bindauth" argument, styles the window, then wires text watchers
 * and click handlers whose subscriptions are handed to addDisposable. Tab clicks swap the two
 * layouts, and submit clicks validate the inputs locally before building a LoginRequest whose
 * subscriber reports the outcome. setSubmitState and setModeState swap each submit button between
 * its label and its progress view. A reply of "login_succeed" or "register_succeed" dismisses the
 * dialog; any other reply shows the server's message and re-enables the button.
 */
package net.evlafen.app.widget.dialogfragment.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.hjq.toast.ToastUtils;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.evlafen.app.R;
import net.evlafen.app.api.model.LoginRequest;
import net.evlafen.app.base.BaseDialogFragment;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.FragmentLoginToRegBinding;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.utils.KeyboardUtils;
import net.evlafen.app.widget.utils.ScreenUtils;

import rx.Subscriber;

/**
 * Needs the "bindauth" argument, so create it through newInstance; a bare constructor leaves
 * getArguments null and onCreateView fails.
 */
public class LogintoRegFragment extends BaseDialogFragment {

    private FragmentLoginToRegBinding binding;
    private AppCompatActivity act;
    private KProgressHUD hud;

    /**
     * Taken unchanged from the arguments and passed into both the bind request and the register
     * request.
     */
    private String bindAuth;

    /**
     * Position picked in the security-question list; 0, the default, is the first entry, which
     * means no question, and this value is sent as the question index.
     */
    private int questIndex;
    /**
     * Records whether the answer row was on screen after the last pick, so switching to register
     * can hide the row and switching back to login can restore it.
     */
    private boolean questShow;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the title-less style and the theme are in place before the dialog is
        // built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LoginRegDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLoginToRegBinding.inflate(inflater, container, false);

        // Throws if the fragment was created without arguments.
        bindAuth = getArguments().getString("bindauth");
        act = (AppCompatActivity) getActivity();

        Dialog dialog = getDialog();
        // The title feature has to be requested before the dialog's content is set, which is why
        // this runs in onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Bottom gravity plus MATCH_PARENT in both directions makes the window cover the
            // screen from the bottom edge; NO_LIMITS lets it extend past the system bar areas.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.dialogWindowFadeAnim);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        hud = KProgressHUD.create(act)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setBackgroundColor(AppUtils.getColor(act, R.color.hud_bg_color))
                .setDimAmount(0.6f);

        // On every SDK level except 30 (R), the content holder is pinned to the height ScreenUtils
        // reports; on 30 it keeps the height from its layout.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.R) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.contentHolder.getLayoutParams();
            params.height = ScreenUtils.getScreenHeight(act);
            binding.contentHolder.setLayoutParams(params);
        }

        if (AppUtils.isTablet(act)) {
            binding.phoneOnlyView.setVisibility(View.GONE);
        }

        // These run only after binding is inflated, because each one reads views from it.
        bindInputWatchers();

        bindClearAndToggleClicks();

        bindClickListeners();

        return binding.getRoot();
    }

    /**
     * textChanges emits the field's current text as soon as it is subscribed, so each clear or
     * show button gets the right visibility straight away, not only after the first keystroke.
     */
    private void bindInputWatchers() {
        addDisposable(RxTextView.textChanges(binding.usernameInput).subscribe(this::updateUsernameClearVisibility));
        addDisposable(RxTextView.textChanges(binding.passwordInput).subscribe(this::updatePasswordToggleVisibility));
        addDisposable(RxTextView.textChanges(binding.questAnswerInput).subscribe(this::updateAnswerClearVisibility));
        addDisposable(RxTextView.textChanges(binding.studentNameInput).subscribe(this::updateStudentNameClearVisibility));
        addDisposable(RxTextView.textChanges(binding.regPasswordInput).subscribe(this::updateRegPasswordToggleVisibility));
    }

    private void bindClearAndToggleClicks() {
        addDisposable(AppUtils.bindClick(binding.studentNameClear, this::clearStudentName));
        addDisposable(AppUtils.bindClick(binding.regPasswordToggle, this::toggleRegPasswordVisibility));
        addDisposable(AppUtils.bindClick(binding.passwordToggle, this::togglePasswordVisibility));
        addDisposable(AppUtils.bindClick(binding.questAnswerClear, this::clearAnswer));
        addDisposable(AppUtils.bindClick(binding.usernameClear, this::clearUsername));
    }

    private void bindClickListeners() {
        addDisposable(AppUtils.bindClick(binding.blankArea, this::hideKeyboard));
        addDisposable(AppUtils.bindClick(binding.closeButton, this::closeDialog));
        addDisposable(AppUtils.bindClick(binding.questionSelect, this::onSecurityQuestionClick));
        addDisposable(AppUtils.bindClick(binding.loginTab, this::onSwitchToLoginClick));
        addDisposable(AppUtils.bindClick(binding.registerTab, this::onSwitchToRegisterClick));
        addDisposable(AppUtils.bindClick(binding.regSubmit, this::onRegisterSubmitClick));
        addDisposable(AppUtils.bindClick(binding.bindSubmit, this::onBindSubmitClick));
    }

    private void onViewsReady() {
    }

    // Each clear/show button stands in a frame with its word; the frame is what shows and hides.
    private void updateUsernameClearVisibility(CharSequence sequence) throws Throwable {
        // Typing "a" (length 1) shows the frame; deleting back to "" hides it again.
        if (sequence.length() > 0) {
            ((View) binding.usernameClear.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) binding.usernameClear.getParent()).setVisibility(View.GONE);
        }
    }

    private void updatePasswordToggleVisibility(CharSequence sequence) throws Throwable {
        if (sequence.length() > 0) {
            ((View) binding.passwordToggle.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) binding.passwordToggle.getParent()).setVisibility(View.GONE);
        }
    }

    private void updateAnswerClearVisibility(CharSequence sequence) throws Throwable {
        if (sequence.length() > 0) {
            ((View) binding.questAnswerClear.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) binding.questAnswerClear.getParent()).setVisibility(View.GONE);
        }
    }

    private void updateStudentNameClearVisibility(CharSequence sequence) throws Throwable {
        if (sequence.length() > 0) {
            ((View) binding.studentNameClear.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) binding.studentNameClear.getParent()).setVisibility(View.GONE);
        }
    }

    private void updateRegPasswordToggleVisibility(CharSequence sequence) throws Throwable {
        if (sequence.length() > 0) {
            ((View) binding.regPasswordToggle.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) binding.regPasswordToggle.getParent()).setVisibility(View.GONE);
        }
    }

    private void clearStudentName(View view) {
        // setText("") also fires the text watcher, which hides the frame; hiding it here as well
        // takes effect at once.
        binding.studentNameInput.setText("");
        ((View) binding.studentNameClear.getParent()).setVisibility(View.GONE);
    }

    private void toggleRegPasswordVisibility(View view) {
        // Only the exact CLASS_TEXT|VARIATION_PASSWORD type counts as hidden; any other type,
        // including the visible variant, switches back to hidden on the next tap.
        if (binding.regPasswordInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            binding.regPasswordToggle.setImageResource(R.drawable.ic_login_password_visibile);
            binding.regPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            binding.regPasswordToggle.setImageResource(R.drawable.ic_login_password_invisibile);
            binding.regPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // After the input type changes, the cursor is moved back to the end of the existing text.
        binding.regPasswordInput.setSelection(binding.regPasswordInput.getText().length());
    }

    private void togglePasswordVisibility(View view) {
        if (binding.passwordInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            binding.passwordToggle.setImageResource(R.drawable.ic_login_password_visibile);
            binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            binding.passwordToggle.setImageResource(R.drawable.ic_login_password_invisibile);
            binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Same toggle as the register password, applied to the bind tab's password field and its
        // own icon.
        binding.passwordInput.setSelection(binding.passwordInput.getText().length());
    }

    private void clearAnswer(View view) {
        binding.questAnswerInput.setText("");
        ((View) binding.questAnswerClear.getParent()).setVisibility(View.GONE);
    }

    private void clearUsername(View view) {
        binding.usernameInput.setText("");
        ((View) binding.usernameClear.getParent()).setVisibility(View.GONE);
    }

    private void hideKeyboard(View view) {
        // The student-name field serves only as the view passed to the helper; tapping the blank
        // area dismisses the keyboard whichever field had focus.
        KeyboardUtils.hideSoftInput(binding.studentNameInput);
    }

    private void closeDialog(View view) {
        this.dismiss();
    }

    private void onSecurityQuestionClick(View view) {
        showSecurityQuestionDialog();
    }

    private void onSwitchToLoginClick(View view) {
        showLoginMode();
    }

    private void onSwitchToRegisterClick(View view) {
        showRegisterMode();
    }

    private void onRegisterSubmitClick(View view) {
        submitRegister();
    }

    private void onBindSubmitClick(View view) {
        submitBind();
    }

    private void onSecurityQuestionSelected(String[] options, DialogInterface dialog, int which) {
        this.questIndex = which;
        // For example, picking which = 3 shows that entry with a full-width colon after it and
        // reveals the answer row; which = 0 restores the hint and hides the row.
        if(which > 0) {
            binding.questionSelect.setText(options[which] + "：");
            binding.questAnswerLayout.setVisibility(View.VISIBLE);
        } else {
            binding.questionSelect.setText(R.string.login_question_hint);
            binding.questAnswerLayout.setVisibility(View.GONE);
        }
        // isShown is true only when the row and all of its ancestors are visible, so this records
        // what the user actually sees, not just the row's own flag.
        questShow = binding.questAnswerLayout.isShown();
    }

    /**
     * Stores bindAuth under "bindauth", the key onCreateView reads back.
     */
    public static LogintoRegFragment newInstance(String bindAuth) {
        Bundle args = new Bundle();

        args.putString("bindauth", bindAuth);

        LogintoRegFragment fragment = new LogintoRegFragment();

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 提交账号绑定
     */
    private void submitBind() {
        // Checks run in order and stop at the first failure: an empty account, then an empty
        // password, each with its own toast.
        String username = binding.usernameInput.getText().toString();
        if (username.length() == 0) {
            ToastUtils.show("请输入要绑定的账号");
            return;
        }
        String password = binding.passwordInput.getText().toString();
        if (password.length() == 0) {
            ToastUtils.show("请输入密码");
            return;
        }
        // The answer is sent as typed even when questIndex is 0, so leftover text from an earlier
        // pick still goes with the request.
        String questAnswer = binding.questAnswerInput.getText().toString();
        bindAccount(username, password, questIndex, questAnswer);
    }

    /**
     * 提交注册
     */
    private void submitRegister() {
        // Checks in order, stopping at the first failure: empty name, name length under 3 or over
        // 15, a forbidden character, empty password, password characters, then password length
        // under 6.
        String studentName = binding.studentNameInput.getText().toString();
        if (studentName.length() == 0) {
            ToastUtils.show("学员名不得为空");
            return;
        }
        // The length comes from AppUtils.getTextLength, not String.length, so the 3 to 15 limits
        // are in that helper's units.
        if (AppUtils.getTextLength(studentName) < 3) {
            ToastUtils.show("学员名不得小于 3 个字符");
            return;
        }
        if (AppUtils.getTextLength(studentName) > 15) {
            ToastUtils.show("学员名不得大于 15 个字符");
            return;
        }
        if (hasInvalidCharacter(studentName)) {
            return;
        }
        String password = binding.regPasswordInput.getText().toString();
        if (password.length() == 0) {
            ToastUtils.show("密码不得为空");
            return;
        }
        // The whole password must consist of ASCII letters, digits and the listed symbols; space,
        // backslash, | and ; fall outside the set, so "pass word1" is rejected here.
        if (!Pattern.matches("^[A-Za-z0-9`~!@#$%^&*()_+=\\-\\[\\]{}:\"'<>?,./]+$", password)) {
            ToastUtils.show("密码包含非法字符（密码仅允许使用英文、数字和英文符号）");
            return;
        }
        // String.length counts UTF-16 units; since the charset check above already passed, this is
        // the number of ASCII characters, so "abc12" (5) fails and "abc123" passes.
        if (password.length() < 6) {
            ToastUtils.show("密码长度太短");
            return;
        }
        registerAccount(studentName, password);
    }

    private boolean hasInvalidCharacter(String studentName) {
        // Matches %, *, a double or single quote, <, > or any whitespace; only the first match
        // found decides the message.
        Pattern pattern = Pattern.compile("[%*\"'\\s<>]");
        Matcher matcher = pattern.matcher(studentName);

        if (matcher.find()) {
            // "Tom Lee" yields " " and gets the space message; "a<b" yields "<" and the message
            // names that symbol. Other whitespace such as a tab is named as a symbol.
            if (matcher.group(0).equals(" ")) {
                ToastUtils.show("学员名不得包含空格");
            } else {
                ToastUtils.show("学员名不得包含 " + matcher.group(0) + " 符号");
            }
            return true;
        }
        return false;
    }

    /**
     * 弹出安全提问列表
     */
    private void showSecurityQuestionDialog() {
        // The array position is what becomes questIndex and is sent to the server, so reordering
        // these entries changes which question an index refers to.
        String[] questions = new String[] { "不设置", "母亲的名字", "爷爷的名字",
                "父亲出生的城市", "您其中一位老师的名字", "您个人计算机的型号",
                "您最喜欢的餐馆名称", "驾驶执照最后四位数字" };

        new AlertDialog.Builder(act)
                .setTitle("选择安全提问")
                .setItems(questions, (dialog, which) -> onSecurityQuestionSelected(questions, dialog, which))
                .create().show();
    }


    /**
     * Puts the label back and hides the progress view for "tobind" or "toreg"; any other mode
     * string does nothing. With clickable false the button stays disabled, which success replies
     * use just before dismissing.
     */
    private void setModeState(String mode, boolean clickable) {
        switch (mode) {
            case "tobind":
                binding.bindSubmitText.setVisibility(View.VISIBLE);
                binding.bindSubmitProgress.setVisibility(View.GONE);
                if (clickable) {
                    binding.bindSubmit.setClickable(true);
                }
                break;
            case "toreg":
                binding.regSubmitText.setVisibility(View.VISIBLE);
                binding.regSubmitProgress.setVisibility(View.GONE);
                if (clickable) {
                    binding.regSubmit.setClickable(true);
                }
                break;
        }
    }

    /**
     * Counterpart of setModeState: swaps in the progress view and disables the button so a second
     * tap cannot send a duplicate request while one is pending.
     */
    private void setSubmitState(String mode) {
        switch (mode) {
            case "tobind":
                binding.bindSubmitText.setVisibility(View.GONE);
                binding.bindSubmitProgress.setVisibility(View.VISIBLE);
                binding.bindSubmit.setClickable(false);
                break;
            case "toreg":
                binding.regSubmitText.setVisibility(View.GONE);
                binding.regSubmitProgress.setVisibility(View.VISIBLE);
                binding.regSubmit.setClickable(false);
                break;
        }
    }

    /**
     * Shows the bind layout, bolds the login tab and dims the register tab; the keyboard is hidden
     * so it does not carry over between tabs.
     */
    private void showLoginMode() {
        binding.registerLayout.setVisibility(View.GONE);
        binding.bindLayout.setVisibility(View.VISIBLE);
        binding.welcomeText.setText("欢迎回到示例社区");
        // Restores the answer row only if it was showing after the last question pick; otherwise
        // its visibility is left as it is.
        if(questShow) {
            binding.questAnswerLayout.setVisibility(View.VISIBLE);
        }

        binding.loginTab.setTextColor(AppUtils.getColor(act, R.color.login_normal_color));
        binding.loginTab.setTypeface(Typeface.create("normal", Typeface.BOLD));
        binding.registerTab.setTextColor(AppUtils.getColor(act, R.color.Light_Text));
        binding.registerTab.setTypeface(Typeface.create("normal", Typeface.NORMAL));
        KeyboardUtils.hideSoftInput(binding.studentNameInput);
    }

    private void showRegisterMode() {
        binding.registerLayout.setVisibility(View.VISIBLE);
        binding.bindLayout.setVisibility(View.GONE);
        binding.welcomeText.setText("欢迎加入示例社区");
        // Hides the answer row on the register tab without changing questShow, so returning to
        // login can bring it back.
        if(questShow) {
            binding.questAnswerLayout.setVisibility(View.GONE);
        }

        binding.registerTab.setTextColor(AppUtils.getColor(act, R.color.login_normal_color));
        binding.registerTab.setTypeface(Typeface.create("normal", Typeface.BOLD));
        binding.loginTab.setTextColor(AppUtils.getColor(act, R.color.Light_Text));
        binding.loginTab.setTypeface(Typeface.create("normal", Typeface.NORMAL));
        KeyboardUtils.hideSoftInput(binding.studentNameInput);
    }



    private void bindAccount(String username, String password, int questIndex, String questAnswer) {
        // The button is disabled before the request is built, and each path through the subscriber
        // either re-enables it or dismisses the dialog.
        setSubmitState("tobind");
        Subscriber<MessageData> subscriber = new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A transport failure re-enables the button and shows the generic network-error
                // string rather than a server message.
                setModeState("tobind", true);
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData messageData) {

                String messageval = messageData.messageval;
                String msgstr = messageData.messagestr;

                // Only the exact value "login_succeed" counts as success; any other value
                // re-enables the button and shows messagestr from the reply.
                if(messageval.equals("login_succeed")) {
                    setModeState("tobind", false);
                    ToastUtils.show("成功绑定手机");
                    dismiss();
                } else {
                    setModeState("tobind", true);
                    ToastUtils.show(msgstr);
                }
            }
        };

        // The bind request carries bindAuth, the credentials, the question index and answer, plus
        // the value from AppUtils.getFormhash; its subscription is handed to addSubscription.
        LoginRequest request = new LoginRequest(subscriber, bindAuth, username, password, questIndex, questAnswer, AppUtils.getFormhash(act));
        addSubscription(request.getSubscription());
    }

    private void registerAccount(String studentName, String password) {
        // Same submit lifecycle as bindAccount, using "toreg" and the register button.
        setSubmitState("toreg");
        Subscriber<MessageData> subscriber = new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                setModeState("toreg", true);
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData messageData) {
                String messageval = messageData.messageval;
                String msgstr = messageData.messagestr;

                // Only "register_succeed" counts as success; any other value re-enables the button
                // and shows messagestr.
                if(messageval.equals("register_succeed")) {
                    setModeState("toreg", false);
                    ToastUtils.show("注册成功");
                    dismiss();
                } else {
                    setModeState("toreg", true);
                    ToastUtils.show(msgstr);
                }
            }
        };

        // Uses the shorter LoginRequest constructor, which takes no security question or answer,
        // with the student name as the account name.
        LoginRequest request = new LoginRequest(subscriber, bindAuth, studentName, password, AppUtils.getFormhash(act));
        addSubscription(request.getSubscription());
    }

    /**
     * 对话框宽度铺满屏幕
     */
    @Override
    public void onResume() {
        // Runs on every resume and sets the window width to the display's pixel width with height
        // MATCH_PARENT, overriding the size set in onCreateView.
        super.onResume();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        getDialog().getWindow().setLayout(metrics.widthPixels, WindowManager.LayoutParams.MATCH_PARENT);
    }

}
