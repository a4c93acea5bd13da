/*
 * Shows a reply composer as a dialog fragment anchored to the bottom of the screen. onCreateView
 * reads the reply mode, title text and a double key from the arguments, binds the views, copies
 * the owning PreplyFragment's draft into the field and asks for the soft keyboard. Sending and
 * cancelling post events on the shared EventBus, and each event carries that key. A smiley panel
 * takes the keyboard's place at the keyboard's measured height, and chosen smileys come back as
 * bus events. On dismiss, the field's text is written back to the fragment as its draft.
 */
package net.evlafen.app.widget.dialogfragment;

import com.squareup.otto.Subscribe;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import net.evlafen.app.R;
import net.evlafen.app.adapter.viewpage.SmilesAdapter;
import net.evlafen.app.event.ReplyCancelEvent;
import net.evlafen.app.event.ReplyEvent;
import net.evlafen.app.event.CommentPostedEvent2;
import net.evlafen.app.event.EmoticonSelectEvent;
import net.evlafen.app.widget.TintableImageView;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.utils.ScreenUtils;
import net.evlafen.app.widget.spannable.EmojiSpannableBuilder;
import net.evlafen.app.widget.EventBus;

public class NewPreplyDialog extends DialogFragment {

    /**
     * Source and sink of the draft text: getText supplies the text put into the field when the
     * view is built, and setText receives the field's text when the dialog is dismissed.
     */
    public interface ReplyTextAccessor {
        String getText();

        void setText(String text);
    }

    @BindView(R.id.message)
    EditText message;
    @BindView(R.id.send)
    TextView sendButton;
    @BindView(R.id.cancelReply)
    TextView cancelReply;
    @BindView(R.id.replyTitle)
    TextView replyTitle;
    @BindView(R.id.smile)
    TintableImageView emotionButton;
    @BindView(R.id.emotion_layout)
    LinearLayout mEmotionLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    /**
     * Assigned from fragment in updateReplyView; it stays null when no fragment was given, and
     * then onDismiss writes nothing back.
     */
    private ReplyTextAccessor dataSource;

    private PreplyFragment fragment;
    private AppCompatActivity activity;
    private InputMethodManager inputMethod;
    private SharedPreferences preferences;

    /**
     * Height of the smiley panel in pixels, taken in showEmotionLayout from the live keyboard
     * height or from a stored or estimated fallback.
     */
    private int emotionHeight;
    private boolean replyMode;
    private Dialog dialog;
    private Window window;
    private WindowManager.LayoutParams layoutParams;
    private String replyTip;
    private Context context;

    /**
     * The fragment is passed in directly, so it is not restored from the arguments bundle. When the
     * system recreates this dialog through the empty constructor, there is no fragment to take the
     * draft from or give it back to.
     */
    public NewPreplyDialog() {
    }

    public NewPreplyDialog(PreplyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Key read from the arguments and attached to every ReplyEvent and ReplyCancelEvent this
     * dialog posts; it keeps the default 0.0 until onCreateView runs.
     */
    private double randValue;

    private void hideEmotionLayout(boolean showSoftInput) {
        if (mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE);
            emotionButton.setSelected(false);
        }
    }

    /**
     * Takes the draft from the fragment, when one is set, and puts it in the field. The send button
     * is enabled only when the draft is non-empty.
     */
    private void updateReplyView() {
        dataSource = fragment;
        replyTitle.setText(replyTip);
        if (dataSource == null) {
            sendButton.setEnabled(false);
            sendButton.setTextColor(AppUtils.getColor(activity, R.color.newGrey));
            return;
        }
        // The draft passes through EmojiSpannableBuilder and is inserted at position 0, ahead of
        // any text already in the field.
        insertReplyTip(dataSource.getText());
        if (dataSource.getText().length() == 0) {
            sendButton.setEnabled(false);
            sendButton.setTextColor(AppUtils.getColor(activity, R.color.newGrey));
        } else {
            if (dataSource.getText().length() > 0) {
                sendButton.setEnabled(true);
                sendButton.setTextColor(AppUtils.getColor(activity, R.color.newBlue));
            }
        }
    }

