/*
 * Holds a list of Attachlist entries, stored and returned as the same reference without copying.
 */
package net.evlafen.app.event;

import java.util.List;

import net.evlafen.app.bean.Attachlist;

public class AttachmentsEvent {
    private List<Attachlist> attachments;

    public AttachmentsEvent(List<Attachlist> attachments) {
        this.attachments = attachments;
    }

    public List<Attachlist> getAttachments() {
        return attachments;
    }
}
