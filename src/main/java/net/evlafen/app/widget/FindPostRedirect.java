package net.evlafen.app.widget;

import android.content.Context;
import android.content.Intent;

import com.hjq.toast.ToastUtils;

import net.evlafen.app.R;
import net.evlafen.app.api.model.RedirectApi;
import net.evlafen.app.data.RedirectData;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.ui.viewthread.ViewthreadAnswerActivity;

import rx.Subscriber;
import rx.Subscription;

/**
 * Opens the thread that holds a post, at the page of that post: asks the server where the post
 * stands (as soon as it is made) and then opens the thread screen, the answer screen for an answer
 * thread (type 15).
 */
public class FindPostRedirect {

    private final Subscription subscription;

    public FindPostRedirect(final Context context, int tid, int pid) {
        subscription = new RedirectApi(new Subscriber<RedirectData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(RedirectData data) {
                Intent intent = new Intent(context, data.typeid == 15 ? ViewthreadAnswerActivity.class : ViewthreadActivity.class);
                intent.putExtra("tid", data.tid);
                intent.putExtra("page", data.page);
                intent.putExtra("pid", data.pid);
                context.startActivity(intent);
            }
        }, tid, pid).getSubscription();
    }

    public Subscription getSubscription() {
        return subscription;
    }
}
