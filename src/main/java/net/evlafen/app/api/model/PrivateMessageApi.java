/*
 * Starts private-message requests: a page of the message list, one conversation by pmid or by
 * touid, sending a message, and uploading an image. Every reply goes through DataMapper into its
 * own type. Each request runs on the io scheduler and delivers on the Android main thread, with
 * the handle kept in the inherited subscription field. Sending reads the form hash from the
 * application context at call time, so that context must already be set up.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import java.util.Map;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.data.PmlistData;
import net.evlafen.app.data.PmnodeData;
import net.evlafen.app.data.SendPmData;
import net.evlafen.app.data.UploadBgData;
import net.evlafen.app.widget.utils.AppUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import okhttp3.RequestBody;

public class PrivateMessageApi extends BaseApiModel {

    // 获取列表
    public PrivateMessageApi(rx.Subscriber<PmlistData> subscriber, int page){
        // This (Subscriber, int) signature is why the pmid overload below carries an extra
        // boolean.
        subscription = ApiClient.getPmList(page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<PmlistData>())
                .subscribe(subscriber);
    }

    /**
     * array is never read. It only stops this signature from erasing to the same one as the list
     * constructor.
     */
    public PrivateMessageApi(rx.Subscriber<PmnodeData> subscriber, int pmid, boolean array){
        subscription = ApiClient.getPmNode(pmid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<PmnodeData>())
                .subscribe(subscriber);
    }

    /**
     * Loads one conversation by touid, with type and pckey passed through unchanged.
     */
    public PrivateMessageApi(rx.Subscriber<PmnodeData> subscriber, int page, int touid, int type, String pckey){
        // Having four value parameters is what routes a call here instead of to the send
        // constructor, which takes (int, int, String).
        subscription = ApiClient.getPmNodeByUser(page, touid, type, pckey)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<PmnodeData>())
                .subscribe(subscriber);
    }

    // 发送消息
    public PrivateMessageApi(rx.Subscriber<SendPmData> subscriber, int pmid, int topmid, String message){
        // The form hash is read from the application context every time this constructor runs. It
        // is placed between topmid and message.
        subscription = ApiClient.sendPm(pmid, topmid,AppUtils.getFormhash(BaseApplication.getContext()), message)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<SendPmData>())
                .subscribe(subscriber);
    }

    /**
     * formhash is passed before descriptions, the reverse of this constructor's parameter order.
     */
    public PrivateMessageApi(rx.Subscriber<UploadBgData> subscriber, Map<String, RequestBody> descriptions, RequestBody formhash){
        // Both parts arrive already built as RequestBody objects, and this constructor adds no
        // multipart content of its own.
        subscription = ApiClient.uploadPmImage(formhash,descriptions)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<UploadBgData>())
                .subscribe(subscriber);
    }
}
