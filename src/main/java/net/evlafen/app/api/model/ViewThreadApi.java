/*
 * Loads thread data in three ways: a plain page of a thread, a page filtered by ordertype and
 * authorid, or the view around one post id. Every reply is mapped into ViewthreadData. Each
 * request runs on the io scheduler, delivers on the Android main thread and stores its handle in
 * the inherited subscription field.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.ViewthreadData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ViewThreadApi extends BaseApiModel {

    // 查看话题
    public ViewThreadApi(rx.Subscriber<ViewthreadData> subscriber, int tid, int page){
        // This (int, int) overload uses the second int as a page number.
        subscription = ApiClient.getThread(tid, page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<ViewthreadData>())
                .subscribe(subscriber);
    }

    // 评论和回复
    public ViewThreadApi(rx.Subscriber<ViewthreadData> subscriber, int tid, int page, int ordertype, int authorid){
        // ordertype and authorid are passed straight through to the request.
        subscription = ApiClient.getThreadByAuthor(tid, page, ordertype, authorid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<ViewthreadData>())
                .subscribe(subscriber);
    }


    // 指向某层
    public ViewThreadApi(rx.Subscriber<ViewthreadData> subscriber, int tid, int viewpid, boolean array){
        // array is never read. Without it, this (Subscriber, int, int) signature would be the same
        // as the page constructor's, yet here the second int is sent as viewpid.
        subscription = ApiClient.getThreadView(tid, viewpid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<ViewthreadData>())
                .subscribe(subscriber);
    }


}
