package net.evlafen.app.api;

import com.google.gson.Gson;

import net.evlafen.app.data.BaseData;
import net.evlafen.app.data.BaseDataMessage;

import rx.functions.Func1;

/**
 * Unwraps a BaseDataMessage reply to its Message, which carries the result code (messageval) and
 * text (messagestr) that the screens check in onNext. The member that its GlobalVars name is
 * announced as api.DataMapper announces it (a login, a register, an account switch).
 */
public class MessageMapper<T> implements Func1<BaseDataMessage<T>, T> {

    @Override
    public T call(BaseDataMessage<T> data) {
        if (data.GlobalVars != null) {
            // the same fields as a BaseData reply's GlobalVars
            Gson gson = new Gson();
            DataMapper.announce(gson.fromJson(gson.toJson(data.GlobalVars), BaseData.G.class));
        }
        return data.Message;
    }
}
