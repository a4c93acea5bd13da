/*
 * Shows a fully expanded bottom sheet where the user writes a comment on a learn item or subject,
 * or a reply to another user. Results leave only through the event bus. newInstance packs the
 * arguments, and onCreateView reads them back and picks the title and hint. submit posts a
 * CommentSendEvent tagged with randValue. A CommentPostedEvent2 received while the sheet is
 * resumed clears the field and dismisses it. On destroy the current text is posted as a
 * CommentDraftEvent with the same randValue, and preMessage seeds the field with earlier text when
 * the sheet opens.
 */
package net.evlafen.app.widget.dialogfragment;

import com.squareup.otto.Subscribe;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hjq.toast.ToastUtils;

import net.evlafen.app.R;
import net.evlafen.app.event.CommentDraftEvent;
import net.evlafen.app.event.CommentPostedEvent2;
import net.evlafen.app.event.CommentSendEvent;
import net.evlafen.app.widget.EventBus;

public class AddLearnCommentFragment extends BottomSheetDialogFragment {
    @BindView(R.id.title) TextView titleText;
    @BindView(R.id.comment_edit) AppCompatEditText commentEdit;

    private Dialog dialog;
    private Window window;
    private BottomSheetBehavior behavior;
    private AppCompatActivity activity;

    private int learnId;
    private int subjectId;
    private int targetUserId;
    private String targetUsername;
    private double randValue;
    private boolean isSubject;
    private String preMessage;

    /**
     * The values travel in the arguments Bundle rather than in fields, so they survive the
     * framework re-creating the fragment. The keys must match the ones read in onCreateView.
     */
    public static AddLearnCommentFragment newInstance(int subjectId, int learnId, int targetUserId, String targetUsername, double randValue, boolean isSubject, String preMessage) {
        Bundle args = new Bundle();
        args.putInt("sid", subjectId);
        args.putInt("lid", learnId);
        args.putInt("tuid", targetUserId);
        args.putString("tusername", targetUsername);
        args.putDouble("randvalue", randValue);
        args.putBoolean("issubject", isSubject);
        args.putString("premessage", preMessage);
        AddLearnCommentFragment fragment = new AddLearnCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.action_close) void close() {
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetEdit);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_learn_addcomment, container);
        ButterKnife.bind(this, v);
        // When a key is missing, lid and tuid fall back to 0 and issubject falls back to true. A
        // targetUserId of 0 means a plain comment rather than a reply.
        learnId = getArguments().getInt("lid", 0);
        subjectId = getArguments().getInt("sid");
        targetUserId = getArguments().getInt("tuid", 0);
        targetUsername = getArguments().getString("tusername");
        randValue = getArguments().getDouble("randvalue");
        isSubject = getArguments().getBoolean("issubject", true);
        preMessage = getArguments().getString("premessage");

        activity = (AppCompatActivity) getActivity();
        dialog = getDialog();
        // The dialog window can be null, so the animation is set only when one exists.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }
        // The reply branch runs second, so its hint wins. For example, isSubject false with
        // targetUserId 5 ends with the reply hint and the reply title.
        if (!isSubject) {
            commentEdit.setHint("留下评论/笔记");
        }
        if (targetUserId > 0) {
            titleText.setText("回复评论");
            commentEdit.setHint("回复 @" + targetUsername);
        }

        // TextView treats a null preMessage as empty text. The text is set before focus so the
        // field opens holding the draft.
        commentEdit.setText(preMessage);
        commentEdit.requestFocus();

        return v;
    }

    @Override
    public void onDestroy() {
        // This runs on every destroy, including after a successful post. In that case
        // onCommentPosted has already emptied the field, so the draft sent is an empty string.
        String message = commentEdit.getText().toString();
        EventBus.getInstance().post(new CommentDraftEvent(randValue, message));
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registration is tied to onResume/onPause, so CommentPostedEvent2 is only received while
        // the sheet is visible.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getInstance().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The sheet container exists only once the dialog is shown, which is why these lookups
        // happen in onStart rather than onCreateView.
        View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        behavior = BottomSheetBehavior.from((View)getView().getParent());
        // The parent of the fragment's view carries the BottomSheetBehavior. Forcing
        // STATE_EXPANDED opens the sheet at full height instead of its peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

    }

    @OnClick(R.id.submit) void submit() {
        String message = commentEdit.getText().toString();

        // The test is on raw length, so whitespace-only text is still sent. Empty text shows a
        // toast and posts nothing.
        if (commentEdit.length() > 0) {
            // The sheet stays open after this post and closes only when a CommentPostedEvent2
            // arrives.
            EventBus.getInstance().post(new CommentSendEvent(message, subjectId, learnId, targetUserId, isSubject, randValue));
        } else {
            ToastUtils.show("请输入评论内容");
        }
    }

    @Subscribe
    public void onCommentPosted(CommentPostedEvent2 event) {
        // The field is cleared before dismiss so that the draft posted from onDestroy is empty and
        // no stale text is restored next time.
        commentEdit.setText("");
        dismiss();
    }
}
