package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.CollectionViewData;
import net.evlafen.app.data.CollectionViewDialogData;
import net.evlafen.app.data.CollectionsData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * All three constructors read data through DataMapper. They differ by the page being loaded.
 */
public class CollectionApi extends BaseApiModel {

    // 收藏列表
    public CollectionApi(rx.Subscriber<CollectionsData> subscriber, String op, int page){
        // op here is a String, which is what separates this overload from the (int, int) view
        // constructor.
        subscription = ApiClient.getCollections(op, page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<CollectionsData>())
                .subscribe(subscriber);
    }

    // 收藏查看页
    public CollectionApi(rx.Subscriber<CollectionViewData> subscriber, int ctid, int page){
        subscription = ApiClient.getCollectionView(ctid, page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<CollectionViewData>())
                .subscribe(subscriber);
    }

    // 收藏查看页Dialog
    public CollectionApi(rx.Subscriber<CollectionViewDialogData> subscriber, int ctid, int row, int page){
        // The extra row is the only thing that separates this overload from the plain view
        // constructor.
        subscription = ApiClient.getCollectionViewDialog(ctid, row, page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<CollectionViewDialogData>())
                .subscribe(subscriber);
    }
}
