/*
 * Two constructors each build one new-thread call from apiService and subscribe the given
 * subscriber straight away. They keep the result in the inherited subscription, which is the
 * handle for cancelling it. The network work runs on the io scheduler and results arrive on the
 * Android main thread.
 */
package net.evlafen.app.api.model;

import java.util.Map;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.PostNewthreadData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The new-thread requests: the forum's thread types before writing, and the submit. Each
 * subscribes at once.
 */
public class PostNewthreadRequest extends BaseApiModel {

    public PostNewthreadRequest(Subscriber<PostNewthreadData> subscriber, int fid) {
        // The map comes after observeOn, so the DataMapper step runs on the main thread, not on
        // the io thread.
        subscription = apiService.getSendThreadInfo(fid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }

    /**
     * Submits a thread with no icon, price or reply reward.
     */
    public PostNewthreadRequest(Subscriber<PostNewthreadData> subscriber, int fid, int typeid, int anonymous, String formhash, String message, String subject, String posttime, Map<String, String> attach, String device) {
        // The fixed zeros fill the third and ninth argument slots and the last four of
        // submitThread. The attach map and the other caller values pass through unchanged, in the
        // same order they arrive.
        subscription = apiService.submitThread(fid, typeid, 0, anonymous, formhash, message, subject, posttime, 0, attach, device, 0, 0, 0, 0)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
}
