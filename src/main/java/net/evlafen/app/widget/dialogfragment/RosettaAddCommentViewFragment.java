/*
 * Bottom-sheet dialog for replying within a comment view. It takes the same arguments as the plain
 * reply dialog: a username, a position and prefilled text. submit posts an AddCommentViewEvent
 * with the text and position. The dialog waits for a CommentPostedEvent2 on the bus before
 * clearing the field and dismissing. The event subscription lasts from onStart to onStop, and the
 * leftover text is posted as a CommentDraftEvent when the view is destroyed.
 */
package net.evlafen.app.widget.dialogfragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.squareup.otto.Subscribe;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hjq.toast.ToastUtils;

import net.evlafen.app.R;
import net.evlafen.app.event.AddCommentViewEvent;
import net.evlafen.app.event.CommentPostedEvent2;
import net.evlafen.app.event.CommentDraftEvent;
import net.evlafen.app.widget.EventBus;

public class RosettaAddCommentViewFragment extends BottomSheetDialogFragment {
    @BindView(R.id.title)
    TextView titleText;
    @BindView(R.id.comment_edit)
    AppCompatEditText commentEdit;

    private Dialog dialog;
    private AppCompatActivity activity;
    private BottomSheetBehavior behavior;
    private Window window;

    private int position;
    private String username,preMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetEdit);
    }


    /**
     * onCreateView reads getArguments() without a null check, so instances must come from this
     * factory.
     */
    public static RosettaAddCommentViewFragment newInstance(String username, int position, String preMessage) {
        Bundle args = new Bundle();
        args.putString("tusername", username);
        args.putInt("pos", position);
        args.putString("premessage", preMessage);
        RosettaAddCommentViewFragment fragment = new RosettaAddCommentViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_learn_addcomment, container);
        ButterKnife.bind(this, view);
        username = getArguments().getString("tusername");
        // A missing "pos" key falls back to 0.
        position = getArguments().getInt("pos", 0);
        preMessage = getArguments().getString("premessage");
        activity = (AppCompatActivity) getActivity();
        dialog = getDialog();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }

        titleText.setText("回复讨论");
        // When username equals the literal compared here, the hint drops the @ mention and repeats
        // the title text. Any other value gets "回复 @" plus the name; TextUtils.equals treats null
        // as unequal, so a null username yields "回复 @null".
        if (TextUtils.equals(username, "无")) {
            commentEdit.setHint("回复讨论");
        } else {
            commentEdit.setHint("回复 @" + username);
        }


        commentEdit.setText(preMessage);
        commentEdit.requestFocus();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getInstance().register(this);

        // The transparent sheet container lets only the inflated layout's background show.
        View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);

        // The parent of the root view is the sheet container, which has the BottomSheetBehavior.
        // It is fetched in onStart, once the view is attached, and then expanded to full height.
        behavior = BottomSheetBehavior.from((View) getView().getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @OnClick(R.id.submit)void submit(){
        String reply = commentEdit.getText().toString();
        // Only a zero-length field is rejected with a toast; text of spaces alone still passes and
        // is posted.
        if(commentEdit.length() > 0){
            EventBus.getInstance().post(new AddCommentViewEvent(reply, position));
        } else {
            ToastUtils.show("请输入讨论内容");
        }
    }

    @Subscribe
    public void onCommentPosted(CommentPostedEvent2 event) {
        // Emptying the field first makes the draft posted in onDestroyView empty after a
        // successful post. A plain close keeps the typed text in that draft.
        commentEdit.setText("");
        dismiss();
    }

    @OnClick(R.id.action_close)void close(){
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // The text is captured before super.onDestroyView, while commentEdit is still attached.
        String reply = commentEdit.getText().toString();
        EventBus.getInstance().post(new CommentDraftEvent(0.0, reply));
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        // Matches the register call in onStart; a CommentPostedEvent2 posted while the dialog is
        // stopped does not reach this fragment.
        EventBus.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
