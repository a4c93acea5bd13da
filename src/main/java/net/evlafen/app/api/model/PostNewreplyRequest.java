package net.evlafen.app.api.model;

import java.util.Map;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.PostNewreplyData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The reply requests: prepare a quote of a post, send a reply quoting a post, or send a plain
 * reply. Each subscribes at once.
 */
public class PostNewreplyRequest extends BaseApiModel {

    /**
     * Fetches the quote text of post repquote before a quoting reply is written.
     */
    public PostNewreplyRequest(Subscriber<PostNewreplyData> subscriber, int tid, int fid, int repquote) {
        subscription = apiService.sendReplyWithQuote(fid, tid, repquote)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }

    /**
     * Sends a reply that quotes post repquote.
     */
    public PostNewreplyRequest(Subscriber<PostNewreplyData> subscriber, int fid, int tid, int repquote, int anonymous, String formhash, String message, String posttime, Map<String, String> attach, String noticetrimstr, String noticeauthor, String device) {
        subscription = apiService.submitReply(fid, tid, repquote, anonymous, formhash, message, posttime, attach, noticetrimstr, noticeauthor, device)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }

    /**
     * Sends a plain reply.
     */
    public PostNewreplyRequest(Subscriber<PostNewreplyData> subscriber, int fid, int tid, int anonymous, String formhash, String message, String posttime, Map<String, String> attach, String device) {
        subscription = apiService.submitReplyWithPost(fid, tid, anonymous, formhash, message, posttime, attach, device)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
}
