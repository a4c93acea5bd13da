package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.ChangenameData;
import net.evlafen.app.data.ChangenameLogData;
import net.evlafen.app.data.MessageData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reads go through DataMapper and the change request through MessageMapper.
 */
public class ChangeNameApi extends BaseApiModel {

    // 获取更名信息
    public ChangeNameApi(rx.n<ChangenameData> subscriber){
        subscription = ApiClient.getChangenameInfo()
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<ChangenameData>())
                .o5(subscriber);
    }

    // 获取日志
    public ChangeNameApi(rx.n<ChangenameLogData> subscriber,boolean array){
        // The array flag is never read. It only separates this overload from the no-argument info
        // constructor.
        subscription = ApiClient.getChangenameLog()
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<ChangenameLogData>())
                .o5(subscriber);
    }

    // 修改
    public ChangeNameApi(rx.n<MessageData> subscriber, String newName, int seccodeverify , String secanswer){
        // seccodeverify and secanswer are passed through unchanged, with no checks here.
        subscription = ApiClient.changeName(newName, seccodeverify, secanswer)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new MessageMapper<MessageData>())
                .o5(subscriber);
    }

}
