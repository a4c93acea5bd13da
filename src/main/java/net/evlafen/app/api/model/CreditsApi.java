package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.CreditsData;
import net.evlafen.app.data.CreditsLogData;
import net.evlafen.app.data.MessageData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Each constructor issues one request the moment it is built.
 */
public class CreditsApi extends BaseApiModel {

    // 积分兑换初始化数据
    public CreditsApi(rx.Subscriber<CreditsData> subscriber){
        subscription = ApiClient.getCredits()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<CreditsData>())
                .subscribe(subscriber);
    }

    /**
     * Loads the credits log for the given page.
     */
    public CreditsApi(rx.Subscriber<CreditsLogData> subscriber, int page){
        subscription = ApiClient.getCreditsLog(page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<CreditsLogData>())
                .subscribe(subscriber);
    }

    // 兑换请求
    public CreditsApi(rx.Subscriber<MessageData> subscriber, int uid, String typeid, String exttcredits, int num, int score){
        // The argument order differs from this constructor's. num moves ahead of the fixed
        // "exchange" literal, typeid moves after exttcredits, and a constant 0 is inserted before
        // score.
        subscription = ApiClient.exchangeCredits(uid, num, "exchange", exttcredits, typeid, 0, score)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<MessageData>())
                .subscribe(subscriber);
    }

    // 彩票挂单/关闭
    public CreditsApi(rx.Subscriber<MessageData> subscriber, int uid, String action, String num, String hash, String jstring){
        // jstring is passed before hash, the reverse of this constructor's parameter order.
        subscription = ApiClient.doCreditsAction(uid, action, num,jstring,hash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<MessageData>())
                .subscribe(subscriber);
    }
}
