/*
 * Shows a bottom-anchored reply dialog for a thread and keeps the typed text as a draft in the
 * host activity, which must implement ReplyTextHolder. onCreateView reads the arguments, restores
 * the draft, raises the keyboard and wires five buttons; onDismiss writes the field back as the
 * draft. Results leave through the EventBus, each tagged with randValue: sending posts a
 * LabeledAmountEvent, the photo and fullscreen buttons post a SelectableTextEvent, and cancelling
 * a quote posts a RatioEvent. The emoji panel takes the keyboard's height, measured live or read
 * from shared preferences, and receives emoji picks only between onResume and onPause.
 */
package net.evlafen.app.widget.dialogfragment.action;

import io.reactivex.rxjava3.functions.Consumer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.jakewharton.rxbinding4.widget.RxTextView;
import com.squareup.otto.Subscribe;

import net.evlafen.app.R;
import net.evlafen.app.adapter.viewpage.SmilesAdapter;
import net.evlafen.app.base.BaseDialogFragment;
import net.evlafen.app.databinding.DialogFastreplyBinding;
import net.evlafen.app.databinding.ViewSmilesBinding;
import net.evlafen.app.event.EmojiEvent;
import net.evlafen.app.event.LabeledAmountEvent;
import net.evlafen.app.event.PauseSignal;
import net.evlafen.app.event.BackSignal;
import net.evlafen.app.event.SelectableTextEvent;
import net.evlafen.app.event.RatioEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.spannable.EmojiSpannableBuilder;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.utils.KeyboardUtils;
import net.evlafen.app.widget.utils.LogUtils;
import net.evlafen.app.widget.utils.ScreenUtils;

public class NewReplyDialog extends BaseDialogFragment {

    /**
     * restoreDraft casts the host activity to this type, so a host that does not implement it
     * fails with ClassCastException when the view is built.
     */
    public interface ReplyTextHolder {
        void setDraft(String draft);
        String getDraft();
    }

    private boolean isQuote;
    private String replyTip;
    private String subject;
    private double randValue;
    private AppCompatActivity activity;
    private ReplyTextHolder textHolder;
    // 键盘高度 //
    private int keyboardHeight;       // 软键盘高度

    private SharedPreferences prefs;
    private Dialog dialog;

    //绑定
    private DialogFastreplyBinding binding;
    private ViewSmilesBinding smilesBinding;

    /**
     * Called only from restoreDraft, with the stored draft, while the field is still empty. The
     * draft is expanded into emoji spans, inserted at index 0, and the caret is placed at the raw
     * string's length.
     */
    private void insertText(String text) {
        SpannableStringBuilder builder = new EmojiSpannableBuilder(activity, text).build();
        binding.messageEdit.getText().insert(0, builder);
        binding.messageEdit.setSelection(text.length());
    }

    /**
     * Posts a RatioEvent with randValue, hides the cancel-quote button and retitles the dialog
     * with the subject.
     */
    private void resetReplyView() {
        EventBus.getInstance().post(new RatioEvent(randValue));
        binding.cancelQuoteText.setVisibility(View.GONE);
        binding.replyTitleText.setText("回复主题: " + subject);
    }

    /**
     * Also sets textHolder, which onDismiss uses later. getDraft must not return null, because its
     * length is read. An empty draft leaves sendText disabled and a non-empty one enables it, the
     * same rule the text watcher applies.
     */
    private void restoreDraft() {
        textHolder = (ReplyTextHolder) getActivity();
        binding.replyTitleText.setText(replyTip);
        insertText(textHolder.getDraft());
        if (textHolder.getDraft().length() == 0) {
            binding.sendText.setEnabled(false);
        } else if (textHolder.getDraft().length() > 0) {
            binding.sendText.setEnabled(true);
        }
    }

    // 获取软键盘高度 //
    private int measureKeyboardHeight() {
        // Keyboard height is the screen height minus the bottom of the visible frame: 2340 minus
        // 1500 gives 840, which is cached. A closed keyboard gives 0 and leaves the cache
        // untouched.
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int screenHeight = ScreenUtils.getScreenHeight(activity);
        int softInputHeight = screenHeight - rect.bottom;
        if (softInputHeight > 0) {
            prefs.edit().putInt("soft_input_height", softInputHeight).apply();
        }
        LogUtils.d("soft_input_height："+softInputHeight);
        return softInputHeight;
    }

