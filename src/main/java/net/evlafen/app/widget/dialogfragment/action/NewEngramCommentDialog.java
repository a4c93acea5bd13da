/*
 * A bottom-anchored dialog for writing a comment or reply, with an emoticon grid that can take the
 * soft keyboard's place. onCreateView reads the reply settings from the arguments and loads the
 * emoticon code and image-path arrays. It then restores the host activity's draft through
 * ReplyTextHost and wires the click, touch and text-change handlers. The keyboard height, measured
 * from the window's visible frame and cached in SharedPreferences, sizes the emoticon panel, so
 * the panel and the keyboard take turns in the same space. Sending posts a TextAmountEvent on the
 * app's EventBus and dismisses, and onDismiss hands the text back to the host as its draft.
 */
package net.evlafen.app.widget.dialogfragment.action;

import io.reactivex.rxjava3.functions.Consumer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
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
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.evlafen.app.R;
import net.evlafen.app.adapter.SmilesItemAdapter;
import net.evlafen.app.base.BaseDialogFragment;
import net.evlafen.app.bean.Smileslist;
import net.evlafen.app.databinding.DialogFastengramcommentBinding;
import net.evlafen.app.databinding.ViewEngramSmilesBinding;
import net.evlafen.app.event.BackSignal;
import net.evlafen.app.event.TextAmountEvent;
import net.evlafen.app.event.WeightEvent;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.engram.EngramTextBuilder;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.spannable.EmoticonSpan;
import net.evlafen.app.widget.utils.ScreenUtils;
import net.evlafen.app.widget.utils.KeyboardUtils;
import net.evlafen.app.widget.utils.AppUtils;

public class NewEngramCommentDialog extends BaseDialogFragment {

    /**
     * smilesBinding is bound to the same root view as binding, so the emoticon panel views live
     * inside the dialog layout.
     */
    private DialogFastengramcommentBinding binding;
    private ViewEngramSmilesBinding smilesBinding;

    /**
     * Pixel height given to the emoticon panel; openSmilesPanel sets it and showSmiles reads it
     * after the delay.
     */
    private int keyboardHeight;
    /**
     * These values are read from the arguments in onCreateView; randValue is only passed on inside
     * the events this dialog posts.
     */
    private boolean replyMode;
    private String replyTip;
    private double randValue;
    private String replyAvatar;
    private String author;
    /**
     * Set from the host activity in restoreDraft and used again in onDismiss; it is null until
     * onCreateView has run.
     */
    private ReplyTextHost host;

    /**
     * Parallel arrays from resources: smileCodes[i] pairs with the image file smileImagePaths[i]
     * under the ems asset folder.
     */
    private String[] smileImagePaths;
    private String[] smileCodes;

    private SmilesItemAdapter smilesAdapter;
    /**
     * Empty list handed to the adapter at creation; initSmiles replaces its data through
     * setNewData.
     */
    private List<Smileslist> smiles = new ArrayList<>();

    /**
     * Holds the last positive keyboard height under the key soft_input_height.
     */
    private SharedPreferences prefs;
    private InputMethodManager inputMethodManager;
    private AppCompatActivity activity;


