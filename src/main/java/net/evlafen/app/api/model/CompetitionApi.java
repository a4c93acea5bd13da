/*
 * Each constructor starts one competition-signup request through ApiClient as soon as it runs.
 * Most replies go through DataMapper into a nested CompetitionSignupData type. The cancel,
 * nickname and manage-submit calls go through MessageMapper to MessageData instead. The overloads
 * are told apart only by parameter types and order, so two of them take the same int and
 * Subscriber in swapped positions, and two others add boolean flags that are never read. Every
 * chain runs the request on the io scheduler, maps and delivers on the Android main thread, and
 * stores its handle in the inherited subscription field.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import java.util.Map;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.CompetitionSignupData;
import net.evlafen.app.data.MessageData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompetitionApi extends BaseApiModel {

    // 获取比赛信息
    public CompetitionApi(rx.Subscriber<CompetitionSignupData.GETUSER> subscriber, int activityId, String userinput,String nickInput){
        // userinput and nickInput are passed through unchanged.
        subscription = ApiClient.getCompetitionUser(activityId, userinput,nickInput)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<CompetitionSignupData.GETUSER>())
                .subscribe(subscriber);
    }

    // 获取管理的队伍信息
    public CompetitionApi(rx.Subscriber<CompetitionSignupData.MANAGE> subscriber, int activityId){
        // This takes (subscriber, activityId). The my-team constructor below takes the same two
        // types in reverse order, so swapping the arguments silently picks the other request.
        subscription = ApiClient.getCompetitionManage(activityId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<CompetitionSignupData.MANAGE>())
                .subscribe(subscriber);
    }

    // 获取我自己加入的队伍信息
    public CompetitionApi(int activityId, rx.Subscriber<CompetitionSignupData.MYTEAM> subscriber){
        // Putting activityId first is the only thing that separates this overload from the
        // managed-team one, since both Subscriber types erase to the same class.
        subscription = ApiClient.getCompetitionMyTeam(activityId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<CompetitionSignupData.MYTEAM>())
                .subscribe(subscriber);
    }

    // 取消报名，删除队伍
    public CompetitionApi(rx.Subscriber<MessageData> subscriber, int activityId,boolean boo){
        // boo is never read. Without it, this (Subscriber, int) signature would erase to the same
        // one as the managed-team constructor.
        subscription = ApiClient.deleteCompetition(activityId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<MessageData>())
                .subscribe(subscriber);
    }

    // 队伍操作
    public CompetitionApi(rx.Subscriber<MessageData> subscriber, int activityId, int tuid, String nickInput){
        // Forwards activityId, tuid and nickInput to editCompetitionNick. Its (int, int, String)
        // shape is what keeps it apart from the user lookup's (int, String, String).
        subscription = ApiClient.editCompetitionNick(activityId, tuid,nickInput)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<MessageData>())
                .subscribe(subscriber);
    }

    // 队伍管理界面的提交
    public CompetitionApi(rx.Subscriber<MessageData> subscriber, Map<String,Integer> integerData, Map<String,String> stringData, int activityId, String teamname, String formhash){
        // Both maps are sent exactly as given, together with activityId, teamname and formhash.
        subscription = ApiClient.submitCompetitionManage(integerData, stringData, activityId, teamname,formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<MessageData>())
                .subscribe(subscriber);
    }

    // 报名
    public CompetitionApi(rx.Subscriber<CompetitionSignupData.SIGNUP> subscriber, Map<String,Integer> integerData, Map<String,String> stringData, int activityId, String teamname,String formhash,boolean boo){
        // The arguments match the manage-submit constructor plus an unread boo, which is needed
        // because both would otherwise erase to one signature. Here the reply goes through
        // DataMapper to a SIGNUP object rather than a message.
        subscription = ApiClient.competitionSignup(integerData, stringData, activityId, teamname,formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<CompetitionSignupData.SIGNUP>())
                .subscribe(subscriber);
    }

}
