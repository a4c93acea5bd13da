package net.evlafen.app.api.model;

import java.util.Map;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.CompetitionSignupData;
import net.evlafen.app.data.MessageData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Many overloads share this name, so parameter order and the otherwise-unused boolean boo are what
 * choose between them.
 */
public class CompetitionApi extends BaseApiModel {

    // 获取比赛信息
    public CompetitionApi(rx.n<CompetitionSignupData.GETUSER> subscriber, int activityId, String type,String actiontype){
        // type and actiontype are passed through unchanged.
        subscription = ApiClient.getCompetitionUser(activityId, type,actiontype)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<CompetitionSignupData.GETUSER>())
                .o5(subscriber);
    }

    // 获取管理的队伍信息
    public CompetitionApi(rx.n<CompetitionSignupData.MANAGE> subscriber, int activityId){
        subscription = ApiClient.getCompetitionManage(activityId)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<CompetitionSignupData.MANAGE>())
                .o5(subscriber);
    }

    // 获取我自己加入的队伍信息
    public CompetitionApi(int activityId, rx.n<CompetitionSignupData.MYTEAM> subscriber){
        // activityId is placed before the subscriber so this overload does not clash with the
        // (subscriber, int) manage constructor.
        subscription = ApiClient.getCompetitionMyTeam(activityId)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<CompetitionSignupData.MYTEAM>())
                .o5(subscriber);
    }

    // manage成功后加入
    public CompetitionApi(rx.n<MessageData> subscriber, int activityId,boolean boo){
        // boo is never read. It only separates this overload from the manage constructor.
        subscription = ApiClient.joinCompetition(activityId)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new MessageMapper<MessageData>())
                .o5(subscriber);
    }

    // 队伍操作
    public CompetitionApi(rx.n<MessageData> subscriber, int activityId, int teamId, String actiontype){
        subscription = ApiClient.teamAction(activityId, teamId,actiontype)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new MessageMapper<MessageData>())
                .o5(subscriber);
    }

    // 队伍管理界面的提交
    public CompetitionApi(rx.n<MessageData> subscriber, Map<String,Integer> integerData, Map<String,String> stringData, int activityId, String type, String actiontype){
        // Both maps are sent exactly as given, together with activityId, type and actiontype.
        subscription = ApiClient.submitCompetitionManage(integerData, stringData, activityId, type,actiontype)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new MessageMapper<MessageData>())
                .o5(subscriber);
    }

    // 报名
    public CompetitionApi(rx.n<CompetitionSignupData.SIGNUP> subscriber, Map<String,Integer> integerData, Map<String,String> stringData, int activityId, String type,String actiontype,boolean boo){
        // boo is never read. It only separates this overload from the manage-submit one, whose
        // other parameters are identical. Unlike that one, the reply is mapped to SIGNUP data.
        subscription = ApiClient.competitionSignup(integerData, stringData, activityId, type,actiontype)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<CompetitionSignupData.SIGNUP>())
                .o5(subscriber);
    }

}
