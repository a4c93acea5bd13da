package net.evlafen.app.api.model;

import java.util.Map;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.data.LogicoxFishData;
import net.evlafen.app.data.LogicoxFishTipData;
import net.evlafen.app.data.LogicoxGuessnumData;
import net.evlafen.app.data.LogicoxIndexData;
import net.evlafen.app.data.LogicoxMyFishData;
import net.evlafen.app.data.LogicoxMyGnData;
import net.evlafen.app.data.LogicoxRankData;
import net.evlafen.app.data.MessageData;

import rx.android.schedulers.a_2;
import rx.n;
import rx.schedulers.c_2;

/**
 * Many overloads take similar parameters. Extra boolean or int parameters often exist only to pick
 * a different request.
 */
public class LogicoxModel extends BaseApiModel {

    public LogicoxModel(n<LogicoxIndexData> subscriber) {
        super();
        subscription = apiService.getLogicoxIndex().t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    public LogicoxModel(n<LogicoxRankData> subscriber, String type) {
        super();
        subscription = apiService.getLogicoxRank(type).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    /**
     * The limit value is never read. It only separates this overload from the rank and
     * guess-number overloads.
     */
    public LogicoxModel(n<LogicoxMyGnData> subscriber, int page, boolean limit) {
        super();
        subscription = apiService.getMyLogicoxGn(page).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    /**
     * Neither limit nor b is read. Both exist only so this signature differs from the
     * getMyLogicoxGn overload.
     */
    public LogicoxModel(n<LogicoxMyFishData> subscriber, int page, boolean limit, boolean b) {
        super();
        subscription = apiService.getMyFish(page).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    /**
     * This takes only a cid, while the next overload with (cid, num) requests the guess log
     * instead.
     */
    public LogicoxModel(n<LogicoxGuessnumData> subscriber, int cid) {
        super();
        subscription = apiService.getGuessnum(cid).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    public LogicoxModel(n<LogicoxGuessnumData> subscriber, int cid, int num) {
        super();
        subscription = apiService.getGuessnumLog(cid, num).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    /**
     * Both gndouble and guess_num are passed as strings, in the order gndouble then guess_num.
     */
    public LogicoxModel(n<MessageData> subscriber, int cid, String gndouble, String guess_num) {
        super();
        subscription = apiService.submitGuessnumAnswer(cid, gndouble, guess_num).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.MessageMapper<>()).o5(subscriber);
    }

    /**
     * The limit value is never read. Only type reaches getLogicoxFish.
     */
    public LogicoxModel(n<LogicoxFishData> subscriber, boolean limit, int type) {
        super();
        subscription = apiService.getLogicoxFish(type).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    /**
     * The params map, cache and sign are forwarded unchanged together with the cid.
     */
    public LogicoxModel(n<MessageData> subscriber, int cid, Map<String, Integer> params, String cache, String sign) {
        super();
        subscription = apiService.submitFish(cid, params, cache, sign).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.MessageMapper<>()).o5(subscriber);
    }

    public LogicoxModel(n<LogicoxFishTipData> subscriber, int cid, String fishdoublec) {
        super();
        subscription = apiService.getLogicoxFishTip(cid, fishdoublec).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    /**
     * The tid and rating go to submitLogicoxFish after cid and fishdoublec.
     */
    public LogicoxModel(n<MessageData> subscriber, int cid, String fishdoublec, int tid, int rating) {
        super();
        subscription = apiService.submitLogicoxFish(cid, fishdoublec, tid, rating).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.MessageMapper<>()).o5(subscriber);
    }
}
