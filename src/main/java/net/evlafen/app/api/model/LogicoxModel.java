/*
 * Drives the Logicox features through one constructor per request: the index, rankings, personal
 * guess-number and fish histories, guess-number play, and fish play. Every constructor builds the
 * same pipeline: the call and its unsubscription run on the IO scheduler, and results are mapped
 * and delivered on the Android main thread. Generic subscriber types erase, so only the count,
 * order and types of the plain parameters pick the overload. An added or reordered argument can
 * therefore route to a different endpoint and still compile.
 */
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

public class LogicoxModel extends BaseApiModel {

    /**
     * With only a subscriber, this constructor loads the index, and no query values are sent.
     */
    public LogicoxModel(Subscriber<LogicoxIndexData> subscriber) {
        super();
        subscription = apiService.getLogicoxIndex().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * The type string is forwarded unchanged to getLogicoxRank. Having a String as the second
     * argument is what separates this overload from the int-taking ones.
     */
    public LogicoxModel(Subscriber<LogicoxRankData> subscriber, String type) {
        super();
        subscription = apiService.getLogicoxRank(type).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * The limit flag sets (Subscriber, int, boolean) apart from the (Subscriber, int difficulty)
     * guess-number overload. The page value is the one sent to getMyLogicoxGn.
     */
    public LogicoxModel(Subscriber<LogicoxMyGnData> subscriber, int page, boolean limit) {
        super();
        subscription = apiService.getMyLogicoxGn(page).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * A second boolean separates the fish history from the guess-number history above, which would
     * otherwise share the (Subscriber, int, boolean) shape. Only page is sent to getMyFish.
     */
    public LogicoxModel(Subscriber<LogicoxMyFishData> subscriber, int page, boolean limit, boolean b) {
        super();
        subscription = apiService.getMyFish(page).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * This takes only a difficulty, while the next overload with (difficulty, gnid) requests the guess log
     * instead.
     */
    public LogicoxModel(Subscriber<LogicoxGuessnumData> subscriber, int difficulty) {
        super();
        subscription = apiService.getGuessnum(difficulty).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * Both ints go to getGuessnumLog in the order difficulty, then gnid. Swapping them at a call
     * site still compiles, so check the order when calling.
     */
    public LogicoxModel(Subscriber<LogicoxGuessnumData> subscriber, int difficulty, int gnid) {
        super();
        subscription = apiService.getGuessnumLog(difficulty, gnid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * Both answer and formhash are passed as strings, in the order answer then formhash.
     */
    public LogicoxModel(Subscriber<MessageData> subscriber, int difficulty, String answer, String formhash) {
        super();
        subscription = apiService.submitGuessnumAnswer(difficulty, answer, formhash).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }

    /**
     * The limit value is never read. Only difficulty reaches getLogicoxFish.
     */
    public LogicoxModel(Subscriber<LogicoxFishData> subscriber, boolean limit, int difficulty) {
        super();
        subscription = apiService.getLogicoxFish(difficulty).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * The params map, op and formhash are forwarded unchanged together with the difficulty.
     */
    public LogicoxModel(Subscriber<MessageData> subscriber, int difficulty, Map<String, Integer> params, String op, String formhash) {
        super();
        subscription = apiService.submitFish(difficulty, params, op, formhash).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }

    /**
     * This call sends a formhash like the submit calls do, yet its result is LogicoxFishTipData
     * mapped by DataMapper rather than a MessageData.
     */
    public LogicoxModel(Subscriber<LogicoxFishTipData> subscriber, int difficulty, String formhash) {
        super();
        subscription = apiService.buyFishTip(difficulty, formhash).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * The clueid and lid go to submitLogicoxFish after difficulty and op.
     */
    public LogicoxModel(Subscriber<MessageData> subscriber, int difficulty, String op, int clueid, int lid) {
        // Unlike submitFish, this overload sends no formhash, and op is its second argument rather
        // than its fourth.
        super();
        subscription = apiService.submitLogicoxFish(difficulty, op, clueid, lid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }
}
