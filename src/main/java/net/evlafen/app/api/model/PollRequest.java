/*
 * Sends one poll vote on the io scheduler as the constructor runs, and delivers the server
 * Message, through MessageMapper, on the main thread.
 */
package net.evlafen.app.api.model;

import java.util.Map;

import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.MessageData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A vote in a thread's poll: the chosen options by field name.
 */
public class PollRequest extends BaseApiModel {

    public PollRequest(Subscriber<MessageData> subscriber, int fid, int tid, Map<String, Integer> options, String formhash) {
        // options maps each field name to its chosen value and goes through unchanged with fid,
        // tid and formhash.
        subscription = apiService.submitPollVote(fid, tid, options, formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }
}
