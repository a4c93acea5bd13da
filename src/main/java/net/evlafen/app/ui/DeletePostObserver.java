package net.evlafen.app.ui;

import com.hjq.toast.ToastUtils;

import net.evlafen.app.R;
import net.evlafen.app.data.MessageData;

import rx.Subscriber;

/**
 * The answer to deleting a post from the thread screen: the server's message, and the thread
 * shown again without the post once it is gone.
 */
class DeletePostObserver extends Subscriber<MessageData> {
    private final ViewthreadActivity activity;

    DeletePostObserver(ViewthreadActivity activity) {
        this.activity = activity;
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
        if (data.messageval.equals("post_edit_delete_succeed")) {
            activity.recreate();
        }
    }
}
