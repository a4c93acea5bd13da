/*
 * A dialog for editing an earlier puzzle rating. It shows the chosen star count with a fixed
 * phrase for each star level, and six checkboxes from which at most two merits, coded 1 to 6, can
 * be picked. The constructor restores the previous stars and merits, and the checkbox listeners
 * keep firstMerit, secondMerit and checkedCount in step with the boxes. toSubmit turns the two
 * merit slots into request parameters and sends them with the stars and ids under a progress HUD.
 * On a success code it posts a ReaderStyleEvent and closes; otherwise it shows the returned
 * message.
 */
package net.evlafen.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.willy.ratingbar.ScaleRatingBar;

import rx.Subscriber;

import java.util.LinkedHashMap;
import java.util.Map;

import net.evlafen.app.R;
import net.evlafen.app.api.model.RatePuzzleRequest;
import net.evlafen.app.event.ReaderStyleEvent;
import net.evlafen.app.data.RatePuzzleData;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;

public class RatePuzzleEditDialog extends Dialog {
    @BindView(R.id.head_title) TextView headTitle;
    @BindView(R.id.text2) TextView text2View;
    @BindView(R.id.RatingBar) ScaleRatingBar ratingBar;
    @BindView(R.id.check_logic) AppCompatCheckBox logicCheck;
    @BindView(R.id.check_trick) AppCompatCheckBox trickCheck;
    @BindView(R.id.check_imagination) AppCompatCheckBox imagiCheck;
    @BindView(R.id.check_plot) AppCompatCheckBox plotCheck;
    @BindView(R.id.check_story) AppCompatCheckBox storyCheck;
    @BindView(R.id.check_ability) AppCompatCheckBox abilityCheck;

    /**
     * Two merit slots. -1 means empty; otherwise the slot holds the code of a checked box: logic
     * 1, trick 2, imagination 3, plot 4, story 5, ability 6.
     */
    private int firstMerit = -1;
    private int secondMerit = -1;
    /**
     * Number of boxes currently checked. It briefly reaches 3 before the listener unchecks the
     * extra box.
     */
    private int checkedCount;
    private double randomKey;
    private int rating;
    private int threadId;
    private int postId;
    /**
     * Reused across submits, so toSubmit clears its merit keys each time. LinkedHashMap keeps
     * merit[0] ahead of merit[1] in iteration order.
     */
    private Map<String, Integer> meritParams = new LinkedHashMap<>();

    private Context context;

    public RatePuzzleEditDialog(Context context, int threadId, int postId, double randomKey, int rating, int first, int second) {
        super(context);
        this.context = context;
        this.threadId = threadId;
        this.postId = postId;
        this.randomKey = randomKey;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_torate_puzzle, null);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        // Binding has to follow setContentView, because the views are looked up in the dialog's
        // content.
        ButterKnife.bind(this);

        // Copies the current window attributes and changes only the size, so the dialog spans the
        // screen width and fits its content height.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        headTitle.setText("修改谜题评价");
        showRatingComment(rating);
        this.rating = rating;

        ratingBar.setRating(rating);
        // Only user touches change the stored rating and phrase. The listener is attached after
        // setRating, and fromUser filters out any later programmatic change. A half-star value
        // such as 3.5 is cast down to 3.
        ratingBar.setOnRatingChangeListener((ratingBar, rating1, fromUser) -> {
            if (fromUser) {
                applyRating(rating1);
                this.rating = (int) rating1;
            }
        });

        // Listeners have to be attached before the saved merits are checked below. Those
        // setChecked calls then run through the listeners and fill firstMerit, secondMerit and
        // checkedCount. In the opposite order the boxes would appear checked, but submit would
        // send no merits.
        bindCheckListeners();

