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
     * Only sortid is sent to getRosettaView.
     */
    public RosettaRequest( Subscriber<RosettaViewData> subscriber, int sortid,String field_id) {
        subscription = apiClient.getRosettaView(sortid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    /**
     * This overload and (page) and (tid, page, pagesize) differ in arity and subscriber type.
     * Passing the wrong subscriber type selects a different endpoint.
     */
    public RosettaRequest( Subscriber<RosettaTalkData> subscriber, int page,int pagesize) {
        subscription = apiClient.getRosettaTalk(page,pagesize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    /**
     * The answer and hash go to answerRosetta in the same order as received.
     */
    public RosettaRequest( Subscriber<RosettaToAnswerData> subscriber, int sortid,String answer,String hash) {
        subscription = apiClient.answerRosetta(sortid,answer,hash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    /**
     * The constructor takes topicid last, but addRosettaTalk receives it first.
     */
    public RosettaRequest( Subscriber<RosettaAddTalkData> subscriber, String message,String subject, int topicid) {
        subscription = apiClient.addRosettaTalk(topicid,message,subject)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    /**
     * The subscriber comes last here to avoid clashing with the (subscriber, int, int) talk-list
     * overload. The call passes tid before pid.
     */
    public RosettaRequest(int pid, int tid, Subscriber<RosettaTalkData> subscriber) {
        subscription = apiClient.getRosettaTalkReply(tid,pid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    /**
     * The rating result is a plain MessageData, so MessageMapper is used rather than DataMapper.
     */
    public RosettaRequest( Subscriber<MessageData> subscriber,int pid,int tid,int puzzpid,String dots,String reason) {
        subscription = apiClient.replyRosetta(pid,tid,puzzpid,dots,reason)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);

    }
    /**
     * This overload has the same shape as the (page, pagesize) talk list plus tid, and its
     * subscriber type sets it apart.
     */
    public RosettaRequest( Subscriber<RosettaCommentData> subscriber,int tid, int page, int pagesize) {
        subscription = apiClient.getRosettaComment(tid,page,pagesize)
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
    public RosettaRequest( Subscriber<TurtleRankData> subscriber, String rankid) {//排行
        subscription = apiClient.getRosettaRank(rankid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
}
