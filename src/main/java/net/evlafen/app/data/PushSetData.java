/*
 * Wraps a single P holding seven int switches, one per notice kind; filter_push is null until
 * assigned.
 */
package net.evlafen.app.data;

public class PushSetData {
    public P filter_push;

    public class P {
        /** @回复通知 */
        public int at;
        /** 回复通知 */
        public int comment;
        /** 好友提醒 */
        public int friend;
        /** 评论通知 */
        public int pcomment;
        /** 私聊通知 */
        public int pms;
        /** 发帖动态 */
        public int post;
        /** 系统消息 */
        public int system;
    }
}
