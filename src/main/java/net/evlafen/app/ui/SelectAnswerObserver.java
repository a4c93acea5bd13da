package net.evlafen.app.ui;

import com.hjq.toast.ToastUtils;

import net.evlafen.app.R;
import net.evlafen.app.data.MessageData;

import rx.Subscriber;

/**
 * The answer to choosing a reply (by the user authorId) as the puzzle's answer: the server's
 * message, and the thread shown again with the mark.
 */
class SelectAnswerObserver extends Subscriber<MessageData> {
    private final ViewthreadActivity activity;
    private final int authorId;

    SelectAnswerObserver(ViewthreadActivity activity, int authorId) {
        this.activity = activity;
        this.authorId = authorId;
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
        if (data.messageval.startsWith("cssolve") || data.messageval.endsWith("succeed")) {
            activity.recreate();
        }
    }
}
