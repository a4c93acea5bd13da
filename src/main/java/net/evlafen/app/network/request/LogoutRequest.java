package net.evlafen.app.network.request;

import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.MessageData;

import rx.Subscriber;

/**
 * Logs out with the formhash (sent by execute()), or, with the register dialog's values, registers
 * an account at once. That dialog checks the second password itself and has no mail code or rules
 * box: no code is sent, and the rules count as agreed.
 */
public class LogoutRequest extends BaseRequest<MessageData> {

    public LogoutRequest(Subscriber<MessageData> subscriber, String formhash) {
        super(subscriber);
        observable = apiService.logout(formhash).map(new MessageMapper<>());
    }

    public LogoutRequest(Subscriber<MessageData> subscriber, String formhash, String username, String password, String password2, String email) {
        super(subscriber);
        observable = apiService.register(formhash, username, password, email, "", true).map(new MessageMapper<>());
        execute();
    }
}
