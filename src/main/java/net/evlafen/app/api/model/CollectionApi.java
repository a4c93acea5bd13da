package net.evlafen.app.api.model;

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
    public CollectionApi(rx.n<CollectionsData> subscriber, String uid, int page){
        // uid here is a String, which is what separates this overload from the (int, int) view
        // constructor.
        subscription = ApiClient.getCollections(uid, page)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<CollectionsData>())
                .o5(subscriber);
    }

    // 收藏查看页
    public CollectionApi(rx.n<CollectionViewData> subscriber, int ctid, int page){
        subscription = ApiClient.getCollectionView(ctid, page)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<CollectionViewData>())
                .o5(subscriber);
    }

    // 收藏查看页Dialog
    public CollectionApi(rx.n<CollectionViewDialogData> subscriber, int ctid, int page, int reppid){
        // The extra reppid is the only thing that separates this overload from the plain view
        // constructor.
        subscription = ApiClient.getCollectionViewDialog(ctid, page, reppid)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<CollectionViewDialogData>())
                .o5(subscriber);
    }
}
