package net.evlafen.app.api.model;

import java.util.Map;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.data.PmlistData;
import net.evlafen.app.data.PmnodeData;
import net.evlafen.app.data.SendPmData;
import net.evlafen.app.data.UploadBgData;
import net.evlafen.app.widget.utils.AppUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import okhttp3.RequestBody;

/**
 * The boolean and String parameters are partly there to keep same-shaped overloads apart.
 */
public class PrivateMessageApi extends BaseApiModel {

    // 获取列表
    public PrivateMessageApi(rx.n<PmlistData> subscriber, int page){
        subscription = ApiClient.getPmList(page)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<PmlistData>())
                .o5(subscriber);
    }

    /**
     * The array flag is never read. It only separates this overload from the list constructor.
     */
    public PrivateMessageApi(rx.n<PmnodeData> subscriber, int page, boolean array){
        subscription = ApiClient.getPmNode(page)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<PmnodeData>())
                .o5(subscriber);
    }

    /**
     * Loads one conversation by uid, with pmid and type passed through unchanged.
     */
    public PrivateMessageApi(rx.n<PmnodeData> subscriber, int uid, int page, int pmid, String type){
        subscription = ApiClient.getPmNodeByUser(uid, page, pmid, type)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<PmnodeData>())
                .o5(subscriber);
    }

    // 发送消息
    public PrivateMessageApi(rx.n<SendPmData> subscriber, int touid, int daterange, String msg){
        // The form hash is read from the application context every time this constructor runs. It
        // is placed between daterange and msg.
        subscription = ApiClient.sendPm(touid, daterange,AppUtils.getFormhash(BaseApplication.getContext()), msg)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<SendPmData>())
                .o5(subscriber);
    }

    /**
     * file is passed before param, the reverse of this constructor's parameter order.
     */
    public PrivateMessageApi(rx.n<UploadBgData> subscriber, Map<String, RequestBody> param, RequestBody file){
        subscription = ApiClient.uploadBg(file,param)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<UploadBgData>())
                .o5(subscriber);
    }
}
