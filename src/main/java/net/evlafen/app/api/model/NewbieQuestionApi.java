package net.evlafen.app.api.model;

import java.util.Map;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.NewbieqesData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fetching questions uses DataMapper, and submitting answers uses MessageMapper.
 */
public class NewbieQuestionApi extends BaseApiModel {

    // 获取答题数据
    public NewbieQuestionApi(rx.n<NewbieqesData> subscriber){
        subscription = ApiClient.getNewbieQuestions()
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<NewbieqesData>())
                .o5(subscriber);
    }

    // 提交答案
    public NewbieQuestionApi(rx.n<MessageData> subscriber, Map<String, Integer> mapData){
        // mapData is passed through as given. Its keys and values are whatever the caller built.
        subscription = ApiClient.submitNewbieAnswers(mapData)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new MessageMapper<MessageData>())
                .o5(subscriber);
    }
}
