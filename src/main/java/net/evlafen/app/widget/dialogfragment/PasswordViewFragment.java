/*
 * Shows one level of the password game and takes an answer for it. onCreateView reads the level,
 * position and the player's current level from the arguments and wires the tip and answer buttons.
 * loadLevel then fetches the level through PasswordApi and fills the title, the tip and a web view
 * holding the puzzle page. The answer button opens an input dialog whose submit runs submitAnswer,
 * which sends the answer with the form hash. Both requests are tied to the fragment through
 * addSubscription.
 */
package net.evlafen.app.widget.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.hjq.toast.ToastUtils;

import net.evlafen.app.R;
import net.evlafen.app.api.model.PasswordApi;
import net.evlafen.app.base.BaseDialogFragment;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.PasswordData;
import net.evlafen.app.databinding.FragmentPasswordViewBinding;
import net.evlafen.app.event.PasswordLevelEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

/**
 * One level of the password game: its title, its puzzle page and tip, and the answer box. A right
 * answer ("stage_succeed") moves the player to the next level, told by a PasswordLevelEvent for
 * the list cell at position; a level below the player's level is shown without the answer box.
 */
public class PasswordViewFragment extends BaseDialogFragment {

    private FragmentPasswordViewBinding binding;
    /**
     * position is only passed back in the PasswordLevelEvent; currentLevel only decides whether
     * the answer button shows.
     */
    private int level, position, currentLevel;

    public static PasswordViewFragment newInstance(int level, int position, int currentLevel) {
        Bundle args = new Bundle();
        args.putInt("level", level);
        args.putInt("position", position);
        args.putInt("currentlevel", currentLevel);
        PasswordViewFragment fragment = new PasswordViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPasswordViewBinding.inflate(inflater, container, false);
        level = getArguments().getInt("level");
        position = getArguments().getInt("position");
        currentLevel = getArguments().getInt("currentlevel");
        // Example: with currentLevel 5, level 3 hides the answer button while level 5 shows it.
        binding.toAnswer.setVisibility(level < currentLevel ? View.GONE : View.VISIBLE);
        // The tip starts hidden and only the tip button reveals it; loadLevel sets its text either
        // way.
        binding.tips.setVisibility(View.GONE);
        addDisposable(AppUtils.bindClick(binding.actionTostip, v -> binding.tips.setVisibility(View.VISIBLE)));
        addDisposable(AppUtils.bindClick(binding.toAnswer, this::showAnswerInput));
        loadLevel();
        return binding.getRoot();
    }

    private void loadLevel() {
        addSubscription(new PasswordApi(new Subscriber<PasswordData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(PasswordData data) {
                // A status stored under "returnmessage" in shared preferences, not a field of
                // data, decides what happens next. Only msg_val "none" lets the level show; any
                // other value shows msg_str and closes the dialog before any view is filled.
                String msg_val = AppUtils.getPreferences(getContext(), "returnmessage").getString("msg_val", "");
                String msg_str = AppUtils.getPreferences(getContext(), "returnmessage").getString("msg_str", "");
                if (!msg_val.equals("none")) {
                    ToastUtils.show(msg_str);
                    dismiss();
                    return;
                }
                binding.title.setText(data.leveltitle);
                binding.tips.setText(data.leveltip);
                // levelcontent is HTML and goes into the web view as a page, with no base URL and
                // UTF-8 encoding.
                binding.passwordContent.loadDataWithBaseURL(null, data.levelcontent, "text/html", "utf-8", null);
            }
        }, level).getSubscription());
    }

    private void showAnswerInput(View v) {
        EditText input = new EditText(getContext());
        input.setId(R.id.answer);
        // The input dialog's title repeats the answer button's label; "提交" submits the typed text
        // and "取消" just closes.
        new AlertDialog.Builder(getContext())
                .setTitle(binding.toAnswerText.getText())
                .setView(input)
                .setPositiveButton("提交", (dialog, which) -> submitAnswer(input.getText().toString()))
                .setNegativeButton("取消", null)
                .show();
    }

    private void submitAnswer(String answer) {
        addSubscription(new PasswordApi(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData result) {
                // The returned message is shown for every reply, right or wrong; only
                // "stage_succeed" moves the player on.
                ToastUtils.show(result.messagestr);
                if (result.messageval.equals("stage_succeed")) {
                    // The next level is level + 1, so solving level 5 posts 6, together with the
                    // same list position for that cell.
                    EventBus.getInstance().post(new PasswordLevelEvent(level + 1, position));
                    dismiss();
                }
            }
        }, AppUtils.getFormhash(getContext()), level, answer).getSubscription());
    }
}
