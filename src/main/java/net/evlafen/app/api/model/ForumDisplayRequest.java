package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.ForumdisplayData;
import net.evlafen.app.data.ForumdisplayWeekData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The constructor order (fid, page, ver, favouritnum, authorid, digest, orderby, filter) differs
 * from the API order. Arguments are reordered at the call.
 */
public class ForumDisplayRequest extends BaseApiModel {
    public ForumDisplayRequest( Subscriber<ForumdisplayData> subscriber, int fid,int page, String ver, int favouritnum, int authorid, int digest, String orderby,String filter) {
        subscription = apiClient.getForumDisplay(fid,page,orderby,filter,ver,favouritnum,authorid,digest)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    /**
     * This overload and the next share (fid, page). The boolean flag alone picks the weekday list
     * over the week display.
     */
    public ForumDisplayRequest( Subscriber<ForumdisplayWeekData> subscriber, int fid,int page) {
        subscription = apiClient.getForumDisplayWeek(fid,page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    /**
     * The flag is never read; it exists only for overload resolution.
     */
    public ForumDisplayRequest( Subscriber<ForumdisplayWeekData> subscriber, int fid, int page, boolean flag) {//星期区论坛列表
        subscription = apiClient.getWeekdayForumList(fid,page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
}
