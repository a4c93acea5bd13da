/*
 * A bottom-anchored dialog for typing a comment or reply with inline emoticon images, exchanging
 * events over an Otto bus. The hosting activity must implement ReplyHost: the draft is read from
 * it when the view is built and written back on dismiss. Send and cancel post ReplyEvent and
 * ReplyCancelEvent carrying the randvalue argument, and a CommentPostedEvent2 clears the draft. A
 * 48-entry emoticon grid can take the keyboard's place, using a keyboard height measured from the
 * window and stored in SharedPreferences. Bus delivery runs only between onResume and onPause.
 */
package net.evlafen.app.widget.dialogfragment;

import com.squareup.otto.Subscribe;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.evlafen.app.R;
import net.evlafen.app.adapter.SmilesItemAdapter;
import net.evlafen.app.bean.Smileslist;
import net.evlafen.app.event.ReplyEvent;
import net.evlafen.app.event.ReplyCancelEvent;
import net.evlafen.app.event.CommentPostedEvent2;
import net.evlafen.app.widget.TintableImageView;
import net.evlafen.app.widget.engram.EngramTextBuilder;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.utils.ScreenUtils;
import net.evlafen.app.widget.spannable.EmoticonSpan;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.CircleTransform;

public class NewEngramCommentDialog extends DialogFragment {

    @BindView(R.id.message)
    EditText message;

    @BindView(R.id.send)
    TextView sendButton;

    @BindView(R.id.cancelReply)
    TextView cancelReply;

    @BindView(R.id.replyTitle)
    TextView replyTitle;

    @BindView(R.id.replyAvt)
    ImageView replyAvt;

    @BindView(R.id.replycontent)
    Group replyContent;

    @BindView(R.id.smile_rv)
    RecyclerView smileRv;



    private Dialog dialog;
    private Window window;
    private WindowManager.LayoutParams attributes;
    private Context context;
    private AppCompatActivity activity;
    private boolean isReply;
    private String replyTip;
    private String replyAvatar;
    private double randValue;
    private ReplyHost host;
    private InputMethodManager inputMethodManager;

    /**
     * Implemented by the hosting activity, which keeps the draft text while the dialog is closed.
     */
    public interface ReplyHost {

        String getContent();
        void setContent(String content);
    }

    /**
     * The cast throws ClassCastException if the activity does not implement ReplyHost. The saved
     * draft is inserted at the start of message with emoticon spans applied, and the send button
     * is enabled and blue only when that draft is non-empty. For example, a draft of "" leaves it
     * disabled and grey.
     */
    private void refreshSendButton() {
        host = (ReplyHost) getActivity();
        insertEmoticonText(host.getContent());
        if (host.getContent().length() == 0) {
            sendButton.setEnabled(false);
            sendButton.setTextColor(AppUtils.getColor(activity, R.color.newGrey));
        } else if (host.getContent().length() > 0) {
            sendButton.setEnabled(true);
            sendButton.setTextColor(AppUtils.getColor(activity, R.color.newBlue));
        }
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views bound here are used by every later step in this method, so binding must come
        // first.
        View view = inflater.inflate(R.layout.dialog_fastengramcomment, container);
        ButterKnife.bind(this, view);

        // Keys must match those written in newInstance. A missing randvalue reads as 0.0.
        isReply = getArguments().getBoolean("isReply", false);
        replyTip = getArguments().getString("replytip");
        replyAvatar = getArguments().getString("replyavt");
        randValue = getArguments().getDouble("randvalue");

        dialog = getDialog();
        // Attributes below anchor the window to the bottom of the screen at full width, with a
        // custom window animation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window = dialog.getWindow();
        if (window != null) {
            attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }


        // activity, context and prefs must be set before refreshSendButton and the emoji helpers,
        // which read them.
        activity = (AppCompatActivity) getActivity();
        context = getContext();
        prefs = activity.getSharedPreferences("com.dss886.emotioninputdetector", Context.MODE_PRIVATE);

        // Seven columns: the 48 emoticons fill six full rows of 7 plus a seventh row of 6.
        GridLayoutManager itemLayoutManager = new GridLayoutManager(getContext(), 7);
        smileRv.setLayoutManager(itemLayoutManager);
        smileRv.setHasFixedSize(true);
        smileAdapter = new SmilesItemAdapter(getContext(), R.layout.item_smiles, smiles);
        smileRv.setAdapter(smileAdapter);

        // Both arrays are indexed in step, code i pairing with image path i. They must be loaded
        // before refreshSendButton, whose insertEmoticonText looks codes up in them.
        emojiPaths = getResources().getStringArray(R.array.smiles_engram_imgpath);
        emojiCodes = getResources().getStringArray(R.array.smiles_engram_code);

        refreshSendButton();
        focusInputAndListenKeyboard();

        // In reply mode the reply tip and a 24dp circular avatar are shown along with the cancel
        // control. Otherwise both are hidden.
        if (isReply) {
            replyTitle.setText(EngramTextBuilder.getInstance().build(context, replyTip, replyTitle));

            Glide.with(activity).load(new AvatarUrlBuilder(replyAvatar, "mobilemiddle").build())
                    .override(AppUtils.dp2px(context, 24), AppUtils.dp2px(context, 24))
                    .placeholder(R.drawable.ic_noavatar)
                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA).centerCrop()
                    .transform(new BitmapTransformation[]{new CircleTransform(activity)})
                    .into(replyAvt);

            replyContent.setVisibility(View.VISIBLE);
            cancelReply.setVisibility(View.VISIBLE);
        } else {
            cancelReply.setVisibility(View.GONE);
            replyContent.setVisibility(View.GONE);
        }

