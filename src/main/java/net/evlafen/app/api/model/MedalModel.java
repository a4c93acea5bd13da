package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.NormalMedalData;
import net.evlafen.app.data.NormalMedalListData;

import rx.android.schedulers.a_2;
import rx.n;
import rx.schedulers.c_2;

/**
 * The subscriber type matches the request: the medal list, one medal's detail, an apply message or
 * the special medal list.
 */
public class MedalModel extends BaseApiModel {

    public MedalModel(n<NormalMedalListData> subscriber) {
        super();
        subscription = apiService.getMedals().t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    /**
     * The request's result is delivered as a single NormalMedalDetail.
     */
    public MedalModel(n<NormalMedalData.NormalMedalDetail> subscriber, int id) {
        super();
        subscription = apiService.confirmMedal(id).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    public MedalModel(n<MessageData> subscriber, int medalid, String hash) {
        super();
        subscription = apiService.applyMedal(medalid, hash).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.MessageMapper<>()).o5(subscriber);
    }

    /**
     * The spe value is never read, and it may even be null. It only selects the special-medals
     * request.
     */
    public MedalModel(n<NormalMedalData.SpecialMedalList> subscriber, Boolean spe) {
        super();
        subscription = apiService.getSpecialMedals().t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }
}
