/*
 * Shows one task's name, reward and icon, then loads its details to decide which action the user
 * may take. The loaded allowApply code picks between a blue action button (draw the reward or
 * apply) and a gray status label, and it fills in the description, conditions and group
 * requirement. Tapping the blue button sends either a "draw" or an "apply" TaskModel request, with
 * a progress bar shown while it runs. The reply can mark the task completed, or switch it from
 * applied to drawable.
 */
package net.evlafen.app.widget.dialog;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hjq.toast.ToastUtils;

import net.evlafen.app.R;
import net.evlafen.app.api.model.TaskModel;
import net.evlafen.app.base.BaseDialog;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.TaskDetailData;
import net.evlafen.app.databinding.DialogTaskdetailBinding;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class TaskDetailDialog extends BaseDialog {
    private int taskId;
    /**
     * The server-given state code: -1 means the reward can be drawn and a positive value means the
     * user can apply. The codes -2, -3 and -5 hide the blue button behind a gray label. The value
     * is 0 until the detail request succeeds.
     */
    private int allowApply;
    private DialogTaskdetailBinding binding;

    public TaskDetailDialog(Context context, int taskId, String name, String reward, String iconUrl) {
        super(context);
        this.binding = DialogTaskdetailBinding.inflate(LayoutInflater.from(context));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());
        this.taskId = taskId;

        WindowManager.LayoutParams standard = new WindowManager.LayoutParams();
        standard.copyFrom(this.getWindow().getAttributes());
        standard.width = WindowManager.LayoutParams.MATCH_PARENT;
        standard.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(standard);

        this.binding.taskName.setText(name);
        this.binding.taskReward.setText(reward);
        // DiskCacheStrategy.ALL makes Glide cache both the downloaded and the resized icon on
        // disk.
        Glide.with(context).load(iconUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.taskIcon);

        addDisposable(AppUtils.bindClick(binding.taskBluebtn, view -> onActionClick(taskId, view)));

        // Details load right away. Until they arrive, and also if loading fails, allowApply stays
        // 0 and tapping the action button does nothing.
        loadTaskDetail(taskId);
    }

    private void onActionClick(int taskId, View view) {
        if (allowApply == -1) {
            submitTask("draw", taskId);
        } else if (allowApply > 0) {
            submitTask("apply", taskId);
        }
    }

    private void loadTaskDetail(int taskId) {
        addSubscription(new TaskModel(new Subscriber<TaskDetailData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(TaskDetailData data) {
                allowApply = data.allowapply;
                // Each known code shows exactly one of the two buttons. Other codes, such as 0 or
                // -4, leave both buttons as the layout defines them.
                if (allowApply == -1) {
                    binding.taskBluebtn.setText(R.string.task_draw);
                    binding.taskGraybtn.setVisibility(View.GONE);
                } else if (allowApply == -2) {
                    binding.taskGraybtn.setText(R.string.task_group_nopermission);
                    binding.taskBluebtn.setVisibility(View.GONE);
                } else if (allowApply == -3) {
                    binding.taskGraybtn.setText(R.string.task_applies_full);
                    binding.taskBluebtn.setVisibility(View.GONE);
                } else if (allowApply == -5) {
                    binding.taskGraybtn.setText(R.string.task_complete);
                    binding.taskBluebtn.setVisibility(View.GONE);
                } else if (allowApply > 0) {
                    binding.taskBluebtn.setText(R.string.task_newbie_apply);
                    binding.taskGraybtn.setVisibility(View.GONE);
                }

                binding.taskDesc.setText(Html.fromHtml(data.task.description));
                binding.taskViewmessage.setText("任务条件: " + data.task.viewmessage);
                // A null requirement hides the row instead of showing a label with no level.
                if (data.task.grouprequired == null) {
                    binding.taskGroup.setVisibility(View.GONE);
                } else {
                    binding.taskGroup.setText("等级要求: " + data.task.grouprequired);
                }
            }
        }, taskId).getSubscription());
    }

    private void submitTask(String action, int taskId) {
        // INVISIBLE keeps the button's space so the layout doesn't shift while the progress bar is
        // shown.
        binding.postPb.setVisibility(View.VISIBLE);
        binding.taskBluebtn.setVisibility(View.INVISIBLE);

        addSubscription(new TaskModel(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                binding.postPb.setVisibility(View.GONE);
                binding.taskBluebtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(MessageData data) {
                String messageVal = data.messageval;
                ToastUtils.show(data.messagestr);
                // task_completed replaces the button with the gray completed label. task_applied
                // sets allowApply to -1 so the next tap draws the reward. Any other message only
                // restores the button for another try.
                if (messageVal.equals("task_completed")) {
                    binding.taskGraybtn.setText(R.string.task_complete);
                    binding.taskGraybtn.setVisibility(View.VISIBLE);
                    binding.taskBluebtn.setVisibility(View.GONE);
                    binding.postPb.setVisibility(View.GONE);
                } else if (messageVal.equals("task_applied")) {
                    allowApply = -1;
                    binding.taskBluebtn.setText(R.string.task_draw);
                    binding.postPb.setVisibility(View.GONE);
                    binding.taskBluebtn.setVisibility(View.VISIBLE);
                } else {
                    binding.postPb.setVisibility(View.GONE);
                    binding.taskBluebtn.setVisibility(View.VISIBLE);
                }
            }
        }, taskId, action).getSubscription());
    }
}
