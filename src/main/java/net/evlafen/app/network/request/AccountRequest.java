/*
 * Each constructor hands the subscriber to BaseRequest and sets observable; nothing in this class
 * subscribes. The e-mail lookup unwraps its data with DataMapper, and the other three read the
 * server's message with MessageMapper. Because of the unchecked casts, the caller must choose T to
 * match the subscriber's type.
 */
package net.evlafen.app.network.request;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.EmailData;
import net.evlafen.app.data.MessageData;

import rx.Subscriber;

/**
 * The account page: its e-mail, resending the check mail, changing the e-mail or the password.
 */
public class AccountRequest<T> extends BaseRequest<T> {

    public AccountRequest(Subscriber<EmailData> subscriber, String op) {
        super((Subscriber<T>) subscriber);
        observable = (rx.Observable<T>) apiService.getAccount(op).map(new DataMapper<>());
    }

    public AccountRequest(Subscriber<MessageData> subscriber, String op, int resend) {
        super((Subscriber<T>) subscriber);
        observable = (rx.Observable<T>) apiService.resendAccountEmail(op, resend).map(new MessageMapper<>());
    }

    /**
     * Three strings select the e-mail change and four select the password change, so the argument
     * count alone picks the constructor.
     */
    public AccountRequest(Subscriber<MessageData> subscriber, String emailnew, String oldpassword, String formhash) {
        super((Subscriber<T>) subscriber);
        observable = (rx.Observable<T>) apiService.changeEmail(emailnew, oldpassword, formhash).map(new MessageMapper<>());
    }

    public AccountRequest(Subscriber<MessageData> subscriber, String oldpassword, String newpassword, String newpassword2, String formhash) {
        super((Subscriber<T>) subscriber);
        observable = (rx.Observable<T>) apiService.changePassword(oldpassword, newpassword, newpassword2, formhash).map(new MessageMapper<>());
    }
}