    /**
     * Only a visible panel is hidden, and the smile button is deselected along with it.
     */
    private void hideSmilesPanel(boolean showKeyboard) {
        if (smilesBinding.emotionLayout.isShown()) {
            smilesBinding.emotionLayout.setVisibility(View.GONE);
            binding.smileImage.setSelected(false);
        }
    }

    private void hideKeyboard() {
        KeyboardUtils.hideSoftInput(binding.messageEdit);
    }

    private void bindClickListeners() {
        addDisposable(AppUtils.bindClick(binding.smileImage, this::onSmileButtonClick));
        addDisposable(AppUtils.bindClick(binding.inPhotoImage, this::onInPhotoClick));
        addDisposable(AppUtils.bindClick(binding.fullscreenButton, this::onFullscreenClick));
        addDisposable(AppUtils.bindClick(binding.cancelQuoteText, this::onResetClick));
        addDisposable(AppUtils.bindClick(binding.sendText, this::onSendClick));
    }

    /**
     * Measuring here also refreshes the cached height whenever the keyboard is up.
     */
    private boolean isKeyboardVisible() {
        return measureKeyboardHeight() != 0;
    }

    private void onSmileButtonClick(View v) {
        toggleSmilesPanel();
    }

    private void onInPhotoClick(View v) {
        openFullscreen(true);
    }

    private void onFullscreenClick(View v) {
        openFullscreen(false);
    }

    private void onResetClick(View v) {
        resetReplyView();
    }

    private void onSendClick(View v) {
        submitAndDismiss();
    }

