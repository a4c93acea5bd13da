/*
 * Builds a bottom sheet of per-post actions. Its rows are shown or hidden according to the ids and
 * status numbers the caller passes in, and a tap on a row becomes one event on the shared
 * EventBus. The constructor inflates the layout, binds the nine LinearLayout fields through
 * ButterKnife, copies the arguments into fields and decides each row's visibility. The click
 * handlers read only those fields. Every handler dismisses the sheet before posting, and every
 * event carries randomKey.
 */
package net.evlafen.app.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import net.evlafen.app.R;
import net.evlafen.app.event.AllPostsEvent;
import net.evlafen.app.event.DeletePostEvent;
import net.evlafen.app.event.EditPostEvent;
import net.evlafen.app.event.OnlyPostEvent;
import net.evlafen.app.event.QuotePostEvent;
import net.evlafen.app.event.ThreadLockEvent;
import net.evlafen.app.event.ProgressEvent;
import net.evlafen.app.event.ItemVisibilityEvent;
import net.evlafen.app.event.PagedProgressEvent;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;

public class ThreadExtraDialog extends BottomSheetDialog {
    @BindView(R.id.postextra_setsolve) LinearLayout setSolve;
    @BindView(R.id.postextra_cancelsolve) LinearLayout cancelSolve;
    @BindView(R.id.postextra_torate) LinearLayout toRate;
    @BindView(R.id.postextra_editpost) LinearLayout editPost;
    @BindView(R.id.postextra_quote) LinearLayout editQuote;
    @BindView(R.id.postextra_onlyone) LinearLayout Only;
    @BindView(R.id.postextra_allpost) LinearLayout All;
    @BindView(R.id.postextra_delpost) LinearLayout delPost;
    @BindView(R.id.postextra_report) LinearLayout Report;

    private int posterUid;
    private int forumId;
    private int postId;
    private int threadId;
    private int rateStatus;
    private String authorName;
    /**
     * Passed unchanged into every event the handlers below post.
     */
    private double randomKey;
    private int editState;
    private int isFirstPost;
    private int solveStatus;
    private int cancelSolveStatus;

    public ThreadExtraDialog(@NonNull Context context,boolean isThreadAdmin, int threadId, int postId, int forumId, int uid, int solveStatus,int cansolveStatus,int editStatus,int canReply,String authorName,int isFirstPost,int rateStatus,double randomKey) {
        super(context);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_postextra, null));
        // Binding must follow setContentView, because the rows are looked up in the dialog's
        // content. A row missing from dialog_postextra makes this call throw.
        ButterKnife.bind(this);
        // the layout's action rows and its close belong to the puzzle's sheet
        for (int id : new int[]{R.id.action_quote, R.id.action_torate, R.id.action_editpost, R.id.action_setsolve, R.id.action_cancelsolve, R.id.action_report, R.id.action_delpost, R.id.action_close}) findViewById(id).setVisibility(View.GONE);
        posterUid = uid;
        this.forumId = forumId;
        this.postId = postId;
        this.threadId = threadId;
        this.editState = editStatus;
        this.rateStatus = rateStatus;
        this.authorName = authorName;
        this.randomKey = randomKey;
        this.isFirstPost = isFirstPost;
        this.solveStatus = solveStatus;

        // Only and All are exclusive: an admin sees All, anyone else sees Only. The uid check
        // below then overrides both, so uid 0 with isThreadAdmin true hides All as well.
        if (isThreadAdmin){
            Only.setVisibility(View.GONE);
            All.setVisibility(View.VISIBLE);
        }else {
            Only.setVisibility(View.VISIBLE);
            All.setVisibility(View.GONE);
        }
        if (uid == 0){
            Only.setVisibility(View.GONE);
            All.setVisibility(View.GONE);
        }

        // The solve rows depend on their own status alone. solveStatus of 1 or more shows
        // setSolve, and 0 or a negative value hides it. cansolveStatus drives cancelSolve the same
        // way.
        if(solveStatus>=1){
            setSolve.setVisibility(View.VISIBLE);
        }else{
            setSolve.setVisibility(View.GONE);
        }

        if(cansolveStatus>=1){
            cancelSolve.setVisibility(View.VISIBLE);
        }else{
            cancelSolve.setVisibility(View.GONE);
        }

        // The rate row needs both a nonzero rateStatus (negative values count) and a nonzero uid.
        // The own-post check below may hide it again.
        if(rateStatus!=0&&uid!=0){
            toRate.setVisibility(View.VISIBLE);
        }else{
            toRate.setVisibility(View.GONE);
        }

        // With editStatus 0 or less, the edit and delete rows keep whatever visibility the layout
        // gives them.
        if (editStatus > 0){
            editPost.setVisibility(View.VISIBLE);
            delPost.setVisibility(View.VISIBLE);
        }

        // Runs after the rate decision so that it wins. With rateStatus 2 and uid equal to the
        // signed-in uid, toRate is first shown above and then hidden here together with Report.
        if (uid == AppUtils.getUid(context)){
            Report.setVisibility(View.GONE);
            toRate.setVisibility(View.GONE);
        }

        // Quote needs canReply above 0 and isFirstPost 0. As with edit, this block only ever
        // shows the row.
        if (canReply>0&&isFirstPost==0){
            editQuote.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.postextra_setsolve)
    void toSolve(){
        // Dismissing first means the sheet is already closing before any subscriber handles the
        // event.
        dismiss();
        EventBus.getInstance().post(new PagedProgressEvent(randomKey,threadId,postId,solveStatus, posterUid, authorName));
    }

    @OnClick(R.id.postextra_cancelsolve)
    void toRemoveSolve(){
        dismiss();
        EventBus.getInstance().post(new ProgressEvent(randomKey,threadId,postId,authorName));
    }

    @OnClick(R.id.postextra_torate)
    void toRate(){
        dismiss();
        // Posts a ThreadLockEvent carrying the post id and the rateStatus this row was shown for.
        EventBus.getInstance().post(new ThreadLockEvent(randomKey,postId,rateStatus));
    }

    @OnClick(R.id.postextra_editpost)
    void toEdit(){
        dismiss();
        EventBus.getInstance().post(new EditPostEvent(randomKey,threadId,postId,forumId,editState));
    }

    @OnClick(R.id.postextra_quote)
    void toQuote(){
        dismiss();
        EventBus.getInstance().post(new QuotePostEvent(randomKey,forumId,threadId,postId,authorName));
    }

    @OnClick(R.id.postextra_onlyone)
    void toOnly(){
        dismiss();
        // Carries posterUid, which holds the constructor's uid argument.
        EventBus.getInstance().post(new OnlyPostEvent(randomKey,posterUid));
    }

    @OnClick(R.id.postextra_allpost)
    void toAll(){
        dismiss();
        EventBus.getInstance().post(new AllPostsEvent(randomKey));
    }

    @OnClick(R.id.postextra_delpost)
    void toDelpost(){
        dismiss();
        // isFirstPost goes out here as the raw int, but toReport turns it into a boolean.
        EventBus.getInstance().post(new DeletePostEvent(randomKey,threadId,postId,isFirstPost));
    }

    @OnClick(R.id.postextra_report)
    void toReport(){
        dismiss();
        // isFirstPost == 1 gives true; 0 or any other value gives false.
        EventBus.getInstance().post(new ItemVisibilityEvent(randomKey, postId, isFirstPost == 1));
    }
}
