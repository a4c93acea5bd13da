/*
 * Uploads attachments for a forum and deletes them. Each is a request started in the constructor,
 * with results delivered on the Android main thread.
 */
package net.evlafen.app.api.model;

import java.util.Map;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.UploadAttachData;

import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class UploadAttachModel extends BaseApiModel {

    /**
     * The uid and hash arrive already wrapped as RequestBody values, and files is a String-keyed
     * map of RequestBody values, so the caller builds every body. Only fid is passed as a plain
     * int.
     */
    public UploadAttachModel(Subscriber<UploadAttachData> subscriber, RequestBody uid, RequestBody hash, int fid, Map<String, RequestBody> files) {
        super();
        subscription = apiService.uploadAttach(uid, hash, fid, files).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * Deleting an attachment only needs the aid and pid.
     */
    public UploadAttachModel(Subscriber<MessageData> subscriber, int aid, int pid) {
        super();
        subscription = apiService.deleteAttach(aid, pid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }
}
