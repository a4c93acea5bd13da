package net.evlafen.app.event;

import android.widget.TextView;

/**
 * A team member's public nickname changed: the row's nickname text and its set-nickname button
 * show it.
 */
public class NicknameChangedEvent {
    private TextView nickView;
    private TextView setNickView;
    private String nick;

    public NicknameChangedEvent(TextView nickView, TextView setNickView, String nick) {
        this.nickView = nickView;
        this.setNickView = setNickView;
        this.nick = nick;
    }

    public TextView getNickView() {
        return nickView;
    }

    public TextView getSetNickView() {
        return setNickView;
    }

    public String getNick() {
        return nick;
    }
}
