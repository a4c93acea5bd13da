/*
 * Shows a rating dialog with a single-choice row of score tags, a reason field and a pick-list of
 * preset reasons. Choosing a tag updates selectedTypeId. toRate checks the reason and the
 * selection, shows a spinner, and passes thread, post, score, reason and form hash to
 * RateListRequest. On a success reply it posts a RateEvent on the EventBus and closes; otherwise
 * it toasts the server's message.
 */
package net.evlafen.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.TypeTagAdapter;
import net.evlafen.app.bean.Typelist;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.event.RateEvent;
import net.evlafen.app.api.model.RateListRequest;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.taglayout.FlowTagLayout;

public class ToRateDialog extends Dialog {

    /**
     * Filled by ToRateDialog$$ViewBinder, which also connects setReason and toRate to their
     * buttons; both fields stay null until ButterKnife.bind runs.
     */
    @BindView(R.id.setScore) FlowTagLayout tagView;
    @BindView(R.id.rate_reson) EditText mReason;
    private Context context;
    private int threadId;
    private int postId;
    private double randomKey;
    private int maxScore;
    /**
     * Starts at 1, so submitting without touching the tags sends 1; the tag listener sets it to 0
     * when the selection is empty, which toRate then rejects.
     */
    private int selectedTypeId = 1;
    private TypeTagAdapter adapter;
    private List<Typelist> typeList = new ArrayList<>();

    /**
     * max decides how many score tags appear (see loadTypeList); tid and pid are sent with the
     * rating, and pid with randomKey goes into the RateEvent on success.
     */
    public ToRateDialog(Context context, int max, int tid, int pid, double randomKey) {
        super(context);
        this.context = context;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_torate, null);
        // 无标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置内容
        this.setContentView(dialogView);
        // 注解
        ButterKnife.bind(this);
        //设置dialog大小
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Starts from the window's current attributes so only the size changes: full screen width,
        // height fitted to the content.
        params.copyFrom(this.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);

        this.maxScore = max;
        this.threadId = tid;
        this.postId = pid;
        this.randomKey = randomKey;

        adapter = new TypeTagAdapter(context);
        // tagView is non-null only after ButterKnife.bind above, so this setup must stay below it.
        tagView.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        tagView.setAdapter(adapter);
        // If several indices arrive, the loop keeps the type id of the last one.
        tagView.setOnTagSelectListener((parent, selectedList) -> {
            if (selectedList != null && selectedList.size() > 0){
                for (int index : selectedList) {
                    selectedTypeId = adapter.getItem(index).getTypeid();
                }
            }
            else{
                // An empty or null selection resets the score to 0 and shows the same prompt
                // toRate uses.
                selectedTypeId = 0;
                ToastUtils.show("请选择英镑评分数额");
            }
        });
        // Runs after setAdapter, so the tags go into the adapter that is already attached to
        // tagView.
        loadTypeList();
    }

    @OnClick(R.id.setReason)
    public void setReason() {
        // Picking an item copies that preset into mReason and replaces any typed text; the user
        // can still edit it afterwards.
        final String[] reason = new String[]{"给大佬递茶", "向大佬低头", "给小姐姐递钱", "666666", "gay里gay气"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("可选的评分理由")
                .setItems(reason, (dialog, i) -> mReason.setText(reason[i]));
        AlertDialog reasonDialog = builder.create();
        reasonDialog.show();
    }

    @OnClick(R.id.toRate)
    void toRate(){
        // Only an exactly empty reason is rejected; text made of spaces passes.
        if (mReason.getText().toString().equals("")) {
            ToastUtils.show("请输入评分理由");
            return;
        }
        // Both checks return before the spinner is shown, so invalid input never builds a request.
        if (selectedTypeId == 0) {
            ToastUtils.show("请选择英镑评分数额");
            return;
        }

        // The spinner is dismissed in onError or in onNext; onCompleted leaves it alone.
        KProgressHUD hud = KProgressHUD.create(context).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("评分中", AppUtils.getColor(context, R.color.hud_text_color))
                .setBackgroundColor(AppUtils.getColor(context, R.color.hud_bg_color)).setDimAmount(0.6f).show();
        // The ids, score and reason text are read when toRate runs, so later edits in the dialog
        // do not change the values sent.
        new RateListRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                hud.dismiss();
            }

            @Override
            public void onNext(MessageData messageData) {
                hud.dismiss();
                String messageval = messageData.messageval;
                String messagestr = messageData.messagestr;
                // Success is recognised only by this exact messageval; any other value shows
                // messagestr and leaves the dialog open for another try.
                if (messageval.equals("thread_rate_succeed")) {
                    // Carries the random key passed to the constructor, not the selected tag's value.
                    EventBus.getInstance().post(new RateEvent(postId, randomKey));
                    // 关闭对话框
                    dismiss();
                }else{
                    ToastUtils.show(messagestr);
                }
            }
        }, threadId, postId, selectedTypeId, mReason.getText().toString(), AppUtils.getFormhash(context));
    }

    /**
     * Builds the labels "+1" up to a limit. A max of exactly 5 gives +1..+5, and any other max (3
     * or 20, say) gives +1..+10. Each call appends to typeList, and only the constructor calls it.
     */
    private void loadTypeList(){
        for (int i = 1; i <= ( (maxScore == 5) ? maxScore : 10 ); i++) {
            typeList.add(new Typelist(i, "+" + i));
        }
        adapter.addItems(typeList);
    }
}
