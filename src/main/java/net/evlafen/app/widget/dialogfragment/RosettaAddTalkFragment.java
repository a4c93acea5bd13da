/*
 * Bottom-sheet dialog for starting a new discussion thread on an item identified by an int id.
 * newInstance stores the id and prefilled text, and onCreateView sets a fixed title and hint.
 * submit posts an AddTalkEvent with the text and id, then the dialog waits for a BackSignal to
 * clear the field and close. When its view is destroyed, the remaining text goes out as both a
 * MessageTextEvent and a ScoreNameEvent.
 */
package net.evlafen.app.widget.dialogfragment;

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

import com.squareup.otto.Subscribe;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hjq.toast.ToastUtils;

import net.evlafen.app.R;
import net.evlafen.app.event.AddTalkEvent;
import net.evlafen.app.event.BackSignal;
import net.evlafen.app.event.MessageTextEvent;
import net.evlafen.app.event.ScoreNameEvent;
import net.evlafen.app.widget.EventBus;

public class RosettaAddTalkFragment extends BottomSheetDialogFragment {
    @BindView(R.id.title)
    TextView titleText;
    @BindView(R.id.comment_edit)
    AppCompatEditText commentEdit;

    private Dialog dialog;
    private AppCompatActivity activity;
    private BottomSheetBehavior behavior;
    private Window window;

    private int roId;
    private String preMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetEdit);
    }


    /**
     * The id and draft travel only through the arguments; onCreateView dereferences getArguments()
     * directly, so this factory is the required way to create the dialog.
     */
    public static RosettaAddTalkFragment newInstance(int roid, String preMessage) {
        Bundle args = new Bundle();
        args.putInt("roid", roid);
        args.putString("premessage", preMessage);
        RosettaAddTalkFragment fragment = new RosettaAddTalkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_learn_addcomment, container);
        ButterKnife.bind(this, view);
        // A missing "roid" key becomes 0.
        roId = getArguments().getInt("roid", 0);
        preMessage = getArguments().getString("premessage");
        activity = (AppCompatActivity) getActivity();
        dialog = getDialog();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }

        titleText.setText("发表讨论");
        commentEdit.setHint("说说你的看法……");
        // Restores the prefilled text; a null preMessage shows an empty field.
        commentEdit.setText(preMessage);
        commentEdit.requestFocus();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getInstance().register(this);

        // Clears the Material sheet container's background so only the layout's own background is
        // drawn.
        View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);

        // Runs in onStart because the root view gains its sheet-container parent only after
        // onCreateView; expanding shows the sheet at full height.
        behavior = BottomSheetBehavior.from((View) getView().getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @OnClick(R.id.submit)void submit(){
        String reply = commentEdit.getText().toString();
        // Length is checked on the raw text, so "  " (two spaces) is posted while an empty field
        // only raises the toast.
        if(commentEdit.length() > 0){
            EventBus.getInstance().post(new AddTalkEvent(reply, roId));
        }else {
            ToastUtils.show("请输入讨论内容");
        }
    }

    @Subscribe
    public void onCommentPosted(BackSignal event) {
        // The field is emptied before dismiss, so the drafts posted from onDestroyView are empty
        // after a successful post but hold the typed text after close().
        commentEdit.setText("");
        dismiss();
    }

    @OnClick(R.id.action_close)void close(){
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // The text is read before super.onDestroyView tears down the view.
        String reply = commentEdit.getText().toString();
        EventBus.getInstance().post(new MessageTextEvent(0.0, reply));
        // the Rosetta page's talk list (rosetta.RosettaTalkFragment) keeps it from ScoreNameEvent
        EventBus.getInstance().post(new ScoreNameEvent(0.0, reply));
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        // Ends the subscription begun in onStart, so BackSignal is handled only while the dialog
        // is started.
        EventBus.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
