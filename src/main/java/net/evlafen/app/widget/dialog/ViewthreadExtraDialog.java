/*
 * Presents a bottom sheet of actions for a post and turns each tap into an event on the shared
 * event bus after closing the sheet. The constructor stores the ids the events carry and chooses
 * which rows are visible. Each handler reads those stored ids.
 */
package net.evlafen.app.widget.dialog;

import android.content.Context;
import androidx.annotation.NonNull;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.evlafen.app.R;
import net.evlafen.app.event.ShowAllPostEvent;
import net.evlafen.app.event.ShowOnlyPostEvent;
import net.evlafen.app.event.SolveEvent;
import net.evlafen.app.widget.EventBus;

/**
 * 回复弹出窗口
 */
public class ViewthreadExtraDialog extends BottomSheetDialog {
    @BindView(R.id.onlyone_post) LinearLayout Only;
    @BindView(R.id.all_post) LinearLayout All;
    @BindView(R.id.setsolve) LinearLayout setSolve;

    private int userId;
    private int threadId;
    private int postId;

    public ViewthreadExtraDialog(@NonNull Context context, boolean isAuthor, int postId, int threadId, int userId, int threadType) {
        super(context);

        setContentView(getLayoutInflater().inflate(R.layout.view_postextra,null));
        ButterKnife.bind(this);
        this.userId = userId;
        this.threadId = threadId;
        this.postId = postId;
        // Authors see the all-posts row instead of the only-this-user row, and the solve row
        // appears only when threadType is 1.
        if(isAuthor){
            Only.setVisibility(View.GONE);
            All.setVisibility(View.VISIBLE);
        }else {
            Only.setVisibility(View.VISIBLE);
            All.setVisibility(View.GONE);
        }
        if(threadType == 1) {
            setSolve.setVisibility(View.VISIBLE);
        }else {
            setSolve.setVisibility(View.GONE);
        }

    }


    @OnClick(R.id.onlyone_post) void toOnly(){
        // Dismissing first closes the sheet before subscribers react to the event.
        dismiss();
        EventBus.getInstance().post(new ShowOnlyPostEvent(userId));
    }

    @OnClick(R.id.all_post) void toAll(){
        dismiss();
        EventBus.getInstance().post(new ShowAllPostEvent());
    }

    @OnClick(R.id.setsolve) void toSolve(){
        dismiss();
        EventBus.getInstance().post(new SolveEvent(postId, threadId));
    }
}
