package net.evlafen.app.event;

/**
 * A comment to send on a subject (subject true) or on a lesson, in reply to targetUid (0 for
 * none), for the comment list whose key matches.
 */
public class CommentSendEvent {
    private String message;
    private int sid, lid, targetUid;
    private boolean subject;
    private double key;

    public CommentSendEvent(String message, int sid, int lid, int targetUid, boolean subject, double key) {
        this.message = message;
        this.sid = sid;
        this.lid = lid;
        this.targetUid = targetUid;
        this.subject = subject;
        this.key = key;
    }

    public String getMessage() {
        return message;
    }

    public int getSid() {
        return sid;
    }

    public int getLid() {
        return lid;
    }

    public int getTargetUid() {
        return targetUid;
    }

    public boolean isSubject() {
        return subject;
    }

    public double getKey() {
        return key;
    }
}
