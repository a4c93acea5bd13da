package net.evlafen.app.api.model;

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
    public CreditsApi(rx.n<CreditsData> subscriber){
        subscription = ApiClient.getCredits()
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<CreditsData>())
                .o5(subscriber);
    }

    /**
     * Loads the credits log for the given page.
     */
    public CreditsApi(rx.n<CreditsLogData> subscriber, int page){
        subscription = ApiClient.getCreditsLog(page)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<CreditsLogData>())
                .o5(subscriber);
    }

    // 兑换请求
    public CreditsApi(rx.n<MessageData> subscriber, int uid, String typeid, String exttcredits, int num, int score){
        // The argument order differs from this constructor's. num moves ahead of the fixed
        // "exchange" literal, typeid moves after exttcredits, and a constant 0 is inserted before
        // score.
        subscription = ApiClient.exchangeCredits(uid, num, "exchange", exttcredits, typeid, 0, score)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new MessageMapper<MessageData>())
                .o5(subscriber);
    }

    // 彩票挂单/关闭
    public CreditsApi(rx.n<MessageData> subscriber, int uid, String action, String num, String hash, String jstring){
        // jstring is passed before hash, the reverse of this constructor's parameter order.
        subscription = ApiClient.doCreditsAction(uid, action, num,jstring,hash)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new MessageMapper<MessageData>())
                .o5(subscriber);
    }
}
