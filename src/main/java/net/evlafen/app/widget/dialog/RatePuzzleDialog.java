/*
 * Lets the user rate a puzzle post with 1 to 5 stars and pick up to two of six merit checkboxes,
 * then submits the result with a RatePuzzleRequest. The six toggle handlers share one slot scheme:
 * merit1 and merit2 hold the codes of the checked boxes, and selectedCount counts them. The rating
 * bar listener stores the star value and shows a matching caption. On submit the slots become
 * merit[0] and merit[1] request parameters. A success reply posts a ReaderStyleEvent carrying the
 * new score data and closes the dialog; any other outcome re-enables the submit button.
 */
package net.evlafen.app.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.hjq.toast.ToastUtils;
import com.willy.ratingbar.BaseRatingBar;

import java.util.LinkedHashMap;
import java.util.Map;

import net.evlafen.app.R;
import net.evlafen.app.api.model.RatePuzzleRequest;
import net.evlafen.app.base.BaseDialog;
import net.evlafen.app.data.RatePuzzleData;
import net.evlafen.app.databinding.DialogToratePuzzleBinding;
import net.evlafen.app.event.ReaderStyleEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class RatePuzzleDialog extends BaseDialog {
    private Context context;
    private DialogToratePuzzleBinding binding;
    /**
     * Codes 1 to 6 match the checkboxes in the order logic, trick, imagination, plot, story,
     * ability. A value of -1 marks an empty slot, and merit1 is always tried before merit2.
     */
    private int merit1 = -1;
    private int merit2 = -1;
    /**
     * This is the number of boxes currently checked. It includes the brief third check that the
     * handlers undo at once.
     */
    private int selectedCount;
    private int threadId;
    private int postId;
    /**
     * The request parameters are rebuilt on each submit. LinkedHashMap keeps merit[0] ahead of
     * merit[1] in iteration order.
     */
    private Map<String, Integer> merits = new LinkedHashMap<>();
    /**
     * The star count as an int, set only from user changes. It stays 0 if the bar is never
     * touched, and 0 is what gets submitted then.
     */
    private int rating;
    private double randomKey;

    public RatePuzzleDialog(Context context, int threadId, int postId, double randomKey) {
        super(context);
        this.context = context;
        this.postId = postId;
        this.threadId = threadId;
        this.randomKey = randomKey;

        binding = DialogToratePuzzleBinding.inflate(LayoutInflater.from(context));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());

        WindowManager.LayoutParams standard = new WindowManager.LayoutParams();
        standard.copyFrom(this.getWindow().getAttributes());
        standard.width = WindowManager.LayoutParams.MATCH_PARENT;
        standard.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(standard);

        binding.ratingBar.setOnRatingChangeListener(this::onRatingBarChanged);

        bindCheckListeners();

        addDisposable(AppUtils.bindClick(binding.toSubmit, this::onSubmitClick));
    }

    private void onSubmitClick(View v) {
        submitRating();
    }

    // At most two merits can be chosen; checking a third one is undone right away.
    private void bindCheckListeners() {
        binding.checkLogic.setOnCheckedChangeListener(this::onMerit1Toggled);
        binding.checkTrick.setOnCheckedChangeListener(this::onMerit2Toggled);
        binding.checkImagination.setOnCheckedChangeListener(this::onMerit3Toggled);
        binding.checkPlot.setOnCheckedChangeListener(this::onMerit4Toggled);
        binding.checkStory.setOnCheckedChangeListener(this::onMerit5Toggled);
        binding.checkAbility.setOnCheckedChangeListener(this::onMerit6Toggled);
    }

    /**
     * All six handlers follow this pattern. A check fills the first free slot with the box's code
     * and counts up; an uncheck counts down and clears whichever slot holds that code. Example:
     * checking logic then plot gives merit1 1 and merit2 4, and unchecking logic then leaves
     * merit1 -1 and merit2 4.
     */
    private void onMerit1Toggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (merit1 == -1) {
                merit1 = 1;
            } else if (merit2 == -1) {
                merit2 = 1;
            }
            selectedCount++;
        } else {
            selectedCount--;
            if (merit1 == 1) {
                merit1 = -1;
            } else if (merit2 == 1) {
                merit2 = -1;
            }
        }

        // A third check pushes the count to 3; unchecking the box runs the else branch, which
        // already lowers the count once, so no further decrement is needed here.
        if (selectedCount > 2) {
            binding.checkLogic.setChecked(false);
        }
    }

    private void onMerit2Toggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (merit1 == -1) {
                merit1 = 2;
            } else if (merit2 == -1) {
                merit2 = 2;
            }
            selectedCount++;
        } else {
            selectedCount--;
            if (merit1 == 2) {
                merit1 = -1;
            } else if (merit2 == 2) {
                merit2 = -1;
            }
        }

        if (selectedCount > 2) {
            binding.checkTrick.setChecked(false);
        }
    }

    private void onMerit3Toggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (merit1 == -1) {
                merit1 = 3;
            } else if (merit2 == -1) {
                merit2 = 3;
            }
            selectedCount++;
        } else {
            selectedCount--;
            if (merit1 == 3) {
                merit1 = -1;
            } else if (merit2 == 3) {
                merit2 = -1;
            }
        }

        if (selectedCount > 2) {
            binding.checkImagination.setChecked(false);
        }
    }

    private void onMerit4Toggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (merit1 == -1) {
                merit1 = 4;
            } else if (merit2 == -1) {
                merit2 = 4;
            }
            selectedCount++;
        } else {
            selectedCount--;
            if (merit1 == 4) {
                merit1 = -1;
            } else if (merit2 == 4) {
                merit2 = -1;
            }
        }

        if (selectedCount > 2) {
            binding.checkPlot.setChecked(false);
        }
    }

    private void onMerit5Toggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (merit1 == -1) {
                merit1 = 5;
            } else if (merit2 == -1) {
                merit2 = 5;
            }
            selectedCount++;
        } else {
            selectedCount--;
            if (merit1 == 5) {
                merit1 = -1;
            } else if (merit2 == 5) {
                merit2 = -1;
            }
        }

        if (selectedCount > 2) {
            binding.checkStory.setChecked(false);
        }
    }

    private void onMerit6Toggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (merit1 == -1) {
                merit1 = 6;
            } else if (merit2 == -1) {
                merit2 = 6;
            }
            selectedCount++;
        } else {
            selectedCount--;
            if (merit1 == 6) {
                merit1 = -1;
            } else if (merit2 == 6) {
                merit2 = -1;
            }
        }

        if (selectedCount > 2) {
            binding.checkAbility.setChecked(false);
        }
    }

    /**
     * Changes made in code rather than by the user are ignored. A user value such as 3.5 is
     * truncated to 3, both for the caption and for the stored rating.
     */
    private void onRatingBarChanged(BaseRatingBar baseRatingBar, float rating, boolean fromUser) {
        if (fromUser) {
            onRatingChanged(rating);
            this.rating = (int) rating;
        }
    }

    private void onRatingChanged(float rating) {
        showRatingComment((int) rating);
    }

    /**
     * Values outside 1 to 5, such as 0, leave the caption text as it was.
     */
    private void showRatingComment(int rating) {
        switch (rating) {
            case 1:
                binding.text2.setText("纯属浪费时间");
                break;
            case 2:
                binding.text2.setText("可取之处不多");
                break;
            case 3:
                binding.text2.setText("值得一看");
                break;
            case 4:
                binding.text2.setText("瑕不掩瑜的佳作");
                break;
            case 5:
                binding.text2.setText("不可错过的神作");
                break;
        }
    }

    private void submitRating() {
        // The button stays unclickable until a reply arrives. It is restored on a network error or
        // on a non-success message.
        binding.toSubmit.setText("提交中…");
        binding.toSubmit.setClickable(false);

        // Both keys are removed first so that a retry after a failed submit carries no merits from
        // the earlier attempt.
        merits.remove("merit[0]");
        merits.remove("merit[1]");
        // The slots map to request keys with merit[0] filled first. With merit1 -1 and merit2 4
        // only merit[0]=4 is sent. With both slots filled, merit[0] and merit[1] are sent. With
        // neither filled, no merit key is sent.
        if (merit1 > 0) {
            merits.put("merit[0]", merit1);
        } else if (merit1 == -1) {
            if (merit2 > 0) {
                merits.put("merit[0]", merit2);
            }
        }
        if (merit1 > 0) {
            if (merit2 > 0) {
                merits.put("merit[1]", merit2);
            }
        }

        new RatePuzzleRequest(new Subscriber<RatePuzzleData.S>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                binding.toSubmit.setText("提交");
                binding.toSubmit.setClickable(true);
            }

            @Override
            public void onNext(RatePuzzleData.S puzzleScore) {
                // Success is judged from the "returnmessage" preferences, not from the response
                // object. A missing msg_val goes to the failure branch, which toasts msg_str.
                String messageVal = AppUtils.getPreferences(context, "returnmessage").getString("msg_val", "");
                String messageStr = AppUtils.getPreferences(context, "returnmessage").getString("msg_str", "");
                if (messageVal.equals("rate_succeed")) {
                    binding.toSubmit.setText("提交完成");
                    // The new score, rank shares and merit counts are posted together with the
                    // screen's random key, so listeners can update the post without reloading it.
                    EventBus.getInstance().post(new ReaderStyleEvent(
                            randomKey,
                            puzzleScore.point,
                            puzzleScore.rank1_percent,
                            puzzleScore.rank2_percent,
                            puzzleScore.rank3_percent,
                            puzzleScore.rank4_percent,
                            puzzleScore.rank5_percent,
                            puzzleScore.logic,
                            puzzleScore.trick,
                            puzzleScore.imagination,
                            puzzleScore.plot,
                            puzzleScore.story,
                            puzzleScore.ability,
                            rating, postId, threadId, false));
                    // The dialog closes only after the event has been posted and only on success.
                    // A failure keeps it open for another submit.
                    dismiss();
                } else {
                    binding.toSubmit.setText("提交");
                    binding.toSubmit.setClickable(true);
                    ToastUtils.show(messageStr);
                }
            }
        }, "ratepuzzle", merits, rating, threadId, postId, AppUtils.getFormhash(context));
    }
}
