package net.evlafen.app.api.model;

import java.util.Map;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.data.AccountSetData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.PushSetData;

import rx.android.schedulers.a_2;
import rx.n;
import rx.schedulers.c_2;

/**
 * The overload that is chosen decides whether this fetches account settings, fetches push settings
 * or submits privacy settings.
 */
public class AccountSetModel extends BaseApiModel {

    public AccountSetModel(n<AccountSetData> subscriber) {
        super();
        subscription = apiService.getAccountSet().t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    /**
     * The pushset value is never read. It only distinguishes this overload from the
     * account-settings fetch.
     */
    public AccountSetModel(n<PushSetData> subscriber, boolean pushset) {
        super();
        subscription = apiService.getPushSet().t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    /**
     * The params map and cache are forwarded unchanged to submitPrivacy.
     */
    public AccountSetModel(n<MessageData> subscriber, Map<String, Integer> params, String cache) {
        super();
        subscription = apiService.submitPrivacy(params, cache).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.MessageMapper<>()).o5(subscriber);
    }
}
