/*
 * Shows a bottom sheet where the user types an answer for a rosetta and submits it as a NameEvent
 * when the field is non-empty. A BackSignal clears the field and dismisses the sheet; that signal
 * is only received between onResume and onPause, when the fragment is registered. On destroy the
 * current field text is posted as both an AnswerDraftEvent and a SearchEvent, so after a
 * BackSignal those carry an empty string.
 */
package net.evlafen.app.widget.dialogfragment.rosetta;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.hjq.toast.ToastUtils;
import com.squareup.otto.Subscribe;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseBottomSheetDialogFragment;
import net.evlafen.app.databinding.DialogRosettaToanswerBinding;
import net.evlafen.app.event.NameEvent;
import net.evlafen.app.event.BackSignal;
import net.evlafen.app.event.AnswerDraftEvent;
import net.evlafen.app.event.SearchEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.KeyboardUtils;
import net.evlafen.app.widget.utils.AppUtils;

public class RosettaToAnswerFragment extends BaseBottomSheetDialogFragment {


    private Dialog dialog;

    private AppCompatActivity activity;
    private BottomSheetBehavior bottomSheetBehavior;

    private DialogRosettaToanswerBinding binding;

    /**
     * Starting text from the "myanswer" argument; applied only when it is not an empty string.
     */
    private String myAnswer;
    private int rosettaId;

    private void onSubmitClicked(View view) {
        submitAnswer();
    }

    /**
     * Both values travel in the arguments bundle and are read back in onCreateView.
     */
    public static RosettaToAnswerFragment newInstance(int roid, String myanswer) {
        final Bundle args = new Bundle();
        args.putInt("roid", roid);
        args.putString("myanswer", myanswer);
        final RosettaToAnswerFragment fragment = new RosettaToAnswerFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void submitAnswer(){
        String reply = binding.answer.getText().toString();
        // Only length is checked, so a single space counts as an answer; an empty field shows a
        // toast and posts nothing.
        if (binding.answer.length() > 0){
            EventBus.getInstance().post(new NameEvent(reply));
        } else ToastUtils.show("提交的答案不规范");
    }

    @Subscribe
    public void onCloseEvent(BackSignal event) {
        // The field is cleared before dismissing, so the draft events posted from onDestroy carry
        // "".
        binding.answer.setText("");
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Input_BottomSheet_LightStatus_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogRosettaToanswerBinding.inflate(inflater, container, false);
        Bundle extras = getArguments();
        rosettaId = extras.getInt("roid", 0);
        myAnswer = extras.getString("myanswer");
        activity = (AppCompatActivity) getActivity();
        dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }

        if(!myAnswer.equals("")){
            binding.answer.setText(myAnswer);
        }
        // The keyboard is requested at once, so the sheet opens ready for typing.
        KeyboardUtils.showSoftInput(binding.answer);
        addDisposable(AppUtils.bindClick(binding.submit, this::onSubmitClicked));
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Whatever is in the field at destruction is published, whether it was submitted or not.
        String answer = binding.answer.getText().toString();
        EventBus.getInstance().post(new AnswerDraftEvent(answer));
        // the Rosetta page keeps it from SearchEvent
        EventBus.getInstance().post(new SearchEvent(answer));
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Registration is paired with onResume/onPause, so BackSignal is only handled while the
        // sheet is visible.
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
        // Expands the sheet over a transparent container; unlike the talk list, no height or peek
        // height is set.
        View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        bottomSheetBehavior = BottomSheetBehavior.from((View) getView().getParent());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

}
