/*
 * Wraps the engram endpoints of apiService. Each constructor starts its request at once and stores
 * the subscription, which subscribe() returns so the caller can unsubscribe. Every request works
 * and unsubscribes on the io scheduler and delivers on the Android main thread. Calls that return
 * a payload unwrap it with DataMapper; delete and post only return a server message and use
 * MessageMapper.
 */
package net.evlafen.app.network.api;

import java.util.Map;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.api.model.BaseApiModel;
import net.evlafen.app.data.EngramAddBilibiliData;
import net.evlafen.app.data.EngramAddLinkData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.UploadAttachData;

import okhttp3.RequestBody;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The engram send screen's requests: upload or delete a picture, read a link or a video card, and
 * post the engram (pictures as piclist[aid] fields). The booleans only tell overloads apart.
 */
public class ApiRequest5 extends BaseApiModel {

    /**
     * Uploads the given parts with the formhash as a separate request body and yields
     * UploadAttachData.
     */
    public ApiRequest5(Subscriber<UploadAttachData> subscriber, RequestBody formhash, Map<String, RequestBody> files) {
        subscription = apiService.uploadEngramPic(formhash, files)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }

    /**
     * Deletes an uploaded picture by its attachment id aid.
     */
    public ApiRequest5(Subscriber<MessageData> subscriber, int aid, boolean delete) {
        subscription = apiService.deleteEngramPic(aid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }

    public ApiRequest5(Subscriber<EngramAddLinkData> subscriber, String link) {
        subscription = apiService.addEngramLink(link)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }

    /**
     * The flag is needed because Subscriber<EngramAddLinkData> and
     * Subscriber<EngramAddBilibiliData> erase to the same type. Without it, this constructor would
     * clash with the link one, since both take a subscriber and a String.
     */
    public ApiRequest5(Subscriber<EngramAddBilibiliData> subscriber, String bvid, boolean bilibili) {
        subscription = apiService.addBilibiliEngram(bvid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }

    public ApiRequest5(Subscriber<MessageData> subscriber, String message, String formhash, Map<String, String> pictures,
                       String bvid, String bpic, String btitle, String linkurl, String linktitle) {
        // Passes 0 as the second argument. The video and link fields and the pictures map go
        // through exactly as the caller gives them.
        subscription = apiService.addEngram(message, 0, formhash, bvid, bpic, btitle, linkurl, linktitle, pictures)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }

    /**
     * Returns the subscription made in the constructor; it starts no new request, so repeated
     * calls return the same one.
     */
    public Subscription subscribe() {
        return subscription;
    }
}