    /**
     * Keyboard height is the screen height minus the bottom of the window's visible frame. For
     * example, a 2000 px screen whose frame ends at 1200 gives 800. Only a positive result is
     * saved, so the stored height survives while the keyboard is closed; zero or a negative value
     * is still returned.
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
     * Acts only when the panel is on screen, and clears the smile icon's selected state so the
     * icon shows the panel as closed.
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
     * The image is found from the code, not from imgPath: the code's index in smileCodes picks the
     * asset file. The span lies over the code text itself, so the Editable still holds, for
     * example, [em:3:] while it draws the bitmap, and toString later yields the code.
     */
    private void insertSmile(String imgPath, String code) {
        String imagepath = "ems/" + smileImagePaths[indexOfSmileCode(code)];
        Bitmap bitmap = null;
        EmoticonSpan
                image = null;
        try (InputStream in = getResources().getAssets().open(imagepath)) {
            bitmap = BitmapFactory.decodeStream(in);
            image = new EmoticonSpan(activity, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        SpannableString spannableString = new SpannableString(code);
        spannableString.setSpan(image, 0, code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The span goes in at the selection start, so any selected text is kept.
        int index = binding.messageEdit.getSelectionStart();
        Editable editable = binding.messageEdit.getText();
        editable.insert(index, spannableString);
    }

    /**
     * Any non-zero measured height counts as shown; measuring also refreshes the saved height.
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
     * On finger-up while the panel is showing, the panel closes. Returning false leaves the touch
     * unconsumed, so the EditText still handles it.
     */
    private boolean onInputTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && smilesBinding.emotionLayout.isShown()) {
            if (smilesBinding.emotionLayout.isShown()) {
                hideSmiles(true);
            }
        }
        return false;
    }

    private void onSmileItemClick(BaseQuickAdapter adapter, View view, int position) {
        insertSmile(smilesAdapter.getItem(position).getImgpath(), smilesAdapter.getItem(position).getCode());
    }



    /**
     * Sizes the panel to keyboardHeight before making it visible, so the panel fills the height
     * the keyboard had.
     */
    private void showSmiles() {
        smilesBinding.emotionLayout.getLayoutParams().height = keyboardHeight;
        smilesBinding.emotionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Turns a saved draft into spans. The pattern matches codes with one or two digits, such as
     * [em:7:] or [em:12:], and codes missing from smileCodes stay plain text. The built text goes
     * in at the start of the field and the cursor is placed after it; a draft of hi[em:3:] has
     * length 9, so the cursor lands at 9.
     */
    private void renderSmiles(String text) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        String emReg = "\\[em:([0-4]|[0-9]{1,2}?):]";
        Matcher m = Pattern.compile(emReg).matcher(text);
        while(m.find()) {
            if (indexOfSmileCode(m.group(0)) < 0) {
                continue;
            }
            String imagepath = "ems/" + smileImagePaths[indexOfSmileCode(m.group(0))];
            Bitmap bitmap = null;
            EmoticonSpan image = null;
            try (InputStream in = getResources().getAssets().open(imagepath)) {
                bitmap = BitmapFactory.decodeStream(in);
                image = new EmoticonSpan(activity, bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
            spannableStringBuilder.setSpan(image, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Editable editable = binding.messageEdit.getText();
        editable.insert(0, spannableStringBuilder);
        binding.messageEdit.setSelection(text.length());
    }

    /**
     * The system recreates fragments through a public no-argument constructor, so all state has to
     * come from the arguments bundle.
     */
    public NewEngramCommentDialog() {

    }

    /**
     * Each value goes into the bundle under the key that onCreateView reads back.
     */
    public static NewEngramCommentDialog newInstance(boolean replyMode, String replyTip, String replyAvatar, String author, double randvalue) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReply", replyMode);
        bundle.putString("replytip", replyTip);
        bundle.putString("author", author);
        bundle.putString("replyavt", replyAvatar);
        bundle.putDouble("randvalue", randvalue);
        NewEngramCommentDialog fragment = new NewEngramCommentDialog();
        fragment.setArguments(bundle);
        return fragment;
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
     * Posts the plain text, with emoticons still as their codes, together with randValue, then
     * dismisses, which runs onDismiss.
     */
    private void submitReply() {
        String draft = binding.messageEdit.getText().toString();
        EventBus.getInstance().post(new TextAmountEvent(randValue, draft));
        dismiss();
    }



    /**
     * Builds 48 items from the parallel arrays; each array must hold at least 48 entries, or this
     * throws ArrayIndexOutOfBoundsException.
     */
    private void initSmiles() {
        List <Smileslist> smilesDataset = new ArrayList<>();
        for(int i = 0; i < 48; i++) {
            Smileslist smileslist = new Smileslist(smileCodes[i], smileImagePaths[i]);

            smilesDataset.add(smileslist);
        }
        smilesAdapter.setNewData(smilesDataset);
        smilesAdapter.setOnItemClickListener(this::onSmileItemClick);
    }

    /**
     * With no keyboard measured, the height falls back to the saved value, or else 42% of the
     * display height; a 2000 px display gives 840. The keyboard is told to hide first, and the
     * panel is shown 200 ms later through the EditText's message queue.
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
     * Posts a WeightEvent with randValue and returns the header to the non-reply look that
     * onCreateView sets up.
     */
    private void clearReply() {
        EventBus.getInstance().post(new WeightEvent(randValue));
        binding.messageEdit.setHint(R.string.fastreply_engram);
        binding.cancelReplyText.setVisibility(View.GONE);
        binding.replyContentGroup.setVisibility(View.GONE);
    }

    /**
     * The activity must implement ReplyTextHost, or the cast throws ClassCastException. The send
     * button starts enabled only for a non-empty draft.
     */
    private void restoreDraft() {
        host = (ReplyTextHost)getActivity();
        renderSmiles(host.getDraft());
        if (host.getDraft().length() == 0) {
            binding.sendText.setEnabled(false);
        } else if (host.getDraft().length() > 0) {
            binding.sendText.setEnabled(true);
        }
    }

    /**
     * Linear search over the first 48 codes; returns -1 when the code is absent.
     */
    private int indexOfSmileCode(String smileCode) {
        for (int i = 0; i < 48; i++) {
            if (smileCode.equals(smileCodes[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Supplies the draft shown when the dialog opens and receives the text when it is dismissed.
     */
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

        binding = DialogFastengramcommentBinding.inflate(inflater, container, false);
        smilesBinding = ViewEngramSmilesBinding.bind(binding.getRoot());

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

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 7);
        smilesBinding.smilesRecycler.setLayoutManager(layoutManager);
        smilesBinding.smilesRecycler.setHasFixedSize(true);

        smilesAdapter = new SmilesItemAdapter(R.layout.item_smiles, smiles);
        smilesAdapter.setFirstOnly(false);
        smilesBinding.smilesRecycler.setAdapter(smilesAdapter);
        // The arrays load before restoreDraft because renderSmiles looks codes up in them.
        smileImagePaths = getResources().getStringArray(R.array.smiles_engram_imgpath);
        smileCodes  = getResources().getStringArray(R.array.smiles_engram_code);

        restoreDraft();
        showKeyboard();
        bindClickListeners();

        // Reply mode shows the header with the rendered reply text and a 24 dp avatar, and the
        // hint names the author; otherwise the header and the cancel control are hidden.
        if (!replyMode) {
            binding.messageEdit.setHint(R.string.fastreply_engram);
            binding.cancelReplyText.setVisibility(View.GONE);
            binding.replyContentGroup.setVisibility(View.GONE);
        } else {
            binding.replyTitleText.setText(EngramTextBuilder.getInstance().build(activity, replyTip, binding.replyTitleText));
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

        // Keeps the send button in step with the text: enabled once non-empty, disabled when
        // empty.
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

        initSmiles();

        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The current text becomes the host's next draft.
        host.saveDraft(binding.messageEdit.getText().toString());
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
        // A BackSignal empties the field.
        binding.messageEdit.setText("");
    }
}
