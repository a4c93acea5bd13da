/*
 * A bottom-anchored reply sheet with a text box, a send button and an emoji panel that takes the
 * place of the soft keyboard. It reads its settings from the arguments set by newInstance. It
 * loads the host activity's draft into the box and writes the box back as the draft when
 * dismissed. Sending, switching to full screen and cancelling a quote are handed off by posting
 * events on the shared bus, each carrying randomValue. The dialog is subscribed to the bus only
 * between onResume and onPause, which is when PauseSignal, BackSignal and emoji picks reach it.
 * The host activity must implement ReplyDraftHolder.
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
import net.evlafen.app.event.RatioEvent;
import net.evlafen.app.event.LabeledAmountEvent;
import net.evlafen.app.event.SelectableTextEvent;
import net.evlafen.app.event.PauseSignal;
import net.evlafen.app.event.BackSignal;
import net.evlafen.app.event.EmojiEvent;
import net.evlafen.app.widget.TintableImageView;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.utils.ScreenUtils;
import net.evlafen.app.widget.spannable.EmojiSpannableBuilder;
import net.evlafen.app.widget.EventBus;

public class NewReplyDialog extends DialogFragment {
    @BindView(R.id.message)
    EditText message;
    @BindView(R.id.send)
    TextView sendButton;
    @BindView(R.id.cancelQuote)
    TextView cancelQuote;
    @BindView(R.id.smile)
    TintableImageView emotionButton;
    @BindView(R.id.emotion_layout)
    LinearLayout mEmotionLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.replyTitle)
    TextView replyTitle;
    /**
     * These are set from the arguments in onCreateView, and randomValue is sent with each event
     * this dialog posts.
     */
    private boolean isQuote;
    private String replyTip;
    private String subject;
    private double randomValue;
    private AppCompatActivity activity;
    private Context context;
    private InputMethodManager inputMethodManager;
    private SharedPreferences preferences;
    private Dialog dialog;
    private Window window;
    private WindowManager.LayoutParams windowParams;
    /**
     * The host activity, set in updateReplyState and read again in onDismiss to store the draft.
     */
    private ReplyDraftHolder replyHost;
    /**
     * Keyboard or panel height in pixels, kept in a field so the delayed task in showEmotionLayout
     * reads the value computed just before it was posted.
     */
    private int softInputHeight;

    /**
     * Hides the emoji panel only when it is visible, and clears the emoji button's selected state
     * so the two stay in step.
     */
    private void hideEmotionLayout(boolean showSoftInput) {
        if (mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE);
            emotionButton.setSelected(false);
        }
    }

    /**
     * Casts the host activity to ReplyDraftHolder, so a host that does not implement it fails
     * here, and getDraft must not return null. The draft is inserted into the box. The send button
     * starts enabled and blue only for a non-empty draft, and disabled and grey otherwise. This
     * method reads the activity field, so that field must be assigned first.
     */
    private void updateReplyState() {
        replyHost = (ReplyDraftHolder) getActivity();
        replyTitle.setText(replyTip);
        insertText(replyHost.getDraft());
        if (replyHost.getDraft().length() == 0) {
            sendButton.setEnabled(false);
            sendButton.setTextColor(AppUtils.getColor(activity, R.color.newGrey));
        } else if (replyHost.getDraft().length() > 0) {
            sendButton.setEnabled(true);
            sendButton.setTextColor(AppUtils.getColor(activity, R.color.newBlue));
        }
    }

    /**
     * Keyboard height is the screen height minus the bottom of the visible frame. With a 2340 px
     * screen and a frame ending at 1500, the result is 840 and is stored. When the frame reaches
     * the screen bottom the result is 0, and the stored value is left unchanged.
     */
    private int saveSoftInputHeight() {
        //获取当前界面可视部分
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = ScreenUtils.getScreenHeight(activity);
        //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
        int softInputHeight = screenHeight - r.bottom;
        //一般键盘高度会大于 0
        if (softInputHeight > 0) {
            preferences.edit().putInt("soft_input_height", softInputHeight).apply();
        }
        return softInputHeight;
    }

    private void hideSoftInput() {
        // inputMethodManager is set only by the layout listener in requestMessageFocus, so this
        // call relies on that listener having run.
        inputMethodManager.hideSoftInputFromWindow(message.getWindowToken(), 0);
    }

    private boolean isSoftInputShown() {
        return saveSoftInputHeight() != 0;
    }

    /**
     * The adapter's 0.7777777 argument must equal the value onSmileSelected filters on, or picks
     * from this pager are ignored. An offscreen limit of 5 keeps up to five pages on each side of
     * the current one alive.
     */
    private void setupSmilesPager() {
        SmilesAdapter mAdapter = new SmilesAdapter(getChildFragmentManager(),context, 2, 0.7777777);
        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(5);
    }

    private void showEmotionLayout(){
        // A live keyboard height is used first, then the last stored one. On first use the
        // fallback is 42 percent of the display height, for example 840 px on a 2000 px display.
        softInputHeight = saveSoftInputHeight();

        if (softInputHeight <= 0) {
            //应用一开始时弹出表情面板的高度
            softInputHeight = preferences.getInt("soft_input_height", (int)(activity.getWindowManager().getDefaultDisplay().getHeight()*0.42));
        }
        hideSoftInput();
        // Runs 200 ms after the keyboard is asked to hide, then gives the panel the keyboard's
        // height before showing it, so the panel fills the space the keyboard used.
        message.postDelayed(()->{
            mEmotionLayout.getLayoutParams().height = softInputHeight;
            mEmotionLayout.setVisibility(View.VISIBLE);
        },200);
    }

    //让message输入框获取焦点，并在布局完成后弹出软键盘
    private void requestMessageFocus() {
        message.setFocusable(true);
        message.setFocusableInTouchMode(true);
        message.requestFocus();
        // The listener fires on every layout pass and removes itself only once showSoftInput
        // reports success, so it keeps retrying until the keyboard opens. It also sets
        // inputMethodManager, which hideSoftInput depends on.
        message.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                inputMethodManager = (InputMethodManager) getActivity().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if ( inputMethodManager != null && inputMethodManager.showSoftInput(message, 0)) {
                    message.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    @OnClick(R.id.cancelQuote)
    public void cancelQuote(){
        // Posts a RatioEvent tagged with randomValue, then hides the button and sets the title to
        // a fixed prefix plus the subject in place of the quote tip.
        EventBus.getInstance().post(new RatioEvent(randomValue));
        cancelQuote.setVisibility(View.GONE);
        replyTitle.setText("回复主题: "+subject);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ReplyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before any bound field below is used, and getArguments must be
        // non-null, which newInstance ensures.
        View root = inflater.inflate(R.layout.dialog_fastreply, container);
        ButterKnife.bind(this, root);

        isQuote = getArguments().getBoolean("isQuote", false);
        replyTip = getArguments().getString("replytip");
        subject = getArguments().getString("subject");
        randomValue = getArguments().getDouble("randvalue");

        dialog = getDialog();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window = dialog.getWindow();
        if(window != null){
            windowParams = window.getAttributes();
            windowParams.gravity = Gravity.BOTTOM;
            // MATCH_PARENT, so the sheet spans the full width.
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(windowParams);
            window.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
        }
        // activity and preferences are set before updateReplyState and before any emoji tap, since
        // both of those read them.
        activity = (AppCompatActivity) getActivity();
        context = getContext();

        preferences = activity.getSharedPreferences("com.dss886.emotioninputdetector", Context.MODE_PRIVATE);

        if(isQuote){
            cancelQuote.setVisibility(View.VISIBLE);
        }else{cancelQuote.setVisibility(View.GONE);}

        updateReplyState();
        requestMessageFocus();

        // When the finger lifts inside the box, the emoji panel is closed. Returning false leaves
        // the touch to the EditText, so it still takes focus and moves the cursor.
        message.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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

        // lastText is the sequence passed before the change; setText replaces that object, so the
        // send state is read from s, which always holds the new text.
        message.addTextChangedListener(new TextWatcher() {
            private CharSequence lastText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { lastText = s; }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()>0){
                    sendButton.setEnabled(true);
                    sendButton.setClickable(true);
                    sendButton.setTextColor(AppUtils.getColor(activity, R.color.newBlue));
                }else{
                    sendButton.setEnabled(false);
                    sendButton.setTextColor(AppUtils.getColor(activity, R.color.newGrey));
                }
            }
        });

        // Runs after binding because it uses the bound viewPager and tabLayout.
        setupSmilesPager();

        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs both on a real dismiss and when openFullscreen, openFullscreenWithPhoto or
        // onReplyCleared call it directly. Those three clear the box first, so in that case the
        // stored draft is empty.
        replyHost.setDraft(message.getText().toString());
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, no bus events reach this dialog. onResume registers again, so each
        // register has a matching unregister.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getInstance().register(this);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Widens the window to the screen width in pixels while keeping its current height
        // attribute.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    @OnClick(R.id.fullscreen)
    public void openFullscreen(){
        // The text is captured before the box is cleared, so it reaches the full-screen editor
        // only through the event, and onDismiss stores an empty draft. Here the flag is false;
        // openFullscreenWithPhoto below does the same but passes true.
        String text = message.getText().toString();
        message.setText("");
        NewReplyDialog.this.onDismiss(dialog);
        EventBus.getInstance().post(new SelectableTextEvent(randomValue,text,false));
    }

    @OnClick(R.id.inphoto)
    public void openFullscreenWithPhoto(){
        String text = message.getText().toString();
        message.setText("");
        NewReplyDialog.this.onDismiss(dialog);
        EventBus.getInstance().post(new SelectableTextEvent(randomValue,text,true));
    }


    @OnClick(R.id.smile)
    public void openSmile(){
        // A tap while the panel is already showing does nothing; the panel closes instead through
        // a touch on the message box.
        if (!mEmotionLayout.isShown()) {
            emotionButton.setSelected(true);
            showEmotionLayout();
        }
    }

    @OnClick(R.id.send)
    public void sendReply(){
        String text = message.getText().toString();
        // Clicking stays off until PauseSignal, so a send in progress cannot be repeated.
        sendButton.setClickable(false);
        EventBus.getInstance().post(new LabeledAmountEvent(randomValue,text));
    }

    /**
     * Inserts the emoji-styled text at position 0, ahead of anything already in the box, then
     * places the cursor at text.length(). text must not be null.
     */
    private void insertText(String text) {
        EmojiSpannableBuilder parser = new EmojiSpannableBuilder(context, text);
        SpannableStringBuilder spannableStringBuilder = parser.build();
        message.getText().insert(0, spannableStringBuilder);
        message.setSelection(text.length());
    }

    /**
     * The bundle keys here must match those read in onCreateView. randvalue is read with
     * getDouble, which yields 0.0 when the key is absent.
     */
    public static NewReplyDialog newInstance(boolean isQuote, String reply, String subject, double randvalue) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isQuote", isQuote);
        bundle.putString("replytip", reply);
        bundle.putString("subject", subject);
        bundle.putDouble("randvalue", randvalue);
        NewReplyDialog fragment = new NewReplyDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must be implemented by the host activity: getDraft is read at creation and setDraft on every
     * onDismiss.
     */
    public interface ReplyDraftHolder {
        void setDraft(String text);
        String getDraft();
    }

    @Subscribe
    public void onSmileSelected(EmojiEvent event) {

        // Events are compared with != on the double, so only those carrying exactly the literal
        // passed to SmilesAdapter in setupSmilesPager get through.
        if(event.getRandValue()!=0.7777777){return;}

        // Only type 2 events are handled, and the smiley span is inserted at the cursor, pushing
        // later text to the right.
        if(event.getType() == 2) {
            int index = message.getSelectionStart();
            Editable editable = message.getText();
            editable.insert(index, EmojiSpannableBuilder.createSmileySpan(context, event.getSmileImage(), event.getSmileCode()));
        }
    }

    @Subscribe
    public void onReplySent(PauseSignal event) {
        // Re-enables the clicks that sendReply disabled.
        sendButton.setClickable(true);
    }

    @Subscribe
    public void onReplyCleared(BackSignal event) {
        // Clears the box before the dismiss path runs, so the host's stored draft is emptied.
        message.setText("");
        NewReplyDialog.this.onDismiss(dialog);
    }
}
