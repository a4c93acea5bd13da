/*
 * Loads one page of a home listing, choosing the endpoint by overload. The two-argument form sends
 * the fixed "novel" string to getHomeNovel, and the form with a boolean sends "knowledge" to
 * getHomeKnowledge.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.HomeNoveleData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeNovelRequest extends BaseApiModel {
    public HomeNovelRequest( Subscriber<HomeNoveleData> subscriber, int page) {
        subscription = apiClient.getHomeNovel("novel",page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    /**
     * The flag's value is never read. Only its presence selects getHomeKnowledge, so passing false
     * still loads the knowledge list.
     */
    public HomeNovelRequest( Subscriber<HomeNoveleData> subscriber, int page, boolean flag) {//百科列表
        subscription = apiClient.getHomeKnowledge("knowledge",page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
}
