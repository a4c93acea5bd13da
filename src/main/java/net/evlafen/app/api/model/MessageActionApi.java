package net.evlafen.app.api.model;

import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.MessageData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Both actions map their reply through MessageMapper.
 */
public class MessageActionApi extends BaseApiModel {

    // 删除
    public MessageActionApi(rx.n<MessageData> subscriber, String edels, String newpostarraydel){
        // edels and newpostarraydel are passed through as strings, with no parsing here.
        subscription = ApiClient.deleteMessage(edels, newpostarraydel)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new MessageMapper<MessageData>())
                .o5(subscriber);
    }

    // 屏蔽
    public MessageActionApi(rx.n<MessageData> subscriber, String lastpost){
        subscription = ApiClient.blockMessage(lastpost)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new MessageMapper<MessageData>())
                .o5(subscriber);
    }

}
