package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.ViewthreadData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * All three overloads return ViewthreadData. They differ only in the query they send.
 */
public class ViewThreadApi extends BaseApiModel {

    // 查看话题
    public ViewThreadApi(rx.n<ViewthreadData> subscriber, int tid, int page){
        subscription = ApiClient.getViewThread(tid, page)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<ViewthreadData>())
                .o5(subscriber);
    }

    // 评论和回复
    public ViewThreadApi(rx.n<ViewthreadData> subscriber, int tid, int page, int reppid, int replyreppid){
        // reppid and replyreppid are passed straight through to the request.
        subscription = ApiClient.getViewThreadWithReply(tid, page, reppid, replyreppid)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<ViewthreadData>())
                .o5(subscriber);
    }


    // 指向某层
    public ViewThreadApi(rx.n<ViewthreadData> subscriber, int tid, int ordertype, boolean array){
        // The array flag is never read. It only separates this (int, int) overload from the
        // tid/page constructor.
        subscription = ApiClient.getViewThreadByOrder(tid, ordertype)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<ViewthreadData>())
                .o5(subscriber);
    }


}
