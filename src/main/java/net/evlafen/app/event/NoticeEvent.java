/*
 * Immutable holder for one notice string, possibly null, stored unchecked.
 */
package net.evlafen.app.event;

public class NoticeEvent {

    private String notice;

    public NoticeEvent(String notice) {
        this.notice = notice;
    }

    public String getNotice() {
        return notice;
    }
}
