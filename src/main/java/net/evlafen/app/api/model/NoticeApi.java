package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.NoticeData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoticeApi extends BaseApiModel {

    /**
     * Sends the page request as soon as the object is built.
     */
    public NoticeApi(rx.n<NoticeData> subscriber, int page){
        subscription = ApiClient.getNotice(page)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<NoticeData>())
                .o5(subscriber);
    }
    
}