    /**
     * Estimates the keyboard height as screen height minus the bottom of the activity window's
     * visible frame; for example, a 2000 px screen with the visible bottom at 1200 gives 800. A
     * positive result is saved under "soft_input_height" so that a later call made while the
     * keyboard is closed, which returns 0, can fall back to it.
     */
    private int getKeyboardHeight() {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int keyboardHeight = ScreenUtils.getScreenHeight(activity) - r.bottom;
        if (keyboardHeight > 0) {
            preferences.edit().putInt("soft_input_height", keyboardHeight).apply();
        }
        return keyboardHeight;
    }

    private void hideKeyboard() {
        inputMethod.hideSoftInputFromWindow(message.getWindowToken(), 0);
    }

    private boolean isKeyboardVisible() {
        return getKeyboardHeight() != 0;
    }

    private void setupEmotionPager() {
        // The double given here is the same constant that onEmoticonSelected requires of an
        // event's tag.
        SmilesAdapter emotionPagerAdapter = new SmilesAdapter(getChildFragmentManager(), context, 3, 0.666666D);

        viewPager.setAdapter(emotionPagerAdapter);

        tabLayout.setupWithViewPager(viewPager);
        // Keeps up to five pages on each side of the current one alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(5);
    }

    private void showEmotionLayout() {
        emotionHeight = getKeyboardHeight();
        // With the keyboard closed the measured height is 0, so the code falls back to the last
        // saved height, or to 42% of the display height if none was ever saved; for example, a
        // 2000 px display gives 840, with the cast dropping any fraction.
        if (emotionHeight <= 0) {
            emotionHeight = preferences.getInt("soft_input_height", (int) (activity.getWindowManager().getDefaultDisplay().getHeight() * 0.42));
        }
        hideKeyboard();
        // The panel is sized and shown 200 ms after the hide request, posted through the field's
        // view so that it runs on the UI thread.
        message.postDelayed(() -> {
            mEmotionLayout.getLayoutParams().height = emotionHeight;
            mEmotionLayout.setVisibility(View.VISIBLE);
        }, 200);
    }

