package net.evlafen.app.api.model;

import java.util.Map;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.LogicoxFishData;
import net.evlafen.app.data.LogicoxFishTipData;
import net.evlafen.app.data.LogicoxGuessnumData;
import net.evlafen.app.data.LogicoxIndexData;
import net.evlafen.app.data.LogicoxMyFishData;
import net.evlafen.app.data.LogicoxMyGnData;
import net.evlafen.app.data.LogicoxRankData;
import net.evlafen.app.data.MessageData;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Many overloads take similar parameters. Extra boolean or int parameters often exist only to pick
 * a different request.
 */
public class LogicoxModel extends BaseApiModel {

    public LogicoxModel(Subscriber<LogicoxIndexData> subscriber) {
        super();
        subscription = apiService.getLogicoxIndex().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    public LogicoxModel(Subscriber<LogicoxRankData> subscriber, String type) {
        super();
        subscription = apiService.getLogicoxRank(type).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * The limit value is never read. It only separates this overload from the rank and
     * guess-number overloads.
     */
    public LogicoxModel(Subscriber<LogicoxMyGnData> subscriber, int page, boolean limit) {
        super();
        subscription = apiService.getMyLogicoxGn(page).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * Neither limit nor b is read. Both exist only so this signature differs from the
     * getMyLogicoxGn overload.
     */
    public LogicoxModel(Subscriber<LogicoxMyFishData> subscriber, int page, boolean limit, boolean b) {
        super();
        subscription = apiService.getMyFish(page).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * This takes only a cid, while the next overload with (cid, num) requests the guess log
     * instead.
     */
    public LogicoxModel(Subscriber<LogicoxGuessnumData> subscriber, int cid) {
        super();
        subscription = apiService.getGuessnum(cid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    public LogicoxModel(Subscriber<LogicoxGuessnumData> subscriber, int cid, int num) {
        super();
        subscription = apiService.getGuessnumLog(cid, num).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * Both gndouble and guess_num are passed as strings, in the order gndouble then guess_num.
     */
    public LogicoxModel(Subscriber<MessageData> subscriber, int cid, String gndouble, String guess_num) {
        super();
        subscription = apiService.submitGuessnumAnswer(cid, gndouble, guess_num).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }

    /**
     * The limit value is never read. Only type reaches getLogicoxFish.
     */
    public LogicoxModel(Subscriber<LogicoxFishData> subscriber, boolean limit, int type) {
        super();
        subscription = apiService.getLogicoxFish(type).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * The params map, cache and sign are forwarded unchanged together with the cid.
     */
    public LogicoxModel(Subscriber<MessageData> subscriber, int cid, Map<String, Integer> params, String cache, String sign) {
        super();
        subscription = apiService.submitFish(cid, params, cache, sign).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }

    public LogicoxModel(Subscriber<LogicoxFishTipData> subscriber, int cid, String fishdoublec) {
        super();
        subscription = apiService.buyFishTip(cid, fishdoublec).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * The tid and rating go to submitLogicoxFish after cid and fishdoublec.
     */
    public LogicoxModel(Subscriber<MessageData> subscriber, int cid, String fishdoublec, int tid, int rating) {
        super();
        subscription = apiService.submitLogicoxFish(cid, fishdoublec, tid, rating).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }
}
