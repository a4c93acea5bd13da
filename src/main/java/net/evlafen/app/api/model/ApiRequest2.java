package net.evlafen.app.api.model;

import java.util.Map;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.FavoriteData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.ToFavData;
import net.evlafen.app.data.TurtleRankData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The favourites requests (list, folder view, adding, deleting, moving, folder create/edit/delete)
 * and the turtle soup ranking. The overloads differ in their arguments only; a boolean that is
 * never read keeps two of them apart.
 */
public class ApiRequest2 extends BaseApiModel {

    public ApiRequest2(Subscriber<FavoriteData> subscriber, int page, int fid, int flid) {
        super();
        subscription = apiService.getMyFavs(page, fid, flid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * The folders offered for item id, each telling whether it already holds the item.
     */
    public ApiRequest2(Subscriber<ToFavData.V> subscriber, int id, boolean view) {
        super();
        subscription = apiService.getToFavView(id).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * Puts item id into the folders of flids ("flids[flid]" keys).
     */
    public ApiRequest2(Subscriber<MessageData> subscriber, int id, Map<String, Integer> flids, String formhash) {
        super();
        subscription = apiService.submitToFav(id, flids, formhash).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }

    public ApiRequest2(Subscriber<MessageData> subscriber, String formhash, int favid) {
        super();
        subscription = apiService.deleteFav(favid, formhash).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }

    public ApiRequest2(Subscriber<MessageData> subscriber, Map<String, Integer> favIds, String formhash) {
        super();
        subscription = apiService.deleteFavs(favIds, formhash).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }

    /**
     * Moves the favourites in favIds from folder orfavid to folder tofavid.
     */
    public ApiRequest2(Subscriber<MessageData> subscriber, Map<String, Integer> favIds, int orfavid, int tofavid) {
        super();
        subscription = apiService.moveFavs(favIds, orfavid, tofavid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }

    public ApiRequest2(Subscriber<ToFavData.C> subscriber, String favname, String description, String formhash) {
        super();
        subscription = apiService.createFavFolder(favname, description, formhash).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    public ApiRequest2(Subscriber<MessageData> subscriber, int flid, String favname, String description, String formhash) {
        super();
        subscription = apiService.editFavFolder(flid, favname, description, formhash).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }

    /**
     * Deletes folder flid; the boolean is never read.
     */
    public ApiRequest2(Subscriber<MessageData> subscriber, int flid, String formhash, boolean folder) {
        super();
        subscription = apiService.deleteFavFolder(flid, formhash).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }

    public ApiRequest2(Subscriber<TurtleRankData> subscriber, String order) {
        super();
        subscription = apiService.getTurtleRank(order).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * The folders that favourites in folder flid can be moved to.
     */
    public ApiRequest2(Subscriber<ToFavData.MA> subscriber, int flid) {
        super();
        subscription = apiService.getFavMoveList(flid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }
}
