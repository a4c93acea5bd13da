package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.RosettaAddTalkData;
import net.evlafen.app.data.RosettaCommentData;
import net.evlafen.app.data.RosettaIndexData;
import net.evlafen.app.data.RosettaTalkData;
import net.evlafen.app.data.RosettaToAnswerData;
import net.evlafen.app.data.RosettaViewData;
import net.evlafen.app.data.TurtleRankData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Many overloads differ only by subscriber type or parameter order. Adding one with a matching
 * erased signature will not compile.
 */
public class RosettaRequest extends BaseApiModel {

    public RosettaRequest( Subscriber<RosettaIndexData> subscriber, int page) {
        subscription = apiClient.getRosettaIndex(page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    /**
     * Only roid is sent to getRosettaView.
     */
    public RosettaRequest( Subscriber<RosettaViewData> subscriber, int roid,String field_id) {
        subscription = apiClient.getRosettaView(roid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    /**
     * This overload and (page) and (roid, pid, page) differ in arity and subscriber type.
     * Passing the wrong subscriber type selects a different endpoint.
     */
    public RosettaRequest( Subscriber<RosettaTalkData> subscriber, int roid,int page) {
        subscription = apiClient.getRosettaTalk(roid,page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    /**
     * The answer and formhash go to answerRosetta in the same order as received.
     */
    public RosettaRequest( Subscriber<RosettaToAnswerData> subscriber, int roid,String answer,String formhash) {
        subscription = apiClient.answerRosetta(roid,answer,formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    /**
     * The constructor takes roid last, but addRosettaTalk receives it first.
     */
    public RosettaRequest( Subscriber<RosettaAddTalkData> subscriber, String message,String formhash, int roid) {
        subscription = apiClient.addRosettaTalk(roid,message,formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    /**
     * The subscriber comes last here to avoid clashing with the (subscriber, int, int) talk-list
     * overload. The call passes roid before viewpid.
     */
    public RosettaRequest(int viewpid, int roid, Subscriber<RosettaTalkData> subscriber) {
        subscription = apiClient.getRosettaTalkReply(roid,viewpid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    /**
     * The rating result is a plain MessageData, so MessageMapper is used rather than DataMapper.
     */
    public RosettaRequest( Subscriber<MessageData> subscriber,int roid,int pid,int tuid,String message,String formhash) {
        subscription = apiClient.replyRosetta(roid,pid,tuid,message,formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);

    }
    /**
     * This overload has the same shape as the (roid, page) talk list plus pid, and its
     * subscriber type sets it apart.
     */
    public RosettaRequest( Subscriber<RosettaCommentData> subscriber,int roid, int pid, int page) {
        subscription = apiClient.getRosettaComment(roid,pid,page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    /**
     * This overload matches RankRequest's (subscriber, rankid) shape and reads the Rosetta ranking
     * (into TurtleRankData, as the turtle ranking does).
     */
    public RosettaRequest( Subscriber<TurtleRankData> subscriber, String orderby) {//排行
        subscription = apiClient.getRosettaRank(orderby)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
}
