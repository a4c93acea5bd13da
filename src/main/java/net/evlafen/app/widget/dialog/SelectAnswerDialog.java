/*
 * Runs a dialog for choosing a thread answer and awarding it points. The constructor inflates the
 * layout, stretches the window to full width and starts loadSolveInfo, whose result sets maxPoint,
 * the top of the score menu. Picking from that menu stores the value in selectedScore. toSubmit
 * passes thread, post, score and form hash to SolveLzModel, and on the success value posts a
 * SelectAnswerEvent and closes. randomKey, threadId and postId are only passed through into events
 * and requests.
 */
package net.evlafen.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;

import rx.Subscriber;

import net.evlafen.app.R;
import net.evlafen.app.api.model.SolveLzModel;
import net.evlafen.app.event.SelectAnswerEvent;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.SolveLzData;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;

public class SelectAnswerDialog extends Dialog {
    @BindView(R.id.score) TextView scoreView;

    /**
     * selectedScore and maxPoint both start at 0; maxPoint stays 0 until loadSolveInfo delivers a
     * value.
     */
    private int selectedScore, threadId, postId, maxPoint;
    private double randomKey;
    private Context context;

    public SelectAnswerDialog(Context context, double randomKey, int tid, int pid) {
        super(context);

        this.context = context;
        this.threadId = tid;
        this.postId = pid;
        this.randomKey = randomKey;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_answer, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉dialog自带的Activity的title部分
        setContentView(view);

        // Comes after setContentView, since the views are looked up in the dialog's content.
        ButterKnife.bind(this);

        // Copies the current window attributes and changes only width and height, so the dialog
        // spans the full width and is as tall as its content.
        WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
        localLayoutParams.copyFrom(getWindow().getAttributes());
        localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(localLayoutParams);

        loadSolveInfo();
    }

    @OnClick(R.id.action_close)
    void close(){
        dismiss();
    }

    @OnClick(R.id.noticeMod)
    void noticeMod() {
        // Posts the ids with true, where a successful submit posts false, then closes without
        // making any request.
        EventBus.getInstance().post(new SelectAnswerEvent(randomKey, threadId, postId, true));
        dismiss();
    }

    @OnClick(R.id.score)
    void setScore() {

        final PopupMenu popup = new PopupMenu(context, scoreView);

        fillScoreMenu(popup.getMenu());
        popup.show();

        popup.setOnMenuItemClickListener(item -> {
            scoreView.setText(item.getTitle());
            // The item's order is the point value itself, matching the number in its title.
            selectedScore = item.getOrder();
            return true;
        });

    }

    @OnClick(R.id.submit)
    void toSubmit() {
        if (selectedScore < 0) {
            ToastUtils.show("分值设置有误");
            return;
        }

        new SolveLzModel(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData msgData) {
                String msgVal = msgData.messageval;
                String msgStr = msgData.messagestr;
                // Only the message value select_succeed_lz counts as success; any other value
                // shows the returned message and keeps the dialog open.
                if (msgVal.equals("select_succeed_lz")) {
                    EventBus.getInstance().post(new SelectAnswerEvent(randomKey, threadId, postId, false));
                    ToastUtils.show(msgStr);
                    dismiss();
                } else {
                    ToastUtils.show(msgStr);
                }
            }
        }, threadId, postId, selectedScore, AppUtils.getFormhash(context));
    }

    private void loadSolveInfo() {
        new SolveLzModel(new Subscriber<SolveLzData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(SolveLzData solveLzData) {
                // The outcome is read from the returnmessage preferences rather than from the
                // delivered data. Any msg_val other than none closes the dialog after showing
                // msg_str.
                String msgVal = AppUtils.getPreferences(context, "returnmessage").getString("msg_val", "");
                String msgStr = AppUtils.getPreferences(context, "returnmessage").getString("msg_str", "");
                if (!msgVal.equals("none")) {
                    ToastUtils.show(msgStr);
                    dismiss();
                } else {
                    maxPoint = solveLzData.maxpoint;
                }
            }
        }, threadId, postId, true);
    }

    private void fillScoreMenu(Menu menu) {
        menu.clear();
        // Adds maxPoint + 1 items, 0 through maxPoint; with maxPoint 3 the menu offers 0, 1, 2 and
        // 3 点. Before loadSolveInfo succeeds it offers only 0.
        for (int i=0; i<=maxPoint; i++) {
            menu.add(Menu.NONE, Menu.NONE, i, i + " 点");
        }
    }
}
