package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.PreplyData;
import net.evlafen.app.data.SendPreplyData;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The floor-comment (preply) requests: one page of a post's comments, or send a comment. Both
 * subscribe at once.
 */
public class PreplyApi extends BaseApiModel {

    public PreplyApi(Subscriber<PreplyData> subscriber, int tid, int pid, int page, int ordertype) {
        subscription = apiService.getPreply(tid, pid, page, ordertype)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }

    /**
     * Sends a comment on post pid; tuid and rid name the comment answered, 0 for none.
     */
    public PreplyApi(Subscriber<SendPreplyData> subscriber, int tid, int pid, int tuid, int rid, String formhash, String message) {
        subscription = apiService.sendPreplyReply(tid, pid, tuid, rid, formhash, message)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }

    public Subscription start() {
        return subscription;
    }

    public Subscription subscribe() {
        return subscription;
    }
}
