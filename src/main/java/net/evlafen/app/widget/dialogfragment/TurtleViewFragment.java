/*
 * A bottom-anchored dialog that loads one puzzle by id and shows its title, HTML message, ask
 * count, optional solution and grade badge above a RecyclerView of questions the player can ask.
 * onCreateView reads the arguments, sets up the window and adapter, then calls loadPuzzle, which
 * fetches the view data through TurtleModel. After each response, success or failure is read from
 * the "returnmessage" preferences rather than from the result. Tapping a question title calls
 * askQuestion while the puzzle is ungraded; that fills in the row's answer, bumps the ask counter
 * and appends newly opened questions. A GradeEvent from the event bus reloads the puzzle and shows
 * the badge.
 */
package net.evlafen.app.widget.dialogfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.toast.ToastUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.TurtleAskAdapter;
import net.evlafen.app.api.model.TurtleModel;
import net.evlafen.app.base.BaseDialogFragment;
import net.evlafen.app.bean.TurtleAsklist;
import net.evlafen.app.data.TurtleToAskData;
import net.evlafen.app.data.TurtleViewData;
import net.evlafen.app.databinding.FragmentTurtleViewBinding;
import net.evlafen.app.event.GradeEvent;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.dialog.NocreditDialog;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.ScreenUtils;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class TurtleViewFragment extends BaseDialogFragment {
    private AppCompatActivity activity;
    private int position;
    private int puzzleId;
    /**
     * Zero means the puzzle is not yet graded; onAskItemClick only allows asking in that state.
     */
    private int grade;
    private int extraCount;
    /**
     * Seeded from the server's myasknum on each load, then raised locally in askQuestion so the
     * tip updates without a reload.
     */
    private int askCount;
    /**
     * Starting list handed to the adapter when it is built; rows are later supplied through
     * setNewData and addAll.
     */
    private List<TurtleAsklist> askList = new ArrayList<>();
    private TurtleAskAdapter adapter;
    /**
     * Inflated on the first showHeader call; the four child views below are cached from it.
     */
    private View headerView;
    private TextView messageView;
    private TextView askTipView;
    private TextView solveTitleView;
    private TextView answerView;
    private FragmentTurtleViewBinding binding;
    private View errorView;

    /**
     * Renders the three strings as HTML. answer must be non-null, and the literal "empty" hides
     * the solution title and text.
     */
    private void showHeader(String msg, String tip, String answer) {
        // Only the first call inflates; later calls reuse the cached child views, so those are
        // never looked up again.
        if (headerView == null) {
            // Load recyclerview headerview
            headerView = activity.getLayoutInflater().inflate(R.layout.view_turtle_header, null);
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            messageView = headerView.findViewById(R.id.turtle_message);
            askTipView = headerView.findViewById(R.id.turtle_ask_tip);
            solveTitleView = headerView.findViewById(R.id.turtle_solvetitle);
            answerView = headerView.findViewById(R.id.turtle_answer);
        }

        messageView.setText(Html.fromHtml(msg));
        askTipView.setText(Html.fromHtml(tip));

        if (!answer.equals("empty")) {
            solveTitleView.setVisibility(View.VISIBLE);
            answerView.setVisibility(View.VISIBLE);
            answerView.setText(Html.fromHtml(answer));
        } else {
            solveTitleView.setVisibility(View.GONE);
            answerView.setVisibility(View.GONE);
        }

        adapter.addHeaderView(headerView);
    }

    private void hideErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void bindAnswerButton() {
        // The click binding is passed to addDisposable together with the fragment's other
        // bindings.
        addDisposable(AppUtils.bindClick(binding.actionToanswer, this::showAnswerDialog));
    }

    private void showAnswerDialog(View v) {
        // Passes on the same puzzle id and list position this dialog was created with, and nests
        // it under the child fragment manager.
        TurtleAnswerFragment dialog = TurtleAnswerFragment.newInstance(puzzleId, position);
        dialog.show(getChildFragmentManager(), "turtle_view");
    }

    /**
     * Here the adapter and position parameters shadow the fields: position is the tapped row
     * index, and the field adapter is reached through this.adapter.
     */
    private void onAskItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.turtle_ask_title || view.getId() == R.id.turtle_ask_title_second) {
            // Only grade 0 lets a question be asked; once graded, a toast says the puzzle is
            // already solved.
            if (grade == 0) {
                askQuestion(((TurtleAsklist) this.adapter.getItem(position)).getPquestionid(), position);
            } else {
                ToastUtils.show("你已解答本题");
            }
        }
    }

    private void retryLoad(View v) {
        loadPuzzle();
    }

    private void loadPuzzle() {
        // Requests the puzzle in "view" mode. The item-child listener below is set each time this
        // runs.
        addSubscription(new TurtleModel(new Subscriber<TurtleViewData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A network failure shows the error layout with its reload button, which calls
                // retryLoad and so loadPuzzle again.
                showErrorRes(R.string.error_network, R.drawable.place_holder_neterror, true);
            }

            @Override
            public void onNext(TurtleViewData result) {
                // Status is read from preferences after the response. Only msg_val "none" counts
                // as success, so a missing key, read as "", is handled as an error showing
                // msg_str.
                String msg = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String err = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");

                if (!msg.equals("none")) {
                    showErrorMessage(err, R.drawable.place_holder_common, false);
                    // "ex4_no" also opens NocreditDialog with the same text; the error layout has
                    // no reload button in this branch.
                    if (msg.equals("ex4_no")) {
                        new NocreditDialog(activity, err).show();
                    }
                } else {
                    hideError();
                    // Stored before the badge is drawn so later taps on questions see the current
                    // grade.
                    grade = result.grade;
                    if (result.grade > 0) {
                        binding.actionToanswer.setVisibility(View.GONE);
                        // Show grade here
                        switch (result.grade) {
                            case 1:
                                binding.turtleGrade.setText("A");
                                binding.turtleGrade.setBackgroundResource(R.drawable.bg_turtle_grade_gold);
                                break;
                            case 2:
                                binding.turtleGrade.setText("B");
                                binding.turtleGrade.setBackgroundResource(R.drawable.bg_turtle_grade_silver);
                                break;
                            case 3:
                                binding.turtleGrade.setText("C");
                                binding.turtleGrade.setBackgroundResource(R.drawable.bg_turtle_grade_copper);
                                break;
                            case 4:
                                binding.turtleGrade.setText("D");
                                binding.turtleGrade.setTextColor(AppUtils.getColor(activity, R.color.turtle_grade_text_color_normal));
                                binding.turtleGrade.setBackgroundResource(R.drawable.bg_turtle_grade_normal);
                                break;
                            default:
                                binding.turtleGrade.setText("E");
                                binding.turtleGrade.setTextColor(AppUtils.getColor(activity, R.color.turtle_grade_text_color_normal));
                                binding.turtleGrade.setBackgroundResource(R.drawable.bg_turtle_grade_normal);
                                break;
                        }
                        binding.turtleGrade.setVisibility(View.VISIBLE);
                    } else {
                        binding.actionToanswer.setVisibility(View.VISIBLE);
                        binding.turtleGrade.setVisibility(View.GONE);
                    }

                    askCount = result.myasknum;

                    // For example, level 3 with subject "X" gives the title "第3题 - X".
                    binding.title.setText("第" + result.level + "题 - " + result.subject);
                    // The tip reads "已进行N次提问", with N the ask count; askQuestion rewrites it in
                    // the same format.
                    showHeader(result.message, "已进行" + result.myasknum + "次提问", result.answer);

                    // Add data to recyclerview
                    List<TurtleAsklist> list = new ArrayList<>();
                    // Each server entry is copied into a TurtleAsklist keeping message, answer,
                    // extra text, question id and first flag.
                    for (TurtleViewData.A e : result.asklist) {
                        list.add(new TurtleAsklist(e.message, e.answer, e.extramsg, e.pquestionid, e.isfirst));
                    }
                    adapter.setNewData(list);
                }
            }
        }, puzzleId, "view").getSubscription());

        adapter.setOnItemChildClickListener((quickAdapter, itemView, pos) -> onAskItemClick(quickAdapter, itemView, pos));
    }

    /**
     * The keys "puzzleid" and "pos" must match the ones read back in onCreateView, where a missing
     * key defaults to 0.
     */
    public static TurtleViewFragment newInstance(int puzzleId, int position) {
        Bundle args = new Bundle();
        args.putInt("puzzleid", puzzleId);
        args.putInt("pos", position);

        TurtleViewFragment fragment = new TurtleViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The error layout may never have been inflated if no error has been shown yet.
     */
    private void hideError() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Every error call fills in the text, image and reload state; the reload click is bound once,
     * when errorView is inflated.
     */
    private void showErrorRes(int msgId, int imgId, boolean reload) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            // Inflated on the first error and kept in errorView; later calls only make it visible
            // again.
            errorView = binding.errorLayout.inflate();
            addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::retryLoad));
        }
        TextView msgTextView = errorView.findViewById(R.id.error_text);
        msgTextView.setText(msgId);
        ImageView msgImage = errorView.findViewById(R.id.error_img);
        msgImage.setImageResource(imgId);
        if (reload) {
            showReloadButton();
        } else {
            hideErrorReload();
        }
    }

    /**
     * Same rule as showErrorRes, for a message given as text.
     */
    private void showErrorMessage(String msg, int imgId, boolean reload) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorLayout.inflate();
            addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::retryLoad));
        }
        TextView msgTextView = errorView.findViewById(R.id.error_text);
        msgTextView.setText(msg);
        ImageView msgImage = errorView.findViewById(R.id.error_img);
        msgImage.setImageResource(imgId);
        if (reload) {
            showReloadButton();
        } else {
            hideErrorReload();
        }
    }

    /**
     * Relies on errorView already existing; it is called only from the two show methods after they
     * inflate or reveal it.
     */
    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
    }

    /**
     * pqid is the server id of the question, and position is the adapter row that receives the
     * answer.
     */
    private void askQuestion(int pqid, int position) {
        addSubscription(new TurtleModel(new Subscriber<TurtleToAskData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(TurtleToAskData result) {
                String msg = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String err = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");

                if (!msg.equals("none")) {
                    // On failure only the msg_str text is toasted; the row and counter are left
                    // unchanged.
                    ToastUtils.show(err);
                } else {
                    // addtimes 1 means the server counted this ask; for example, askCount 3
                    // becomes 4 and the tip shows "已进行4次提问".
                    if (result.addtimes == 1) {
                        askCount += 1;
                        askTipView.setText("已进行" + askCount + "次提问");
                    }
                    // The tapped row is updated in place, then the whole list is refreshed.
                    adapter.getItem(position).setAnswer(result.answer);
                    adapter.getItem(position).setExtramsg(result.extramsg);
                    adapter.notifyDataSetChanged();

                    if (result.openlist.size() > 0) {
                        List<TurtleAsklist> list = new ArrayList<>();
                        for (TurtleToAskData.O e : result.openlist) {
                            // Newly opened questions start unanswered, with answer 0 and extra
                            // text "empty", until they are asked.
                            list.add(new TurtleAsklist(e.message, 0, "empty", e.pquestionid, e.isfirst));
                        }
                        adapter.addAll(list);

                        ToastUtils.show("已开启新提问！");
                    }
                }
            }
        }, puzzleId, pqid).getSubscription());
    }

    /**
     * Delivered through the EventBus registration made in onCreateView. The badge is set from the
     * event right away while loadPuzzle reloads; that reload's onNext then redraws the badge from
     * the server grade.
     */
    @Subscribe
    public void onGradeEvent(GradeEvent event) {
        loadPuzzle();
        // A graded puzzle no longer offers the answer button, matching what loadPuzzle does for
        // grade > 0.
        binding.actionToanswer.setVisibility(View.GONE);
        switch (event.getGrade()) {
            case 1:
                binding.turtleGrade.setText("A");
                binding.turtleGrade.setBackgroundResource(R.drawable.bg_turtle_grade_gold);
                break;
            case 2:
                binding.turtleGrade.setText("B");
                binding.turtleGrade.setBackgroundResource(R.drawable.bg_turtle_grade_silver);
                break;
            case 3:
                binding.turtleGrade.setText("C");
                binding.turtleGrade.setBackgroundResource(R.drawable.bg_turtle_grade_copper);
                break;
            case 4:
                binding.turtleGrade.setText("D");
                binding.turtleGrade.setBackgroundResource(R.drawable.bg_turtle_grade_normal);
                break;
            default:
                binding.turtleGrade.setText("E");
                binding.turtleGrade.setBackgroundResource(R.drawable.bg_turtle_grade_normal);
                break;
        }
        binding.turtleGrade.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Untitled style with the GameFadeDialog theme.
        setStyle(STYLE_NO_TITLE, R.style.GameFadeDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTurtleViewBinding.inflate(inflater, container, false);

        // Registration here is paired with unregister in onDestroy, so grade events stop once the
        // fragment is destroyed.
        EventBus.getInstance().register(this);
        position = getArguments().getInt("pos", 0);
        puzzleId = getArguments().getInt("puzzleid", 0);
        activity = ((AppCompatActivity)getActivity());

        // Anchors the window to the bottom at full width and applies the fade animation; onResume
        // later sets the final size.
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window win = dialog.getWindow();
        if (win != null) {
            WindowManager.LayoutParams params = win.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            win.setAttributes(params);
            win.setWindowAnimations(R.style.dialogWindowFadeAnim);
        }

        // Init RecyclerView with LinearLayoutManager
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        binding.rv.setLayoutManager(llm);
        // The adapter must exist before loadPuzzle, because both the header and the response rows
        // are added to it.
        adapter = new TurtleAskAdapter(getContext(), R.layout.item_turtle_ask, askList);
        binding.rv.setAdapter(adapter);

        // FLAG_SECURE keeps the dialog out of screenshots and off non-secure displays.
        win.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        loadPuzzle();
        bindAnswerButton();
        return binding.getRoot();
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
        // Usable height is the screen height minus the status bar.
        int height = ScreenUtils.getScreenHeight(activity) - ScreenUtils.getStatusBarHeight();
        // The size is set on every resume. For example, on a 1080 px wide screen where 32 dp is 96
        // px, the width is 984; the height is the usable height minus 56 dp.
        getDialog().getWindow().setLayout(dm.widthPixels - AppUtils.dp2px(activity, 32.0F), height - AppUtils.dp2px(activity, 56.0F));
    }
}
