package net.evlafen.app.api;

import net.evlafen.app.data.BaseDataMessage;

import rx.functions.Func1;

/**
 * Unwraps a BaseDataMessage reply to its Message, which carries the result code (messageval) and
 * text (messagestr) that the screens check in onNext.
 */
public class MessageMapper<T> implements Func1<BaseDataMessage<T>, T> {

    @Override
    public T call(BaseDataMessage<T> data) {
        return data.Message;
    }
}
