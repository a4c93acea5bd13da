/*
 * A bottom-anchored dialog for writing a post reply, with a tabbed emoji pager that can take the
 * keyboard's place. The draft is read from a PreplyFragment passed through newInstance and is
 * written back to it on dismiss; without one, the field starts empty and nothing is saved. The
 * pager adapter is built with 3 and 0.666666, and onSmileSelected inserts only EmojiEvents that
 * carry that key and type 3. The keyboard height, measured from the window's visible frame and
 * cached in SharedPreferences, sizes the panel. Sending posts a TextAmountEvent and dismisses.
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
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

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
import net.evlafen.app.event.BackSignal;
import net.evlafen.app.event.WeightEvent;
import net.evlafen.app.widget.dialogfragment.PreplyFragment;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.spannable.EmojiSpannableBuilder;
import net.evlafen.app.widget.utils.ScreenUtils;
import net.evlafen.app.widget.utils.KeyboardUtils;
import net.evlafen.app.widget.utils.AppUtils;

public class NewPreplyDialog extends BaseDialogFragment {

    private DialogFastpreplyBinding binding;
    /**
     * Bound to the same root as binding, so the pager and its tabs sit inside the dialog layout.
     */
    private ViewSmilesBinding smilesBinding;

    /**
     * Pixel height of the panel; openSmilesPanel sets it and showSmiles reads it.
     */
    private int keyboardHeight;
    private boolean replyMode;
    private String replyTip;
    private double randValue;
    private String replyAvatar;
    private String author;
    /**
     * Held only in this field and not in the arguments; a dialog made by the no-argument
     * constructor has none, which restoreDraft and onDismiss check for.
     */
    private PreplyFragment fragment;
    /**
     * Refers to the same object as fragment once restoreDraft has run.
     */
    private ReplyTextHost host;

    private SharedPreferences prefs;
    private InputMethodManager inputMethodManager;
    private AppCompatActivity activity;


    /**
     * Screen height minus the bottom of the visible frame; a 2000 px screen with the frame ending
     * at 1200 gives 800. Only positive values are cached, so the stored height outlives a closed
     * keyboard.
     */
    private int measureKeyboardHeight() {
        Rect visibleBounds = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleBounds);
        int heightDiff = ScreenUtils.getScreenHeight(activity) - visibleBounds.bottom;
        if (heightDiff > 0) {
            prefs.edit().putInt("soft_input_height", heightDiff).apply();
        }
        return heightDiff;
    }



    /**
     * Acts only when the panel is on screen, and clears the smile icon's selected state.
     */
    private void hideSmiles(boolean smooth) {
        if (smilesBinding.emotionLayout.isShown()) {
            if (smooth) {
                smilesBinding.emotionLayout.setVisibility(View.GONE);
            } else {
                smilesBinding.emotionLayout.setVisibility(View.GONE);
            }
            binding.smileImage.setSelected(false);
        }
    }

    private void hideKeyboard() {
        KeyboardUtils.hideSoftInput(binding.messageEdit);
    }

    /**
     * Each binding returns a disposable that addDisposable keeps with the dialog's other
     * subscriptions.
     */
    private void bindClickListeners() {
        addDisposable(AppUtils.bindClick(binding.smileImage, this::onSmileToggleClick));
        addDisposable(AppUtils.bindClick(binding.cancelReplyText, this::onClearReplyClick));
        addDisposable(AppUtils.bindClick(binding.sendText, this::onSubmitClick));
    }

    /**
     * Any non-zero height counts as shown; measuring also refreshes the cached height.
     */
    private boolean isKeyboardShown() {
        return measureKeyboardHeight() != 0;
    }

    private void onSmileToggleClick(View view) {
        toggleSmiles();
    }

    private void onClearReplyClick(View view) {
        clearReply();
    }

    private void onSubmitClick(View view) {
        submitReply();
    }

    /**
     * On finger-up while the panel is showing, the panel closes. Returning false lets the EditText
     * handle the touch as usual.
     */
    private boolean onInputTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && smilesBinding.emotionLayout.isShown()) {
            if (smilesBinding.emotionLayout.isShown()) {
                hideSmiles(true);
            }
        }
        return false;
    }


    /**
     * Sizes the panel to keyboardHeight before showing it, so it fills the keyboard's former
     * height.
     */
    private void showSmiles() {
        smilesBinding.emotionLayout.getLayoutParams().height = keyboardHeight;
        smilesBinding.emotionLayout.setVisibility(View.VISIBLE);
    }

    public NewPreplyDialog() {
    }

    public NewPreplyDialog(PreplyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The scalar values go into the bundle under the keys that onCreateView reads; the fragment
     * goes through the constructor instead.
     */
    public static NewPreplyDialog newInstance(boolean replyMode, String replyTip, String replyAvatar, String author, double randvalue, PreplyFragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReply", replyMode);
        bundle.putString("replytip", replyTip);
        bundle.putString("author", author);
        bundle.putString("replyavt", replyAvatar);
        bundle.putDouble("randvalue", randvalue);
        NewPreplyDialog dialog = new NewPreplyDialog(fragment);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Swaps the panel and the keyboard: a hidden panel is opened with the icon marked; a showing
     * panel is closed and the keyboard is requested.
     */
    private void toggleSmiles() {
        if (!smilesBinding.emotionLayout.isShown()) {
            binding.smileImage.setSelected(true);
            openSmilesPanel();
        } else {
            hideSmiles(true);
            showKeyboard();
        }
    }

    /**
     * Posts the plain text with randValue, then dismisses, which runs onDismiss and saves that
     * text to the host.
     */
    private void submitReply() {
        String draft = binding.messageEdit.getText().toString();
        EventBus.getInstance().post(new TextAmountEvent(randValue, draft));
        dismiss();
    }

    /**
     * The adapter gets the child fragment manager plus 3 and 0.666666, the same values
     * onSmileSelected checks for. The tabs follow the pager, and up to 6 pages on each side of the
     * current one stay alive.
     */
    private void initSmilePager() {
        SmilesAdapter mSmilesAdapter = new SmilesAdapter(getChildFragmentManager(), activity, 3, 0.666666);
        smilesBinding.viewPager.setAdapter(mSmilesAdapter);
        smilesBinding.tabLayout.setupWithViewPager(smilesBinding.viewPager);
        smilesBinding.viewPager.setOffscreenPageLimit(6);
    }

    /**
     * With no keyboard measured, the height falls back to the saved value, or else 42% of the
     * display height; 2000 px gives 840. The keyboard hides first, and the panel appears 200 ms
     * later.
     */
    private void openSmilesPanel() {
        keyboardHeight = measureKeyboardHeight();
        if (keyboardHeight <= 0) {
            // No keyboard on screen: use the saved height, else 42% of the screen height
            float activityHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
            keyboardHeight = prefs.getInt("soft_input_height", (int)(0.42 * activityHeight));
        }
        hideKeyboard();
        binding.messageEdit.postDelayed(this::showSmiles, 200L);

    }

    private void showKeyboard() {
        KeyboardUtils.showSoftInput(binding.messageEdit);

    }

    /**
     * Inserts the built text at the start of the field and places the cursor after it; a
     * 5-character draft leaves the cursor at 5.
     */
    private void insertText(String text) {
        SpannableStringBuilder spannableString = new EmojiSpannableBuilder(activity, text).build();
        Editable editable = binding.messageEdit.getText();
        editable.insert(0, spannableString);
        binding.messageEdit.setSelection(text.length());
    }

    /**
     * Posts a WeightEvent with randValue and returns the header to its non-reply look.
     */
    private void clearReply() {
        EventBus.getInstance().post(new WeightEvent(randValue));
        binding.messageEdit.setHint(R.string.fastpost);
        binding.cancelReplyText.setVisibility(View.GONE);
        binding.replyContentGroup.setVisibility(View.GONE);
    }

    /**
     * The draft comes from the PreplyFragment, when one is set. The send button is enabled only
     * when the draft is non-empty.
     */
    private void restoreDraft() {
        host = fragment;
        if (host == null) {
            binding.sendText.setEnabled(false);
            return;
        }
        insertText(host.getDraft());
        if (host.getDraft().length() == 0) {
            binding.sendText.setEnabled(false);
        } else if (host.getDraft().length() > 0) {
            binding.sendText.setEnabled(true);
        }
    }

    public interface ReplyTextHost {

        String getDraft();

        void saveDraft(String draft);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ReplyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        binding = DialogFastpreplyBinding.inflate(inflater, container, false);
        smilesBinding = ViewSmilesBinding.bind(binding.getRoot());

        // These are the keys written by newInstance; isReply defaults to false when absent.
        replyMode = getArguments().getBoolean("isReply", false);
        replyTip = getArguments().getString("replytip");
        author = getArguments().getString("author");
        replyAvatar = getArguments().getString("replyavt");
        randValue = getArguments().getDouble("randvalue");

        // The window is pinned to the bottom at full width and uses the dialog animation style.
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }

        activity = (AppCompatActivity) getActivity();
        // Needs activity set just above; the preferences hold the cached keyboard height.
        prefs = activity.getSharedPreferences("com.dss886.emotioninputdetector", Context.MODE_PRIVATE);

        // Runs after the binding exists, since it writes into the field and the send button.
        restoreDraft();
        showKeyboard();
        bindClickListeners();

        // Reply mode shows replyTip as the header text with a 24 dp avatar, and the hint names the
        // author; otherwise the header and the cancel control are hidden.
        if (!replyMode) {
            binding.messageEdit.setHint(R.string.fastpost);
            binding.replyContentGroup.setVisibility(View.GONE);
            binding.cancelReplyText.setVisibility(View.GONE);
        } else {
            binding.replyTitleText.setText(replyTip);
            Glide.with(activity)
                    .load(new AvatarUrlBuilder(replyAvatar, "mobilesmall").build())
                    .override(AppUtils.dp2px(activity, 24.0F), AppUtils.dp2px(activity, 24.0F))
                    .error(R.drawable.ic_noavatar)
                    .placeholder(R.drawable.ic_noavatar)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.replyAvatar);

            binding.messageEdit.setHint("回复 " + author);
            binding.replyContentGroup.setVisibility(View.VISIBLE);
            binding.cancelReplyText.setVisibility(View.VISIBLE);
        }

        binding.messageEdit.setOnTouchListener(this::onInputTouch);

        // Enables send once the text is non-empty and disables it when the text is empty.
        addDisposable(RxTextView.textChanges(binding.messageEdit)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Throwable {
                        if (charSequence.length() > 0 && !binding.sendText.isEnabled()) {
                            binding.sendText.setEnabled(true);
                        } else if (charSequence.length() <= 0) {
                            binding.sendText.setEnabled(false);
                        }
                    }
                }));

        initSmilePager();

        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The draft is saved only when a host exists.
        if (host != null) {
            host.saveDraft(binding.messageEdit.getText().toString());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This is paired with registration in onResume, so bus events arrive only while the dialog
        // is resumed.
        if (isKeyboardShown()) {
            hideKeyboard();
        }
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getInstance().register(this);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stretches the window to the display width while keeping its current height.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    @Subscribe
    public void onClearInputEvent(BackSignal event) {
    }

    @Subscribe
    public void onSmileSelected(EmojiEvent event) {
        // Events must carry exactly the 0.666666 key given to this dialog's pager, or they are
        // dropped. Only type 3 inserts, placing the span at the selection start.
        if (event.getRandomKey() != 0.666666) return;
        if (event.getType() == 3) {
            int index = binding.messageEdit.getSelectionStart();
            Editable editable = binding.messageEdit.getText();
            editable.insert(index, EmojiSpannableBuilder.createSmileySpan(activity, event.getImgPath(), event.getCode()));
        }
    }
}