    private void showKeyboard() {
        message.setFocusable(true);
        message.setFocusableInTouchMode(true);
        message.requestFocus();
        // The listener retries on each global layout pass and removes itself only once
        // showSoftInput returns true.
        message.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // This is the only place inputMethod is assigned, so hideKeyboard, which
                // showEmotionLayout and onPause call, depends on this listener having run at least
                // once.
                inputMethod = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                boolean isOpened = false;
                if (inputMethod != null) {
                    isOpened = inputMethod.showSoftInput(message, 0);
                }
                if (isOpened) {
                    message.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    @OnClick(R.id.cancelReply)
    public void cancelReply() {
        // Posts the cancel with this dialog's key, hides the cancel link and replaces the replyTip
        // title with a fixed string.
        EventBus.getInstance().post(new ReplyCancelEvent(randValue));
        cancelReply.setVisibility(View.GONE);
        replyTitle.setText("回复层主");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); //执行父类这个方法
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ReplyDialog);//样式
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fastpreply, container);
        ButterKnife.bind(this, view);
        // getArguments() has these values only when the dialog was built through newInstance; the
        // keys read here must match the ones written there.
        replyMode = getArguments().getBoolean("isReply", false);
        replyTip = getArguments().getString("replytip");
        randValue = getArguments().getDouble("randvalue");
        dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window = dialog.getWindow();
        if (window != null) {
            layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;  //底部
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;  //宽度填满屏
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }
        activity = (AppCompatActivity) getActivity();
        context = this.getContext();
        // These preferences hold the "soft_input_height" value that getKeyboardHeight writes and
        // showEmotionLayout reads, so the measured height outlasts this dialog.
        preferences = activity.getSharedPreferences("com.dss886.emotioninputdetector", Context.MODE_PRIVATE);
        // updateReplyView looks up colours through activity, so it must run after activity is
        // assigned above.
        updateReplyView();
        showKeyboard();
        if (replyMode) {
            cancelReply.setVisibility(View.VISIBLE);
        } else {
            cancelReply.setVisibility(View.GONE);
        }
        message.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When a finger is lifted inside the field, the smiley panel is hidden; returning
                // false lets the EditText still handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mEmotionLayout.isShown()) {
                        if (mEmotionLayout.isShown()) {
                            hideEmotionLayout(true);
                        }
                    }
                }
                return false;
            }
        });
        message.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // temp holds the CharSequence from beforeTextChanged; setText replaces that object,
                // so the send state is read from s, which always holds the new text.
                if (s.length() > 0) {
                    sendButton.setEnabled(true);
                    sendButton.setClickable(true);
                    sendButton.setTextColor(AppUtils.getColor(activity, R.color.newBlue));
                } else {
                    sendButton.setEnabled(false);
                    sendButton.setTextColor(AppUtils.getColor(activity, R.color.newGrey));
                }
            }
        });
        setupEmotionPager();
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The field's text becomes the fragment's draft, so unsent text is put back into the field
        // by updateReplyView the next time a dialog is built with that fragment.
        if (dataSource != null) {
            dataSource.setText(message.getText().toString());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the keyboard only when the visible-frame measurement shows it open; the
        // measurement also refreshes the stored height.
        if (isKeyboardVisible()) {
            hideKeyboard();
        }
        // Registration is paired with onResume, so onEmoticonSelected and onCommentPosted receive
        // events only while the dialog is resumed.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getInstance().register(this);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Forces the window to the full display width while keeping the height already set in its
        // attributes.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    @OnClick(R.id.smile)
    public void openSmile() {
        if (!mEmotionLayout.isShown()) {
            emotionButton.setSelected(true);
            showEmotionLayout();
        }
    }

    @OnClick(R.id.send)
    public void sendReply() {
        // toString drops any spans and keeps only the underlying characters; the field is not
        // cleared here but when onCommentPosted arrives.
        String messageStr = message.getText().toString();
        EventBus.getInstance().post(new ReplyEvent(randValue, messageStr));
    }

    private void insertReplyTip(String replyTip) {
        EmojiSpannableBuilder smileParser = new EmojiSpannableBuilder(context, replyTip);
        SpannableStringBuilder spannableString = smileParser.build();
        message.getText().insert(0, spannableString);
        // The cursor goes to the end of the inserted draft, measured by the length of the plain
        // string.
        message.setSelection(replyTip.length());
    }

    /**
     * The fragment goes to the constructor and the other three values go into the arguments, which
     * onCreateView reads back under these keys.
     */
    public static NewPreplyDialog newInstance(boolean replyMode, String replyTip, double randValue, PreplyFragment fragment) {
        Bundle args = new Bundle();
        args.putBoolean("isReply", replyMode);
        args.putString("replytip", replyTip);
        args.putDouble("randvalue", randValue);
        NewPreplyDialog fragment1 = new NewPreplyDialog(fragment);
        fragment1.setArguments(args);
        return fragment1;
    }

    @Subscribe
    public void onEmoticonSelected(EmoticonSelectEvent event) {
        // only handle smiles picked from this dialog's own pager
        if (event.getTag() != 0.666666D) {
            return;
        }

        // Only events of type 3 insert a span; it goes in at the selection start, so a selected
        // range is kept rather than replaced.
        if (event.getType() == 3) {
            int index = message.getSelectionStart();
            message.getText().insert(index, EmojiSpannableBuilder.createSmileySpan(context, event.getImage(), event.getCode()));
        }
    }

    @Subscribe
    public void onCommentPosted(CommentPostedEvent2 event) {
        // The field is emptied before onDismiss is called directly with the stored dialog, so the
        // draft written back to the fragment is empty.
        message.setText("");
        onDismiss(dialog);
    }
}
