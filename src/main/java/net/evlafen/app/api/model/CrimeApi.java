/*
 * Starts crime-record requests: a paged list for a uid, one record by id, and a deleteCrime call
 * with an id and hash whose reply becomes MessageData. Each request runs on the io scheduler,
 * delivers on the main thread, and leaves its handle in the inherited subscription field.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.CrimeData;
import net.evlafen.app.data.DelCrimeData;
import net.evlafen.app.data.MessageData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CrimeApi extends BaseApiModel {

    // 获取罪犯列表
    public CrimeApi(rx.Subscriber<CrimeData> subscriber, int uid, int page){
        // uid and page are passed as given, with no range checks.
        subscription = ApiClient.getCrimes(uid,page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<CrimeData>())
                .subscribe(subscriber);
    }

    // 获取案底详细
    public CrimeApi(rx.Subscriber<DelCrimeData> subscriber, int id){
        // The (Subscriber, int) shape cannot clash with the list's (int, int) or the action's
        // (int, String), so no flag parameter is needed.
        subscription = ApiClient.getDelCrime(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<DelCrimeData>())
                .subscribe(subscriber);
    }

    // 申请减刑
    public CrimeApi(rx.Subscriber<MessageData> subscriber, int id, String hash){
        // hash is forwarded to deleteCrime without any change.
        subscription = ApiClient.deleteCrime(id, hash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<MessageData>())
                .subscribe(subscriber);
    }
}
