package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.RedirectData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RedirectApi extends BaseApiModel {

    /**
     * Sends tid and pid once, at construction. The reply is mapped through DataMapper.
     */
    public RedirectApi(rx.n<RedirectData> subscriber, int tid, int pid){
        subscription = ApiClient.getRedirect(tid, pid)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<RedirectData>())
                .o5(subscriber);
    }


}
