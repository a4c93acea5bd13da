package net.evlafen.app.network.request;

import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.MessageData;

import rx.Subscriber;

/**
 * Binding a phone to the account: an SMS code to the phone, then the phone with that code.
 */
public class PhoneBindRequest extends BaseRequest<MessageData> {

    public PhoneBindRequest(Subscriber<MessageData> subscriber, String phone, String type, String formhash) {
        super(subscriber);
        observable = apiService.sendSmsCode(formhash, phone, type).map(new MessageMapper<>());
    }

    public PhoneBindRequest(Subscriber<MessageData> subscriber, String phone, String code, boolean bind, String formhash) {
        super(subscriber);
        observable = apiService.bindPhone(phone, code, formhash).map(new MessageMapper<>());
    }
}
