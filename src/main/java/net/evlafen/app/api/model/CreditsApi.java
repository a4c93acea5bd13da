/*
 * Each constructor starts one credits request right away. Two of them load data mapped by
 * DataMapper: the setup data and a log page. The other two submit exchange and transfer calls,
 * whose replies MessageMapper turns into MessageData. Network work runs on the io scheduler,
 * results arrive on the Android main thread, and the handle is kept in the inherited subscription
 * field.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.CreditsData;
import net.evlafen.app.data.CreditsLogData;
import net.evlafen.app.data.MessageData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreditsApi extends BaseApiModel {

    // 积分兑换初始化数据
    public CreditsApi(rx.Subscriber<CreditsData> subscriber){
        // Because map follows observeOn, the DataMapper step also runs on the main thread.
        subscription = ApiClient.getCredits()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<CreditsData>())
                .subscribe(subscriber);
    }

    public CreditsApi(rx.Subscriber<CreditsLogData> subscriber, int page){
        // page is sent exactly as given, with no range check in this class.
        subscription = ApiClient.getCreditsLog(page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<CreditsLogData>())
                .subscribe(subscriber);
    }

    // 兑换请求
    public CreditsApi(rx.Subscriber<MessageData> subscriber, int exchangeamount, String password, String formhash, int tocredits, int fromcredits){
        // The argument order differs from this constructor's. tocredits moves ahead of the fixed
        // "exchange" literal, password moves after formhash, and a constant 0 is inserted before
        // fromcredits.
        subscription = ApiClient.exchangeCredits(exchangeamount, tocredits, "exchange", formhash, password, 0, fromcredits)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<MessageData>())
                .subscribe(subscriber);
    }

    // 彩票挂单/关闭
    public CreditsApi(rx.Subscriber<MessageData> subscriber, int transferamount, String to, String transfermessage, String password, String formhash){
        // formhash is passed before password, the reverse of this constructor's parameter order.
        subscription = ApiClient.transferCredits(transferamount, to, transfermessage,formhash,password)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<MessageData>())
                .subscribe(subscriber);
    }
}
