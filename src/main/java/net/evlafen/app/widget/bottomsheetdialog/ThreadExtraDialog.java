/*
 * Builds a bottom sheet of per-post actions and turns each tap into one event on the app's
 * EventBus. The constructor copies the post's ids and flags into fields, sets each row's
 * visibility from the status numbers and the signed-in uid, and binds the click handlers last.
 * Each click goes through an on...Click method to a private action that dismisses the sheet and
 * then posts an event built from the stored fields. Every event carries the same randomKey.
 */
package net.evlafen.app.widget.bottomsheetdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseBottomSheetDialog;
import net.evlafen.app.databinding.DialogPostextraBinding;
import net.evlafen.app.event.ProgressEvent;
import net.evlafen.app.event.ItemVisibilityEvent;
import net.evlafen.app.event.SpanEvent;
import net.evlafen.app.event.RangeEvent;
import net.evlafen.app.event.PagedProgressEvent;
import net.evlafen.app.event.QuoteEvent;
import net.evlafen.app.event.ThreadLockEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * <p>描述：附加操作对话框</p>
 */
public class ThreadExtraDialog extends BaseBottomSheetDialog {
    private DialogPostextraBinding binding;
    /**
     * Each field is read only by the action that needs it: posterUid and solveStatus by setSolve,
     * forumId by quote, editStatus by editPost and maxRate by rate. postId is shared by every
     * action, and threadId by setSolve, cancelSolve and quote.
     */
    private int posterUid, forumId, postId, threadId, solveStatus, editStatus, maxRate;
    private String authorName;
    /**
     * Passed unchanged into every event this sheet posts, so all events from one sheet instance
     * carry the same key.
     */
    private double randomKey;
    private Context context;
    /**
     * cancelSolveStatus and canReply are read only here, to set row visibility, and are not kept
     * in fields. Example: solveStatus 1, cancelSolveStatus 0, editStatus 2 and canReply 0 show
     * set-solve, edit and delete, and hide cancel-solve and quote.
     */
    public ThreadExtraDialog(@NonNull Context context, int threadId, int postId, int forumId, int posterId, int solveStatus, int cancelSolveStatus, int editStatus, int canReply, String authorName, int maxRate, double randomKey) {
        super(context);
        this.context = context;
        //初始化布局
        binding = DialogPostextraBinding.inflate(LayoutInflater.from(context));
        this.setContentView(binding.getRoot());
        binding.getRoot().findViewById(R.id.postextra_report).setVisibility(View.GONE); // the ordinary thread's row; reportAction is this sheet's
        posterUid = posterId;
        this.forumId = forumId;
        this.postId = postId;
        this.threadId = threadId;
        this.solveStatus = solveStatus;
        this.editStatus = editStatus;
        this.authorName = authorName;
        this.randomKey = randomKey;
        this.maxRate = maxRate;
        binding.setSolveAction.setVisibility(solveStatus >= 1 ? View.VISIBLE : View.GONE);
        binding.cancelSolveAction.setVisibility(cancelSolveStatus >= 1 ? View.VISIBLE : View.GONE);
        // A maxRate of 0 or a posterId of 0 hides the tip row; the own-post check below can
        // hide it again even when this line shows it.
        binding.toRateAction.setVisibility((maxRate == 0 || posterId == 0) ? View.GONE : View.VISIBLE);
        // Java string concatenation turns a null authorName into the text null, both in this label
        // and in the quote label.
        binding.toRateText.setText("给 "+ authorName +" 打赏");
        // Edit and delete share one condition, so they always appear together, and only when
        // editStatus is above 0.
        binding.editPostAction.setVisibility(editStatus > 0 ? View.VISIBLE : View.GONE);
        binding.deletePostAction.setVisibility(editStatus > 0 ? View.VISIBLE : View.GONE);
        // The uid is read once, at construction. With posterId 1234 and a signed-in uid of 1234,
        // the report row is hidden here and the tip row is hidden just below.
        binding.reportAction.setVisibility(posterId == AppUtils.getUid(context) ? View.GONE : View.VISIBLE);
        // This runs after the maxRate check, so it wins: the poster never sees the tip row on
        // their own post, whatever maxRate is.
        if(posterId == AppUtils.getUid(context)) {
            binding.toRateAction.setVisibility(View.GONE);
        }
        binding.quoteAction.setVisibility(canReply > 0 ? View.VISIBLE : View.GONE);
        binding.quoteText.setText("引用 "+ authorName +" 的回帖");
        // Binding runs only after every row's visibility is settled. Hidden rows get handlers too,
        // but a GONE view receives no taps.
        bindListeners();
    }
    private void setSolve() {
        this.dismiss();
        // Carries solveStatus and posterUid as given to the constructor; nothing here checks them
        // again, so subscribers get the raw values.
        EventBus.getInstance().post(new PagedProgressEvent(randomKey, threadId, postId, solveStatus, posterUid, authorName));
    }
    private void cancelSolve() {
        this.dismiss();
        // Unlike setSolve, this event carries no status and no poster uid, only the ids and
        // authorName.
        EventBus.getInstance().post(new ProgressEvent(randomKey, threadId, postId, authorName));
    }
    private void editPost() {
        this.dismiss();
        EventBus.getInstance().post(new RangeEvent(randomKey, postId, editStatus));
    }
    private void quote() {
        this.dismiss();
        EventBus.getInstance().post(new QuoteEvent(randomKey, forumId, threadId, postId, authorName));
    }
    private void deletePost() {
        this.dismiss();
        // Sends a fixed 0 as the third value, where ThreadMoreDialog's delete sends 1.
        EventBus.getInstance().post(new SpanEvent(randomKey, postId, 0));
    }
    private void rate() {
        this.dismiss();
        // maxRate is sent as given. It is nonzero whenever the row can be tapped, since a maxRate
        // of 0 hides the row.
        EventBus.getInstance().post(new ThreadLockEvent(randomKey, postId, maxRate));
    }
    /**
     * Each subscription returned by AppUtils.bindClick is handed to the base class through
     * addDisposable. Close only dismisses, and every other row leads to exactly one action.
     */
    private void bindListeners() {
        addDisposable(AppUtils.bindClick(binding.closeText, this::onCloseClick));
        addDisposable(AppUtils.bindClick(binding.setSolveAction, this::onSetSolveClick));
        addDisposable(AppUtils.bindClick(binding.cancelSolveAction, this::onCancelSolveClick));
        addDisposable(AppUtils.bindClick(binding.editPostAction, this::onEditClick));
        addDisposable(AppUtils.bindClick(binding.quoteAction, this::onQuoteClick));
        addDisposable(AppUtils.bindClick(binding.deletePostAction, this::onDeleteClick));
        addDisposable(AppUtils.bindClick(binding.reportAction, this::onReportClick));
        addDisposable(AppUtils.bindClick(binding.toRateAction, this::onRateClick));

    }
    private void onCloseClick(View view) {
        this.dismiss();
    }
    private void onCancelSolveClick(View view) {
        this.cancelSolve();
    }
    private void onDeleteClick(View view) {
        this.deletePost();
    }
    private void onEditClick(View view) {
        this.editPost();
    }
    private void onRateClick(View view) {
        this.rate();
    }
    private void onSetSolveClick(View view) {
        this.setSolve();
    }
    private void onQuoteClick(View view) {
        this.quote();
    }
    private void onReportClick(View view) {
        this.report();
    }
    private void report() {
        this.dismiss();
        // Reports this post by postId with false, where the thread-level report in
        // ThreadMoreDialog sends id 0 with true.
        EventBus.getInstance().post(new ItemVisibilityEvent(randomKey, postId, false));
    }
}
