/*
 * Shows a bottom-anchored reply dialog for a post identified by pid, with an avatar, a title
 * message, a text field and an emoji panel that takes the keyboard's place. newInstance packs the
 * arguments, and onCreateView reads them back, sizes the window, loads the avatar and wires the
 * listeners. The emoji panel borrows the soft keyboard's height, which is measured from the
 * visible window frame and cached in shared preferences. Emoji picks arrive over the EventBus only
 * between onResume and onPause. Sending posts a TextAmountEvent with randValue, the text and pid,
 * then dismisses.
 */
package net.evlafen.app.widget.dialogfragment.action;

import io.reactivex.rxjava3.functions.Consumer;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.squareup.otto.Subscribe;

import net.evlafen.app.R;
import net.evlafen.app.adapter.viewpage.SmilesAdapter;
import net.evlafen.app.base.BaseDialogFragment;
import net.evlafen.app.databinding.DialogFastpreplyBinding;
import net.evlafen.app.databinding.ViewSmilesBinding;
import net.evlafen.app.event.EmojiEvent;
import net.evlafen.app.event.TextAmountEvent;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.spannable.EmojiSpannableBuilder;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.utils.KeyboardUtils;
import net.evlafen.app.widget.utils.ScreenUtils;

public class NewPreplyDialog4Thread extends BaseDialogFragment {
    private AppCompatActivity activity;
    /**
     * Read from the arguments and returned unchanged inside the TextAmountEvent posted on send.
     */
    private double randValue;
    private int pid;
    // 键盘高度 //
    private int softInputHeight;       // 软键盘高度

    // 输入法操作 //
    private InputMethodManager inputMethodManager;
    // preference操作 //
    private SharedPreferences prefs;

    //绑定
    private DialogFastpreplyBinding binding;
    private ViewSmilesBinding smilesBinding;


    private void onSmileButtonClick(View v) {
        toggleSmilesPanel();
    }

    private void onSendClick(View v) {
        submitReply();
    }

    /**
     * Closes the emoji panel when a finger lifts off the text field; returning false leaves the
     * touch unconsumed, so the EditText keeps its normal handling such as placing the caret.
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

    /**
     * Runs 200 ms after the keyboard was asked to hide; the panel takes the keyboard's height so
     * it fills the space the keyboard held.
     */
    private void showSmilesPanel() {
        smilesBinding.emotionLayout.getLayoutParams().height = softInputHeight;
        smilesBinding.emotionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * These keys must match the ones read in onCreateView, where a missing pid becomes 0.
     */
    public static NewPreplyDialog4Thread newInstance(int pid, String avatar, String msg, double randValue) {
        Bundle args = new Bundle();
        args.putDouble("randvalue", randValue);
        args.putInt("pid", pid);
        args.putString("avt", avatar);
        args.putString("msg", msg);

        NewPreplyDialog4Thread fragment = new NewPreplyDialog4Thread();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A hidden panel is opened and the smile button marked selected; a visible one is hidden and
     * the keyboard raised instead, so this path never shows both.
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

    private void submitReply() {
        String message = binding.messageEdit.getText().toString();
        EventBus.getInstance().post(new TextAmountEvent(randValue,message,pid));
        dismiss();
    }

    /**
     * The 3 and 0.666666 given to the adapter are the same type and value onSmileSelected filters
     * on; keeping 6 pages off-screen stops emoji pages being rebuilt when tabs change.
     */
    private void setupSmilesPager() {
        SmilesAdapter mAdapter = new SmilesAdapter(getChildFragmentManager(), activity, 3, 0.666666);
        smilesBinding.viewPager.setAdapter(mAdapter);
        smilesBinding.tabLayout.setupWithViewPager(smilesBinding.viewPager);
        smilesBinding.viewPager.setOffscreenPageLimit(6);
    }

    /**
     * A closed keyboard measures 0 or less, so the height falls back to the cached value, or to
     * 42% of the display height if none was stored (a 2000 px display gives 840).
     */
    private void openSmilesPanel() {
        softInputHeight = measureKeyboardHeight();
        if(softInputHeight <= 0) {
            int height = (int) (activity.getWindowManager().getDefaultDisplay().getHeight() * 0.42);
            softInputHeight = prefs.getInt("soft_input_height", height);
        }
        hideKeyboard();
        binding.messageEdit.postDelayed(() -> showSmilesPanel(), 200);
    }

    private void showKeyboard() {
        KeyboardUtils.showSoftInput(binding.messageEdit);
    }

    /**
     * Keyboard height is the screen height from ScreenUtils minus the bottom of the visible frame:
     * 2340 minus 1500 gives 840. Only positive results are cached, so a closed-keyboard reading of
     * 0 never overwrites a stored height.
     */
    private int measureKeyboardHeight() {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int screenHeight = ScreenUtils.getScreenHeight(activity);
        int softInputHeight = screenHeight - rect.bottom;
        if (softInputHeight > 0) {
            prefs.edit().putInt("soft_input_height", softInputHeight).apply();
        }
        return softInputHeight;
    }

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
        addDisposable(AppUtils.bindClick(binding.sendText, this::onSendClick));
    }

    /**
     * Because this goes through measureKeyboardHeight, checking while the keyboard is up also
     * refreshes the cached height.
     */
    private boolean isKeyboardVisible() {
        return measureKeyboardHeight() != 0;
    }


    // 初始化
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ReplyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        //绑定
        binding = DialogFastpreplyBinding.inflate(inflater, container, false);
        smilesBinding = ViewSmilesBinding.bind(binding.getRoot());

        // getArguments() is read without a null check, so the dialog must be created through
        // newInstance.
        randValue = getArguments().getDouble("randvalue");
        pid = getArguments().getInt("pid", 0);
        String avt = getArguments().getString("avt");
        String msg = getArguments().getString("msg");

        Dialog dialog = getDialog();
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
        // Same preferences file and key as the other reply dialog, so a height measured in one is
        // reused by the other.
        prefs = activity.getSharedPreferences("com.dss886.emotioninputdetector", Context.MODE_PRIVATE);
        binding.replyTitleText.setText(msg);
        Glide.with(activity)
                .load(new AvatarUrlBuilder(avt, "mobilesmall").build())
                .override(AppUtils.dp2px(activity, 24.0F), AppUtils.dp2px(activity, 24.0F))
                .error(R.drawable.ic_noavatar)
                .placeholder(R.drawable.ic_noavatar)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.replyAvatar);
        binding.replyContentGroup.setVisibility(View.VISIBLE);

        showKeyboard();
        bindClickListeners();
        binding.messageEdit.setOnTouchListener((v, e) -> onEditTouch(v, e));

        // Enables sendText while the field has text and disables it when empty: typing "a" enables
        // it, deleting back to "" disables it.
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
    public void onPause() {
        super.onPause();
        // Hides the keyboard so it does not stay over the screen below; unregistering pairs with
        // the register in onResume.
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
     * Drops events whose rand value is not 0.666666 or whose type is not 3, then inserts the
     * smiley span at the selection start, which is the caret.
     */
    @Subscribe
    public void onSmileSelected(EmojiEvent event) {
        // 只处理发给本对话框的表情
        if(event.getRandValue() != 0.666666)
            return;

        if (event.getType() == 3) {
            int index = binding.messageEdit.getSelectionStart();
            Editable editable = binding.messageEdit.getText();
            editable.insert(index, EmojiSpannableBuilder.createSmileySpan(activity, event.getSmileImage(), event.getSmileCode()));
        }
    }

}
