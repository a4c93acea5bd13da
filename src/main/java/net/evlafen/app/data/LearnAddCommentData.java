/*
 * Response shape holding a single public int, rid.
 */
package net.evlafen.app.data;

public class LearnAddCommentData {
    public int rid;
}
