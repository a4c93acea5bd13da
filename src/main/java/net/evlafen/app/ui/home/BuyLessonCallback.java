package net.evlafen.app.ui.home;

import com.hjq.toast.ToastUtils;

import net.evlafen.app.R;
import net.evlafen.app.data.MessageData;

import rx.Subscriber;

/**
 * The answer to buying a lesson's subject from the lesson page: a bought subject reloads the
 * lesson, anything else shows the server's message.
 */
public class BuyLessonCallback extends Subscriber<MessageData> {

    private final LearnLessonActivity activity;

    public BuyLessonCallback(LearnLessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(MessageData response) {
        if (response.messageval.equals("thread_pay_succeed")) {
            ToastUtils.show("成功购买本课程");
            activity.onRefresh();
        } else {
            ToastUtils.show(response.messagestr);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.show(R.string.error_network);
    }
}
