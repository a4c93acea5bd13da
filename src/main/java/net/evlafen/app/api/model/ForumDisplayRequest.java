package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.ForumdisplayData;
import net.evlafen.app.data.ForumdisplayWeekData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The constructor order (fid, page, filter, typeid, unsolve, original, orderby, dateline) differs
 * from the API order. Arguments are reordered at the call.
 */
public class ForumDisplayRequest extends BaseApiModel {
    public ForumDisplayRequest( Subscriber<ForumdisplayData> subscriber, int fid,int page, String filter, int typeid, int unsolve, int original, String orderby,String dateline) {
        subscription = apiClient.getForumDisplay(fid,page,orderby,dateline,filter,typeid,unsolve,original)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    /**
     * This overload and the next share (page, typeid). The boolean flag alone picks the weekday list
     * over the week display.
     */
    public ForumDisplayRequest( Subscriber<ForumdisplayWeekData> subscriber, int page,int typeid) {
        subscription = apiClient.getForumDisplayWeek(page,typeid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    /**
     * The flag is never read; it exists only for overload resolution.
     */
    public ForumDisplayRequest( Subscriber<ForumdisplayWeekData> subscriber, int page, int typeid, boolean flag) {//星期区论坛列表
        subscription = apiClient.getWeekdayForumList(page,typeid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
}
