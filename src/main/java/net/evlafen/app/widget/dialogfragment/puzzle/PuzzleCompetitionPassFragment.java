/*
 * Shows a centered card telling the user their puzzle-competition qualification. passState from
 * the arguments picks the background image and the final FAQ line, and decides whether the user's
 * uid number or the link to qualify is shown. Tapping that link opens ViewthreadActivity for the
 * thread id in qualify and dismisses the card. onResume sets the window to screen width minus 30dp
 * each time it resumes.
 */
package net.evlafen.app.widget.dialogfragment.puzzle;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseDialogFragment;
import net.evlafen.app.databinding.FragmentPuzzlecompetitionPassBinding;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

public class PuzzleCompetitionPassFragment extends BaseDialogFragment {
    private AppCompatActivity activity;
    private FragmentPuzzlecompetitionPassBinding binding;
    private double randomValue;
    /**
     * From the FAQ text: 1 is a permanent qualification, 2 this edition's, 0 none yet; any other
     * value keeps the layout's default image and adds no fourth line.
     */
    private int passState;
    /**
     * Used as the thread id opened by the link to qualify; 0 when the argument is missing.
     */
    private int qualify;
    private String passReason;

    /**
     * Arguments go into a Bundle so they survive recreation; keys must match those read in
     * onCreateView.
     */
    public static PuzzleCompetitionPassFragment newInstance(int ispass, String passreason, int qualify, double randvalue) {
        PuzzleCompetitionPassFragment fragment = new PuzzleCompetitionPassFragment();
        Bundle args = new Bundle();
        args.putDouble("randvalue", randvalue);
        args.putInt("ispass", ispass);
        args.putInt("qualify", qualify);
        args.putString("passreason", passreason);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CompetitionPassDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        binding = FragmentPuzzlecompetitionPassBinding.inflate(inflater, container, false);
        activity = (AppCompatActivity) getActivity();
        randomValue = getArguments().getDouble("randvalue");
        passState = getArguments().getInt("ispass", 0);
        qualify = getArguments().getInt("qualify", 0);
        passReason = getArguments().getString("passreason");

        // register event bus
        EventBus.getInstance().register(this);

        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        if (window != null) {
            // Centers the window at full width; onResume later narrows it by 30dp.
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);

            // add transition animation
            window.setWindowAnimations(R.style.dialogWindowFadeAnim);
        }
        // Base FAQ text; one fourth line is appended below depending on passState.
        String faqmsg = "参赛资格FAQ：\n1. 永久资格：推理积分达到 50 以上；\n2. 当届资格：通过当届比赛入围赛考核 或 当届比赛投稿谜题被采纳；\n3. 若为组队参赛，需保证队伍中至少有一人获得参赛资格；";
        if (passState == 1) {
            binding.competitionPassBg.setImageResource(R.drawable.ic_competition_pass_1);
            faqmsg += "\n4. 您当前已经取得永久参赛资格。";
        }
        else if (passState == 0) {
            binding.competitionPassBg.setImageResource(R.drawable.ic_competition_pass_0);
            faqmsg += "\n4. 您当前尚未取得本届比赛参赛资格，可通过提升推理积分或参与入围赛等方式获得资格。";
        }
        else if (passState == 2) {
            binding.competitionPassBg.setImageResource(R.drawable.ic_competition_pass_2);
            faqmsg += "\n4. 您当前已取得本届比赛参赛资格。";
        }
        // Qualified users (1 or 2) see their number; every other value, including unknown ones,
        // shows the link to qualify.
        binding.toqualify.setVisibility((passState == 2 || passState == 1) ? View.GONE : View.VISIBLE);
        binding.competitionPassNumber.setVisibility((passState == 2 || passState == 1) ? View.VISIBLE : View.GONE);
        // The uid is set even when the number view is hidden.
        binding.competitionPassNumber.setText("No." + AppUtils.getUid(activity));
        binding.competitionPassRule.setText(faqmsg);

        bindClicks();
        return binding.getRoot();
    }

    private void bindClicks() {
        addDisposable(AppUtils.bindClick(binding.toqualify, this::onThreadClick));
    }

    private void onThreadClick(View view) {
        Intent intent = new Intent(activity, ViewthreadActivity.class);
        intent.putExtra("tid", qualify);
        startActivity(intent);
        // The card is dismissed after starting the activity, so it is gone when the user returns.
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕大小
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // E.g. a 1080px wide screen at density 3 gives 1080 - 90 = 990px; setting it in onResume
        // reapplies it each time the dialog comes back.
        getDialog().getWindow().setLayout(width - AppUtils.dp2px(activity, 30),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
