/*
 * Starts one of three paged feed requests: getNews, the follow feed through getHomeFollow, and
 * getNewsTeen. Each is mapped by DataMapper into its own data type. All three run on the io
 * scheduler, deliver on the Android main thread and keep their handle in the inherited
 * subscription field.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.HomeFollowData;
import net.evlafen.app.data.NewsData;
import net.evlafen.app.data.NewsTeenData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsApi extends BaseApiModel {

    // 资讯数据
    public NewsApi(rx.Subscriber<NewsData> subscriber, int page){
        // This is the (Subscriber, int) overload. The teen constructor below needs its extra
        // boolean because both would otherwise erase to this same signature.
        subscription = ApiClient.getNews(page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<NewsData>())
                .subscribe(subscriber);
    }

    // 关注
    public NewsApi(rx.Subscriber<HomeFollowData> subscriber, int page, String choosefid){
        // The literal "myfollow" selects the feed. Note that choosefid comes before page in the request,
        // the reverse of this constructor's order.
        subscription = ApiClient.getHomeFollow("myfollow", choosefid, page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<HomeFollowData>())
                .subscribe(subscriber);
    }

    // 青年
    public NewsApi(rx.Subscriber<NewsTeenData> subscriber, int page,boolean array){
        // array is never read and only selects this overload.
        subscription = ApiClient.getNewsTeen(page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<NewsTeenData>())
                .subscribe(subscriber);
    }

}
