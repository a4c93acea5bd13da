package net.evlafen.app.api;

import android.content.Context;
import android.content.SharedPreferences;

import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.data.BaseData;

import rx.functions.Func1;

/**
 * Unwraps a BaseData reply to its Variables. The server's Message (messageval, messagestr) is left
 * in the "returnmessage" preferences as msg_val and msg_str, where the screens read the outcome;
 * a reply without a Message stands for "none", which the screens take as success.
 */
public class DataMapper<T> implements Func1<BaseData<T>, T> {

    @Override
    public T call(BaseData<T> data) {
        SharedPreferences.Editor editor = BaseApplication.getContext()
                .getSharedPreferences("returnmessage", Context.MODE_PRIVATE).edit();
        editor.putString("msg_val", data.Message == null ? "none" : data.Message.messageval);
        editor.putString("msg_str", data.Message == null ? "" : data.Message.messagestr);
        editor.apply();
        return data.Variables;
    }
}
