package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.CheckNewData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckNewApi extends BaseApiModel {

    /**
     * Sends the check request at construction and maps the reply through DataMapper.
     */
    public CheckNewApi(rx.n<CheckNewData> subscriber){
        subscription = ApiClient.checkNew()
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<CheckNewData>())
                .o5(subscriber);
    }


}
