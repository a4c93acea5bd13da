/*
 * One int, mutual, which reads 0 when not set.
 */
package net.evlafen.app.data;

public class FollowMessageData {
    public int mutual;
}
