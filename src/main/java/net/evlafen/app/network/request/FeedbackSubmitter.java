package net.evlafen.app.network.request;

import android.content.Context;

import java.util.HashMap;

import net.evlafen.app.api.model.PostNewthreadRequest;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.PostNewthreadData;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

/**
 * Sends a feedback at once. The forum has no feedback API: the feedback is a new thread in the
 * 投诉反馈 board, its start as the subject and the client info as the device. The subscriber gets
 * the outcome that the reply left in "returnmessage" (post_newthread_succeed, or why not).
 */
public class FeedbackSubmitter {
    static final int FEEDBACK_FID = 109;

    public FeedbackSubmitter(Subscriber<MessageData> subscriber, String message, String clientInfo) {
        Context context = BaseApplication.getContext();
        String subject = message.length() > 20 ? message.substring(0, 20) : message;
        new PostNewthreadRequest(new Subscriber<PostNewthreadData>() {
            @Override
            public void onCompleted() {
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                subscriber.onError(e);
            }

            @Override
            public void onNext(PostNewthreadData data) {
                MessageData outcome = new MessageData();
                outcome.messageval = AppUtils.getPreferences(context, "returnmessage").getString("msg_val", "");
                outcome.messagestr = AppUtils.getPreferences(context, "returnmessage").getString("msg_str", "");
                subscriber.onNext(outcome);
            }
        }, FEEDBACK_FID, 0, 0, AppUtils.getFormhash(context), message, subject, "", new HashMap<>(), clientInfo);
    }
}