        // A code outside 1 to 6 checks nothing. If first equals second, only one box is checked
        // and secondMerit stays -1.
        if (first == 1 || second == 1) logicCheck.setChecked(true);
        if (first == 2 || second == 2) trickCheck.setChecked(true);
        if (first == 3 || second == 3) imagiCheck.setChecked(true);
        if (first == 4 || second == 4) plotCheck.setChecked(true);
        if (first == 5 || second == 5) storyCheck.setChecked(true);
        if (first == 6 || second == 6) abilityCheck.setChecked(true);
    }

    @OnClick(R.id.toSubmit)
    void toSubmit() {

        // Keys from an earlier submit are dropped first, and the slots are compacted. With logic
        // then trick checked, the slots are (1, 2), giving merit[0]=1 and merit[1]=2. After
        // unchecking logic, the slots are (-1, 2), giving merit[0]=2 and no merit[1].
        meritParams.remove("merit[0]");
        meritParams.remove("merit[1]");
        if (firstMerit > 0) meritParams.put("merit[0]", firstMerit);
        else if (firstMerit == -1 && secondMerit > 0) meritParams.put("merit[0]", secondMerit);
        if (firstMerit > 0 && secondMerit > 0) meritParams.put("merit[1]", secondMerit);

        final KProgressHUD hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("提交中", AppUtils.getColor(context, R.color.hud_text_color))
                .setBackgroundColor(AppUtils.getColor(context, R.color.hud_bg_color))
                .setDimAmount(0.6f)
                .show();
        new RatePuzzleRequest(new Subscriber<RatePuzzleData.S>() {
            @Override
            public void onNext(RatePuzzleData.S data) {
                hud.dismiss();
                // The outcome is read from shared preferences under returnmessage, not from data.
                // Only msg_val equal to rate_edit_succeed counts as success; any other value keeps
                // the dialog open and shows msg_str.
                String msgval = AppUtils.getPreferences(context, "returnmessage").getString("msg_val", "");
                String msgstr = AppUtils.getPreferences(context, "returnmessage").getString("msg_str", "");
                if (msgval.equals("rate_edit_succeed")) {
                    // The last argument, true, marks this event as coming from an edit. The randomKey
                    // is the screen's, from the constructor, sent beside the server's new point.
                    EventBus.getInstance().post(new ReaderStyleEvent(randomKey, data.point, data.rank1_percent, data.rank2_percent, data.rank3_percent, data.rank4_percent, data.rank5_percent, data.logic, data.trick, data.imagination, data.plot, data.story, data.ability, rating, postId, threadId, true));
                    dismiss();
                } else {
                    ToastUtils.show(msgstr);
                }
            }

            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) {
                // On an error the HUD is closed but the dialog stays open.
                ToastUtils.show(R.string.error_network);
                hud.dismiss();
            }
        }, "editratepuzzle", meritParams, rating, threadId, postId, AppUtils.getFormhash(context));
    }

    private void bindCheckListeners() {
        // The six listeners follow one pattern, each with its own code. Checking a box fills the
        // first empty slot and counts up. Unchecking counts down and empties whichever slot holds
        // that code.
        logicCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (firstMerit == -1) {
                    firstMerit = 1;
                } else if (secondMerit == -1) {
                    secondMerit = 1;
                }
                checkedCount++;
            } else {
                checkedCount--;
                if (firstMerit == 1) {
                    firstMerit = -1;
                } else if (secondMerit == 1) {
                    secondMerit = -1;
                }
            }
            //超出两个选框
            if (checkedCount > 2) {
                logicCheck.setChecked(false);
            }
        });
        trickCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (firstMerit == -1) {
                    firstMerit = 2;
                } else if (secondMerit == -1) {
                    secondMerit = 2;
                }
                checkedCount++;
            } else {
                checkedCount--;
                if (firstMerit == 2) {
                    firstMerit = -1;
                } else if (secondMerit == 2) {
                    secondMerit = -1;
                }
            }
            //超出两个选框
            if (checkedCount > 2) {
                trickCheck.setChecked(false);
            }
        });
        imagiCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (firstMerit == -1) {
                    firstMerit = 3;
                } else if (secondMerit == -1) {
                    secondMerit = 3;
                }
                checkedCount++;
            } else {
                checkedCount--;
                if (firstMerit == 3) {
                    firstMerit = -1;
                } else if (secondMerit == 3) {
                    secondMerit = -1;
                }
            }
            //超出两个选框
            if (checkedCount > 2) {
                imagiCheck.setChecked(false);
            }
        });
        // Story (5) is registered before plot (4). The order does not affect the slots, since each
        // listener only matches its own code.
        storyCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (firstMerit == -1) {
                    firstMerit = 5;
                } else if (secondMerit == -1) {
                    secondMerit = 5;
                }
                checkedCount++;
            } else {
                checkedCount--;
                if (firstMerit == 5) {
                    firstMerit = -1;
                } else if (secondMerit == 5) {
                    secondMerit = -1;
                }
            }
            //超出两个选框
            if (checkedCount > 2) {
                storyCheck.setChecked(false);
            }
        });
        plotCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (firstMerit == -1) {
                    firstMerit = 4;
                } else if (secondMerit == -1) {
                    secondMerit = 4;
                }
                checkedCount++;
            } else {
                checkedCount--;
                if (firstMerit == 4) {
                    firstMerit = -1;
                } else if (secondMerit == 4) {
                    secondMerit = -1;
                }
            }
            //超出两个选框
            if (checkedCount > 2) {
                plotCheck.setChecked(false);
            }
        });
        abilityCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (firstMerit == -1) {
                    firstMerit = 6;
                } else if (secondMerit == -1) {
                    secondMerit = 6;
                }
                checkedCount++;
            } else {
                checkedCount--;
                if (firstMerit == 6) {
                    firstMerit = -1;
                } else if (secondMerit == 6) {
                    secondMerit = -1;
                }
            }
            //超出两个选框
            if (checkedCount > 2) {
                abilityCheck.setChecked(false);
            }
        });
    }

    /**
     * Casts the float from the rating bar down to a whole star count, so 4.5 shows the phrase for
     * 4.
     */
    private void applyRating(float rating) {
        showRatingComment((int) rating);
    }

    /**
     * Sets the phrase for 1 to 5 stars. Any other value, such as 0, leaves the previous text in
     * place.
     */
    private void showRatingComment(int rating) {
        switch (rating) {
            case 1:
                text2View.setText("纯属浪费时间");
                break;
            case 2:
                text2View.setText("可取之处不多");
                break;
            case 3:
                text2View.setText("值得一看");
                break;
            case 4:
                text2View.setText("瑕不掩瑜的佳作");
                break;
            case 5:
                text2View.setText("不可错过的神作");
                break;
        }
    }
}
