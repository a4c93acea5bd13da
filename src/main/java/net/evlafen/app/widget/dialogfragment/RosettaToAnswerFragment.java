/*
 * Shows a bottom sheet with a single answer field for a roid, prefilled from the "myanswer"
 * argument. Its submit button posts the text on the EventBus as an AnswerSubmitEvent. The sheet
 * sends nothing itself: it waits for a CommentPostedEvent2, then clears the field and dismisses.
 * Whatever text is in the field when the view is destroyed is posted as an AnswerInputEvent. The
 * bus subscription lasts from onStart to onStop.
 */
package net.evlafen.app.widget.dialogfragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hjq.toast.ToastUtils;

import rx.Subscription;

import net.evlafen.app.R;
import net.evlafen.app.event.AnswerInputEvent;
import net.evlafen.app.event.AnswerSubmitEvent;
import net.evlafen.app.event.CommentPostedEvent2;
import net.evlafen.app.widget.EventBus;

import rx.subscriptions.CompositeSubscription;

public class RosettaToAnswerFragment extends BottomSheetDialogFragment {

    @BindView(R.id.submit)
    AppCompatButton submitButton;
    @BindView(R.id.answer)
    AppCompatEditText answerEdit;

    private AppCompatActivity activity;
    private BottomSheetBehavior behavior;
    private Dialog dialog;
    private Window window;
    private int roid;
    private String myAnswer;

    public CompositeSubscription getSubscriptions() {
        if(subscriptions == null){
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }

    private CompositeSubscription subscriptions;

    public void addSubscription(Subscription s) {
        if(subscriptions == null){
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(s);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        a(STYLE_NO_TITLE, R.style.BottomSheetEdit);

    }

    /**
     * Both values travel in the arguments bundle and are read back in onCreateView under the same
     * keys.
     */
    public static RosettaToAnswerFragment newInstance(int roid, String myAnswer) {
        Bundle args = new Bundle();
        args.putInt("roid", roid);
        args.putString("myanswer", myAnswer);
        RosettaToAnswerFragment fragment = new RosettaToAnswerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_rosetta_toanswer, container);
        ButterKnife.bind(this, view);
        roid = getArguments().getInt("roid", 0);
        myAnswer = getArguments().getString("myanswer");
        activity = (AppCompatActivity)getActivity();

        dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window = dialog.getWindow();
        if(window != null){
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }
        // An empty draft leaves the field blank; any other value is shown so the user can continue
        // editing it.
        if(!myAnswer.equals(""))answerEdit.setText(myAnswer);
        answerEdit.requestFocus();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers on start and unregisters in onStop(), so the sheet only receives events while it
        // is attached.
        EventBus.getInstance().register(this);
        dialog.findViewById(R.id.design_bottom_sheet).setBackgroundColor(Color.TRANSPARENT);//去除背景色
        // The behavior is looked up again on every start, and the sheet is set to expanded each
        // time.
        behavior = BottomSheetBehavior.from((View) aa().getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @OnClick(R.id.submit)
    void submit() {
        String answer = answerEdit.getText().toString();
        // Only a length of 0 is rejected. Whitespace counts, so an answer of three spaces has
        // length 3 and is posted.
        if (answerEdit.length() <= 0) {
            ToastUtils.show("提交的答案不规范");
            return;
        }
        // Nothing is sent from here; the sheet stays open until a CommentPostedEvent2 arrives.
        EventBus.getInstance().post(new AnswerSubmitEvent(answer));
    }

    @Subscribe
    public void onAnswerSaved(final CommentPostedEvent2 event) {
        // The text is cleared before dismissing, so onDestroyView() sends an empty draft and does not keep
        // the answer that was just posted.
        answerEdit.setText("");
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // Posted on every view destruction, including a plain dismiss, so the field's current text
        // always leaves as an AnswerInputEvent.
        String answer = answerEdit.getText().toString();
        EventBus.getInstance().post(new AnswerInputEvent(answer));
        super.ae();
        if(subscriptions != null){
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void ad() {
        super.ad();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register call in onStart, so no events are handled while the sheet is
        // stopped.
        EventBus.getInstance().unregister(this);
    }
}
