/*
 * Handles medals through four requests: listing ordinary medals, listing special medals, reading
 * one medal's details, and applying for a medal. Each constructor starts its request at once on
 * the IO scheduler and delivers on the Android main thread. It stores the Subscription so the
 * caller can cancel the request.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.NormalMedalData;
import net.evlafen.app.data.NormalMedalListData;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MedalModel extends BaseApiModel {

    public MedalModel(Subscriber<NormalMedalListData> subscriber) {
        super();
        subscription = apiService.getMedals().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * Although this calls confirmMedal, the result is a medal detail mapped through DataMapper,
     * not a message.
     */
    public MedalModel(Subscriber<NormalMedalData.NormalMedalDetail> subscriber, int id) {
        super();
        subscription = apiService.confirmMedal(id).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    public MedalModel(Subscriber<MessageData> subscriber, int medalid, String hash) {
        super();
        subscription = apiService.applyMedal(medalid, hash).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }

    /**
     * The Boolean gives this constructor a parameter list distinct from the one-argument listing
     * constructor, since both subscriber types erase to Subscriber.
     */
    public MedalModel(Subscriber<NormalMedalData.SpecialMedalList> subscriber, Boolean spe) {
        super();
        subscription = apiService.getSpecialMedals().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }
}
