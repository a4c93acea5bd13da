package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.data.LuckypostData;
import net.evlafen.app.data.LuckypostStatData;

import rx.android.schedulers.a_2;
import rx.n;
import rx.schedulers.c_2;

/**
 * The page and perpage values fetch the list. The constructor with no extra arguments fetches the
 * statistics instead.
 */
public class LuckypostModel extends BaseApiModel {

    /**
     * The perpage value is a string, and it is forwarded unchanged.
     */
    public LuckypostModel(n<LuckypostData> subscriber, int page, String perpage) {
        super();
        subscription = apiService.getLuckyPosts(page, perpage).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    public LuckypostModel(n<LuckypostStatData> subscriber) {
        super();
        subscription = apiService.getLuckypostStats().t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }
}