        message.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // On finger release, an open emoticon panel is closed. Returning false lets the
                // EditText still handle the touch, so the cursor and keyboard behave as usual.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mEmotionLayout.isShown() && mEmotionLayout.isShown()) {
                        hideEmotionLayout(true);
                    }

                }
                return false;
            }
        });

        message.addTextChangedListener(new TextWatcher() {

            // Captured in beforeTextChanged and read in afterTextChanged to pick the send button's
            // state.
            private CharSequence previousText;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                previousText = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (previousText.length() > 0) {
                    sendButton.setEnabled(true);
                    sendButton.setClickable(true);
                    sendButton.setTextColor(AppUtils.getColor(activity, R.color.newBlue));
                } else {
                    sendButton.setEnabled(false);
                    sendButton.setTextColor(AppUtils.getColor(activity, R.color.newGrey));
                }
            }
        });

        // Runs after smileAdapter and both emoji arrays exist, since it reads all three.
        initSmiles();

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Saves the current text, spans dropped, into the host so the next dialog restores it.
        // host is assigned in refreshSendButton.
        host.setContent(message.getText().toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lets onReplySuccess receive events while the dialog is resumed. onPause
        // undoes it.
        EventBus.getInstance().register(this);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Resets the window width to the display width in pixels and keeps the current height.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    @OnClick(R.id.send)
    public void sendReply(){
        CharSequence content = message.getText();
        // The text is posted as a plain string, so an emoticon appears as its code text and not as
        // its image.
        EventBus.getInstance().post(new ReplyEvent(randValue, content.toString()));
    }

    @OnClick(R.id.cancelReply)
    public void cancelReply(){
        // Notifies listeners with the same randValue given in the arguments, then hides the reply
        // header locally.
        EventBus.getInstance().post(new ReplyCancelEvent(randValue));
        cancelReply.setVisibility(View.GONE);
        replyContent.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ReplyDialog);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden only when the measured height is non-zero, which also stores that
        // height.
        if (isSoftInputVisible()) {
            hideSoftInput();
        }
        EventBus.getInstance().unregister(this);
    }

    /**
     * Packs the arguments under the keys onCreateView reads. Create the dialog through this method
     * so getArguments() is non-null there.
     */
    public static NewEngramCommentDialog newInstance(boolean isReply, String repiyTip, String replyAvt, double RandValue) {

        Bundle args = new Bundle();
        args.putBoolean("isReply", isReply);
        args.putString("replytip", repiyTip);
        args.putString("replyavt", replyAvt);
        args.putDouble("randvalue", RandValue);

        NewEngramCommentDialog newEngramCommentDialog = new NewEngramCommentDialog();
        newEngramCommentDialog.setArguments(args);
        return newEngramCommentDialog;
    }


    /**
     * Does nothing when the panel is already shown. Otherwise it marks the button selected and
     * swaps the keyboard for the panel.
     */
    @OnClick(R.id.smile) public void openSmile() {
        if (!mEmotionLayout.isShown()) {
            emotionButton.setSelected(true);
            showEmotionLayout();
        }

    }

    private List<Smileslist> smiles = new ArrayList<>();
    private String[] emojiPaths;
    private String[] emojiCodes;
    private int softInputHeight;
    private SharedPreferences prefs;
    private SmilesItemAdapter smileAdapter;

    @BindView(R.id.smile) TintableImageView emotionButton;
    @BindView(R.id.emotion_layout) LinearLayout mEmotionLayout;

    private void initSmiles() {

        // Fixed count of 48: both arrays need at least that many entries, or this throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 48; i++) {
            smileAdapter.addData(i, new Smileslist(emojiCodes[i], emojiPaths[i]));
        }

        // A tapped item inserts that emoticon at the cursor.
        smileAdapter.setOnItemClickListener((view, position) -> insertEmoji(smileAdapter.getItem(position).getImgpath(), smileAdapter.getItem(position).getCode()));
    }


    /**
     * The keyboard height is the screen height minus the bottom of the visible window frame. For
     * example, with a 2000px screen and r.bottom at 1200 the result is 800, which is saved. A
     * result of 0 or less is returned but not saved.
     */
    private int updateSoftInputHeight() {
        Rect r = new Rect();
        // 获取当前界面可视部分
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // 获取屏幕的高度
        int screenHeight = ScreenUtils.getScreenHeight(activity);

        int softInputHeight = screenHeight - r.bottom;
        if (softInputHeight > 0) {
            prefs.edit().putInt("soft_input_height", softInputHeight).apply();
        }

        return softInputHeight;
    }

    private void insertEmoji(String imgPath, String code) {

        // The image is located from the code, found among emojiCodes, and then that code's path
        // under the assets folder "ems/".
        String path = "ems/" + emojiPaths[findEmoticonIndex(code)];

        EmoticonSpan span = null;
        InputStream is = null;
        Bitmap mBitmap = null;
        try {
            is = getResources().getAssets().open(path);
            mBitmap = BitmapFactory.decodeStream(is);
            span = new EmoticonSpan(context, mBitmap);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The span covers the whole code text, so the field holds the code while displaying the
        // image. SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span.
        SpannableString spannableString = new SpannableString(code);
        spannableString.setSpan(span, 0, code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int index = message.getSelectionStart(); // 获取光标所在位置
        Editable edit = message.getText(); // 获取EditText的文字
        edit.insert(index, spannableString); // 光标所在位置插入文字


    }

    /**
     * Linear search over the first 48 codes. It returns the first matching index, or -1 when none
     * matches.
     */
    private int findEmoticonIndex(String emoticon) {

        int index = -1;

        for (int i = 0; i < 48; i++) {
            if (emoticon.equals(emojiCodes[i])) {
                return i;
            }
        }

        return index;
    }

    private void hideEmotionLayout(boolean showKeyboard) {
        if (mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE);
            emotionButton.setSelected(false);
        }
    }

    /**
     * If no keyboard is measured now, the stored height is used. Failing that, 42% of the display
     * height is used, e.g. 840px on a 2000px display.
     */
    private void showEmotionLayout() {

        softInputHeight = updateSoftInputHeight();

        if (softInputHeight <= 0) {
            softInputHeight = prefs.getInt("soft_input_height",
                    (int) (0.42 * (activity.getWindowManager().getDefaultDisplay().getHeight())));
        }

        hideSoftInput();
        // The 200ms delay lets the keyboard start hiding before the panel is sized to the
        // keyboard's height and shown in its place.
        message.postDelayed(() -> {
            mEmotionLayout.getLayoutParams().height = softInputHeight;
            mEmotionLayout.setVisibility(View.VISIBLE);

        }, 200);
    }

    private void focusInputAndListenKeyboard() {

        message.setFocusable(true);
        message.setFocusableInTouchMode(true);
        message.requestFocus();

        // Runs on each layout pass until showSoftInput reports success, then removes itself. It is
        // also where inputMethodManager gets assigned.
        message.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputMethodManager != null) {
                            if (inputMethodManager.showSoftInput(message, 0)) {
                                message.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            }
                        }
                    }
                });
    }

    /**
     * Any non-zero difference between screen height and visible frame counts as the keyboard being
     * shown.
     */
    private boolean isSoftInputVisible() {
        return updateSoftInputHeight() != 0;
    }

    private void hideSoftInput() {
        // Relies on inputMethodManager having been assigned by the layout listener set up in
        // focusInputAndListenKeyboard.
        inputMethodManager.hideSoftInputFromWindow(message.getWindowToken(), 0);
    }

    private void insertEmoticonText(String reply) {

        SpannableStringBuilder spannableString = new SpannableStringBuilder(reply);

        InputStream is = null;
        Bitmap mBitmap = null;

        // Matches tokens of the form [em:N:] where N has one or two digits. A token whose full
        // text is not among emojiCodes is skipped and left as plain text.
        String regexEm = "\\[em:([0-4]|[0-9]{1,2}?):]";
        Pattern patternEm = Pattern.compile(regexEm);
        Matcher matcherEm = patternEm.matcher(reply);


        while (matcherEm.find()) {

            if(findEmoticonIndex(matcherEm.group(0)) < 0) continue;

            String path = "ems/" + emojiPaths[findEmoticonIndex(matcherEm.group(0))];

            EmoticonSpan span = null;
            try {
                is = getResources().getAssets().open(path);
                mBitmap = BitmapFactory.decodeStream(is);
                span = new EmoticonSpan(context, mBitmap);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Each span covers the whole matched token, which stays in the text.
            spannableString.setSpan(span, matcherEm.start(), matcherEm.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        Editable edit = message.getText(); // 获取EditText的文字
        // The text is prepended to whatever the field holds, and the cursor is then placed at
        // reply.length(), the end of the inserted part.
        edit.insert(0, spannableString); // 在开头插入文字
        message.setSelection(reply.length());

    }

    @Subscribe
    public void onReplySuccess(CommentPostedEvent2 event) {
        // After a comment is posted the field is cleared first, so the onDismiss call then stores
        // an empty draft in the host.
        message.setText("");
        onDismiss(dialog);
    }


}
