/*
 * Runs a scripted guess-the-number tutorial in a dialog fragment, where six non-cancelable rule
 * dialogs take turns with guesses the player enters in a child answer dialog. The counter
 * tutorialStep drives both sides: showRuleDialog picks its text by it, onRuleConfirmed advances
 * it, and onGuessSubmitted uses it to pick the one guess it accepts. Guesses arrive over the app's
 * otto bus: TitleEvent keeps the digits last entered, and UrlEvent2 carries a submission. Each
 * accepted guess adds a history row with a fixed feedback string, uses up one of six chances and
 * reopens the rules for the next step. The last guess clears the newbie flag, and the last
 * confirmation closes the fragment.
 */
package net.evlafen.app.widget.dialogfragment.logicox;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.toast.ToastUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.LogicoxGnAdapter;
import net.evlafen.app.base.BaseDialogFragment;
import net.evlafen.app.bean.LogicoxGnlist;
import net.evlafen.app.databinding.FragmentLogicoxGuessnumViewBinding;
import net.evlafen.app.event.BackSignal;
import net.evlafen.app.event.SilentEvent;
import net.evlafen.app.event.TitleEvent;
import net.evlafen.app.event.UrlEvent2;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.ScreenUtils;
import net.evlafen.app.widget.utils.LogUtils;
import net.evlafen.app.widget.utils.AppUtils;

public class GuessnumNewbieViewFragment extends BaseDialogFragment {

    private AppCompatActivity activity;
    private FragmentLogicoxGuessnumViewBinding binding;
    private GuessnumToAnswerFragment answerFragment;

    /**
     * Backing list given to the adapter; rows are inserted at index 0, so the newest guess shows
     * at the top.
     */
    private List<LogicoxGnlist> records = new ArrayList<>();
    private LogicoxGnAdapter recordAdapter;

    /**
     * Digits reported by the last TitleEvent, passed to each new answer dialog; cleared after
     * every accepted guess so the next dialog starts from an empty string.
     */
    private String pendingGuess = "";
    private int maxChances = 6;
    /**
     * Starts at maxChances (6) and drops by one per accepted guess; the five scripted guesses
     * leave it at 1.
     */
    private int remainingChances;
    /**
     * Runs from 1 to 6: it rises only in onRuleConfirmed and never goes past 6. While it is 2 to 5
     * it also selects the guess that onGuessSubmitted accepts.
     */
    private int tutorialStep = 1;
    private int difficulty;

    /**
     * Round 1 is timed from startTime, and each later round from lastRoundTime, which each
     * accepted guess resets.
     */
    private long startTime = 0;
    private long lastRoundTime = 0;
    private long savedTime = 0;


    public static GuessnumNewbieViewFragment newInstance(int difficulty) {
        Bundle args = new Bundle();
        args.putInt("difficulty", difficulty);
        GuessnumNewbieViewFragment fragment = new GuessnumNewbieViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentLogicoxGuessnumViewBinding.inflate(inflater, container, false);
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers receive events
        // while the child answer dialog is open on top of this fragment.
        EventBus.getInstance().register(this);

        binding.titleText.setText("猜数字教学");
        binding.actionRuleButton.setVisibility(View.INVISIBLE);
        activity = (AppCompatActivity) getActivity();

        Dialog dialog = getDialog();
        // Called before the view is returned, since Android accepts a window feature request only
        // before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            // Full width lasts only until onResume, which sets a fixed width and height with
            // setLayout.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.dialogWindowFadeAnim);
        }

        binding.recyclerView.setHasFixedSize(true);
        recordAdapter = new LogicoxGnAdapter(R.layout.item_logicox_guessnum_node, records);
        binding.recyclerView.setAdapter(recordAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(activity, layoutManager.getOrientation()));

