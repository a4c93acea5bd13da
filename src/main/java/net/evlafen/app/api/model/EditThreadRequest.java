/*
 * Starts the edit-thread calls as soon as each constructor runs: the first fetches the post to
 * edit, and the second submits the edit built on that fetched EditThreadData. Each runs on the io
 * scheduler, delivers on the main thread, and unwraps Variables through DataMapper, which also
 * stores the reply's message.
 */
package net.evlafen.app.api.model;

import java.util.Map;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.EditThreadData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The edit-thread requests: the thread's first post for the editor, and the submit, which keeps
 * the thread's price and reply reward as loaded.
 */
public class EditThreadRequest extends BaseApiModel {

    public EditThreadRequest(Subscriber<EditThreadData> subscriber, int tid, int pid) {
        subscription = apiService.getEditThread(tid, pid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }

    public EditThreadRequest(Subscriber<EditThreadData> subscriber, EditThreadData loaded, int typeid, int anonymous, String formhash, String message, String subject, String posttime, Map<String, String> attach) {
        // Ids, price and the four replycredit values are copied from loaded, and the fourth
        // argument is fixed at 0; a null loaded throws before any request is made.
        subscription = apiService.submitEditThread(loaded.tid, loaded.pid, typeid, 0, anonymous, formhash, message, subject, posttime, loaded.price, attach,
                        loaded.replycredit_extcredits, loaded.replycredit_times, loaded.replycredit_membertimes, loaded.replycredit_random)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
}
