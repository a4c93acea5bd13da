package net.evlafen.app.ui;

import com.hjq.toast.ToastUtils;

import net.evlafen.app.R;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.event.ProgressEvent;

import rx.Subscriber;

/**
 * The answer to taking the answer mark off a reply: the server's message, and the reply shown
 * again.
 */
class CancelAnswerObserver extends Subscriber<MessageData> {
    private final ViewthreadActivity activity;
    private final ProgressEvent event;

    CancelAnswerObserver(ViewthreadActivity activity, ProgressEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.show(R.string.error_network);
    }

    @Override
    public void onNext(MessageData data) {
        ToastUtils.show(data.messagestr);
        activity.reloadSinglePost(event.getPid());
    }
}
