package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.DownloadAttachData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownloadAttachApi extends BaseApiModel {

    /**
     * The url is sent as given, and only the reply is mapped.
     */
    public DownloadAttachApi(rx.n<DownloadAttachData> subscriber, String url){
        subscription = ApiClient.getDownloadAttach(url)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<DownloadAttachData>())
                .o5(subscriber);
    }

}
