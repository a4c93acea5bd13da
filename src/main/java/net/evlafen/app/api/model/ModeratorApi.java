package net.evlafen.app.api.model;

import java.util.Map;

import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.MessageData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * All moderation actions share this one constructor.
 */
public class ModeratorApi extends BaseApiModel {

    // 操作处理
    public ModeratorApi(rx.n<MessageData> subscriber, int tid, int reppid, Map<String,Integer> mapData, String action){
        // The action string and mapData determine what the request does. Both are sent unchanged.
        subscription = ApiClient.moderate(tid, reppid, mapData, action)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new MessageMapper<MessageData>())
                .o5(subscriber);
    }
}