        startTime = new Date().getTime();
        // The tutorial always runs with difficulty 1, whose rules the dialog text teaches; this
        // value is passed to the answer dialog and stored in every record.
        difficulty = 1;
        remainingChances = maxChances;
        binding.useNumText.setText("剩余: " + maxChances + "次");
        binding.useNumText.setVisibility(View.VISIBLE);
        binding.listHeadLayout.setVisibility(View.VISIBLE);
        binding.toAnswerLayout.setVisibility(View.VISIBLE);

        // The start page shows while records is empty and is replaced once the first accepted
        // guess adds a row.
        recordAdapter.setEmptyView(R.layout.view_guessnum_startpage, (ViewGroup) binding.recyclerView.getParent());
        addDisposable(AppUtils.bindClick(binding.toAnswerLayout, this::onStartButtonClick));
        // The first rule dialog (tutorialStep 1) appears after a 200 ms pause, posted on the
        // thread that created the view.
        new Handler().postDelayed(this::showRuleDialog, 200);

        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because DialogFragment builds its dialog with this style after onCreate
        // returns; setting it later would not take effect.
        setStyle(STYLE_NO_TITLE, R.style.GameFadeDialog);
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
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int maxHeight = ScreenUtils.getScreenHeight(activity) - ScreenUtils.getStatusBarHeight();
        // Sizes the dialog with 16 dp of margin on each side and a height of screen height minus
        // status bar minus 56 dp. For example, a 1080 px wide screen with a 2 px per dp density
        // gets 1080 − 64 = 1016 px.
        getDialog().getWindow().setLayout(dm.widthPixels - AppUtils.dp2px(activity, 32.0F), maxHeight - AppUtils.dp2px(activity, 56.0F));
    }

    private void onStartButtonClick(View view) {
        showAnswerDialog();
    }

    /**
     * Builds the rule text for the current tutorialStep. Steps 2 to 5 explain the feedback for the
     * guess just accepted and name the next guess to enter; step 6 closes the lesson.
     */
    private void showRuleDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("规则教学");
        // Not cancelable, so the dialog can be left only through the positive button, which makes
        // sure onRuleConfirmed advances the step.
        builder.setCancelable(false);

        // 最终Html文本
        String str = "";

        // 各阶段教学提示文段
        switch (tutorialStep) {
            case 1:
                str += "";
                str += "泥嚎，这里是猜数字教学局，接下来将以初阶难度的规则进行教学：<br/><br/>";
                str += "每当你开始一局新训练，系统就会自动随机出一个4位数字，你的最终目标就是答出这个数字。";
                str += "初阶难度的规则中，系统随机出的数字只会在【<b>0、1、2、3、4、5</b>】当中，并且可能会有重复。<br/><br/>";
                str += "本次教学局的数字是：<b>1412</b>";
                str += "<br/><br/>但在平时的训练中，你并不会在一开始就知道这个数字是多少——除非靠着亿点点运气直接蒙中——";
                str += "这时你可以先随意提交一个数字。<br/><br/>现在，请关闭本窗口，点击屏幕下方的【输入数字】提交数字：0123";
                break;
            case 2:
                str += "";
                str += "你提交了【0123】，系统将其与答案数字【1412】进行比对，给出反馈结果：<b>0A2B</b>。<br/><br/>";
                str += "很显然，你提交的数字里有两个出现在答案数字中：<b>1</b>和<b>2</b>，但这两个数字并未出现在<b>正确</b>的位置上：<br/>";
                str += "<b>1</b>的正确位置：第一位和第三位<br/><b>2</b>的正确位置：第四位<br/>";
                str += "<b>0A2B</b>的意思：有两个数字出现在答案中，但它们都不在正确的位置。<br/><br/>";
                str += "仅仅依靠这一次反馈显然还无法知道答案，也无法确定到底是哪两个数字。<br/>";
                str += "那么接下来，请关闭本窗口，继续提交数字：4455";
                break;
            case 3:
                str += "";
                str += "你提交了【4455】，系统将其与答案数字【1412】进行比对，给出反馈结果：<b>1A0B</b>。<br/><br/>";
                str += "很显然，你提交的数字中，<b>4</b>即出现在答案中又位于正确的位置：第二位";
                str += "<b>1A0B</b>的意思：有一个数字出现在答案中，且它在正确的位置。<br/><br/>";
                str += "根据反馈结果进行推理：你提交的数字中有<b>4</b>和<b>5</b>两个数字，";
                str += "系统反馈只有一个数字正确。<br/>这说明【0123】中有一个数字在答案中出现2或3次，否则凑不成4位数字。<br/>";
                str += "再根据上一轮的反馈：<b>0A2B</b>，可以确定：【0123】中有一个数字在答案中出现2次。<br/>";
                str += "进步不小，下一步，继续提交数字：2233";
                break;
            case 4:
                str += "";
                str += "你提交了【2233】，系统将其与答案数字【1412】进行比对，给出反馈结果：<b>0A1B</b>。<br/><br/>";
                str += "应该无需再解释0A1B的含义了吧，这一步看似无用，但确定了一个重要信息：<br/>";
                str += "2和3中有一个数字在答案中出现，并且这个数字仅出现了1次。<br/>";
                str += "上一轮我们已经知道【0123】中有一个数字出现了2次，现在确定不是在2、3之中。<br/>";
                str += "得出结论：0和1中有一个数字在答案中出现了2次";
                str += "<br/><br/>友情提示：当你输入数字后，还可以点击各个输入框修改已填写的数字。<br/>";
                str += "<br/>很好，继续缩小范围，提交数字：1155";
                break;
            case 5:
                str += "";
                str += "你提交了【1155】，系统将其与答案数字【1412】进行比对，给出反馈结果：<b>1A1B</b>。<br/><br/>";
                str += "我们已经知道0或1在答案中出现了两次，4或5在答案中出现了一次。<br/>";
                str += "如果答案中有数字5，那么反馈结果应该显示【2A1B】或【1A2B】，即：有<b>3</b>个数字出现在答案中。<br/>";
                str += "但现在反馈的是【1A1B】：有<b>2</b>个数字出现在答案中。所以我们<b>排除数字5</b>。<br/>";
                str += "同时确定数字<b>1</b>在答案中出现2次，数字<b>4</b>在答案中出现1次且位于前两位。<br/>";
                str += "回看第一次提交数字时的反馈，【0123】中<b>1</b>在第二位但反馈是B，说明<b>1</b>不在第二位。";
                str += "因此【1A1B】中的【1B】指的是第二位的<b>1</b>，那么【1A】便是指第一位的<b>1</b>。我们刚刚确定<b>4</b>位于前两位，";
                str += "但第一位已经被<b>1</b>占了，<b>4</b>自然只能是第二位。<br/>";
                str += "<br/>现在我们确定答案的开头两位数是：1、4。后两位数中有一个是1，另一个可能是2或3。<br/>";
                str += "还记得上一轮的反馈吗？【0A1B】<br/>";
                str += "如果另一个数字是<b>3</b>，那么<b>3</b>只可能在第三位或第四位，不应该反馈【1B】，所以<b>排除数字3</b>。<br/>";
                str += "【0123】的反馈是【0A2B】，说明<b>2</b>并不在第三位只能在第四位，<b>1</b>只能在第三位。<br/>";
                str += "<br/>现在快去填入正确答案吧！";
                break;
            case 6:
                str += "";
                str += "恭喜，你已完成教学局，应该初步了解了【猜数字】的规则。<br/>";
                str += "初阶难度最多只能提交6轮数字，你提交了5轮数字，成功在限定次数内答出正确答案。若6轮都未能答对，那么本局猜数字训练就会宣告失败。<br/><br/>";
                str += "本次教学用的是初阶难度规则，而在中阶和高阶难度中，提交次数的上限会提高。但随之而来的挑战是更多的可能性：<br/>";
                str += "中阶：【0、1、2、3、4、5、6、7、8、9】，无重复<br/>";
                str += "高阶：【0、1、2、3、4、5、6、7】，有重复<br/>";
                str += "废话不多说，教学到此结束，接下来就去实战吧！";
                break;
        }

        // Html.fromHtml renders the <br/> and <b> tags built into the strings above.
        builder.setMessage(Html.fromHtml(str));

        builder.setPositiveButton("知道了", this::onRuleConfirmed);
        builder.create().show();
    }

    private void onRuleConfirmed(DialogInterface dialogInterface, int i) {

        // On step 6 the lesson is over, so both the rule dialog and this fragment close. Otherwise
        // the step advances, ready for the next expected guess or, after step 5, for the final
        // answer.
        if (tutorialStep == 6) {
            dialogInterface.dismiss();
            dismiss();
        }
        else {
            tutorialStep += 1;
            dialogInterface.dismiss();
        }
    }

    /**
     * Turns a length in milliseconds into "+" followed by at most two units. 3,725,000 ms → 3725 s
     * → 1 h, then 125 s → 2 m, then 5 s; seconds are dropped because hour is set, so the result is
     * "+1h2m". Under one second it returns only "+".
     */
    private String formatDuration(Long millisStart) {
        String time = "+";

        // Long divided by int is integer division, so fractions of a second are already dropped;
        // ceil receives a whole number and changes nothing. Each later unit division is
        // whole-number division in the same way.
        millisStart = (long) Math.ceil(millisStart / 1000); //精度：秒（不要小数）
        double day = 0, hour = 0, minute = 0, second = 0;

        if (millisStart >= 1 * 24 * 60 * 60) {
            day = Math.ceil(millisStart / (24 * 60 * 60));
            millisStart = millisStart % (long) (24 * 60 * 60);
        }
        if (millisStart >= 1 * 60 * 60) {
            hour = Math.ceil(millisStart / (60 * 60));
            millisStart = millisStart % (long) (60 * 60);
        }
        if (millisStart >= 1 * 60) {
            minute = Math.ceil(millisStart / 60);
            millisStart = millisStart % (long) 60;
        }

        second = Math.ceil(millisStart);

        // 只显示最大的两级单位
        if (day != 0) { time += (int) day + "d"; }
        if (hour != 0) { time += (int) hour + "h"; }
        // Minutes appear only without days, and seconds only without days and hours. So 1 day, 0
        // hours, 5 minutes gives just "+1d", and 90,000 s gives "+1d1h".
        if (minute != 0 && day == 0) { time += (int) minute + "m"; }
        if (second != 0 && hour == 0 && day == 0) { time += (int) second + "s"; }

        return time;
    }

    private void showAnswerDialog() {
        // Passes the last guess reported through TitleEvent and the difficulty to the answer
        // dialog. The reference is kept so the submit handler can dismiss it.
        answerFragment = GuessnumToAnswerFragment.newInstance(pendingGuess, difficulty);
        answerFragment.show(getChildFragmentManager(), "logicox_guessnum_toanswer");
    }

    @Subscribe
    public void onGuessSet(TitleEvent event) {
        // Keeps the digits from the answer dialog so that reopening it through showAnswerDialog
        // restores them.
        pendingGuess = event.getNumbers();
    }

    @Subscribe
    public void onGuessSubmitted(UrlEvent2 event) {

        // Step 2 expects 0123, against the answer 1412 that the step 1 text gives.
        if (tutorialStep == 2) {

            if (!event.getGuess().equals("0123")) {
                ToastUtils.show("请输入 0123");
                EventBus.getInstance().post(new SilentEvent());
                return;
            }

            pendingGuess = "";
            remainingChances -= 1;
            binding.useNumText.setText("剩余: " + remainingChances + "次");
            EventBus.getInstance().post(new BackSignal());
            // The feedback "0A2B" is a fixed string that matches the step 2 explanation; no
            // comparison is computed. The first round is timed from when the view was created.
            recordAdapter.addItem(0, new LogicoxGnlist(1, formatDuration(new Date().getTime() - startTime), event.getGuess(), "0A2B", difficulty));
            lastRoundTime = new Date().getTime();
            // The dialog is dismissed through the reference saved in showAnswerDialog, so a
            // submission must come from a dialog opened there.
            answerFragment.dismiss();
            // Shows the rule text for the same step value that was just checked; its confirmation
            // then moves tutorialStep on to the next expected guess.
            new Handler().postDelayed(this::showRuleDialog, 300);
        }
        else if (tutorialStep == 3) {

            if (!event.getGuess().equals("4455")) {
                ToastUtils.show("请输入 4455");
                EventBus.getInstance().post(new SilentEvent());
                return;
            }

            pendingGuess = "";
            remainingChances -= 1;
            binding.useNumText.setText("剩余: " + remainingChances + "次");
            EventBus.getInstance().post(new BackSignal());
            // From round 2 on, each round is timed from the previous accepted guess.
            recordAdapter.addItem(0, new LogicoxGnlist(2, formatDuration(new Date().getTime() - lastRoundTime), event.getGuess(), "1A0B", difficulty));
            lastRoundTime = new Date().getTime();
            answerFragment.dismiss();
            new Handler().postDelayed(this::showRuleDialog, 300);
        }
        else if (tutorialStep == 4) {

            if (!event.getGuess().equals("2233")) {
                ToastUtils.show("请输入 2233");
                EventBus.getInstance().post(new SilentEvent());
                return;
            }

            pendingGuess = "";
            remainingChances -= 1;
            binding.useNumText.setText("剩余: " + remainingChances + "次");
            EventBus.getInstance().post(new BackSignal());
            recordAdapter.addItem(0, new LogicoxGnlist(3, formatDuration(new Date().getTime() - lastRoundTime), event.getGuess(), "0A1B", difficulty));
            lastRoundTime = new Date().getTime();
            answerFragment.dismiss();
            new Handler().postDelayed(this::showRuleDialog, 300);
        }
        else if (tutorialStep == 5) {

            if (!event.getGuess().equals("1155")) {
                ToastUtils.show("请输入 1155");
                EventBus.getInstance().post(new SilentEvent());
                return;
            }

            pendingGuess = "";
            remainingChances -= 1;
            binding.useNumText.setText("剩余: " + remainingChances + "次");
            EventBus.getInstance().post(new BackSignal());
            recordAdapter.addItem(0, new LogicoxGnlist(4, formatDuration(new Date().getTime() - lastRoundTime), event.getGuess(), "1A1B", difficulty));
            lastRoundTime = new Date().getTime();
            answerFragment.dismiss();
            new Handler().postDelayed(this::showRuleDialog, 300);
        }
        else {

            if (!event.getGuess().equals("1412")) {
                ToastUtils.show("请输入 1412");
                EventBus.getInstance().post(new SilentEvent());
                return;
            }

            pendingGuess = "";
            remainingChances -= 1;
            binding.useNumText.setText("剩余: " + remainingChances + "次");
            EventBus.getInstance().post(new BackSignal());
            recordAdapter.addItem(0, new LogicoxGnlist(5, formatDuration(new Date().getTime() - lastRoundTime), event.getGuess(), "4A0B", difficulty));
            // Hides the input entry point, so no guess can be entered after the correct answer;
            // lastRoundTime is not updated because no round follows.
            binding.toAnswerLayout.setVisibility(View.GONE);
            answerFragment.dismiss();
            // Clears the newbie flag through AppUtils, and the log line reads it back. The step 6
            // dialog shown next ends the fragment on confirmation.
            AppUtils.setGuessnumNewbie(activity, false);
            LogUtils.d(AppUtils.getGuessnumNewbie(activity) + "xxx");
            new Handler().postDelayed(this::showRuleDialog, 300);
        }
    }
}
