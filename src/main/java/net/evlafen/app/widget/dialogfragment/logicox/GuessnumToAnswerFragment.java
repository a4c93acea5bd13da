/*
 * Bottom sheet with a four-digit input for guess-the-number; it talks to the game only through the
 * EventBus. It registers in onCreateView and unregisters in onDestroy, so its @Subscribe methods
 * receive BackSignal and SilentEvent only in between. The input field holds the last complete
 * guess, or "" when the guess is partial, and only a non-empty value can be submitted.
 */
package net.evlafen.app.widget.dialogfragment.logicox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.squareup.otto.Subscribe;

import net.evlafen.app.base.BaseBottomSheetDialogFragment;
import net.evlafen.app.databinding.DialogLogicoxNuminputBinding;
import net.evlafen.app.event.BackSignal;
import net.evlafen.app.event.SilentEvent;
import net.evlafen.app.event.TitleEvent;
import net.evlafen.app.event.UrlEvent2;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * The guess input of guess-the-number: four digits, kept by the game through a TitleEvent as
 * they are typed, sent with an UrlEvent2 once complete. The game answers with a BackSignal when
 * the guess is taken, a SilentEvent when it is refused.
 */
public class GuessnumToAnswerFragment extends BaseBottomSheetDialogFragment {

    private DialogLogicoxNuminputBinding binding;
    /**
     * Holds a complete four-digit guess or "", never a partial one.
     */
    private String input = "";

    public static GuessnumToAnswerFragment newInstance(String input, int difficulty) {
        Bundle args = new Bundle();
        args.putString("input", input);
        args.putInt("difficulty", difficulty);
        GuessnumToAnswerFragment fragment = new GuessnumToAnswerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogLogicoxNuminputBinding.inflate(inflater, container, false);
        EventBus.getInstance().register(this);
        binding.numberInput.setMaxnum(4);
        binding.numberInput.setNumbers(getArguments().getString("input", ""));
        // A prefilled guess counts only when all four digits are there; "12" is shown but cannot
        // be submitted until it is completed.
        if (binding.numberInput.getNumbers().length() == 4) input = binding.numberInput.getNumbers();
        binding.numberInput.setOnInputListener(new NumberInput.OnInputListener() {
            @Override
            public void onComplete(String numbers) {
                input = numbers;
                EventBus.getInstance().post(new TitleEvent(numbers));
            }

            @Override
            public void onIncomplete() {
                input = "";
                // The partial digits still go to the game, so its title keeps pace with the
                // typing.
                EventBus.getInstance().post(new TitleEvent(binding.numberInput.getNumbers()));
            }
        });
        addDisposable(AppUtils.bindClick(binding.submit, this::onSubmitClick));
        return binding.getRoot();
    }

    private void onSubmitClick(View v) {
        if (input.isEmpty()) return;
        // The input stays marked as submitted until the game answers: SilentEvent clears the mark
        // and BackSignal closes the sheet.
        binding.numberInput.setSubmit(true);
        EventBus.getInstance().post(new UrlEvent2(input));
    }

    @Subscribe
    public void onGuessTaken(BackSignal signal) {
        dismiss();
    }

    @Subscribe
    public void onGuessRefused(SilentEvent event) {
        binding.numberInput.setSubmit(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        EventBus.getInstance().unregister(this);
    }
}
