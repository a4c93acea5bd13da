/*
 * Runs a step-by-step multiple-choice puzzle in a bottom dialog. loadPuzzle fetches the puzzle and
 * fills the list. Each choice comes back as a TurtleSelectEvent on the app EventBus, which the
 * fragment joins in onCreateView and leaves in onDestroy. An accepted choice marks the row and,
 * while questions remain, loadNextExam appends the next one. Undo (one row or all) and submit go
 * to the server through TurtleModel. Every response is judged by msg_val and msg_str read from the
 * "returnmessage" preferences, not from the response object. answeredCount is shared by all of
 * these handlers and decides which rows are marked or removed.
 */
package net.evlafen.app.widget.dialogfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.toast.ToastUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.evlafen.app.R;
import net.evlafen.app.adapter.TurtleAnswerAdapter;
import net.evlafen.app.api.model.TurtleModel;
import net.evlafen.app.base.BaseDialogFragment;
import net.evlafen.app.bean.TurtleAnswerlist;
import net.evlafen.app.data.TurtleAnswerData;
import net.evlafen.app.data.TurtleAnswerNextData;
import net.evlafen.app.data.TurtleToAnswerData;
import net.evlafen.app.databinding.FragmentTurtleAnswerBinding;
import net.evlafen.app.event.GradeEvent;
import net.evlafen.app.event.TurtleSelectEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.ScreenUtils;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class TurtleAnswerFragment extends BaseDialogFragment {
    private AppCompatActivity activity;
    private FragmentTurtleAnswerBinding binding;
    private TurtleAnswerAdapter adapter;
    /**
     * pos is only handed back in GradeEvent after a right answer. answeredCount counts accepted
     * choices since the last reset. questionCount is the puzzle's total number of questions, taken
     * from the first load.
     */
    private int pos, puzzleId, answeredCount, questionCount;
    /**
     * Inflated from binding.errorLayout the first time an error is shown, and afterwards only
     * shown or hidden.
     */
    private View errorView;
    private Map<String, Integer> valueMap = new HashMap<>();
    private List<Integer> selectedIds = new ArrayList<>();
    private List<TurtleAnswerlist> answerItems = new ArrayList<>();

    public static TurtleAnswerFragment newInstance(int puzzleId, int pos) {
        Bundle args = new Bundle();
        args.putInt("puzzleid", puzzleId);
        args.putInt("pos", pos);
        TurtleAnswerFragment fragment = new TurtleAnswerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTurtleAnswerBinding.inflate(inflater, container, false);
        // Registration happens here and unregistration in onDestroy, so onSelectEvent can receive
        // events for the whole life of the fragment.
        EventBus.getInstance().register(this);
        pos = getArguments().getInt("pos",0);
        puzzleId = getArguments().getInt("puzzleid",0);

        activity = (AppCompatActivity) getActivity();
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params;
        Window window = dialog.getWindow();
        if (window != null) {
            params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.dialogWindowFadeAnim);
        }
        // FLAG_SECURE stops screenshots of the dialog and keeps its content off non-secure
        // displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE , WindowManager.LayoutParams.FLAG_SECURE);

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        binding.rv.setLayoutManager(manager);
        adapter = new TurtleAnswerAdapter(activity, R.layout.item_turtleanswer, answerItems);
        binding.rv.setAdapter(adapter);
        loadPuzzle();
        bindClickListeners();

        return binding.getRoot();
    }

    private void bindClickListeners() {
        addDisposable(AppUtils.bindClick(binding.actionToundo, view -> confirmUndoAll()));
        addDisposable(AppUtils.bindClick(binding.actionTosubmit, view -> submitAnswer()));
        addDisposable(AppUtils.bindClick(binding.actionToback, view -> dismiss()));
    }

    /**
     * Any msg_val other than "none" shows msg_str in the error view in place of the list. A
     * network failure shows the fixed network error and image.
     */
    private void loadPuzzle() {
        addSubscription(new TurtleModel(new Subscriber<TurtleAnswerData>() {
            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) {
                showErrorRes(R.string.error_network, R.drawable.place_holder_neterror, false);
            }

            @Override
            public void onNext(TurtleAnswerData data) {
                String msg_val = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String msg_str = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");
                if (!msg_val.equals("none")) {
                    showErrorText(msg_str, R.drawable.place_holder_common, false);
                } else {
                    hideErrorView();
                    binding.title.setText("第" + data.level + "题" + " - " + data.subject);
                    answeredCount = data.user_exam_num;
                    questionCount = data.question_num;
                    List<TurtleAnswerlist> items = new ArrayList<>();
                    // Every row gets the puzzle-wide user_exam_num as its check number, so the
                    // rows start out agreeing with answeredCount.
                    for (TurtleAnswerData.L item: data.list) {
                        items.add(new TurtleAnswerlist(item.question, item.aquestionid, item.aorder, item.checkopt, item.option, data.user_exam_num));
                    }
                    adapter.setNewData(items);
                }
            }
        }, puzzleId, true).getSubscription());
        // Only taps on a row's undo control are handled, and each one opens the single-row
        // confirmation for that row.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.undo) {
                confirmUndoOne(position);
            }
        });
    }

    /**
     * Appends the next question at the end of the list with checkopt -1, meaning nothing is
     * chosen. It is called only from onSelectEvent, and nothing is appended unless msg_val is
     * "none".
     */
    private void loadNextExam() {
        addSubscription(new TurtleModel(puzzleId, new Subscriber<TurtleAnswerNextData>() {
            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(TurtleAnswerNextData data) {
                String msg_val = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                if (msg_val.equals("none")) {
                    TurtleAnswerNextData.L exam = data.exam;
                    adapter.appendItem(adapter.getData().size(), new TurtleAnswerlist(exam.question, exam.aquestionid, exam.aorder,  -1, exam.option, answeredCount));
                }
            }
        }).getSubscription());
    }

    /**
     * A right answer posts the server grade with this dialog's pos and closes. An error answer
     * clears the first row's choice and drops the rows that were appended, bringing the list back
     * to a single question.
     */
    private void submitAnswer() {
        addSubscription(new TurtleModel(new Subscriber<TurtleToAnswerData>() {
            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(TurtleToAnswerData data) {
                String msg_val = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String msg_str = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");
                ToastUtils.show(msg_str);
                if (msg_val.equals("right_answer")) {
                    EventBus.getInstance().post(new GradeEvent(pos, data.grade));
                    dismiss();
                } else if (msg_val.equals("error_answer")) {
                    adapter.getItem(0).setChecknum(0);
                    adapter.getItem(0).setCheckopt(-1);
                    // Drop the follow-up questions that were appended after each selection
                    if (answeredCount > 0) {
                        // Rows are removed from the highest index down so the lower indexes stay
                        // valid. The list is taken to hold answeredCount + 1 rows, or
                        // questionCount rows once all are answered, which is why the start drops
                        // by one in that case. For example, 3 answers out of 5 removes rows 3, 2
                        // and 1; 5 of 5 removes rows 4 to 1.
                        int i = answeredCount;
                        if (answeredCount == questionCount) i--;
                        for (; i >= 1; i--)
                            adapter.removeItem(i);
                    }
                    adapter.notifyItemChanged(0);
                    answeredCount = 0;
                }
            }
        }, AppUtils.getFormhash(activity), puzzleId).getSubscription());
    }

    /**
     * The event carries the chosen option, its question id and the row index. The server answer
     * decides whether the choice is applied.
     */
    @Subscribe
    public void onSelectEvent(TurtleSelectEvent event) {
        int aquestionid = event.getAquestionid();
        int checkopt = event.getCheckopt();
        int realPos = event.getPosition();
        addSubscription(new TurtleModel(puzzleId, aquestionid, checkopt, new Subscriber<TurtleAnswerData>() {
            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(TurtleAnswerData data) {
                String msg_val = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String msg_str = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");
                if (msg_val.equals("xuanzele")) {
                    answeredCount += 1;
                    int nowPos = realPos;
                    // Both the chosen row and the row above it get the new count so each shows the
                    // current state. For example, realPos 2 refreshes rows 1 and 2, while realPos
                    // 0 refreshes only row 0.
                    int prevPos = realPos - 1;
                    adapter.getItem(nowPos).setChecknum(answeredCount);
                    adapter.getItem(nowPos).setCheckopt(checkopt);
                    if (prevPos >= 0)
                        adapter.getItem(prevPos).setChecknum(answeredCount);
                    int startRefresh = prevPos >= 0? prevPos : 0;
                    int countRefresh = prevPos >=0? 2 : 1;
                    adapter.notifyItemRangeChanged(startRefresh, countRefresh);
                    // Another question is fetched only while the server count plus one is below
                    // the total, so no row is appended after the last question.
                    if (data.user_exam_num + 1 < questionCount)
                        loadNextExam();
                } else {
                    ToastUtils.show(msg_str);
                }
            }
        }).getSubscription());
    }

    private void confirmUndoAll() {
        // With nothing chosen there is nothing to undo, so no request is sent.
        if (answeredCount == 0) {
            ToastUtils.show("你还没有进行答题选择，无法撤销");
            return;
        }
        AlertDialog.Builder builder=new AlertDialog.Builder(activity);
        builder.setTitle("确定撤销当前全部选择吗？");
        // The cost shown grows with the number of choices; for example, 3 choices gives 6.
        builder.setMessage("需要花费 "+answeredCount*2+" 英镑");
        builder.setPositiveButton("确定", (dialog, which) -> {
            undoAnswer(0, 0);
            dialog.dismiss();
        });
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void confirmUndoOne(int position) {
        AlertDialog.Builder builder=new AlertDialog.Builder(activity);
        builder.setTitle("确定撤销本题选择吗？");
        builder.setMessage("需要花费 2 英镑");
        builder.setPositiveButton("确定", (dialog, which) -> {
            // The row's question id identifies which choice to undo, and the position tells
            // undoAnswer which rows to update.
            undoAnswer(adapter.getItem(position).getAquestionid(), position);
            dialog.dismiss();
        });
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * confirmUndoAll passes question id 0 and position 0. Whether one row or all are undone is
     * decided by the returned msg_val, not by the arguments.
     */
    private void undoAnswer(int aquestionid, int position) {
        addSubscription(new TurtleModel(puzzleId, aquestionid, new Subscriber<TurtleAnswerData>() {
            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(TurtleAnswerData data) {
                String msg_val = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String msg_str = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");
                ToastUtils.show(msg_str);
                // Undoing one choice clears that row and updates the row above it. The row below
                // was appended by this choice, so it is removed if it exists.
                if (msg_val.equals("undoone_msg")) {
                    answeredCount -= 1;
                    int nowPos = position;
                    int prevPos = position - 1;
                    int nextPos = position + 1;
                    adapter.getItem(nowPos).setChecknum(answeredCount);
                    adapter.getItem(nowPos).setCheckopt(-1);
                    if (prevPos >= 0)
                        adapter.getItem(prevPos).setChecknum(answeredCount);
                    // The row after the undone one was added by that selection, so it is removed.
                    // The check keeps the index below the number of rows in the list.
                    if (nextPos < adapter.getData().size()) {
                        adapter.removeItem(nextPos);
                    }
                    // The refresh always covers two rows starting at the row above, or at row 0
                    // when the first row is undone.
                    int startRefresh = prevPos >= 0? prevPos : 0;
                    adapter.notifyItemRangeChanged(startRefresh,2);
                } else if (msg_val.equals("undoall_msg")) {
                    adapter.getItem(0).setChecknum(0);
                    adapter.getItem(0).setCheckopt(-1);
                    // Uses the same top-down removal as a wrong submit and leaves only the first
                    // question, with no choice marked.
                    if (answeredCount > 0) {
                        int i = answeredCount;
                        if (answeredCount == questionCount) i--;
                        for (; i >= 1; i--)
                            adapter.removeItem(i);
                    }
                    adapter.notifyItemChanged(0);
                    answeredCount = 0;
                }
            }
        }).getSubscription());
    }

    private void hideErrorView() {
        if (this.errorView != null)
            this.errorView.setVisibility(View.GONE);
    }

    /**
     * The message and image are set only when the view is first inflated; later calls only make it
     * visible again and keep the first text and image.
     */
    private void showErrorRes(int msg, int imgRes, boolean showRetry) {
        if (this.errorView != null)
            this.errorView.setVisibility(View.VISIBLE);
        else {
            this.errorView = binding.errorLayout.inflate();

            TextView errorTextView = errorView.findViewById(R.id.error_text);
            errorTextView.setText(msg);
            ImageView errorImageView = errorView.findViewById(R.id.error_img);
            errorImageView.setImageResource(imgRes);
        }
    }

    /**
     * Same as showErrorRes but takes the message as text, such as the server's msg_str, instead of
     * a string resource.
     */
    private void showErrorText(String msg, int imgRes, boolean showRetry) {
        if (this.errorView != null)
            this.errorView.setVisibility(View.VISIBLE);
        else {
            this.errorView = binding.errorLayout.inflate();

            TextView errorTextView = errorView.findViewById(R.id.error_text);
            errorTextView.setText(msg);
            ImageView errorImageView = errorView.findViewById(R.id.error_img);
            errorImageView.setImageResource(imgRes);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the bus here balances the registration in onCreateView, so no events reach the
        // fragment after it is destroyed.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.GameFadeDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The height is the screen height minus the status bar and a further 56 dp, and the width
        // leaves 32 dp of margin, so the bottom dialog stops short of the top of the screen.
        int appHeight= ScreenUtils.getScreenHeight(activity) - ScreenUtils.getStatusBarHeight();
        getDialog().getWindow().setLayout(dm.widthPixels - AppUtils.dp2px(activity, 32), appHeight - AppUtils.dp2px(activity, 56));
    }
}
