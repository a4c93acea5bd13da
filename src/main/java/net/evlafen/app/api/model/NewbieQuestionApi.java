/*
 * Fetches questions through getNewbieQuestions into NewbieqesData, and submits a map of answers
 * through submitNewbieAnswers, getting MessageData back. Both requests run on the io scheduler,
 * deliver on the main thread and store their handle in the inherited subscription field.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import java.util.Map;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.NewbieqesData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewbieQuestionApi extends BaseApiModel {

    // 获取答题数据
    public NewbieQuestionApi(rx.Subscriber<NewbieqesData> subscriber){
        subscription = ApiClient.getNewbieQuestions()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<NewbieqesData>())
                .subscribe(subscriber);
    }

    // 提交答案
    public NewbieQuestionApi(rx.Subscriber<MessageData> subscriber, Map<String, Integer> mapData){
        // mapData is sent as given, and an empty map is not rejected here.
        subscription = ApiClient.submitNewbieAnswers(mapData)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<MessageData>())
                .subscribe(subscriber);
    }
}