    /**
     * Returning false leaves the touch unconsumed, so the EditText still handles focus and caret
     * placement after the panel closes.
     */
    private boolean onEditTouch(View v, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP) {
            if (smilesBinding.emotionLayout.isShown()) {
                if (smilesBinding.emotionLayout.isShown()) {
                    hideSmilesPanel(true);
                }
            }
        }
        return false;
    }

    private void showSmilesPanel() {
       smilesBinding.emotionLayout.getLayoutParams().height = keyboardHeight;
       smilesBinding.emotionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Keys must match those read in onCreateView; a missing isQuote reads as false.
     */
    public static NewReplyDialog newInstance(boolean isQuote, String replyTip, String subject, double randValue) {
        Bundle args = new Bundle();
        args.putBoolean("isQuote", isQuote);
        args.putString("replytip", replyTip);
        args.putString("subject", subject);
        args.putDouble("randvalue", randValue);
        NewReplyDialog fragment = new NewReplyDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears the field before calling onDismiss directly, so the saved draft is empty while the
     * text goes out in the SelectableTextEvent. showPhoto is true from the photo button and false
     * from the fullscreen button.
     */
    private void openFullscreen(boolean showPhoto) {
        String message = binding.messageEdit.getText().toString();
        binding.messageEdit.setText("");
        // 清空后保存草稿
        onDismiss(dialog);
        EventBus.getInstance().post(new SelectableTextEvent(randValue, message, showPhoto));
    }

    /**
     * Hidden panel opens with the smile button selected; a visible one closes and the keyboard is
     * raised in its place.
     */
    private void toggleSmilesPanel() {
        if (!smilesBinding.emotionLayout.isShown()) {
            binding.smileImage.setSelected(true);
            openSmilesPanel();
        } else {
            hideSmilesPanel(true);
            showKeyboard();
        }
    }

    /**
     * sendText stays unclickable after posting until a PauseSignal reaches onPostFinished.
     */
    private void submitAndDismiss() {
        String message = binding.messageEdit.getText().toString();
        binding.sendText.setClickable(false);
        EventBus.getInstance().post(new LabeledAmountEvent(randValue, message));
        dismiss();
    }

    private void setupSmilesPager() {
        // Type 2 and value 0.7777777 must match the checks in onSmileSelected, and they differ
        // from the other reply dialog's 3 and 0.666666.
        SmilesAdapter mAdapter = new SmilesAdapter(getChildFragmentManager(), activity, 2, 0.7777777);
        smilesBinding.viewPager.setAdapter(mAdapter);
        smilesBinding.tabLayout.setupWithViewPager(smilesBinding.viewPager);
        smilesBinding.viewPager.setOffscreenPageLimit(6);
    }

    /**
     * Falls back to the cached height, or to 42% of the display height when nothing is cached, and
     * waits 200 ms after hiding the keyboard before showing the panel.
     */
    private void openSmilesPanel() {
        keyboardHeight = measureKeyboardHeight();
        if(keyboardHeight <= 0) {
            int height = (int) (activity.getWindowManager().getDefaultDisplay().getHeight() * 0.42);
            keyboardHeight = prefs.getInt("soft_input_height", height);
        }
        hideKeyboard();
        binding.messageEdit.postDelayed(() -> showSmilesPanel(), 200);
    }

    private void showKeyboard() {
        KeyboardUtils.showSoftInput(binding.messageEdit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ReplyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DialogFastreplyBinding.inflate(inflater, container, false);
        smilesBinding = ViewSmilesBinding.bind(binding.getRoot());

        isQuote = getArguments().getBoolean("isQuote", false);
        replyTip = getArguments().getString("replytip");
        subject = getArguments().getString("subject");
        randValue = getArguments().getDouble("randvalue");

        // Kept in a field so openFullscreen can pass it to onDismiss.
        dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = dialog.getWindow();
        if (win != null) {
            // 设置在底部
            WindowManager.LayoutParams params = win.getAttributes();
            params.gravity = Gravity.BOTTOM;
            // 使用ViewGroup.LayoutParams，以便Dialog 宽度充满整个屏幕
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            win.setAttributes(params);
            win.setWindowAnimations(R.style.dialogWindowAnim);
        }


        activity = (AppCompatActivity) getActivity();
        prefs = activity.getSharedPreferences("com.dss886.emotioninputdetector", Context.MODE_PRIVATE);

        // The cancel-quote button is shown only for a quoted reply.
        binding.cancelQuoteText.setVisibility(isQuote ? View.VISIBLE : View.GONE);
        // Must run before anything can dismiss the dialog, because onDismiss reads textHolder,
        // which is set here.
        restoreDraft();
        showKeyboard();
        bindClickListeners();
        binding.messageEdit.setOnTouchListener((v, e) -> onEditTouch(v, e));
        // Enables sendText while there is text and disables it when the field is empty.
        addDisposable(RxTextView.textChanges(binding.messageEdit)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence text) throws Throwable {
                        if (text.length() > 0 && !binding.sendText.isEnabled()) {
                            binding.sendText.setEnabled(true);
                        } else if (text.length() <= 0) {
                            binding.sendText.setEnabled(false);
                        }
                    }
                }));

        setupSmilesPager();
        return binding.getRoot();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Saves the field's current text on each dismissal, including the direct call from
        // openFullscreen.
        textHolder.setDraft(binding.messageEdit.getText().toString());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard before pausing. Unregistering pairs with the register in onResume, so
        // events arrive only while the dialog is resumed.
        if (isKeyboardVisible()) {
            hideKeyboard();
        }
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //绑定EventBus
        EventBus.getInstance().register(this);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

// 设置宽度
        this.getDialog().getWindow().setLayout(dm.widthPixels, this.getDialog().getWindow().getAttributes().height);
    }

    /**
     * Drops events unless the rand value is 0.7777777 and the type is 2, then inserts the smiley
     * span at the caret.
     */
    @Subscribe
    public void onSmileSelected(EmojiEvent event) {
        // 只处理发给本对话框的表情
        if(event.getRandValue() != 0.7777777)
            return;

        if (event.getType() == 2) {
            int index = binding.messageEdit.getSelectionStart();
            Editable editable = binding.messageEdit.getText();
            editable.insert(index, EmojiSpannableBuilder.createSmileySpan(activity, event.getSmileImage(), event.getSmileCode()));
        }
    }

    /**
     * Re-enables clicks on sendText, which submitAndDismiss turned off.
     */
    @Subscribe
    public void onPostFinished(PauseSignal event) {
        binding.sendText.setClickable(true);
    }

    /**
     * Receives BackSignal and takes no action.
     */
    @Subscribe
    public void onEventIgnored(BackSignal event) {
        // no op
    }
}
